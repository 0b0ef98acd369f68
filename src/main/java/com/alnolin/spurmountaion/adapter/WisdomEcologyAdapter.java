/*
 * Shows a list of categories, each row holding a header title and a nested grid of that category's
 * child entries. getView binds the category name and passes the child list to initGrid. initGrid
 * builds a new WisdomEcologyGridAdapter for the row and registers a click callback on it. When a
 * child is tapped, its HTML content is reduced to plain text only to decide whether it is a link.
 * Its title and raw content then go to IntentClassChange, which opens either a web page or a
 * content page.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.WisdomChildEntity;
import com.alnolin.spurmountaion.entity.WisdomEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.RegularUtils;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.views.MyGridView;

import java.util.List;

public class WisdomEcologyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context context;
	private List<WisdomEntity> itemList;
	/**
	 * Reassigned on every row bind, so it only ever refers to the grid adapter of the most
	 * recently bound row.
	 */
	private WisdomEcologyGridAdapter adapter;

	public WisdomEcologyAdapter(Context context, List<WisdomEntity> itemList) {
		this.itemList = itemList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return (itemList == null) ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return (itemList == null) ? null : itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (itemList == null) ? null : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WisdomEntity mNews = itemList.get(position);
		if (convertView == null) {// 判断当前convertView是否有可复用的View
			convertView = mInflater.inflate(R.layout.listview_item_header,
					null);

		}
		TextView txtName = Tools.ViewHolder.get(convertView, R.id.header);
		MyGridView gridView = Tools.ViewHolder.get(convertView,
				R.id.item_grid_view);
		convertView.setId(position);
		txtName.setText(mNews.getmCategoryName());
		initGrid(gridView, mNews.getChildListArray());

		return convertView;
	}

	private void initGrid(MyGridView _grid, List<WisdomChildEntity> dataList) {
		if (!Utils.isStringEmpty(dataList)) {
			adapter = new WisdomEcologyGridAdapter(context, dataList);
			_grid.setAdapter(adapter);
			adapter.setOnClickListener(new WisdomEcologyGridAdapter.OnGridCallBack() {
				@Override
				public void setOnListener(WisdomChildEntity _entity) {
					// Markup is stripped and whitespace trimmed only for the URL test; the
					// original HTML content is what gets forwarded to either page.
					String temp = Html.fromHtml(_entity.getContent())
							.toString().trim();

					// 内容为链接时打开网页，否则显示内容页
					if (RegularUtils.isURL(temp)) {
						IntentClassChange.startHandsMake(context,
								_entity.getTitle(), _entity.getContent());
					} else {
						IntentClassChange.startContentPage(context,
								_entity.getTitle(), _entity.getContent());
					}
				}
			});

		} else {
			// Clears the grid of a recycled row, so it does not keep showing another category's
			// children when this category has none.
			_grid.setAdapter(null);
		}
	}

	static class ViewHolder {
		TextView txtName;
		MyGridView gridView;
	}
}
