/*
 * Shows a set of department entries under the title "部门办事". Tapping an entry passes that
 * department's display name and a query URL to IntentClassChange.startHandsMake. findViewById
 * looks up the back button, the title and twenty entry layouts and makes this activity the click
 * listener of each. onClick then maps the tapped view id to a name and a URL. Seventeen entries
 * build the URL from Depart_Url plus a department code and an encoded name. Three use
 * Depart_old_Url plus a numeric dept_id.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.IntentClassChange;

public class DepartmentBusinessActivity extends BaseActivity implements
		View.OnClickListener {
	// 标题
	private TextView txtTitle;
	// 返回按键
	private ImageButton imgbtn_back;
	/**
	 * One clickable row per department. Each of these ids needs a matching case in onClick, or a
	 * tap on that row falls to the default branch and does nothing.
	 */
	private LinearLayout layout_sfj;
	private LinearLayout layout_swj;
	private LinearLayout layout_rlzyhshbzj;
	private LinearLayout layout_jtysj;
	private LinearLayout layout_zfbzhcsglj;
	private LinearLayout layout_scjdglj;
	private LinearLayout layout_mzzjswj;
	private LinearLayout layout_mzj;
	private LinearLayout layout_whxwcbgdj;
	private LinearLayout layout_fzhggwyh;
	private LinearLayout layout_nmj;
	private LinearLayout layout_gjswj;
	private LinearLayout layout_dfswj;
	private LinearLayout layout_gtzyj;
	private LinearLayout layout_hjbhj;
	private LinearLayout layout_jytyj;
	private LinearLayout layout_wsjhjhsyj;
	private LinearLayout layout_aqscjdglj;
	private LinearLayout layout_daj;
	private LinearLayout layout_dzj;

	/**
	 * Base for the older link style. It ends in "&", so the cases that use it append
	 * "dept_id=N&standby2=szsszf" directly.
	 */
	private String Depart_old_Url = "http://portal.example/wsbs_deptlist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1101&";
	/**
	 * Base for the newer link style, shared by seventeen cases. It ends in "deptId=", so each case
	 * appends its SZS code first and then "&deptName=" with a percent-encoded name. Editing this
	 * string changes every one of those links at once.
	 */
	private String Depart_Url = "http://203.0.113.10:8081/wsbsdt/bmbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1601&deptId=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departmentbusiness);
		findViewById();
	}

	/**
	 * Must run after setContentView so each lookup finds its view. A missing id would return null,
	 * and the setOnClickListener call on it would then throw a NullPointerException.
	 */
	private void findViewById() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		layout_mzzjswj = (LinearLayout) findViewById(R.id.layout_mzzjswj);
		layout_whxwcbgdj = (LinearLayout) findViewById(R.id.layout_whxwcbgdj);
		layout_rlzyhshbzj = (LinearLayout) findViewById(R.id.layout_rlzyhshbzj);
		layout_scjdglj = (LinearLayout) findViewById(R.id.layout_scjdglj);
		layout_zfbzhcsglj = (LinearLayout) findViewById(R.id.layout_zfbzhcsglj);
		layout_nmj = (LinearLayout) findViewById(R.id.layout_nmj);
		layout_sfj = (LinearLayout) findViewById(R.id.layout_sfj);
		layout_mzj = (LinearLayout) findViewById(R.id.layout_mzj);
		layout_jtysj = (LinearLayout) findViewById(R.id.layout_jtysj);
		layout_swj = (LinearLayout) findViewById(R.id.layout_swj);
		layout_dfswj = (LinearLayout) findViewById(R.id.layout_dfswj);
		layout_gtzyj = (LinearLayout) findViewById(R.id.layout_gtzyj);
		layout_aqscjdglj = (LinearLayout) findViewById(R.id.layout_aqscjdglj);
		layout_daj = (LinearLayout) findViewById(R.id.layout_daj);
		layout_dzj = (LinearLayout) findViewById(R.id.layout_dzj);
		layout_jytyj = (LinearLayout) findViewById(R.id.layout_jytyj);
		layout_hjbhj = (LinearLayout) findViewById(R.id.layout_hjbhj);
		layout_wsjhjhsyj = (LinearLayout) findViewById(R.id.layout_wsjhjhsyj);
		layout_gjswj = (LinearLayout) findViewById(R.id.layout_gjswj);
		layout_fzhggwyh = (LinearLayout) findViewById(R.id.layout_fzhggwyh);
		// Shows the back button and routes it, like every department row, through this activity's
		// onClick.
		imgbtn_back.setVisibility(View.VISIBLE);
		txtTitle.setText("部门办事");
		imgbtn_back.setOnClickListener(this);
		layout_mzzjswj.setOnClickListener(this);
		layout_whxwcbgdj.setOnClickListener(this);
		layout_rlzyhshbzj.setOnClickListener(this);
		layout_scjdglj.setOnClickListener(this);
		layout_zfbzhcsglj.setOnClickListener(this);
		layout_nmj.setOnClickListener(this);
		layout_sfj.setOnClickListener(this);
		layout_mzj.setOnClickListener(this);
		layout_jtysj.setOnClickListener(this);
		layout_swj.setOnClickListener(this);
		layout_dfswj.setOnClickListener(this);
		layout_gtzyj.setOnClickListener(this);
		layout_aqscjdglj.setOnClickListener(this);
		layout_daj.setOnClickListener(this);
		layout_dzj.setOnClickListener(this);
		layout_jytyj.setOnClickListener(this);
		layout_hjbhj.setOnClickListener(this);
		layout_wsjhjhsyj.setOnClickListener(this);
		layout_gjswj.setOnClickListener(this);
		layout_fzhggwyh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch pairs a display title with a URL built by concatenation at tap time, and
		// hands both to IntentClassChange.startHandsMake.
		switch (v.getId()) {
		case R.id.layout_mzzjswj:
			// Worked example: this tap joins Depart_Url with "SZS102&deptName=…", so the query
			// ends with deptId=SZS102 followed by the encoded deptName.
			IntentClassChange
					.startHandsMake(
							this,
							"民族宗教事务局",
							Depart_Url
									+ "SZS102&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E6%B0%91%E6%97%8F%E5%AE%97%E6%95%99%E4%BA%8B%E5%8A%A1%E5%B1%80");
			break;
		case R.id.layout_whxwcbgdj:
			IntentClassChange
					.startHandsMake(
							this,
							"文化新闻出版广电局",
							Depart_Url
									+ "SZS105&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E6%96%87%E5%8C%96%E6%96%B0%E9%97%BB%E5%87%BA%E7%89%88%E5%B9%BF%E7%94%B5%E5%B1%80");
			break;
		case R.id.layout_rlzyhshbzj:
			IntentClassChange
					.startHandsMake(
							this,
							"人力资源和社会保障局",
							Depart_Url
									+ "SZS109&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E4%BA%BA%E5%8A%9B%E8%B5%84%E6%BA%90%E5%92%8C%E7%A4%BE%E4%BC%9A%E4%BF%9D%E9%9A%9C%E5%B1%80");
			break;
		// The title argument and the encoded deptName are separate literals. Changing one does not
		// update the other, so both need editing together.
		case R.id.layout_scjdglj:
			IntentClassChange.startHandsMake(this, "市场监督管理局", Depart_Url
					+ "SZS157&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%B8%82%E5%9C%BA%E7%9B%91%E7%9D%A3%E7%AE%A1%E7%90%86%E5%B1%80");
			break;
		case R.id.layout_zfbzhcsglj:
			IntentClassChange
					.startHandsMake(
							this,
							"住房和城乡建设局",
							Depart_Url
									+ "SZS115&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E4%BD%8F%E6%88%BF%E5%92%8C%E5%9F%8E%E4%B9%A1%E5%BB%BA%E8%AE%BE%E5%B1%80");
			break;
		// First of the three old-style entries. Depart_old_Url plus "dept_id=112&standby2=szsszf"
		// gives a query ending in wbtreeid=1101&dept_id=112&standby2=szsszf.
		case R.id.layout_nmj:
			IntentClassChange.startHandsMake(this, "农牧局", Depart_old_Url
					+ "dept_id=112&standby2=szsszf");
			break;
		// New-style entry with code SZS107. The pattern is the same as the other Depart_Url cases.
		case R.id.layout_sfj:
			IntentClassChange.startHandsMake(this, "司法局", Depart_Url
					+ "SZS107&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%8F%B8%E6%B3%95%E5%B1%80");
			break;
		case R.id.layout_mzj:
			IntentClassChange.startHandsMake(this, "民政局", Depart_Url
					+ "SZS113&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E6%B0%91%E6%94%BF%E5%B1%80");
			break;
		case R.id.layout_jtysj:
			IntentClassChange
					.startHandsMake(
							this,
							"交通运输局",
							Depart_Url
									+ "SZS114&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E4%BA%A4%E9%80%9A%E8%BF%90%E8%BE%93%E5%B1%80");
			break;
		case R.id.layout_swj:
			IntentClassChange.startHandsMake(this, "水务局", Depart_Url
					+ "SZS108&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E6%B0%B4%E5%8A%A1%E5%B1%80");
			break;
		// New-style entry with code SZS111.
		case R.id.layout_dfswj:
			IntentClassChange.startHandsMake(this, "地方税务局", Depart_Url
					+ "SZS111&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%9C%B0%E6%96%B9%E7%A8%8E%E5%8A%A1%E5%B1%80");
			break;
		case R.id.layout_gtzyj:
			IntentClassChange
					.startHandsMake(
							this,
							"国土资源局",
							Depart_Url
									+ "SZS117&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%9B%BD%E5%9C%9F%E8%B5%84%E6%BA%90%E5%B1%80");
			break;
		case R.id.layout_aqscjdglj:
			IntentClassChange
					.startHandsMake(
							this,
							"安全生产监督管理局",
							Depart_Url
									+ "SZS124&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%AE%89%E5%85%A8%E7%94%9F%E4%BA%A7%E7%9B%91%E7%9D%A3%E7%AE%A1%E7%90%86%E5%B1%80");
			break;
		// Second old-style entry, using dept_id=125 with the same standby2 value.
		case R.id.layout_daj:
			IntentClassChange.startHandsMake(this, "档案局", Depart_old_Url
					+ "dept_id=125&standby2=szsszf");
			break;
		case R.id.layout_dzj:
			IntentClassChange.startHandsMake(this, "地震局", Depart_Url
					+ "SZS126&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%9C%B0%E9%9C%87%E5%B1%80");
			break;
		case R.id.layout_jytyj:
			IntentClassChange
					.startHandsMake(
							this,
							"教育体育局",
							Depart_Url
									+ "SZS128&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E6%95%99%E8%82%B2%E4%BD%93%E8%82%B2%E5%B1%80");
			break;
		// New-style entry with code SZS127. The codes follow no order tied to the rows' layout
		// positions, so each code belongs only to its own case.
		case R.id.layout_hjbhj:
			IntentClassChange.startHandsMake(this, "环境保护局", Depart_Url
					+ "SZS127&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E7%8E%AF%E5%A2%83%E4%BF%9D%E6%8A%A4%E5%B1%80");
			break;
		case R.id.layout_wsjhjhsyj:
			IntentClassChange
					.startHandsMake(
							this,
							"卫生和计划生育局",
							Depart_Url
									+ "SZS116&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%8D%AB%E7%94%9F%E5%92%8C%E8%AE%A1%E5%88%92%E7%94%9F%E8%82%B2%E5%B1%80");
			break;
		case R.id.layout_gjswj:
			IntentClassChange.startHandsMake(this, "国家税务局", Depart_Url
					+ "SZS118&deptName=%E7%9F%B3%E5%98%B4%E5%B1%B1%E5%B8%82%E5%9B%BD%E5%AE%B6%E7%A8%8E%E5%8A%A1%E5%B1%80");
			break;
		// Third old-style entry, using dept_id=120. The title is the only argument placed before
		// the URL on its own line.
		case R.id.layout_fzhggwyh:
			IntentClassChange.startHandsMake(this, "发展和改革委员会",
					Depart_old_Url + "dept_id=120&standby2=szsszf");
			break;
		// The back button shares this listener and just closes the activity.
		case R.id.imgbtn_back:
			finish();
			break;
		// Any other view id, including the title, is ignored.
		default:
			break;
		}
	}
}
