/*
 * Declares an activity extending BaseActivity that adds no members.
 */
package com.alnolin.spurmountaion.activitys;

public class VolunteerSportDetailActivity extends BaseActivity  {

}
