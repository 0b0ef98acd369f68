/*
 * Monthly calendar grid for choosing the day of a new schedule entry. year and month hold the
 * month on display. showMonth turns them into a list of cells, with 0 for each leading blank, and
 * hands it to the adapter along with today's day. The previous and next buttons move the month
 * across year boundaries and call showMonth again. Tapping a real day opens
 * WriteJobScheduleActivity.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 写日程的日历：按月显示，可切换上月/下月，点某一天进入写日程，
 * 该天(yyyy-MM-dd)作为 "DateTime" 带给写日程页面做开始时间
 */
public class CalendarListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imgBack = null;
	private TextView txtTitle = null;
	private TextView prevMonth = null;
	private TextView nextMonth = null;
	private TextView currentMonth = null;
	private GridView gv_calendar = null;
	private CalendarAdapter adapter = null;

	/** 当前显示的年、月(月份从0开始) */
	private int year = 0;
	private int month = 0;

	@Override
	protected void initCreate(boolean isScrollView) {
		// The argument is ignored, because the grid is never scrolled.
		super.initCreate(false);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.calendar, null);
		win_content.addView(view);

		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		// year and month must be set before showMonth, which reads them. findViewById must run
		// first, because it creates the adapter that showMonth fills.
		month = today.get(Calendar.MONTH);

		findViewById();
		showMonth();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("写日程");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);

		prevMonth = (TextView) findViewById(R.id.prevMonth);
		nextMonth = (TextView) findViewById(R.id.nextMonth);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		gv_calendar = (GridView) findViewById(R.id.gv_calendar);
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);

		adapter = new CalendarAdapter();
		gv_calendar.setAdapter(adapter);
		gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int day = adapter.getItem(position);
				// 月初前的空格不响应
				if (day > 0) {
					// Locale.CHINA keeps the digits ASCII whatever the device locale. The month is
					// stored from 0, so 1 is added: month index 0 with day 5 gives "-01-05" after
					// the four-digit year.
					String dateTime = String.format(Locale.CHINA,
							"%04d-%02d-%02d", year, month + 1, day);
					Intent intent = new Intent(CalendarListActivity.this,
							WriteJobScheduleActivity.class);
					intent.putExtra("DateTime", dateTime);
					startActivity(intent);
				}
			}
		});
	}

	/** 按 year、month 重新排列当月的日期 */
	private void showMonth() {
		currentMonth.setText(year + "年" + (month + 1) + "月");

		Calendar c = Calendar.getInstance();
		// clear resets every field, so only year, month and day 1 remain set and nothing carries
		// over from the current time.
		c.clear();
		c.set(year, month, 1);
		// 1号是星期几(星期日为第一列)，前面补空格
		int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// This gives the real length of this month, 28 to 31, leap years included.
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

		List<Integer> dayList = new ArrayList<Integer>();
		for (int i = 0; i < blank; i++) {
			dayList.add(0);
		}
		for (int d = 1; d <= days; d++) {
			dayList.add(d);
		}

		// 今天所在的月份标出今天
		Calendar today = Calendar.getInstance();
		// This stays 0 outside the current month. Cells only highlight when day > 0, so nothing is
		// highlighted there.
		int todayDay = 0;
		if (today.get(Calendar.YEAR) == year
				&& today.get(Calendar.MONTH) == month) {
			todayDay = today.get(Calendar.DAY_OF_MONTH);
		}
		adapter.setData(dayList, todayDay);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.prevMonth:
			// Going back from month 0 (January) wraps to 11 (December) of the previous year.
			if (month == 0) {
				month = 11;
				year--;
			} else {
				month--;
			}
			showMonth();
			break;
		case R.id.nextMonth:
			// Going forward from month 11 wraps to 0 of the next year.
			if (month == 11) {
				month = 0;
				year++;
			} else {
				month++;
			}
			showMonth();
			break;
		}
	}

	/**
	 * 日期格子，0表示空格
	 */
	private class CalendarAdapter extends BaseAdapter {

		private List<Integer> dayList = new ArrayList<Integer>();
		private int todayDay = 0;

		public void setData(List<Integer> dayList, int todayDay) {
			this.dayList = dayList;
			this.todayDay = todayDay;
			// The whole list is replaced and the grid redraws from it.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dayList.size();
		}

		@Override
		public Integer getItem(int position) {
			return dayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ContextUtils.getLayoutInflater(
						CalendarListActivity.this).inflate(
						R.layout.calendar_item, null);
			}
			TextView tvtext = (TextView) convertView.findViewById(R.id.tvtext);
			int day = dayList.get(position);
			// Text and colour are set on both branches, so a recycled cell never keeps an earlier
			// day's number or highlight.
			if (day > 0) {
				tvtext.setText(String.valueOf(day));
			} else {
				tvtext.setText("");
			}
			if (day > 0 && day == todayDay) {
				tvtext.setTextColor(getResources().getColor(R.color.blue));
			} else {
				tvtext.setTextColor(getResources().getColor(R.color.word_4545));
			}
			return convertView;
		}
	}
}
