/*
 * Describes one user with two overlapping sets of fields: private Staff-style fields and public
 * fields such as UserId and UserName. Each getter only returns its field and each setter only
 * stores its argument, with no checks or conversion. Fields with close names are still distinct,
 * so a value set through one accessor is not visible through the other, and callers must read the
 * same field they wrote.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

	/**
	 * The private fields are reachable only through their accessors, and all start as null until a
	 * setter runs.
	 */
	private String StaffID;
	private String StaffNo;
	/**
	 * DeptID is a String while the public DepartId below is an int; the two are kept apart and
	 * never converted into each other here.
	 */
	private String DeptID;
	/**
	 * RoleID and the public RoleId differ only in case but are separate fields with separate
	 * accessors, getRoleID and getRoleId.
	 */
	private String RoleID;
	private String StaffName;
	/**
	 * StaffSex and the public Sex are stored independently.
	 */
	private String StaffSex;
	private String IsMarriage;
	private String StaffBirthday;
	private String Origin;//籍贯
	private String National;//民族
	private String StaffFLang;//学历
	private String StaffColledge;//毕业院校
	private String StaffProfessional;//专业
	private String Politicallandscape;//政治面貌
	private String IDentity;//身份证号
	private String Tel;
	private String Address;
	/**
	 * Email and the public UserEmail are separate text fields with their own accessors.
	 */
	private String Email;
	private String OtherInfo;
	/**
	 * StaffPwd and the public UserPwd are two separate fields, each returned exactly as its setter
	 * stored it.
	 */
	private String StaffPwd;
	private String IsDefault;
	private String IsDel;

	/**
	 * The public fields can be read and written directly as well as through their getters and
	 * setters, so a change may bypass the accessors.
	 */
	public String UserId;
	public String RoleName;
	public String DeptName;
	public String linkTel;
	public String linkAddress;
	public String UserName;
	public String userImg;
	public String Sex;
	/**
	 * PetName and UserName are kept apart from StaffName.
	 */
	public String PetName;
	public String UserStatus;
	/**
	 * DepartId and UserType are ints and read 0 until set, so an unset value looks like a stored
	 * 0.
	 */
	public int DepartId;
	public String RoleId;
	public int UserType;
	public String UserPwd;

	/**
	 * Msg, UserUnitID, UserEmail and UserEmailId are public text fields with plain accessors
	 * further down.
	 */
	public String Msg;
	public String UserUnitID;
	public String UserEmail;
	public String UserEmailId;


	/**
	 * StaffIP and locationID are private, start as null, and have their accessors near the end of
	 * the class.
	 */
	private String StaffIP;
	private String locationID;



	public String getLinkTel() {
		return linkTel;
	}
	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
	public String getLinkAddress() {
		return linkAddress;
	}
	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getPetName() {
		return PetName;
	}
	public void setPetName(String petName) {
		PetName = petName;
	}
	public String getStaffID() {
		return StaffID;
	}
	public void setStaffID(String staffID) {
		StaffID = staffID;
	}
	public String getStaffNo() {
		return StaffNo;
	}
	public void setStaffNo(String staffNo) {
		StaffNo = staffNo;
	}
	public String getDeptID() {
		return DeptID;
	}
	public void setDeptID(String deptID) {
		DeptID = deptID;
	}
	public String getRoleID() {
		return RoleID;
	}
	public void setRoleID(String roleID) {
		RoleID = roleID;
	}
	public String getStaffName() {
		return StaffName;
	}
	public void setStaffName(String staffName) {
		StaffName = staffName;
	}
	public String getStaffSex() {
		return StaffSex;
	}
	public void setStaffSex(String staffSex) {
		StaffSex = staffSex;
	}
	public String getStaffBirthday() {
		return StaffBirthday;
	}
	public void setStaffBirthday(String staffBirthday) {
		StaffBirthday = staffBirthday;
	}
	public String getStaffFLang() {
		return StaffFLang;
	}
	public void setStaffFLang(String staffFLang) {
		StaffFLang = staffFLang;
	}
	public String getStaffColledge() {
		return StaffColledge;
	}
	public void setStaffColledge(String staffColledge) {
		StaffColledge = staffColledge;
	}
	public String getStaffProfessional() {
		return StaffProfessional;
	}
	public void setStaffProfessional(String staffProfessional) {
		StaffProfessional = staffProfessional;
	}
	/**
	 * StaffImg sits among the accessors but acts like the other private fields; it is unrelated to
	 * the public userImg.
	 */
	private String StaffImg;
	public String getStaffImg() {
		return StaffImg;
	}
	public void setStaffImg(String staffImg) {
		StaffImg = staffImg;
	}
	public String getIsMarriage() {
		return IsMarriage;
	}
	public void setIsMarriage(String isMarriage) {
		IsMarriage = isMarriage;
	}
	public String getOrigin() {
		return Origin;
	}
	public void setOrigin(String origin) {
		Origin = origin;
	}
	public String getNational() {
		return National;
	}
	public void setNational(String national) {
		National = national;
	}
	public String getPoliticallandscape() {
		return Politicallandscape;
	}
	public void setPoliticallandscape(String politicallandscape) {
		Politicallandscape = politicallandscape;
	}
	public String getIDentity() {
		return IDentity;
	}
	public void setIDentity(String iDentity) {
		IDentity = iDentity;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getOtherInfo() {
		return OtherInfo;
	}
	public void setOtherInfo(String otherInfo) {
		OtherInfo = otherInfo;
	}
	public String getStaffPwd() {
		return StaffPwd;
	}
	public void setStaffPwd(String staffPwd) {
		StaffPwd = staffPwd;
	}
	public String getIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
	public String getIsDel() {
		return IsDel;
	}
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	public String getStaffIP() {
		return StaffIP;
	}
	public void setStaffIP(String staffIP) {
		StaffIP = staffIP;
	}
	public String getLocationID() {
		return locationID;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	public String getUserEmailId() {
		return UserEmailId;
	}
	public void setUserEmailId(String userEmailId) {
		UserEmailId = userEmailId;
	}
	public String getUserEmail() {
		return UserEmail;
	}
	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}
	public String getUserUnitID() {
		return UserUnitID;
	}
	public void setUserUnitID(String userUnitID) {
		UserUnitID = userUnitID;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	/**
	 * Returns the public UserId field, not StaffID; the two are never copied into each other here.
	 */
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserStatus() {
		return UserStatus;
	}
	public void setUserStatus(String userStatus) {
		UserStatus = userStatus;
	}
	public String getRoleName() {
		return RoleName;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public int getDepartId() {
		return DepartId;
	}
	public void setDepartId(int departId) {
		DepartId = departId;
	}
	public String getRoleId() {
		return RoleId;
	}
	public void setRoleId(String roleId) {
		RoleId = roleId;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserPwd() {
		return UserPwd;
	}
	public void setUserPwd(String userPwd) {
		UserPwd = userPwd;
	}

}
