/*
 * Shows every city from the local SQLite City table as a list sorted by pinyin initial, lets the
 * user jump to a letter or filter by typed text, and opens the weather screen for the tapped city.
 * loadData reads the ID and CityName rows into cityList. getCityList then tags each row with an
 * upper-case initial or "#" and rebinds the adapter. Search repeats that tagging, but only for
 * rows of cityList whose name contains the search text. personList must be assigned before
 * loadData runs, because getCityList and Search both call setAdapter on it.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.CityListAdapter;
import com.alnolin.spurmountaion.entity.CityListEntity;
import com.alnolin.spurmountaion.net.entity.PinyinComparator;
import com.alnolin.spurmountaion.utils.CharacterParser;
import com.alnolin.spurmountaion.utils.SqliteDBHelper;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.views.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Replaced rather than cleared by each getCityList or Search call, so the bound adapter always
	 * holds the list from the latest call.
	 */
	private List<CityListEntity> allCity_lists = new ArrayList<CityListEntity>();// 所有城市列表
	private ListView personList; // 城市列表
	private TextView dialog;// 城市首字母
	private CityListAdapter adapter;
	private PinyinComparator pinyinComparator = null;

	private CharacterParser characterParser = null;
	private MyLetterListView letterListView = null;
	private TextView txtTitle = null;// 标题
	private ImageButton imgBack = null;
	public EditText edtSearchContent;
	private Button btnSearch = null;// 搜索按钮
	public static boolean refresh = false;
	/**
	 * Holds the unfiltered rows from the last loadData. Each search filters this full set, so a
	 * search for one name and then another both start from all cities.
	 */
	private List<CityListEntity> cityList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citysearch);
		characterParser = CharacterParser.getInstance();
		findViewById();
		loadData(); // 数据
	}

	public void findViewById() {// 初始化视图
		pinyinComparator = new PinyinComparator();
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		edtSearchContent = (EditText) findViewById(R.id.edt_search_content);
		btnSearch = (Button) findViewById(R.id.btn_search_city);
		dialog = (TextView) findViewById(R.id.dialog);
		txtTitle.setText("城市列表");
		btnSearch.setOnClickListener(this);
		imgBack.setVisibility(View.VISIBLE);
		letterListView.setTextView(dialog);
		// Touching a letter scrolls to the first adapter row in that section. A result of -1 is
		// ignored, so a letter with no city leaves the list where it is.
		letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							personList.setSelection(position);
						}
					}
				});
		personList = (ListView) findViewById(R.id.list_view);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityListEntity entity = (CityListEntity) adapter.getItem(position);
				Intent intent = new Intent(CitySearchActivity.this,
						WeatherActivity.class); 
				// Only the city name is handed over, under the "Name" extra. finish() removes this
				// screen, so back does not return to the list.
				intent.putExtra("Name", entity.getCityName());
				startActivity(intent);
				finish();
			}
		});
		// Runs after personList is assigned above; called earlier, getCityList would call
		// setAdapter on a null view.
		loadData();
		Collections.sort(allCity_lists, pinyinComparator);
		// Replaces the adapter that getCityList just bound with a new one over the same sorted
		// list.
		adapter = new CityListAdapter(this, allCity_lists);
		personList.setAdapter(adapter);
		imgBack.setOnClickListener(this);
	}
	
	public void loadData() {
		List<CityListEntity> dataList = new ArrayList<CityListEntity>();
		SqliteDBHelper helper = new SqliteDBHelper(this);
		// Opens the file at the helper's path directly, creating it if absent; it is closed again
		// at the end of this method.
		SQLiteDatabase sqldata = SQLiteDatabase.openDatabase(helper.sqlitePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
		Cursor cur = sqldata.rawQuery("select * from City", null);
		// moveToFirst returns false on an empty result, so an empty table yields an empty dataList
		// and skips the loop.
		if (cur != null && cur.moveToFirst()) {
			do {
				CityListEntity entity = new CityListEntity();
				String idValue = cur.getString(cur.getColumnIndex("ID"));
				String nameValue = cur.getString(cur.getColumnIndex("CityName"));
				entity.setId(idValue);
				entity.setCityName(nameValue);
				dataList.add(entity);
			} while (cur.moveToNext());
		}
		if (cur != null) {
			cur.close();
		}
		
		sqldata.close();
		// Kept as the source for later searches before getCityList replaces allCity_lists.
		cityList = dataList;
		getCityList(dataList);
	}

	private void getCityList(List<CityListEntity> dataList) {
		allCity_lists = new ArrayList<CityListEntity>();

		// When Utils.isStringEmpty reports the list empty, nothing is rebuilt and the previously
		// bound adapter stays.
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				CityListEntity entity = dataList.get(i);
				String pinyin = characterParser.getSelling(characterParser
						.getSelling(dataList.get(i).getCityName()));
				// Rows whose pinyin comes back empty are skipped and never appear in the list.
				if (pinyin.equals("") || pinyin == null) {
					continue;
				} else {
					// Only the first pinyin letter is kept. Pinyin starting "shanghai" gets "S",
					// while pinyin starting with a digit or symbol gets "#", which the comparator
					// and letter index then group by.
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						entity.setPinYin(sortString.toUpperCase());
					} else {
						entity.setPinYin("#");
					}
					allCity_lists.add(entity);
				}
			}
			Collections.sort(allCity_lists, pinyinComparator);
			adapter = new CityListAdapter(this, allCity_lists);
			personList.setAdapter(adapter);
		}
	}

	public void Search(List<CityListEntity> dataList) {
		allCity_lists = new ArrayList<CityListEntity>();
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				CityListEntity entity = dataList.get(i);
				// String.contains with an empty search text matches every name, so searching with
				// a blank box lists all cities again.
				if (entity.getCityName().contains(
						edtSearchContent.getText().toString().trim())) {
					String pinyin = characterParser.getSelling(characterParser
							.getSelling(entity.getCityName()));
					if (pinyin.equals("") || pinyin == null) {
						continue;
					} else {
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();
						if (sortString.matches("[A-Z]")) {
							entity.setPinYin(sortString.toUpperCase());
						} else {
							entity.setPinYin("#");
						}
						allCity_lists.add(entity);
					}

				}
			}
			Collections.sort(allCity_lists, pinyinComparator);
			adapter = new CityListAdapter(this, allCity_lists);
			personList.setAdapter(adapter);
			// Fires only when the filter matched nothing. If cityList itself is empty, this whole
			// block is skipped and no toast appears.
			if (Utils.isStringEmpty(allCity_lists)) {
				displayToast("暂无城市数据");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_search_city:
			Search(cityList);
			break;
		default:
			break;
		}
	}
}
