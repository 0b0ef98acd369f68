/*
 * Shows current weather and a forecast list for one city, taken from the "Name" intent extra when
 * present. Two requests go to the same NetUtil.getWeatherList endpoint: setData sends Type "1" and
 * fills the detail views through setDetailsData, while loadData sends only the city and fills the
 * ListView through setDataList. Both run on create and again on each refresh tap, and their
 * responses may come back in either order. Only loadData shows the progress dialog, but a failure
 * of either request dismisses it.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.WeatherAdapter;
import com.alnolin.spurmountaion.entity.WeatherEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气信息
 */
public class WeatherActivity extends BaseActivity {

	/**
	 * City from the "Name" extra; when it is empty, both requests fall back to the city name held
	 * by condtion.
	 */
	private String name = "";
	private TextView tvcityname = null;// 城市
	private TextView tvweather_temp = null;// 温度

	private TextView tvweather_cloud = null;// 风向风速
	private TextView txtWeek = null;// 星期

	private TextView tvweather_wind = null;// 天气
	private TextView tvweather_rc = null;// 日出

	private TextView tvweather_rl = null;// 日落
	private TextView tvweather_week = null;// 温度范围

	private ListView listweather = null;
	private WeatherAdapter adapter = null;
	private ImageView img_refresh = null;

	/* 顶部标题 */
	private ImageButton imgBack = null;
	private TextView txtTitle = null;

	private ConditionEntity condtion = null;

	private LinearLayout layout_addcity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		condtion = new ConditionEntity();

		name = getIntent().getStringExtra("Name");

		// The entity takes the passed city only when one was given; otherwise it keeps its own
		// value.
		if (!Utils.isStringEmpty(name)) {
			condtion.setCityName(name);
		}
		findViewById();
		setData();
		loadData();

	}

	private void findViewById() {
		
		this.layout_addcity  = (LinearLayout) findViewById(R.id.layout_addcity);
		
		this.imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		this.txtTitle = (TextView) findViewById(R.id.txtTitle);

		this.img_refresh = (ImageView) findViewById(R.id.img_refresh);

		this.txtWeek = (TextView) findViewById(R.id.tv_weather_weekdate);
		this.tvcityname = (TextView) findViewById(R.id.tv_cityname);
		this.tvweather_temp = (TextView) findViewById(R.id.tv_weather_temp);

		this.tvweather_cloud = (TextView) findViewById(R.id.tv_weather_cloud);
		this.tvweather_wind = (TextView) findViewById(R.id.tv_weather_wind);
		this.tvweather_rc = (TextView) findViewById(R.id.tv_weather_rc);

		this.tvweather_rl = (TextView) findViewById(R.id.tv_weather_rl);
		this.tvweather_week = (TextView) findViewById(R.id.tv_weather_week);
		this.listweather = (ListView) findViewById(R.id.list_weather);

		this.imgBack.setVisibility(View.VISIBLE);
		this.txtWeek.setText(DateUtil.getWeekData());
		this.txtTitle.setText("今日天气");

		/* 返回 */
		this.imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/* 刷新 */
		this.img_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh repeats both requests, so a new adapter and new detail texts replace the
				// old ones when the responses arrive.
				setData();
				loadData();
			}
		});

		/* 跳转到城市搜索 */
		layout_addcity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the city search screen with startActivity, so this activity gets no result
				// back from it.
				Intent intent = new Intent(WeatherActivity.this, CitySearchActivity.class);
				startActivity(intent);
			}
		});
		
	}

	public void loadData() {

		// The dialog is dismissed by this request's callbacks and also by a failure of the detail
		// request.
		this.showProgressDialog(null);

		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// JsonParse turns the whole response array into forecast entries, and setDataList
				// decides whether anything is shown.
				List<WeatherEntity> list = JsonParse.getWeatherList(jsonArray);
				setDataList(list);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};

		volleyUtil.getJsonArrayDataFromServer(NetUtil.getWeatherList(), setParams(), callback);
	}

	public JSONObject setParams() {
		JSONObject object = new JSONObject();
		try {
			// Same city choice as in setDetailsParams: the intent name when present, otherwise the
			// entity's city name.
			if (Utils.isStringEmpty(name)) {
				object.put("CityName", condtion.getCityName());
			} else {
				object.put("CityName", name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	private void setDataList(List<WeatherEntity> dataList) {
		// When Utils.isStringEmpty reports the list as empty, only a toast appears and any earlier
		// list stays; otherwise a new adapter replaces the old one.
		if (Utils.isStringEmpty(dataList)) {
			displayToast("没有数据");
		} else {
			adapter = new WeatherAdapter(this);
			adapter.setData(dataList);
			listweather.setAdapter(adapter);
		}

	}

	/**
	 * 天气详情
	 */
	private void setData() {

		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				// The detail response does not dismiss the progress dialog; the list request's
				// callbacks do that.
				WeatherEntity entity = JsonParse.getWeatherInfo(jsonArray);
				setDetailsData(entity);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};

		volleyUtil.getJsonArrayDataFromServer(NetUtil.getWeatherList(), setDetailsParams(), callback);
	}

	public JSONObject setDetailsParams() {
		JSONObject object = new JSONObject();
		try {
			// Type "1" is what sets this request apart from the list request sent to the same
			// endpoint.
			object.put("Type", "1");
			if (Utils.isStringEmpty(name)) {
				object.put("CityName", condtion.getCityName());
			} else {
				object.put("CityName", name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	private void setDetailsData(WeatherEntity entity) {
		// A null entity leaves every detail view unchanged.
		if (entity != null) {

			// The city name from the intent wins over the city reported by the server.
			if (Utils.isStringEmpty(name)) {
				tvcityname.setText(entity.getCity());
			} else {
				tvcityname.setText(name);
			}

			tvweather_temp.setText(entity.getTemp());
			// Wind direction and speed are joined with no separator, and the range reads
			// temp1~temp2, so "3" and "12" give "3~12".
			tvweather_cloud.setText(entity.getWD() + entity.getWS());
			tvweather_wind.setText(entity.getWeather());
			tvweather_rc.setText(entity.getSunrise());

			tvweather_rl.setText(entity.getSunset());
			tvweather_week.setText(entity.getTemp1() + "~" + entity.getTemp2());
		}
	}

}
