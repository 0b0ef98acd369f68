/*
 * Shows one meeting, chosen by the integer extra "ID", as three parts taken from a single server
 * response: the meeting fields, its summary and a list of notices. onCreate finds the views before
 * LoadDate, because the success callback writes straight into them. The ID travels in the JSON
 * post body built by setPostData, not in the URL. setListData sets the notice ListView's height to
 * the summed height of its rows, so the whole list shows at full length instead of scrolling
 * inside its own area.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.MeetingNoticeAdapter;
import com.alnolin.spurmountaion.entity.MeetingEntity;
import com.alnolin.spurmountaion.entity.MeetingNoticeEntity;
import com.alnolin.spurmountaion.entity.MeetingSummaryEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailsActivity extends BaseActivity {
	private TextView meeting_name, meeting_title, meeting_person, meeting_Shuji;
	private TextView meeting_register, meeting_registerdate, meeting_startdate,
			meeting_enddate;
	private TextView meeting_inpersons, meeting_outpersons, meeting_address,
			meeting_state;
	private TextView meeting_explain;
	private TextView meeting_summary_titile, meeting_summary_content,
			meeting_summary_time, meeting_summary_person;
	private ListView listview;
	private ConditionEntity condtion = null;
	private ImageButton imgbtn_back;
	private TextView txtTitle = null;

	/**
	 * The setters below skip a null entity, leaving the fields as laid out.
	 */
	private MeetingEntity detailsEntity = null;
	private MeetingSummaryEntity SdetailsEntity = null;
	private int cpyid = 0;
	private MeetingNoticeAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_meettingdetails);
		adapter = new MeetingNoticeAdapter(this);
		// -1 when the extra is absent; it is posted as "ID" unchanged.
		cpyid = getIntent().getIntExtra("ID", -1);
		findViewById();
		setCondition();
		LoadDate();

	}

	private void setCondition() {
		condtion = new ConditionEntity();
		condtion.setPageIndex(1);
		condtion.setPageSize(13);
	}

	private void findViewById() {
		meeting_name = (TextView) this.findViewById(R.id.meeting_name);
		meeting_title = (TextView) this.findViewById(R.id.meeting_title);
		meeting_person = (TextView) this.findViewById(R.id.meeting_person);
		meeting_Shuji = (TextView) this.findViewById(R.id.meeting_Shuji);
		meeting_register = (TextView) this.findViewById(R.id.meeting_register);
		meeting_registerdate = (TextView) this
				.findViewById(R.id.meeting_registerdate);
		meeting_startdate = (TextView) this
				.findViewById(R.id.meeting_startdate);
		meeting_enddate = (TextView) this.findViewById(R.id.meeting_enddate);
		meeting_inpersons = (TextView) this
				.findViewById(R.id.meeting_inpersons);
		meeting_outpersons = (TextView) this
				.findViewById(R.id.meeting_outpersons);
		meeting_address = (TextView) this.findViewById(R.id.meeting_address);
		meeting_state = (TextView) this.findViewById(R.id.meeting_state);
		meeting_explain = (TextView) this.findViewById(R.id.meeting_explain);
		meeting_summary_titile = (TextView) this
				.findViewById(R.id.meeting_summary_titile);
		meeting_summary_content = (TextView) this
				.findViewById(R.id.meeting_summary_content);
		meeting_summary_time = (TextView) this
				.findViewById(R.id.meeting_summary_time);
		meeting_summary_person = (TextView) this
				.findViewById(R.id.meeting_summary_person);
		listview = (ListView) this.findViewById(R.id.meettingdetails_listview);

		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		txtTitle.setText("会议详情");
		imgbtn_back = (ImageButton) this.findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MeetingDetailsActivity.this.finish();
			}
		});

	}

	private void LoadDate() {
		// The dialog is dismissed on both success and failure.
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);

		VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
				dismisProgressDialog();
				// The same response array is handed to three parsers, one per section; each writes
				// only its own views, so their order does not matter.
				detailsEntity = JsonParse.getMeetingDetails(response);
				setMettingDetails(detailsEntity);

				SdetailsEntity = JsonParse.getMeetingSummaryDetails(response);
				setMettingSummaryDetails(SdetailsEntity);

				setListData(response);

			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// On failure, message 2 goes to handler and the views keep their layout text.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingDetails(),
				setPostData(), call);

	}

	/**
	 * Builds the post body, which holds only the meeting ID.
	 */
	private JSONObject setPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", cpyid);
		} catch (JSONException e) {

		}
		return json;
	}

	private void setListData(JSONArray response) {
		List<MeetingNoticeEntity> datalist = JsonParse
				.getMeetingNoticeList(response);
		// The adapter is attached again after its data is set, so the list rebuilds from the new
		// notices.
		adapter.setData(datalist);
		listview.setAdapter(adapter);
		ListAdapter adapters = listview.getAdapter();
		if (adapters != null) {

			int totalHeight = 0;
			for (int i = 0; i < adapters.getCount(); i++) { // adapters.getCount()返回数据项的数目
				// Each row is built fresh with a null convertView and measured with 0 specs, which
				// Android reads as UNSPECIFIED, so each row reports the height it wants.
				View listItem = adapters.getView(i, null, listview);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// The total allows a divider between each two rows. For example, three rows of 60
			// px with a 2 px divider give 180 + 2 × 2 = 184 px. With no notices the height is 0.
			params.height = totalHeight
					+ (listview.getDividerHeight() * Math.max(adapters.getCount() - 1, 0));
			// listview.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listview.setLayoutParams(params);

		} else {

			return;
		}

	}

	private void setMettingDetails(MeetingEntity entity) {

		// Only a non-null entity updates the texts; each getter fills one view.
		if (entity != null) {
			meeting_name.setText(entity.getMIName());
			meeting_title.setText(entity.getTitle());
			meeting_person.setText(entity.getChairing());// Chairing
			meeting_Shuji.setText(entity.getClerk());// Clerk
			meeting_register.setText(entity.getRegistrant());// 登记人
			meeting_registerdate.setText(entity.getRegistTime());// 登记日期
			meeting_startdate.setText(entity.getStarTime());
			meeting_enddate.setText(entity.getEndTime());
			meeting_inpersons.setText(entity.getParticipant());// 内部
			meeting_outpersons.setText(entity.getExterParticipant());// 外部
			meeting_address.setText(entity.getPlace());// 地址
			meeting_state.setText(entity.getStatus());
			meeting_explain.setText(entity.getDes());

		}

	}

	private void setMettingSummaryDetails(MeetingSummaryEntity entity) {

		// Same rule as setMettingDetails, applied to the four summary views.
		if (entity != null) {
			meeting_summary_titile.setText(entity.getMSTitle());
			meeting_summary_content.setText(entity.getContent());
			meeting_summary_time.setText(entity.getAddTime());
			meeting_summary_person.setText(entity.getAddPerson());

		}

	}

}
