/*
 * Only declares public static final String constants and has no behaviour; each is a compile-time
 * constant, so classes that read one get its value copied in when they are compiled and keep the
 * old value until they are recompiled.
 */
package com.alnolin.spurmountaion.utils;

public class XMLName {
    /**
     * XML文件名字定义
     */
    public static final String XML_LOCATION_NAME = "location";
    public static final String XML_Conditions = "Conditions";

    /**
     * Several values differ from their field names, for example NAME_Account holds "user_account"
     * and NAME_Psssword holds "user_pssword", so match on the value, not the field name.
     */
    public static final String NAME_USER_INFO = "user";
    public static final String NAME_UserId = "user_id";
    public static final String NAME_Account = "user_account";
    public static final String NAME_Psssword = "user_pssword";
    public static final String NAME_UserEmail = "user_email";
    public static final String NAME_Roleid = "user_roleid";
    public static final String NAME_DepartID = "departid";
    public static final String NAME_DepartName = "depart_name";
    /**
     * NAME_NETWORK and NAME_NETINGWORK hold different values, "net" and "network", and cannot
     * stand in for each other.
     */
    public static final String NAME_NETWORK = "net";
    public static final String NAME_NETINGWORK = "network";
    public static final String NAME_LOCATION_CURRENT_ID = "location_current_id";
    public static final String NAME_LOCATION_CURRENT_NAME = "location_current_name";
    public static final String NAME_LOCATION_CURRENT_PINYIN = "location_current_pinyin";

    /**
     * The field is NAME_Registe but its value is "Registration".
     */
    public static final String NAME_Registe="Registration";
    public static final String NAME_RegistrationID="RegistrationID";


    /**
     * 版本
     */
    public static final String NAME_VERSION = "Version";
    public static final String NAME_VERSION_CODE = "VersionCode";
    public static final String NAME_VERSION_PATH = "VersionPath";
    public static final String NAME_LOCALVERSION = "LocalVersion";
    public static final String NAME_LOCALVERSION_CODE = "LocalVersionCode";

    public static final String NAME_DocumentStatus="DocumentStatus";
    public static final String NAME_LeaveManageStatus="LeaveManageStatus";
    public static final String NAME_LeaveManageType="LeaveManageType";
    public static final String NAME_InTrackingStatus="InTrackingStatus";


    /**
     * These values all begin with "Conditions_", which is XML_Conditions followed by an
     * underscore.
     */
    public static final String NAME_Conditions_Result = "Conditions_Result";
    public static final String NAME_Conditions_Product = "Conditions_Product";
    // 意图
    public static final String NAME_Conditions_Intention = "Conditions_Intention";


}
