/*
 * Splash screen: it initializes JPush, registers a broadcast receiver for a custom message action,
 * and stores the push registration ID in BaseApplication for later login requests. After a
 * three-second delay the handler opens the guide page on first launch or MainTabActivity
 * otherwise, and finishes the splash screen. onDestroy unregisters the receiver and clears pending
 * handler messages, so leaving the splash early cancels the scheduled navigation.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.utils.ContextUtils;

/** 
 * 启动页面
 *
 **/
public class LogoActivity extends InstrumentedActivity {
	
	private FrameLayout mLinear = null;
	
	/**
	 * Read from the "first_pref" preferences on each start.
	 */
	private boolean isFirstIn = false;
	
	/**
	 * Static flag set in onResume and cleared in onPause, so other classes can tell whether the
	 * splash screen is in front.
	 */
	public static boolean isForeground = false;

    
	 @SuppressLint("HandlerLeak")
	public  Handler mHandler = new Handler(){
	        @Override
			public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case GO_GUIDE:
	                Intent guide = new Intent(LogoActivity.this, GuidePageActivity.class);
	                LogoActivity.this.startActivity(guide);
	                finish();
	                break;
	            case GO_HOME:
	            	Intent intent = new Intent(LogoActivity.this, MainTabActivity.class);
	            	LogoActivity.this.startActivity(intent);
	            	finish();
	                break;
	            default:
	                break;
	            }
	            super.handleMessage(msg);
	        };
	    };
	    
	public static final String MESSAGE_RECEIVED_ACTION = "com.alnolin.spurmountaion.activitys.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Delay in milliseconds before the handler routes to the guide or home screen.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final int GO_GUIDE = 1000;
    private static final int GO_HOME = 1001;
    
    private MessageReceiver mMessageReceiver;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        
        // 必须要调用初始化
    	JPushInterface.init(getApplicationContext());
    	registerMessageReceiver(); 
    	String id = JPushInterface.getRegistrationID(this);
    	BaseApplication.setRegistrationID(id);
        
    	BaseActivity.ActivityStackControlUtil.finishAllActivityWithout(this);
       
        mLinear = (FrameLayout) findViewById(R.id.framelayout);
        mLinear.setBackgroundResource(R.drawable.img_start_page);
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // Defaults to true, so a missing preference is treated as a first launch and leads to the
        // guide page.
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if(isFirstIn){
        	mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }else{
        	mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }
        if(!(ContextUtils.isNetWorking(LogoActivity.this))){
    		goTimerTask();
    	}else{
    		goTimerTask();
    	}
    }
   
    
	/**
	 * The receiver is registered at the highest system priority for MESSAGE_RECEIVED_ACTION. It
	 * must stay paired with the unregisterReceiver call in onDestroy.
	 */
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
    
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying MESSAGE_RECEIVED_ACTION are handled, and their text is read
            // from the KEY_MESSAGE extra.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
            }
        }
    }
    
    @Override
    protected void onResume() {
    	isForeground = true;
    	super.onResume();
    	
    }

    @Override
    protected void onPause() {
    	isForeground = false;
    	super.onPause();
    }
    
	

	private void goTimerTask(){
		TimerCountTask timerCountTask = new TimerCountTask();
		timerCountTask.execute();
	}

	/**
	 * Runs off the UI thread. Its result does not affect navigation, which depends only on the
	 * delayed handler message.
	 */
	class TimerCountTask extends AsyncTask<String, Boolean, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// The two timestamps are taken back to back, so their difference is normally 0 ms and
			// the thread sleeps about 1500 ms. For example, a 2 ms gap gives a sleep of 1498 ms,
			// then false is returned.
			long mStartTime = System.currentTimeMillis();
			long mEndTime = System.currentTimeMillis();
			if ((mEndTime - mStartTime) > 2000) {
				return true;
			} else {
				try {
					Thread.sleep(1500 - (mEndTime - mStartTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
		}

	}
	
	@Override
	protected void onDestroy() {
		// 在activity结束的时候，取消注册
		unregisterReceiver(mMessageReceiver);
		// Passing null removes every pending GO_GUIDE or GO_HOME message, so no screen is started
		// after this activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
