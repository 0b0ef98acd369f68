/*
 * Main tab host: it has five bottom frames. Four of them swap fragments inside the R.id.content
 * container, and the fifth launches an external app when it is installed or else falls back to the
 * fragment for tab 4. Fragments are created lazily on first selection, then hidden and shown
 * rather than replaced, so each keeps its state across tab switches. The starting tab comes from
 * the "Tab" extra and defaults to 2, the home fragment. Back must be pressed twice within two
 * seconds to exit, and onDestroy ends the program through ActivityStackControlUtil and clears both
 * BaseApplication caches.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;

/*** 
 * 首页
 * 
 ***/
public class MainTabActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The five clickable tab frames. Each is matched by id in onClick.
	 */
	private FrameLayout frame_szsnet;// 数字山网
	private FrameLayout frame_szsrmzfw;// 数字山人民之声
	private FrameLayout frame_home;// 首页
	private FrameLayout frame_szszyzw;// 数字山志愿者
	private FrameLayout frame_zwglfwpt;// 政务管理服务平台

	private ImageView img_szsnet;// 数字山
	private ImageView img_szsrmzfw;// 人民之声
	private ImageView img_home;// 首页
	private ImageView img_szszyzw;// 志愿者
	private ImageView img_zwglfwpt;// ERP

	private TextView txt_szsnet;
	private TextView txt_szsrmzfw;
	private TextView txt_szszyzw;
	private TextView txt_zwglfwpt;

	/**
	 * The five fragments below stay null until their tab is first selected, and then live for the
	 * life of the activity.
	 */
	private FragmentManager fragmentManager;
	private SpurNetworkFragment spurfragment;// 数字山
	private PeopleCouncilFragment councilfragment;// 人民政府
	private PlatformCenterFragment platfragment;// 平台
	private GovernmentServiceFragment volunteerfragment;// 党建平台
	private ManagerPlatformFragment managerfragment;// 企业OA系统
	/**
	 * Time in milliseconds of the last Back press that showed the exit toast. 0 means there has
	 * been none yet.
	 */
	private long exitTime = 0;

	/**
	 * Tab index: 0 digital mountain, 1 people's voice, 2 home, 3 volunteer, 4 ERP fragment.
	 */
	private int tab = 2;

	private SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		share = getSharedPreferences("user", Context.MODE_PRIVATE);
		fragmentManager = getFragmentManager();
		// LoginVolunteerActivity passes 3 here, and any other caller without the extra lands on
		// home.
		tab = getIntent().getIntExtra("Tab", 2);
		findViewById();
		setTabSelection(tab);
	}

	private void findViewById() {
		frame_szsnet = (FrameLayout) findViewById(R.id.frame_szsnet);
		frame_szsrmzfw = (FrameLayout) findViewById(R.id.frame_szsrmzfw);
		frame_home = (FrameLayout) findViewById(R.id.frame_home);
		frame_szszyzw = (FrameLayout) findViewById(R.id.frame_szszyzw);
		frame_zwglfwpt = (FrameLayout) findViewById(R.id.frame_zwglfwpt);

		img_szsnet = (ImageView) findViewById(R.id.img_szsnet);
		img_szsrmzfw = (ImageView) findViewById(R.id.img_szsrmzfw);
		img_home = (ImageView) findViewById(R.id.img_home);
		img_szszyzw = (ImageView) findViewById(R.id.img_szszyzw);
		img_zwglfwpt = (ImageView) findViewById(R.id.img_zwglfwpt);

		txt_szsnet = (TextView) findViewById(R.id.txt_szsnet);
		txt_szsrmzfw = (TextView) findViewById(R.id.txt_szsrmzfw);
		txt_szszyzw = (TextView) findViewById(R.id.txt_szszyzw);
		txt_zwglfwpt = (TextView) findViewById(R.id.txt_zwglfwpt);

		frame_szsnet.setOnClickListener(MainTabActivity.this);
		frame_szsrmzfw.setOnClickListener(MainTabActivity.this);
		frame_home.setOnClickListener(MainTabActivity.this);
		frame_szszyzw.setOnClickListener(MainTabActivity.this);
		frame_zwglfwpt.setOnClickListener(MainTabActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_szsnet:
			setTabSelection(0);
			break;
		case R.id.frame_szsrmzfw:
			setTabSelection(1);
			break;
		case R.id.frame_szszyzw:
			setTabSelection(3);
			break;
		case R.id.frame_zwglfwpt:
			// The package lookup throws NameNotFoundException when the app is absent. The
			// exception leaves packageInfo null, which sends control to the fallback that shows
			// the ERP fragment on tab 4. Otherwise the app's launch intent is started and the
			// current tab stays as it was.
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(
						"com.ecology.view", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo == null) {
				displayToast("您暂未安装泛微");
				setTabSelection(4);
			} else {
				displayToast("正在启动泛微");
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage("com.ecology.view");
				MainTabActivity.this.startActivity(intent);
			}
			break;
		case R.id.frame_home:
			setTabSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击底部tab切换
	 * 
	 * @param index
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0: /** 数字山 **/

			img_szsnet.setImageResource(R.drawable.m_rb_button_01);
			txt_szsnet.setTextColor(Color.parseColor("#10b6f0"));
			if (spurfragment == null) {
				spurfragment = new SpurNetworkFragment();
				transaction.add(R.id.content, spurfragment);
			} else {
				transaction.show(spurfragment);
			}
			break;
		case 1: /** 人民之声 **/

			img_szsrmzfw.setImageResource(R.drawable.m_rb_button_02);
			txt_szsrmzfw.setTextColor(Color.parseColor("#10b6f0"));
			if (councilfragment == null) {
				councilfragment = new PeopleCouncilFragment();
				transaction.add(R.id.content, councilfragment);
			} else {
				transaction.show(councilfragment);
			}
			break;
		case 2: /** 首页 **/

			// The home tab has only an icon, so no text color is changed for it.
			img_home.setImageResource(R.drawable.m_rb_button_03);
			if (platfragment == null) {
				platfragment = new PlatformCenterFragment();
				transaction.add(R.id.content, platfragment);
			} else {
				transaction.show(platfragment);
			}
			break;
		case 3: /** 志愿者 **/

			img_szszyzw.setImageResource(R.drawable.m_rb_button_04);
			txt_szszyzw.setTextColor(Color.parseColor("#10b6f0"));
			if (volunteerfragment == null) {
				volunteerfragment = new GovernmentServiceFragment();
				transaction.add(R.id.content, volunteerfragment);
			} else {
				transaction.show(volunteerfragment);
			}
			break;
		case 4: /** ERP **/
			img_zwglfwpt.setImageResource(R.drawable.m_rb_button_05);
			txt_zwglfwpt.setTextColor(Color.parseColor("#10b6f0"));
			if (managerfragment == null) {
				managerfragment = new ManagerPlatformFragment();
				transaction.add(R.id.content, managerfragment);
			} else {
				transaction.show(managerfragment);
			}
			break;
		}
		// Hides, adds and shows all take effect together when this transaction runs.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		img_szsnet.setImageResource(R.drawable.m_rb_button_01_1);
		img_szsrmzfw.setImageResource(R.drawable.m_rb_button_02_2);
		img_home.setImageResource(R.drawable.m_rb_button_03_3);
		img_szszyzw.setImageResource(R.drawable.m_rb_button_04_4);
		img_zwglfwpt.setImageResource(R.drawable.m_rb_button_05_5);

		txt_szsnet.setTextColor(Color.parseColor("#737373"));
		txt_szsrmzfw.setTextColor(Color.parseColor("#737373"));
		txt_szszyzw.setTextColor(Color.parseColor("#737373"));
		txt_zwglfwpt.setTextColor(Color.parseColor("#737373"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (spurfragment != null) {
			transaction.hide(spurfragment);
		}
		if (councilfragment != null) {
			transaction.hide(councilfragment);
		}
		if (platfragment != null) {
			transaction.hide(platfragment);
		}
		if (volunteerfragment != null) {
			transaction.hide(volunteerfragment);
		}
		if (managerfragment != null) {
			transaction.hide(managerfragment);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press records the time and shows a toast. A second press within 2000 ms
		// finishes the activity and exits the process. For example, presses at 10,000 ms and
		// 11,500 ms differ by 1500, which triggers the exit, while a second press at 12,500 ms
		// differs by 2500 and only shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				displayToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Same two-press rule as onKeyDown, except that before exiting this path also closes every
		// activity tracked by ActivityStackControlUtil. Returning true consumes the Back event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				displayToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				ActivityStackControlUtil.finishProgram();
				System.exit(0);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Closing the main screen ends the whole program and empties BaseApplication's data and image
	 * caches.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.finishProgram();
		BaseApplication.getDataStratey().clear();
		BaseApplication.getImageStrategy().clear();
	}

}
