/*
 * Shows a letter-writing form, sends a phone verification request, and posts the filled letter to
 * the server. initCreate inflates the title and form layouts, creates a 60-second countdown, reads
 * the ModelID extra, binds the views and then seeds condtion with defaults. The three radio-group
 * listeners keep condtion in step with the sex, open and purpose choices as numbers, and the
 * verification reply stores its code in condtion too. _SubmitData checks the fields against
 * condtion before loadData posts them; on success it opens QueryCodeActivity with the returned
 * codes and closes this screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要写信
 * @ClassName:WriteLetterActivity
 */
public class WriteLetterActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtTitle =null;
	private ImageButton imgBack=null;
	/**
	 * Holds the chosen sex, open flag, purpose and the verification code from the server; it is
	 * created in setCondtion and changed only by the radio listeners and the verification reply.
	 */
	private ConditionEntity condtion = null;
	private EditText edt_writetitle = null;
	private EditText edt_writecontent = null;
	private RadioGroup rgp_writeispublic = null;
	private RadioButton rbt_writeagree = null;
	private RadioButton rbt_writedisagree = null;
	private EditText edt_writename = null;
	private EditText edt_writeaddress = null;
	private RadioGroup rgp_writesex = null;
	private RadioButton rbt_writeman = null;
	private RadioButton rbt_writewoman = null;
	private RadioGroup rgp_writepurpose = null;
	private RadioButton rbt_writepolicy = null;
	private RadioButton rbt_complaint = null;
	private RadioButton rbt_advice = null;
	private RadioButton rbt_seekhelp = null;
	private Button btn_writesubmit = null;
	private Button btn_writereset = null;
	private EditText edt_writeletter_code=null;
	/**
	 * Stays -1 when the starting Intent has no ModelID extra; it is sent as model_id.
	 */
	private int modelId = 0;
	private EditText edt_writephone_code=null;
	private Button btnSubmit=null;

	/**
	 * Drives the 60-second lockout of the verification button; it is created once and restarted
	 * each time a code is requested.
	 */
	private TimeCount time=null;

	protected void initCreate(boolean showTitle) {
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(WriteLetterActivity.this).inflate(R.layout.item_title, null);
		this.win_title.addView(view);
		View view1 = ContextUtils.getLayoutInflater(WriteLetterActivity.this).inflate(R.layout.activity_writeletter, null);
		this.win_content.addView(view1);
		// Counts 60000 ms in 1000 ms steps, so the button label counts down in whole seconds.
		time=new TimeCount(60000, 1000);
		modelId = this.getIntent().getIntExtra("ModelID", -1);
		this.findViewById();
		// Runs after findViewById because the listeners registered there write into condtion. The
		// setChecked defaults in findViewById run before any listener is attached, so they never
		// touch the still-null condtion.
		this.setCondtion();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its onTick and onFinish callbacks never change the button after
		// the screen is destroyed.
		if(time!=null){
			time.cancel();
		}
		super.onDestroy();
	}

	private void setCondtion(){
		// Its defaults match the radio buttons checked in findViewById: agree, man and policy all
		// map to 1.
		condtion = new ConditionEntity();
		condtion.setSex(1);
		condtion.setIsagree(1);
		condtion.setPurpose(1);
	}
	private void findViewById() {
		edt_writephone_code= (EditText) this.findViewById(R.id.edt_writephone_code);
		txtTitle= (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		edt_writetitle = (EditText) this.findViewById(R.id.edt_writetitle);
		edt_writeaddress = (EditText) this.findViewById(R.id.edt_writeaddress);
		edt_writecontent = (EditText) this.findViewById(R.id.edt_writecontent);
		rgp_writeispublic = (RadioGroup) this.findViewById(R.id.rgp_writeispublic);
		rbt_writeagree = (RadioButton) this.findViewById(R.id.rbt_writeagree);
		rbt_writedisagree = (RadioButton) this.findViewById(R.id.rbt_writedisagree);
		edt_writename = (EditText) this.findViewById(R.id.edt_writename);
		rgp_writesex = (RadioGroup) this.findViewById(R.id.rgp_writesex);
		rbt_writeman = (RadioButton) this.findViewById(R.id.rbt_writeman);
		rbt_writewoman = (RadioButton) this.findViewById(R.id.rbt_writewoman);
		rgp_writepurpose = (RadioGroup) this.findViewById(R.id.rgp_writepurpose);
		rbt_writepolicy = (RadioButton) this.findViewById(R.id.rbt_writepolicy);
		rbt_complaint = (RadioButton) this.findViewById(R.id.rbt_complaint);
		rbt_advice = (RadioButton) this.findViewById(R.id.rbt_advice);
		rbt_seekhelp = (RadioButton) this.findViewById(R.id.rbt_seekhelp);
		btn_writesubmit = (Button) this.findViewById(R.id.btn_writesubmit);
		btn_writereset = (Button) this.findViewById(R.id.btn_writereset);
		// Despite its name, btnSubmit is the verification-code button, not the letter submit
		// button.
		btnSubmit=(Button) findViewById(R.id.btn_getindentify);
		edt_writeletter_code= (EditText) this.findViewById(R.id.edt_writeletter_code);
		txtTitle.setText("我要写信");
		rbt_writeagree.setChecked(true);
		rbt_writedisagree.setChecked(false);
		rbt_writeman.setChecked(true);
		rbt_writewoman.setChecked(false);
		rbt_writepolicy.setChecked(true);
		rbt_complaint.setChecked(false);
		rbt_advice.setChecked(false);
		rbt_seekhelp.setChecked(false);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		btn_writesubmit.setOnClickListener(this);
		btn_writereset.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// The listeners are attached only after the default checks above, so those checks do not
		// call them.
		rgp_writesex.setOnCheckedChangeListener(new SexOnCheckListener());
		rgp_writeispublic.setOnCheckedChangeListener(new IsPublicOnCheckListener());
		rgp_writepurpose.setOnCheckedChangeListener(new PurposeCheckListener());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_writesubmit:
				_SubmitData();
				break;
			case R.id.btn_writereset:
				setReset();
				break;
			case R.id.btn_getindentify:
				String mNumberString =edt_writephone_code.getText().toString().trim();
				// An empty phone number only shows a toast; the countdown does not start and no
				// request is sent.
				if(Utils.isStringEmpty(mNumberString)){
					displayToast("手机号码不能为空");
				}else{
					// The button is dimmed and the countdown starts before the request is sent, so
					// it stays locked for 60 seconds even if the request fails.
					btnSubmit.setBackgroundResource(R.drawable.bg_indentifycode_disenable);
					time.start();
					getIdentifyCode(mNumberString);
				}
				break;
			case R.id.imgbtn_back:
				WriteLetterActivity.this.finish();
				break;
			default:
				break;
		}

	}
	/**
	 * 根据手机号码获取验证码
	 * @param phoneNumber 手机号码
	 */
	private void getIdentifyCode(String phoneNumber) {
		showProgressDialog("正在获取...");
		VolleyUtil volley = new VolleyUtil(WriteLetterActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				try {
					// Only the first element of the reply array is read.
					JSONObject json = result.getJSONObject(0);
					String code=JsonParse.getStringNodeValue(json, "code");
					String message=JsonParse.getStringNodeValue(json, "result");
					// The code is stored only when the result field equals "success"; any other
					// result keeps the code stored before, so a later submit is compared with that
					// one.
					if(message.equals("success")){
						condtion.setIndentifyCode(code);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Passes failure to the shared handler as message 2.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getSQSendPhoneCode(phoneNumber), setParameters(), callback);
	}

	public JSONObject setParameters(){
		JSONObject obj=new JSONObject();
		try {
			obj.put("","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Clears the text fields but keeps the phone number and the stored verification code. If a
	 * check actually changes, the group listeners write the defaults back into condtion: sex 1,
	 * open 1, purpose 1.
	 */
	private void setReset(){
		edt_writetitle.setText("");
		edt_writecontent.setText("");
		edt_writename.setText("");
		edt_writeletter_code.setText("");
		edt_writeaddress.setText("");
		rbt_writeagree.setChecked(true);
		rbt_writedisagree.setChecked(false);
		rbt_writeman.setChecked(true);
		rbt_writewoman.setChecked(false);
		rbt_writepolicy.setChecked(true);
		rbt_complaint.setChecked(false);
		rbt_advice.setChecked(false);
		rbt_seekhelp.setChecked(false);
	}


	private void _SubmitData(){
		String code=edt_writeletter_code.getText().toString().trim();
		String address=edt_writeaddress.getText().toString().trim();
		String title=edt_writetitle.getText().toString().trim();
		String content=edt_writecontent.getText().toString().trim();
		String realname=edt_writename.getText().toString().trim();
		// Checks run in a fixed order and only the first failure gets a toast. For example, an
		// empty name and an empty title show only the name message.
		if(Utils.isStringEmpty(realname)){
			displayToast("请输入真实姓名");
		}
		else if(Utils.isStringEmpty(address)){
			displayToast("请输入住址");
		}else if(Utils.isStringEmpty(title)){
			displayToast("请输入标题");
		}else if(Utils.isStringEmpty(content)){
			displayToast("请输入内容");
		}else if(Utils.isStringEmpty(code)){
			displayToast("请输入验证码");
		}else if(!code.equals(condtion.getIndentifyCode())){
			displayToast("验证码输入不正确");
		}else{
			// Numeric choices become strings, and do_dept is always "0". For example, a woman
			// choosing advice with the letter not open sends sq_sex "0", pur_id "5" and is_open
			// "0".
			loadData(title, String.valueOf(condtion.getSex()), String.valueOf(modelId),content, realname, "0",  String.valueOf(condtion.getIsagree()), address, String.valueOf(condtion.getPurpose()));
		}
	}
	public void loadData(String sq_title, String sq_sex, String model_id,String sq_content,String sq_realname, String do_dept,String is_open, String sq_address, String pur_id) {
		VolleyUtil volley = new VolleyUtil(WriteLetterActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				// A null result only closes the dialog and leaves the form open.
				if(result!=null){
					try {
						JSONObject json=result.getJSONObject(0);
						String sCode=JsonParse.getStringNodeValue(json, "sq_code");
						String qCode=JsonParse.getStringNodeValue(json, "query_code");
						Intent intent=new Intent(WriteLetterActivity.this, QueryCodeActivity.class);
						// Passes sq_code and query_code under the extra keys SCord and QCord,
						// which the next screen reads.
						intent.putExtra("SCord", sCode);
						intent.putExtra("QCord", qCode);
						startActivity(intent);
						displayToast("操作成功");
						// Closes the form so Back returns past it rather than to the sent letter.
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
						displayToast("操作失败");
					}
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getSQSubmit(),setPostParmes(sq_title, sq_sex, model_id, sq_content, sq_realname, do_dept, is_open, sq_address, pur_id), callback);
	}

	/**
	 * Builds the POST body with every value as a string; if a put throws, the exception is
	 * swallowed and the partly filled object is still returned.
	 */
	private JSONObject setPostParmes(String sq_title, String sq_sex, String model_id,String sq_content,String sq_realname, String do_dept,String is_open, String sq_address, String pur_id){
		JSONObject json = new JSONObject();
		try {
			json.put("sq_title", sq_title);
			json.put("sq_sex", sq_sex);
			json.put("model_id", model_id);
			json.put("sq_content", sq_content);
			json.put("sq_realname", sq_realname);
			json.put("do_dept", do_dept);
			json.put("is_open", is_open);
			json.put("sq_address", sq_address);
			json.put("pur_id", pur_id);
		} catch (JSONException e) {

		}
		return json;
	}
	private final class SexOnCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			switch (checkId) {
				case R.id.rbt_writeman:
					// Man maps to 1 and woman to 0; any other id leaves condtion unchanged.
					condtion.setSex(1);
					break;
				case R.id.rbt_writewoman:
					condtion.setSex(0);
					break;
				default:
					break;
			}
		}
	}
	private final class IsPublicOnCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			switch (checkId) {
				case R.id.rbt_writeagree:
					// Agreeing to make the letter public maps to 1 and disagreeing to 0.
					condtion.setIsagree(1);
					break;
				case R.id.rbt_writedisagree:
					condtion.setIsagree(0);
					break;
				default:
					break;
			}
		}
	}

	private final class PurposeCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			switch (checkId) {
				case R.id.rbt_writepolicy:
					// Purposes use the odd codes 1, 3, 5 and 7, not their positions in the group.
					condtion.setPurpose(1);
					break;
				case R.id.rbt_complaint:
					condtion.setPurpose(3);
					break;
				case R.id.rbt_advice:
					condtion.setPurpose(5);
					break;
				case R.id.rbt_seekhelp:
					condtion.setPurpose(7);
					break;
				default:
					break;
			}
		}
	}

	/*定义一个倒计时的内部类*/
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onFinish() {
			btnSubmit.setBackgroundResource(R.drawable.bg_button_background);
			btnSubmit.setText("获取验证码");
			// Re-enables the button only when the full 60 seconds have passed.
			btnSubmit.setClickable(true);

		}
		@Override
		public void onTick(long millisUntilFinished) {
			btnSubmit.setClickable(false);
			// Shows whole seconds left by integer division; for example, 45500 ms left gives
			// "(45)验证码已发送".
			btnSubmit.setText("(" + millisUntilFinished / 1000 + ")验证码已发送");
		}
	}
}
