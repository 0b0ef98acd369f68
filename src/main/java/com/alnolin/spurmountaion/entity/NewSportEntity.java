/*
 * Holds one record of four String fields and two int fields behind plain getters and setters with
 * no validation; it is Serializable, so it can go through Java serialization whole.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class NewSportEntity implements Serializable {

	private String Title;
	/**
	 * Zhaomu_num is an int, so an unset value reads as 0 and a negative number is stored as given.
	 */
	private int Zhaomu_num;
	private String Faqi_org;
	private String Fuzeren;
	private String Phone;
	private int Id;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getZhaomu_num() {
		return Zhaomu_num;
	}

	public void setZhaomu_num(int zhaomu_num) {
		Zhaomu_num = zhaomu_num;
	}

	public String getFaqi_org() {
		return Faqi_org;
	}

	public void setFaqi_org(String faqi_org) {
		Faqi_org = faqi_org;
	}

	public String getFuzeren() {
		return Fuzeren;
	}

	public void setFuzeren(String fuzeren) {
		Fuzeren = fuzeren;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}
}
