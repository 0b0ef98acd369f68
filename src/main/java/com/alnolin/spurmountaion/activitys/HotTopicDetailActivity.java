/*
 * Shows one letter's detail, fetched by its ID. initCreate fills BaseActivity's title and content
 * containers, reads the "SqID" intent extra, binds the views and then starts the request. On
 * success the JSON array is parsed into a WriteLetterDetailEntity and written into the text views.
 * On failure message 2 goes to the shared handler. The views must be bound before loadData,
 * because the callback writes into them.
 */
package com.alnolin.spurmountaion.activitys;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.WriteLetterDetailEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热贴详情
 */
public class HotTopicDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView txtTitle = null;// 标题栏的标题
	private ImageButton imgBack = null; // 标题栏的返回按钮
	/** 信件标题 */
	private TextView txt_wordtitle = null;
	/** 信件详情*/
	private TextView txt_worddetails = null;
	/** 问题*/
	private TextView txt_questions = null;
	/** 回复*/
	private TextView txt_reply = null;
	/** 回复部门*/
	private TextView txt_replydepart = null;
	/** 回复时间*/
	private TextView txt_replytime = null;
	/** 信件ID */
	private int sqId = 0;
	@Override
	protected void initCreate(boolean bIsCreate) {
		// Passes true whatever bIsCreate is.
		super.initCreate(true);
		View view1 = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(view1);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.writeletterdetail, null);
		win_content.addView(view);
		// A missing extra gives -1, and -1 is still sent to NetUtil.getSQContent.
		sqId = getIntent().getIntExtra("SqID", -1);

		findViewById();
		// Runs after findViewById so the callback's setText targets are not null.
		loadData();
	}

	/***
	 * 初始化布局中的控件
	 */
	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle); // 标题栏的标题
		txtTitle.setText("热贴详情");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back); // 标题栏的返回按钮
		imgBack.setVisibility(View.VISIBLE);
		txt_wordtitle=(TextView) findViewById(R.id.txt_wordtitle);
		txt_worddetails=(TextView) findViewById(R.id.txt_worddetails);
		txt_questions=(TextView) findViewById(R.id.txt_questions);
		txt_reply=(TextView) findViewById(R.id.txt_reply);
		txt_replydepart=(TextView) findViewById(R.id.txt_replydepart);
		txt_replytime=(TextView) findViewById(R.id.txt_replytime);
		imgBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	/** 获取数据*/
	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		// Both branches close the progress dialog opened above before doing anything else.
		VolleyUtil.VolleyJsonArrayCallback jsonCallBack = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				WriteLetterDetailEntity lett = JsonParse
						.getWriteLetterDetail(jsonArray);
				setListData(lett);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Failure is reported only through handler message 2. The views keep their layout
				// contents.
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getSQContent(sqId), setParameters(),
				jsonCallBack);
	}

	/**
	 * Builds the parameter object sent with the request. A JSONException while filling it is
	 * ignored and the object is still returned.
	 */
	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");

		} catch (JSONException e) {

		}
		return json;
	}

	private void setListData(WriteLetterDetailEntity lett) {
		// A null parse result leaves every view as the layout defined it.
		if (lett != null) {
			txt_wordtitle.setText(lett.getSq_title());
			txt_questions.setText(Html.fromHtml(lett.getSq_content()));
			txt_reply.setText(Html.fromHtml(lett.getSq_reply()));
			txt_replydepart.setText("回复单位："+lett.getDo_dept_name());
			
			// The reply-time line is set only when the formatted time is non-empty. Otherwise the
			// view keeps its layout text.
			if (!Utils.isStringEmpty(Utils.formatDateTime(lett.getOver_dtime()))) {
				txt_replytime.setText("回复时间："+Utils.formatDateTime(lett.getOver_dtime()));

				}
			
			// Status codes other than 0–3 leave the progress text blank.
			String status="";
			if (lett.getSq_status()==0) {
				status="待处理";
				
			}else if (lett.getSq_status()==1) {
				status="办理中";
			}else if (lett.getSq_status()==2) {
				status="待审核";
			}else if (lett.getSq_status()==3) {
				status="已办结";
			}
			// Example: status 3 gives "信件编号：<code>\n留言日期：<date>  处理进度：已办结".
			txt_worddetails.setText("信件编号："+lett.getSq_code()+"\n留言日期："+lett.getSq_dtime()+ "  处理进度："+status);
		}

	}
}
