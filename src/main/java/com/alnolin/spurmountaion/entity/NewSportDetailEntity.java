/*
 * Holds one activity record as a mutable bean of 29 private fields, each reached only through a
 * matching getter and setter, with no other logic. Every setter stores its argument as given and
 * every getter returns the stored value, so no rule links one field to another. The class declares
 * no constructor, so Java supplies a no-argument one, and callers then fill the object field by
 * field. Times are kept as raw strings and quantities as int, so parsing, range checks and
 * cross-field consistency all happen outside this class.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 活动内容
 */

public class NewSportDetailEntity implements Serializable {

    /**
     * The add_* fields describe the record's creator; add_userid is an int while add_userdeptid is
     * a String, so the two ids have different types when copied elsewhere.
     */
    private String add_time;
    private String add_userdeptid;
    private int add_userid;
    private String add_username;
    private String address;
    private String address_id;
    /**
     * The int counters baoming_num, xuqiu_num and zhaomu_num read 0 on a new object and are never
     * adjusted here; no code compares them, so baoming_num may exceed zhaomu_num without
     * complaint.
     */
    private int baoming_num;
    private String cate_id;
    private String cate_name;
    private String content;
    /**
     * end_time, jiezhi_time, publish_time and start_time are plain strings with no format check,
     * so no order between them is enforced and each is returned exactly as it was set.
     */
    private String end_time;
    private String faqi_org;
    private String fuzeren;
    /**
     * id is a primitive int, so an object whose id was never set reports 0, which looks the same
     * as a stored id of 0.
     */
    private int id;
    private String jiezhi_time;
    private String longtime;
    private String phone;
    /**
     * publish_flag and status are int codes stored verbatim; no allowed values are defined, so any
     * int, including a negative one, is accepted.
     */
    private int publish_flag;
    private String publish_time;
    private String signin_image;
    private String signout_image;
    /**
     * site_id, cate_id and address_id are held as String even though id and add_userid are int, so
     * ids in this class do not share one type.
     */
    private String site_id;
    private String start_time;
    private int status;
    private String title;
    private int xuqiu_num;
    private String yaoqiu;
    private int zhaomu_num;
    private String zuzhi_org;

    /**
     * Accessor names keep the field's underscores, so under JavaBeans naming this pair exposes a
     * property called add_time: getAdd_time drops get, and Add_time decapitalizes to add_time.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_userdeptid() {
        return add_userdeptid;
    }

    public void setAdd_userdeptid(String add_userdeptid) {
        this.add_userdeptid = add_userdeptid;
    }

    public int getAdd_userid() {
        return add_userid;
    }

    public void setAdd_userid(int add_userid) {
        this.add_userid = add_userid;
    }

    public String getAdd_username() {
        return add_username;
    }

    public void setAdd_username(String add_username) {
        this.add_username = add_username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public int getBaoming_num() {
        return baoming_num;
    }

    public void setBaoming_num(int baoming_num) {
        this.baoming_num = baoming_num;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFaqi_org() {
        return faqi_org;
    }

    public void setFaqi_org(String faqi_org) {
        this.faqi_org = faqi_org;
    }

    public String getFuzeren() {
        return fuzeren;
    }

    public void setFuzeren(String fuzeren) {
        this.fuzeren = fuzeren;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJiezhi_time() {
        return jiezhi_time;
    }

    public void setJiezhi_time(String jiezhi_time) {
        this.jiezhi_time = jiezhi_time;
    }

    public String getLongtime() {
        return longtime;
    }

    public void setLongtime(String longtime) {
        this.longtime = longtime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPublish_flag() {
        return publish_flag;
    }

    public void setPublish_flag(int publish_flag) {
        this.publish_flag = publish_flag;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSignin_image() {
        return signin_image;
    }

    public void setSignin_image(String signin_image) {
        this.signin_image = signin_image;
    }

    public String getSignout_image() {
        return signout_image;
    }

    public void setSignout_image(String signout_image) {
        this.signout_image = signout_image;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getXuqiu_num() {
        return xuqiu_num;
    }

    public void setXuqiu_num(int xuqiu_num) {
        this.xuqiu_num = xuqiu_num;
    }

    public String getYaoqiu() {
        return yaoqiu;
    }

    public void setYaoqiu(String yaoqiu) {
        this.yaoqiu = yaoqiu;
    }

    public int getZhaomu_num() {
        return zhaomu_num;
    }

    public void setZhaomu_num(int zhaomu_num) {
        this.zhaomu_num = zhaomu_num;
    }

    public String getZuzhi_org() {
        return zuzhi_org;
    }

    public void setZuzhi_org(String zuzhi_org) {
        this.zuzhi_org = zuzhi_org;
    }
}
