/*
 * Shows one submitted letter and its reply. initCreate inflates the title and detail layouts,
 * reads the SqID extra (-1 if missing), binds the views and then calls loadData. loadData fetches
 * the letter for that id, JsonParse turns the reply array into a WriteLetterDetailEntity, and
 * setListData fills the text views. A failed request is passed to the shared handler as message 2.
 */
package com.alnolin.spurmountaion.activitys;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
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
 * 我要留言详情页面
 * @ClassName:WriteLetterDetailActivity
 */
public class WriteLetterDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private TextView txt_wordtitle = null;
	private TextView txt_worddetails = null;
	private TextView txt_questions = null;
	private TextView txt_reply = null;
	private TextView txt_replydepart = null;
	private TextView txt_replytime = null;
	private int sqId = 0;

	protected void initCreate(boolean showTitle) {
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(WriteLetterDetailActivity.this).inflate(R.layout.item_title, null);
		this.win_title.addView(view);
		View view1 = ContextUtils.getLayoutInflater(WriteLetterDetailActivity.this).inflate(R.layout.writeletterdetail, null);
		this.win_content.addView(view1);
		this.sqId = this.getIntent().getIntExtra("SqID", -1);
		this.findViewById();
		// Must follow findViewById, since the reply callback writes into the bound views.
		this.loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("留言详情");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		txt_wordtitle =(TextView) findViewById(R.id.txt_wordtitle);
		txt_worddetails =(TextView) findViewById(R.id.txt_worddetails);
		txt_questions =(TextView) findViewById(R.id.txt_questions);
		txt_reply = (TextView) findViewById(R.id.txt_reply);
		txt_replydepart=(TextView) findViewById(R.id.txt_replydepart);
		txt_replytime=(TextView) findViewById(R.id.txt_replytime);
		imgBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgbtn_back:
				WriteLetterDetailActivity.this.finish();
				break;
			default:
				break;
		}

	}

	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(WriteLetterDetailActivity.this,
				handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				// Parses the whole reply array; setListData copes with a null result by leaving
				// the views unchanged.
				WriteLetterDetailEntity entity=JsonParse.getWriteLetterDetail(result);
				setListData(entity);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getSQContent(sqId),
				setParameters(), callback);
	}

	private JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {
		}
		return obj;
	}

	private void setListData(WriteLetterDetailEntity entity){
		if(entity!=null){
			txt_wordtitle.setText(entity.getSq_title());
			// Content and reply are rendered as HTML, so markup from the server shows as formatted
			// text, not as raw tags.
			txt_questions.setText(Html.fromHtml(entity.getSq_content()));
			txt_reply.setText(Html.fromHtml(entity.getSq_reply()));
			txt_replydepart.setText("回复单位："+entity.getDo_dept_name());
			// Only the finish time goes through Utils.formatDateTime; the writing time below is
			// shown as received.
			txt_replytime.setText("回复时间："+Utils.formatDateTime(entity.getOver_dtime()));
			String status="";
			// Maps status 0 to 3 onto labels; any other value leaves the progress label blank
			// rather than failing.
			if(entity.getSq_status()==0){
				status="待处理";
			}else if(entity.getSq_status()==1){
				status="处理中";
			}else if(entity.getSq_status()==2){
				status="待审核";
			}else if(entity.getSq_status()==3){
				status="已办结";
			}
			// Joins the code, writing time and status label into one line; for example, status 1
			// shows as 处理中.
			txt_worddetails.setText("信件编号："+entity.getSq_code()+"   写信时间："+entity.getSq_dtime()+"  处理进度："+status);
		}
	}

}
