/*
 * Builds the volunteer menu. onCreateView inflates the layout, and findViewById sets the title
 * from a string resource and makes the fragment itself the click listener of six layout rows.
 * onClick chooses a target activity by the clicked view's id and starts it from the host activity,
 * so each row opens its own screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VolunteerNetFragment extends Fragment implements View.OnClickListener{

	private TextView txtTitle = null;
	private LinearLayout layout_volunteernotice = null;// 通知公告
	private LinearLayout layout_volunteerfilework = null;
	private LinearLayout layout_volunteerteam = null;
	private LinearLayout layout_volunteerlove = null;// 爱心咨询
	private LinearLayout layout_volunteersport = null;// 最新活动
	private LinearLayout layout_volunteerstyle = null;

	/**
	 * Holds the inflated root that onCreateView returns.
	 */
	private View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_volunteernetfragment, container, false);
		findViewById(view);
		loadBanner(view);
		return view;
	}

	private void findViewById(View view) {
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		// getResources needs the fragment attached to an activity, which it is while onCreateView
		// runs.
		txtTitle.setText(getResources().getString(R.string.m_tab_rb_04));
		layout_volunteernotice = (LinearLayout) view
				.findViewById(R.id.layout_volunteernotice);
		layout_volunteerfilework = (LinearLayout) view
				.findViewById(R.id.layout_volunteerfilework);
		layout_volunteerteam = (LinearLayout) view
				.findViewById(R.id.layout_volunteerteam);
		layout_volunteerlove = (LinearLayout) view
				.findViewById(R.id.layout_volunteerlove);
		layout_volunteersport = (LinearLayout) view
				.findViewById(R.id.layout_volunteersport);
		layout_volunteerstyle = (LinearLayout) view
				.findViewById(R.id.layout_volunteerstyle);
		// All six rows share this fragment's onClick, so each row's id must match one of its
		// cases.
		layout_volunteernotice.setOnClickListener(this);
		layout_volunteerfilework.setOnClickListener(this);
		layout_volunteerteam.setOnClickListener(this);
		layout_volunteerlove.setOnClickListener(this);
		layout_volunteersport.setOnClickListener(this);
		layout_volunteerstyle.setOnClickListener(this);
	}

	private void loadBanner(View view) {
		
	}

	@Override
	public void onClick(View v) {
		// An id outside the six cases falls through the switch and nothing happens.
		switch(v.getId()){
		case R.id.layout_volunteernotice:
			// getActivity() supplies the Context for each Intent, so clicks only work while the
			// fragment is attached.
			Intent nintent=new Intent(getActivity(),VolunteerNoticeActivity.class);
			startActivity(nintent);
			break;
		case R.id.layout_volunteerteam:
			Intent tintent=new Intent(getActivity(),VolunteerTeamActivity.class);
			startActivity(tintent);
			break;
		case R.id.layout_volunteersport:
			Intent pintent=new Intent(getActivity(),VolunteerNewSportActivity.class);
			startActivity(pintent);
			break;
		case R.id.layout_volunteerfilework:
			Intent fintent=new Intent(getActivity(),VolunteerWorkFileActivity.class);
			startActivity(fintent);
			break;
		case R.id.layout_volunteerlove:
			Intent lintent=new Intent(getActivity(),VolunteerLoveActivity.class);
			startActivity(lintent);
			break;
		case R.id.layout_volunteerstyle:
			Intent sintent=new Intent(getActivity(),VolunteerStyleActivity.class);
			startActivity(sintent);
			break;
		}
	}
}
