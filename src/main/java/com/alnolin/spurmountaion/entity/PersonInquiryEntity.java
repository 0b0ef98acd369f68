/*
 * Holds one row of per-day and tally values as a Serializable bean of 24 String fields, each with
 * a getter and setter and no other logic. Counts are kept as strings, so nothing here adds them
 * up, checks that they are numeric, or relates the banded Late and Early values to ChiDao, ZaoTui,
 * chidao or zaotui. Several fields differ only by letter case and are fully separate, so setting
 * one never changes the other.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * @desc 查询考勤 值班等信息表
 */

public class PersonInquiryEntity implements Serializable{

    private String AttDate;	//考勤日期
    private String WeekDay;	//周几
    private String Holiday;	//节假日
    private String OnDutyTime;	//上班时间
    private String OffDutyTime;	//下班时间
    private String Remark;	//备注
    /**
     * ChiDao and chidao are distinct fields with distinct accessors, getChiDao and getChidao;
     * under JavaBeans naming they become the properties chiDao and chidao, so mapping code must
     * choose the right one.
     */
    private String ChiDao;	//是否迟到
    /**
     * ZaoTui pairs with the lowercase zaotui in the same way: setZaoTui writes only ZaoTui, and
     * setZaotui writes only zaotui.
     */
    private String ZaoTui;
    private String EarlyThirty;	//早退30分钟以内的次数
    private String EarlyOne;	//早退1小时以内的次数
    private String EarlyTwo;	//早退2小时以内的次数
    private String EarlyThree;	//早退3小时以内的次数
    private String LeaveTime;	//早退3小时以上的次数
    private String LateThree;	//迟到3小时以上的次数
    private String LateThirty;	//迟到30分钟以内的次数
    private String LateOne;	//迟到1小时以内的次数
    private String LateTwo;	//迟到2小时以内的次数
    //值班等信息
    private String onDuty;	//值班次数
    /**
     * Duty is separate from onDuty and from OnDutyTime; setDuty and setOnDuty each write only
     * their own field.
     */
    private String Duty;    //值班次数
    private String noDuty;	//不排班次数
    private String noAttenter;	//未签到次数
    private String noAttquit;	//未签退次数
    private String chidao; //迟到次数
    private String zaotui;

    public String getAttDate() {
        return AttDate;
    }

    /**
     * Setters for capitalized fields assign without this, because a lowercase parameter such as
     * attDate does not shadow the field AttDate.
     */
    public void setAttDate(String attDate) {
        AttDate = attDate;
    }

    public String getWeekDay() {
        return WeekDay;
    }

    public void setWeekDay(String weekDay) {
        WeekDay = weekDay;
    }

    public String getHoliday() {
        return Holiday;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public String getOnDutyTime() {
        return OnDutyTime;
    }

    public void setOnDutyTime(String onDutyTime) {
        OnDutyTime = onDutyTime;
    }

    public String getOffDutyTime() {
        return OffDutyTime;
    }

    public void setOffDutyTime(String offDutyTime) {
        OffDutyTime = offDutyTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getChiDao() {
        return ChiDao;
    }

    public void setChiDao(String chiDao) {
        ChiDao = chiDao;
    }

    public String getZaoTui() {
        return ZaoTui;
    }

    public void setZaoTui(String zaoTui) {
        ZaoTui = zaoTui;
    }

    public String getOnDuty() {
        return onDuty;
    }

    /**
     * Here the parameter has the same name as the field onDuty, so this is required; a bare onDuty
     * = onDuty would leave the field unchanged.
     */
    public void setOnDuty(String onDuty) {
        this.onDuty = onDuty;
    }

    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getNoDuty() {
        return noDuty;
    }

    public void setNoDuty(String noDuty) {
        this.noDuty = noDuty;
    }

    public String getNoAttenter() {
        return noAttenter;
    }

    public void setNoAttenter(String noAttenter) {
        this.noAttenter = noAttenter;
    }

    public String getNoAttquit() {
        return noAttquit;
    }

    public void setNoAttquit(String noAttquit) {
        this.noAttquit = noAttquit;
    }

    public String getChidao() {
        return chidao;
    }

    /**
     * this.chidao is needed for the same reason, and it targets the lowercase field, not ChiDao.
     */
    public void setChidao(String chidao) {
        this.chidao = chidao;
    }

    public String getZaotui() {
        return zaotui;
    }

    public void setZaotui(String zaotui) {
        this.zaotui = zaotui;
    }

    public String getLateOne() {
        return LateOne;
    }

    public void setLateOne(String lateOne) {
        LateOne = lateOne;
    }

    public String getLateTwo() {
        return LateTwo;
    }

    public void setLateTwo(String lateTwo) {
        LateTwo = lateTwo;
    }

    public String getLateThree() {
        return LateThree;
    }

    public void setLateThree(String lateThree) {
        LateThree = lateThree;
    }

    public String getLateThirty() {
        return LateThirty;
    }

    public void setLateThirty(String lateThirty) {
        LateThirty = lateThirty;
    }

    public String getEarlyOne() {
        return EarlyOne;
    }

    public void setEarlyOne(String earlyOne) {
        EarlyOne = earlyOne;
    }

    public String getEarlyTwo() {
        return EarlyTwo;
    }

    public void setEarlyTwo(String earlyTwo) {
        EarlyTwo = earlyTwo;
    }

    public String getEarlyThree() {
        return EarlyThree;
    }

    public void setEarlyThree(String earlyThree) {
        EarlyThree = earlyThree;
    }

    public String getEarlyThirty() {
        return EarlyThirty;
    }

    public void setEarlyThirty(String earlyThirty) {
        EarlyThirty = earlyThirty;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        LeaveTime = leaveTime;
    }
}
