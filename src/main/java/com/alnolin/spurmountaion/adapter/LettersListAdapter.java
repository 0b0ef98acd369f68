/*
 * Lists LettersListEntity items with title, content, status, code, feedback person, type, date and
 * a comment count, caching each row's views in a ViewHolder stored as the row's tag. Tapping the
 * content calls IntentClassChange.startComment with the entity. Tapping the comment count starts
 * CommentaryListActivity with the item's sq_id as the "ID" extra. setSelectItem marks one position
 * for a highlighted background. Unlike setData and addData, it does not refresh, so the caller
 * calls notifyDataSetChanged to make the highlight appear.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.CommentaryListActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.LettersListEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 列表
 */
public class LettersListAdapter extends BaseAdapter {
	public final Context context;
	private List<LettersListEntity> itemList;
	private final LayoutInflater inflater;
	/**
	 * Shared across getView calls, so it points to the holder of whichever row was bound last.
	 */
	public ViewHolder holder = null;
	/**
	 * -1 matches no position, because positions start at 0, so no row is highlighted until
	 * setSelectItem is called.
	 */
	private int selectItem = -1;

	public LettersListAdapter(Context context, List<LettersListEntity> list) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList = list;
	}

	public void setData(List<LettersListEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<LettersListEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void clear() {
		// The list is cleared only when Utils.isStringEmpty reports it non-empty, and no refresh
		// follows.
		if (!Utils.isStringEmpty(itemList)) {
			itemList.clear();
		}
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LettersListEntity entity = itemList.get(position);
		// A null entity gives back a null view.
		if (entity == null) {
			return null;
		} else {
			View view = convertView;
			if (view == null) {
				// A holder is created only for a freshly inflated row and kept in its tag;
				// recycled rows read it back in the else branch.
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_letterslist, null);
				holder.txtletterstitle = (TextView) view.findViewById(R.id.item_letterstitle);
				holder.txtletterscontent = (TextView) view.findViewById(R.id.item_letterscontent);
				holder.txtlettersstatus = (TextView) view.findViewById(R.id.item_lettersstatus);
				holder.txtletterscode = (TextView) view.findViewById(R.id.item_letterscode);
				holder.txtlettersfeedback = (TextView) view.findViewById(R.id.item_lettersfeedback);
				holder.txtletterstype = (TextView) view.findViewById(R.id.item_letterstype);
				holder.txtlettersdate = (TextView) view.findViewById(R.id.item_lettersdate);
				holder.txtletterscomment = (TextView) view.findViewById(R.id.item_letterscomment);
				holder.item_commentcount = (TextView) view.findViewById(R.id.item_commentcount);
				view.setTag(holder);
				// The id is set only at inflation, so a recycled row keeps the position it was
				// first created for.
				view.setId(position);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Click listeners are set on every bind so that each recycled row acts on its current
			// entity.
			holder.txtletterscontent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentClassChange.startComment(context, entity);
				}
			});
			holder.item_commentcount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CommentaryListActivity.class);
					// The target screen receives only the item's sq_id, under the key "ID".
					intent.putExtra("ID", entity.getSq_id());
					context.startActivity(intent);
				}
			});

			// Both branches set a background so a recycled row drops an old highlight; for
			// example, with selectItem 2 only row 2 gets state_focused and every other row gets
			// white.
			if (position == selectItem) {
				view.setBackgroundResource(R.color.state_focused);
			} else {
				view.setBackgroundResource(R.color.white);
			}
			// Each field is filled when Utils.isStringEmpty is false and cleared otherwise, so a
			// recycled view does not keep the previous item's text.
			if (!Utils.isStringEmpty(entity.getSq_title2())) {
				holder.txtletterstitle.setText(entity.getSq_title2());
			} else {
				holder.txtletterstitle.setText("");
			}
			if (!Utils.isStringEmpty(entity.getSq_content2())) {
				holder.txtletterscontent.setText(entity.getSq_content2());
			} else {
				holder.txtletterscontent.setText("");
			}
			if (!Utils.isStringEmpty(entity.getSq_status_name())) {
				holder.txtlettersstatus.setText("状态:" + entity.getSq_status_name());
			} else {
				holder.txtlettersstatus.setText("");
			}
			if (!Utils.isStringEmpty(entity.getSq_code())) {
				holder.txtletterscode.setText("编码:" + entity.getSq_code());
			} else {
				holder.txtletterscode.setText("");
			}
			if (!Utils.isStringEmpty(entity.getSq_realname())) {
				holder.txtlettersfeedback.setText("反馈人:" + entity.getSq_realname());
			} else {
				holder.txtlettersfeedback.setText("");
			}
			if (!Utils.isStringEmpty(entity.getPur_name())) {
				holder.txtletterstype.setText("类型:" + entity.getPur_name());
			} else {
				holder.txtletterstype.setText("");
			}
			if (!Utils.isStringEmpty(entity.getSq_dtime())) {
				String signdate = entity.getSq_dtime();
				holder.txtlettersdate.setText("留言日期:" + signdate);
			} else {
				holder.txtlettersdate.setText("");
			}
			// The count is printed as getReplaycount returns it, without the empty check the
			// fields above use.
			holder.item_commentcount.setText("[已有" + entity.getReplaycount() + "条评论点击查看]");
			return view;
		}
	}

	/**
	 * Caches a row's TextViews so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class ViewHolder {
		TextView txtletterstitle = null;
		TextView txtletterscontent = null;
		TextView txtlettersstatus = null;
		TextView txtletterscode = null;
		TextView txtlettersfeedback = null;
		TextView txtletterstype = null;
		TextView txtlettersdate = null;
		TextView item_commentcount = null;
		TextView txtletterscomment = null;
	}

}
