package com.alnolin.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolin.core.cache.CacheUtil;
import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.GemeraTypeAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.net.JsonLoader;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a type list in a PopupWindow, loads it through a JsonLoader whose URL and request body
 * depend on assetsType, and reports the chosen item. setSortData starts the load; on completion a
 * non-empty parsed list is written to the file cache and passed to display, which fills the
 * adapter and reselects the last clicked row. A row click stores its position, calls the
 * GemeraTypeClickCallback, closes the window and marks the row. showPopupWindow toggles the
 * window, and setColorChange restores the arrow and text on close.
 */
public class GemeraTypeWindowView {
	private View contentView = null;
	private ListView listtype = null;
	private Context context = null;
	private PopupWindow popupWindow = null;
	private GemeraTypeAdapter adapter = null;
	private TypeSelectEntity entity = null;
	/**
	 * Picks the URL and is handed to the parser; the constructor overwrites this default, and a
	 * null value makes loadTypeData throw on equals.
	 */
	private String assetsType = "";
	private GemeraTypeClickCallback lister = null;

	public GemeraTypeWindowView(Context context, String assetsType) {
		super();
		this.context = context;
		this.assetsType = assetsType;
		// 窗体填充器
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.searchtype_listview, null);
		popupWindow = new PopupWindow(contentView);

		// 获取屏幕的高、宽
		DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		int height = dm2.heightPixels;
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 60% of the screen height, truncated; 2400 pixels gives 1440.
		popupWindow.setHeight((int) (height * 0.6));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A PopupWindow needs a background to handle outside touches on older Android versions; a
		// transparent one adds no visible change.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();

		listtype = (ListView) contentView.findViewById(R.id.dailog_type_list);
		listtype.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new GemeraTypeAdapter(context);
		listtype.setAdapter(adapter);
		listtype.setOnItemClickListener(new ItemClickListener());
		entity = new TypeSelectEntity();
	}

	public void setLister(GemeraTypeClickCallback lister) {
		this.lister = lister;
	}

	/**
	 * Load type data
	 * 
	 */
	private void loadTypeData() {
		// Needs only a plain Context: all feedback here is shown through Toast, with no progress
		// dialog or handler.
		JsonLoader loader = new JsonLoader(context);
		// Only the exact string "3" selects NetUtil.getProgrammeTypeList() with no post body; any
		// other value posts setPostParameters() to NetUtil.getGeneralDrop().
		if (assetsType.equals("3")) {
			loader.setUrl(NetUtil.getProgrammeTypeList());
		} else {
			loader.setUrl(NetUtil.getGeneralDrop());
			loader.setPostData(setPostParameters());
		}
		loader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object tag, long curByteNum,
					long totalByteNum) {
			}

			@Override
			public void onError(Object tag, int responseCode,
					String errorMessage) {
				// An error only shows a toast; the adapter keeps whatever data it held before.
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCompelete(Object tag, Object result) {
				// The loader's result must be a JSONArray, or this cast throws.
				JSONArray array = (JSONArray) result;
				List<GemeraTypeEntity> dataList = JsonParse.getAssetTypeList(
						array, assetsType);
				if (Utils.isStringEmpty(dataList)) {
					Toast.makeText(context, "数据null", Toast.LENGTH_LONG).show();
				} else {

					// The raw response is cached under "file_policysubsidy" only when it parsed to
					// a non-empty list, and before display runs.
					CacheUtil.saveData(BaseApplication.getFileCache(context),
							result.toString(), context, "file_policysubsidy");
					display(dataList);
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(loader);
	}

	private String setPostParameters() {
		JSONObject json = new JSONObject();
		try {
			// For assetsType "5" the body is {"ParentID":"5","IsTree":0}; a JSONException is
			// swallowed and whatever was added is still sent.
			json.put("ParentID", assetsType);
			json.put("IsTree", 0);
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * @param parent
	 *            view
	 * @param iv
	 *            arrow
	 * @param tv
	 *            text
	 */
	public void showPopupWindow(View parent, ImageView iv, TextView tv) {

		// Works as a toggle: a call while the window is showing dismisses it, which runs the
		// listener from setColorChange.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, 0, 0);
			iv.setImageResource(R.drawable.project_search_arrow_selected2x);
			tv.setTextColor(context.getResources().getColor(R.color.word_b9c7));
		} else {
			popupWindow.dismiss();
		}
	}

	public void setColorChange(final TextView tv, final ImageView iv) {
		// A PopupWindow holds one dismiss listener, so a later call replaces this one; without it,
		// the arrow and text stay highlighted after closing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setTextColor(context.getResources().getColor(
						R.color.word_4545));
				iv.setImageResource(R.drawable.classification_arrow_down);
			}
		});
	}

	public void setSortData() {
		loadTypeData();
	}

	/**
	 * 填充数据
	 * 
	 * @param dataList
	 */
	private void display(List<GemeraTypeEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			Toast.makeText(context, "数据null", Toast.LENGTH_LONG).show();
		} else {
			if (entity == null) {
				adapter.setData(dataList);
			} else {
				adapter.setData(dataList);
				// The stored index is applied to the new list as it is, so it marks whichever item
				// now has that position.
				adapter.setSelectId(entity.parentPosition);
			}
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GemeraTypeEntity categoryEntity = (GemeraTypeEntity) adapter
					.getItem(position);
			// Order: record the row, call the listener, dismiss (which triggers the colour
			// restore), then mark the row in the adapter.
			entity.parentPosition = position;
			entity.parentName = categoryEntity.getDataName();
			if (lister != null) {
				lister.onItemClick(categoryEntity);
			}
			popupWindow.dismiss();
			adapter.setSelectId(position);
		}
	}

	/**
	 * Interface for listening click GemeraType item
	 */
	public interface GemeraTypeClickCallback {

		/**
		 * When item be clicked
		 * 
		 * @param entity
		 */
		public void onItemClick(GemeraTypeEntity entity);
	}

	/**
	 * Private holder for the last clicked row; its position starts at 0, so the first load passes
	 * 0 to setSelectId.
	 */
	private class TypeSelectEntity {
		public int parentPosition;
		public String parentName;
	}
}
