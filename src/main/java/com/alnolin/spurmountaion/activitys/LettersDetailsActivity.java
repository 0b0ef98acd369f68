/*
 * Shows one message and its reply, taken from a LettersListEntity passed in the "Comment" intent
 * extra, and lets the user go on to comment on it. onCreate reads the entity, binds the views and
 * fills them in setData. The back button closes the screen, and the comment block opens
 * CommentActivity with the message id.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.entity.LettersListEntity;

public class LettersDetailsActivity extends BaseActivity {

	private TextView txtTitle=null;				//标题
	private ImageButton imgBack=null;			//返回
	private LinearLayout layout_title=null;		//标题展示
	private LinearLayout layout_repeat=null;	//回复展示
	private LinearLayout layout_letter=null;	//我要评论
	
	/**
	 * Set once in onCreate from the intent; setData and the comment listener read it without a
	 * null check, so callers must supply the "Comment" extra.
	 */
	private LettersListEntity entity=null;
	
	/**
	 * 初始化头部视图内容的控件以及 指针等等...
	 */
	private TextView tv_title=null;				//留言的标题
	private TextView tv_content=null;			//留言的内容
	private TextView item_lettersrepeat_title=null;		//回复的标题
	private TextView item_lettersrepeat_content=null;	//回复的内容
	private TextView item_lettersrepeat_feedback=null;	//反馈人
	private TextView item_lettersrepeat_type=null;		//类型
	private TextView item_lettersrepeat_status=null;	//状态
	private TextView item_lettersrepeat_code=null;		//编码
	private TextView item_lettersrepeat_date=null;		//留言日期
	private TextView item_lettersrepeat_comment=null;	//评论数
	private TextView txtLetterDepartName=null;			//回复部门
	private TextView txtLetterOverTime=null;				//回复时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lettersdetails);
		// The cast relies on the sender putting a LettersListEntity under this key.
		entity=(LettersListEntity) getIntent().getSerializableExtra("Comment");
		findViewById();
		// Runs after findViewById, since it writes into the views bound there.
		setData();
	}
	private void findViewById() {
		item_lettersrepeat_title=(TextView) findViewById(R.id.item_lettersrepeat_title);
		item_lettersrepeat_content=(TextView) findViewById(R.id.item_lettersrepeat_content);
		item_lettersrepeat_feedback=(TextView) findViewById(R.id.item_lettersrepeat_feedback);
		item_lettersrepeat_type=(TextView) findViewById(R.id.item_lettersrepeat_type);
		item_lettersrepeat_status=(TextView) findViewById(R.id.item_lettersrepeat_status);
		item_lettersrepeat_code=(TextView) findViewById(R.id.item_lettersrepeat_code);
		item_lettersrepeat_date=(TextView) findViewById(R.id.item_lettersrepeat_date);
		item_lettersrepeat_comment=(TextView) findViewById(R.id.item_lettersrepeat_comment);
		txtLetterDepartName=(TextView) findViewById(R.id.txt_letters_departname);
		txtLetterOverTime=(TextView) findViewById(R.id.txt_letters_overtime);
		tv_title=(TextView) findViewById(R.id.item_lettersdetails_title);
		tv_content=(TextView) findViewById(R.id.item_lettersdetails_content);
		layout_letter=(LinearLayout) findViewById(R.id.layout_wantcommtent);
		layout_title=(LinearLayout) findViewById(R.id.inclued_title);
		layout_repeat=(LinearLayout) findViewById(R.id.inclued_repeat);
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		imgBack=(ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("留言详情");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_letter.setOnClickListener(new WantCommentListener());
	}

	//设置数据
	private void setData() {
		tv_title.setText("标题："+entity.getSq_title2());
		tv_content.setText("内容："+entity.getSq_content2());
		item_lettersrepeat_title.setText("回复：");
		// The reply is parsed as HTML, so its markup shows as formatted text instead of raw tags.
		item_lettersrepeat_content.setText(Html.fromHtml(entity.getSq_reply()));
		item_lettersrepeat_feedback.setText(entity.getSq_realname());
		item_lettersrepeat_status.setText("状态:"+entity.getSq_status_name());
		item_lettersrepeat_code.setText("编码:"+entity.getSq_code());
		// Replaces the plain name set three lines above with a labelled one.
		item_lettersrepeat_feedback.setText("反馈人:"+entity.getSq_realname());
		item_lettersrepeat_type.setText("类型:"+entity.getPur_name());
		item_lettersrepeat_date.setText("留言日期:"+entity.getSq_dtime());
		txtLetterDepartName.setText("回复部门："+entity.getDo_dept_name());
		txtLetterOverTime.setText("回复时间："+entity.getOver_dtime());
	}
	
	/**
	 * 自定义监听器
	 */
	private class WantCommentListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(LettersDetailsActivity.this,CommentActivity.class);
			// Reads the entity at click time, the same object setData displayed.
			intent.putExtra("sq_id", entity.getSq_id());
			startActivity(intent);		
		}
		
	}
}
