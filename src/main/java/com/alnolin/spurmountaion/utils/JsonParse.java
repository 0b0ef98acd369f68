/*
 * Converts JSON replies from the server into entity objects and lists for the app. Most public
 * methods take the reply array and read its first element. They check that element's integer
 * "state" through getState, then descend into "data" through getResultObj, getResultArray or a
 * direct lookup. They copy named keys into setters through getStringNodeValue and getIntNodeValue,
 * which yield "" or 0 for absent, null or unreadable keys. Other methods take an array whose
 * elements are the records themselves and skip the state check. Nearly every JSONException is
 * caught inside the method, which then returns what it had built so far: an empty or partial list,
 * a blank entity, or null where a branch set null.
 */
package com.alnolin.spurmountaion.utils;

import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.entity.AffluentMenuEntity;
import com.alnolin.spurmountaion.entity.ApprovalFlowEntity;
import com.alnolin.spurmountaion.entity.ChoseEntity;
import com.alnolin.spurmountaion.entity.ChosePersonNodeEntity;
import com.alnolin.spurmountaion.entity.CommentaryListEntity;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.entity.DepartRoleStaffEntity;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.DepartmentPersonEntity;
import com.alnolin.spurmountaion.entity.DispatchTrackEntity;
import com.alnolin.spurmountaion.entity.DocumentTrackEntity;
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.entity.FGLDYJEntity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.entity.HQEntity;
import com.alnolin.spurmountaion.entity.HarmoniousMenuEntity;
import com.alnolin.spurmountaion.entity.InDetailsEntity;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.entity.IncomeDispatchesEntity;
import com.alnolin.spurmountaion.entity.LCDataEntity;
import com.alnolin.spurmountaion.entity.LeaderWindowEntity;
import com.alnolin.spurmountaion.entity.LeardWordEntity;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.entity.LettersListEntity;
import com.alnolin.spurmountaion.entity.LeveManageEntity;
import com.alnolin.spurmountaion.entity.ListLcInfoEntity;
import com.alnolin.spurmountaion.entity.LogedEntity;
import com.alnolin.spurmountaion.entity.MailboxEntity;
import com.alnolin.spurmountaion.entity.MayorDetailsEntity;
import com.alnolin.spurmountaion.entity.MayorEntity;
import com.alnolin.spurmountaion.entity.MayorMeterEntity;
import com.alnolin.spurmountaion.entity.MeetingEntity;
import com.alnolin.spurmountaion.entity.MeetingNoticeEntity;
import com.alnolin.spurmountaion.entity.MeetingRoomEntity;
import com.alnolin.spurmountaion.entity.MeetingSummaryEntity;
import com.alnolin.spurmountaion.entity.NewSportDetailEntity;
import com.alnolin.spurmountaion.entity.NewSportEntity;
import com.alnolin.spurmountaion.entity.NewsContentinforEntity;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.entity.NoticeEntity;
import com.alnolin.spurmountaion.entity.OpenMenuEntity;
import com.alnolin.spurmountaion.entity.OpinionCollectionEntity;
import com.alnolin.spurmountaion.entity.OptionsEntity;
import com.alnolin.spurmountaion.entity.PersonInquiryEntity;
import com.alnolin.spurmountaion.entity.PicInfo;
import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.entity.PublicEntity;
import com.alnolin.spurmountaion.entity.PursueEntity;
import com.alnolin.spurmountaion.entity.QFSYJEntity;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.entity.RolePersonEntity;
import com.alnolin.spurmountaion.entity.RolesEntity;
import com.alnolin.spurmountaion.entity.ScheduleEntity;
import com.alnolin.spurmountaion.entity.SecretLevelEntity;
import com.alnolin.spurmountaion.entity.ShortMessageEntity;
import com.alnolin.spurmountaion.entity.SignedFeedbackEntity;
import com.alnolin.spurmountaion.entity.SignedFlowPathEntity;
import com.alnolin.spurmountaion.entity.SignedListEntity;
import com.alnolin.spurmountaion.entity.StaffPersonEntity;
import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.entity.TrackViewEntity;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.entity.UnitsEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.entity.WeatherEntity;
import com.alnolin.spurmountaion.entity.WisdomChildEntity;
import com.alnolin.spurmountaion.entity.WisdomEntity;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.entity.WriteLetterDetailEntity;
import com.alnolin.spurmountaion.entity.WriteWorkEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields; every method is static and works only on the JSON passed to it, so
 * results never depend on an earlier call.
 */
public class JsonParse {

    /**
     * Reads an integer and returns 0 when the key is absent, holds JSON null, or getInt throws.
     * Any exception is printed and then dropped. A default 0 therefore cannot be told apart from a
     * real 0 in the reply, and getState relies on this: a missing "state" reads as 0 and so counts
     * as failure.
     */
    public static int getIntNodeValue(JSONObject o, String name) {
        // isNull also covers a key that is present but mapped to JSON null, so such values never
        // reach getInt and no stack trace is printed for them.
        boolean isHas = (o.has(name) && !o.isNull(name));
        int value = 0;
        if (isHas) {
            try {
                // The catch below takes any Exception, not only JSONException, so a value that
                // getInt cannot turn into an int leaves value at its default of 0.
                value = o.getInt(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Reads a string and never returns null. An absent key, JSON null or any exception from
     * getString all yield the empty string, so every setter fed by this method receives a non-null
     * String.
     */
    public static String getStringNodeValue(JSONObject o, String name) {
        boolean isHas = (o.has(name) && !o.isNull(name));
        String value = "";
        try {
            if (isHas) {
                value = o.getString(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets to "" so that a failure never leaves a partly assigned value behind.
            value = "";
        }
        // This last guard turns any null from getString into "" as well, which keeps the
        // never-null rule without relying on the library's behaviour.
        return value == null ? "" : value;
    }

    /**
     * 获取操作结果状态
     *
     * @param jsonObject
     * @return
     */
    public static boolean getState(JSONObject jsonObject) {
        // Because getIntNodeValue maps absent or unreadable values to 0, only an explicit 1 counts
        // as success. For example, state 0, state 2 or no state key all give false here. That
        // false sends callers to their failure branch, which returns null or an empty list
        // depending on the method.
        int result = getIntNodeValue(jsonObject, "state");
        return (result == 1 ? true : false);
    }

    /**
     * 获取操作结果数据JSONArray
     *
     * @param jsonObject
     * @return
     */
    public static JSONArray getResultArray(JSONObject jsonObject) {
        // Returns null when "data" is absent or is not an array, because the JSONException is
        // swallowed. Callers must check for null before they index into the result.
        JSONArray msg = null;
        try {
            msg = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * 获取操作结果数据JSONObject
     *
     * @param jsonObject
     * @return
     */
    public static JSONObject getResultObj(JSONObject jsonObject) {
        // Returns null instead of throwing when "data" is missing or is not an object. Many
        // parsers chain getJSONArray onto this result right after a passing state check, so they
        // depend on the server sending a "data" object whenever state is 1.
        JSONObject msg = null;
        try {
            msg = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * 获取登录信息JSONObject
     *
     * @param jsonObject
     * @return
     */
    public static JSONObject getResultLogin(JSONObject jsonObject) {
        // Same lookup pattern as getResultObj, but for the "loginInfo" key. getUserLogin reads
        // that key next to the state flag instead of "data".
        JSONObject msg = null;
        try {
            msg = jsonObject.getJSONObject("loginInfo");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * 解析登录
     *
     * @param msgArray
     * @return
     */
    public static UserInfoEntity getUserLogin(JSONArray msgArray) {
        // Null comes back for a state other than 1 or for a missing "loginInfo". A JSONException
        // from the array itself, for example an empty reply array, instead returns the blank
        // entity created here. Callers must therefore handle both null and an object whose fields
        // were never set.
        UserInfoEntity entity = new UserInfoEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject data = getResultLogin(o);
                if (data == null)
                    entity = null;
                else {
                    // Every field except the department id is copied as a string, so an absent key
                    // yields "" rather than null.
                    entity.setUserId(getStringNodeValue(data, "userId"));
                    entity.setUserName(getStringNodeValue(data, "userName"));
                    entity.setPetName(getStringNodeValue(data, "petName"));
                    entity.setRoleID(getStringNodeValue(data, "roleID"));
                    entity.setRoleName(getStringNodeValue(data, "roleName"));
                    // The password is taken from the short key "pwd", not from a key named like
                    // the setter.
                    entity.setUserPwd(getStringNodeValue(data, "pwd"));
                    // deptID goes through the integer reader, so a missing or non-numeric
                    // department id becomes 0.
                    entity.setDepartId(getIntNodeValue(data, "deptID"));
                    entity.setDeptName(getStringNodeValue(data, "deptName"));
                    // This key is capitalised as "Email", unlike the lower camel-case keys around
                    // it. JSONObject keys are case-sensitive, so the spelling must match the
                    // server exactly.
                    entity.setEmail(getStringNodeValue(data, "Email"));
                    entity.setLinkTel(getStringNodeValue(data, "linkTel"));
                    entity.setLinkAddress(getStringNodeValue(data, "linkAddress"));
                    entity.setUserImg(getStringNodeValue(data, "userImg"));
                    entity.setSex(getStringNodeValue(data, "sex"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * Reads version details from the first element of "data" once state is 1. A state other than 1
     * returns null. An absent or empty "data" array throws inside the try, so the blank entity is
     * returned instead of null.
     */
    public static VersionEntity getUpdateVersion(JSONArray msgArray) {
        VersionEntity entity = new VersionEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                // Only the first row of "data" is used; any further rows are ignored.
                JSONObject entityObject = o
                        .getJSONArray("data")
                        .getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setVersion(getStringNodeValue(entityObject, "version"));
                    entity.setUrl(getStringNodeValue(entityObject, "url"));
                    entity.setLog(getStringNodeValue(entityObject, "log"));
                    // The JSON key is all lower-case ("updatetime"), even though the setter is
                    // camel-case.
                    entity.setUpdateTime(getStringNodeValue(entityObject, "updatetime"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 获取返回消息
     *
     * @param msgArray
     * @return
     */
    public static String getMessage(JSONObject msgObject) {
        // Works on an element already taken from the reply, not on the array. It returns "" when
        // "msg" is absent or null, so the result can be shown directly. returnMessage below is the
        // array form of this lookup.
        String result = "";
        result = getStringNodeValue(msgObject, "msg");
        return result;
    }

    /**
     * 解析信函来信箱
     *
     * @param msgArray
     * @return
     */
    public static List<MailboxEntity> getMailboxList(JSONArray msgArray) {
        // Each element of the given array is a record in its own right; there is no state flag.
        // Null input gives null, and an empty array gives an empty list. If an element is not an
        // object, getJSONObject throws, the loop ends there, and the records already parsed are
        // returned.
        List<MailboxEntity> dataList = new ArrayList<MailboxEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                // The loop visits elements in index order, so the list keeps the server's
                // ordering.
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    MailboxEntity entity = new MailboxEntity();
                    entity.setDo_dept_name(getStringNodeValue(o, "do_dept_name"));
                    entity.setSq_code(getStringNodeValue(o, "sq_code"));
                    entity.setSq_dtime(getStringNodeValue(o, "sq_dtime"));
                    // sq_id is the only integer field of this record and becomes 0 when absent;
                    // the others are strings.
                    entity.setSq_id(getIntNodeValue(o, "sq_id"));
                    entity.setSq_status_name(getStringNodeValue(o, "sq_status_name"));
                    entity.setSq_title2(getStringNodeValue(o, "sq_title2"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 解析信函领导信箱
     *
     * @param msgArray
     * @return
     */
    public static List<LeardWordEntity> getInfoListLdjh(JSONArray msgArray) {
        // Maps every array element into one entity, with no state check. Integer-typed keys such
        // as hits, cat_id or weight default to 0 when absent, and string keys default to "". If an
        // element is not an object, the loop stops and the earlier entries are kept.
        List<LeardWordEntity> dataList = new ArrayList<LeardWordEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    LeardWordEntity entity = new LeardWordEntity();
                    entity.setApp_id(getStringNodeValue(o, "app_id"));
                    entity.setAuthor(getStringNodeValue(o, "author"));
                    entity.setAuto_desc(getStringNodeValue(o, "auto_desc"));
                    entity.setCat_cname(getStringNodeValue(o, "cat_cname"));
                    entity.setCat_id(getIntNodeValue(o, "cat_id"));
                    entity.setComment_num(getIntNodeValue(o, "comment_num"));
                    entity.setContent_url(getStringNodeValue(o, "content_url"));
                    entity.setDay_hits(getIntNodeValue(o, "day_hits"));
                    entity.setDescription(getStringNodeValue(o, "description"));
                    entity.setDown_dtime(getStringNodeValue(o, "down_dtime"));
                    entity.setEditor(getStringNodeValue(o, "editor"));
                    entity.setFinal_status(getIntNodeValue(o, "final_status"));
                    entity.setFrom_id(getIntNodeValue(o, "from_id"));
                    entity.setHits(getIntNodeValue(o, "hits"));
                    entity.setI_ver(getIntNodeValue(o, "i_ver"));
                    // Both "id" and "info_id" are read as separate integers; each keeps its own
                    // value and neither replaces the other.
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setInfo_description(getStringNodeValue(o, "info_description"));
                    entity.setInfo_id(getIntNodeValue(o, "info_id"));
                    entity.setInfo_keywords(getStringNodeValue(o, "info_keywords"));
                    entity.setInfo_status(getIntNodeValue(o, "info_status"));
                    entity.setInput_dtime(getStringNodeValue(o, "input_dtime"));
                    entity.setInput_user(getIntNodeValue(o, "input_user"));
                    entity.setIs_allow_comment(getIntNodeValue(o, "is_allow_comment"));
                    entity.setIs_am_tupage(getIntNodeValue(o, "is_am_tupage"));
                    entity.setIs_auto_down(getIntNodeValue(o, "is_auto_down"));
                    entity.setIs_auto_up(getIntNodeValue(o, "is_auto_up"));
                    entity.setIs_host(getIntNodeValue(o, "is_host"));
                    entity.setIs_pic(getIntNodeValue(o, "is_pic"));
                    entity.setIstop(getIntNodeValue(o, "istop"));
                    entity.setLasthit_dtime(getStringNodeValue(o, "lasthit_dtime"));
                    entity.setModel_id(getIntNodeValue(o, "model_id"));
                    entity.setModify_dtime(getStringNodeValue(o, "modify_dtime"));
                    entity.setModify_user(getIntNodeValue(o, "modify_user"));
                    entity.setMonth_hits(getIntNodeValue(o, "month_hits"));
                    entity.setOpt_dtime(getStringNodeValue(o, "opt_dtime"));
                    entity.setPage_count(getIntNodeValue(o, "page_count"));
                    entity.setPre_title(getStringNodeValue(o, "pre_title"));
                    entity.setReleased_dtime(getStringNodeValue(o, "released_dtime"));
                    // site_id goes through the string reader, unlike the other *_id keys in this
                    // record, which are read as integers.
                    entity.setSite_id(getStringNodeValue(o, "site_id"));
                    entity.setSource(getStringNodeValue(o, "source"));
                    entity.setStep_id(getIntNodeValue(o, "step_id"));
                    entity.setSubtitle(getStringNodeValue(o, "subtitle"));
                    entity.setTags(getStringNodeValue(o, "tags"));
                    entity.setThumb_url(getStringNodeValue(o, "thumb_url"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    entity.setTitle_color(getStringNodeValue(o, "title_color"));
                    entity.setTitle_hashkey(getIntNodeValue(o, "title_hashkey"));
                    entity.setTop_title(getStringNodeValue(o, "top_title"));
                    entity.setTupage_num(getIntNodeValue(o, "tupage_num"));
                    entity.setUp_dtime(getStringNodeValue(o, "up_dtime"));
                    entity.setWeek_hits(getIntNodeValue(o, "week_hits"));
                    entity.setWeight(getIntNodeValue(o, "weight"));
                    entity.setWf_id(getIntNodeValue(o, "wf_id"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * Takes only the first element and copies four display fields into a fresh entity, with no
     * state check. An empty array throws inside the try, so the blank entity is returned and never
     * null.
     */
    public static LeardWordEntity getInfoContentnLdfgDetails(JSONArray jsonArray) {
        LeardWordEntity entity = new LeardWordEntity();
        JSONObject data;
        try {
            data = jsonArray.getJSONObject(0);
            if (data == null)
                entity = null;
            else {
                entity.setDescription(getStringNodeValue(data, "description"));
                entity.setTitle(getStringNodeValue(data, "title"));
                entity.setSubtitle(getStringNodeValue(data, "subtitle"));
                entity.setThumb_url(getStringNodeValue(data, "thumb_url"));
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 解析链接分类列表
     *
     * @param msgArray
     * @return
     */
    public static List<WisdomEntity> getLinkListInfo(JSONObject msgObject) {
        // Builds two levels: categories from data[0].ChildrenClass, each carrying its LinksData
        // entries as child entities. Only the first element of "data" is examined. Unlike most
        // parsers here, this one takes a reply object, not the array.
        List<WisdomEntity> dataList = new ArrayList<WisdomEntity>();
        try {
            JSONArray data = msgObject.getJSONArray("data");
            if (data != null) {
                // If ChildrenClass is missing or data is empty, the JSONException is printed and
                // the list returned is empty.
                JSONArray childClassArray = data.getJSONObject(0)
                        .getJSONArray("ChildrenClass");
                int size = childClassArray.length();
                // Writes the category count to standard output with no trailing newline, before
                // any category is parsed.
                System.out.print("------------" + size);
                // i runs over every category in reply order; size above is printed only and does
                // not bound the loop.
                for (int i = 0; i < childClassArray.length(); i++) {
                    JSONObject o = childClassArray.getJSONObject(i);
                    WisdomEntity wisdomEntity = new WisdomEntity();
                    wisdomEntity.setID(getStringNodeValue(o, "ID"));
                    wisdomEntity.setParentID(getStringNodeValue(o, "ParentID"));
                    wisdomEntity.setmCategoryName(getStringNodeValue(o, "Name"));

                    // A fresh child list for each category keeps one category's links out of the
                    // next one.
                    List<WisdomChildEntity> mChildList = new ArrayList<WisdomChildEntity>();
                    // A category without a LinksData array throws here. The method then returns
                    // only the categories finished earlier, dropping this one and every later one.
                    JSONArray linksData = o.getJSONArray("LinksData");

                    for (int j = 0; j < linksData.length(); j++) {
                        JSONObject linksDataObj = linksData.getJSONObject(j);

                        WisdomChildEntity wisdomChildEntity = new WisdomChildEntity();

                        wisdomChildEntity.setTitle(getStringNodeValue(linksDataObj, "Title"));
                        wisdomChildEntity.setContent(getStringNodeValue(linksDataObj, "Content"));
                        wisdomChildEntity.setImgSrc(getStringNodeValue(linksDataObj, "ImgSrc"));
                        mChildList.add(wisdomChildEntity);
                    }
                    // The child list is attached only after all links parse, so a category in the
                    // result always has its complete link list.
                    wisdomEntity.setChildListArray(mChildList);
                    dataList.add(wisdomEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 获取天气信息
     *
     * @param msgArray
     * @return
     */
    public static WeatherEntity getWeatherInfo(JSONArray msgArray) {

        // Reads current weather from the "retData" object of the first element, with no state flag
        // check. A missing retData gives null through getWeatherModel. An empty array throws and
        // leaves the blank entity to be returned.
        WeatherEntity entity = new WeatherEntity();
        try {

            JSONObject o = msgArray.getJSONObject(0);

            JSONObject data = getWeatherModel(o);

            if (data == null)
                entity = null;
            else {

                entity.setCity(getStringNodeValue(data, "city"));
                entity.setWeather(getStringNodeValue(data, "weather"));
                // l_tmp and h_tmp fill Temp1 and Temp2, while the separate "temp" key below fills
                // Temp; these are three distinct fields.
                entity.setTemp1(getStringNodeValue(data, "l_tmp"));
                entity.setTemp2(getStringNodeValue(data, "h_tmp"));
                entity.setWD(getStringNodeValue(data, "WD"));
                entity.setWS(getStringNodeValue(data, "WS"));
                entity.setTemp(getStringNodeValue(data, "temp"));
                entity.setSunrise(getStringNodeValue(data, "sunrise"));
                entity.setSunset(getStringNodeValue(data, "sunset"));

            }

        } catch (JSONException e) {
        }
        return entity;
    }


    /**
     * 获取天气预报
     *
     * @param msgArray
     * @return
     */
    public static List<WeatherEntity> getWeatherList(JSONArray msgArray) {
        // Builds one entity per day from retData.forecast of the first element, in array order.
        // Any JSONException prints its message and returns the list built so far. A missing
        // retData or forecast therefore gives an empty list, never null.
        List<WeatherEntity> dataList = new ArrayList<WeatherEntity>();
        try {
            JSONObject obj = msgArray.getJSONObject(0);
            // Both levels must exist: retData as an object and forecast as an array inside it.
            JSONArray data = obj
                    .getJSONObject("retData")
                    .getJSONArray("forecast");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                WeatherEntity entity = new WeatherEntity();
                entity.setDate(getStringNodeValue(o, "date"));
                entity.setType(getStringNodeValue(o, "type"));
                entity.setLowtemp(getStringNodeValue(o, "lowtemp"));
                entity.setHightemp(getStringNodeValue(o, "hightemp"));
                entity.setFengxiang(getStringNodeValue(o, "fengxiang"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
            System.out.println(e.getMessage());
        }
        return dataList;
    }

    /**
     * 获取天气信息
     *
     * @param jsonObject
     * @return
     */
    public static JSONObject getWeatherModel(JSONObject jsonObject) {
        // Returns null when retData is absent or not an object; getWeatherInfo turns that null
        // into its own null result.
        JSONObject msg = null;
        try {
            msg = jsonObject.getJSONObject("retData");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * 获取操作结果数据JSONObject
     *
     * @param jsonObject
     * @return
     */
    public static JSONObject getResultData(JSONObject jsonObject) {
        // Performs the same lookup as getResultObj and returns null on the same conditions;
        // getSignedFlowPath goes through this method.
        JSONObject msg = null;
        try {
            msg = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
        }
        return msg;
    }

    /**
     * 待办事宜
     *
     * @param msgArray
     * @return
     */
    public static List<FinishMattersEntity> getLcWaitList(JSONObject msgObject) {
        // Takes an already-extracted reply object and expects data.Result to be an array of task
        // rows once state is 1. A failed state returns an empty list rather than null, so an error
        // and an empty task list look the same to the caller.
        List<FinishMattersEntity> dataList = new ArrayList<FinishMattersEntity>();
        try {
            boolean flag = getState(msgObject);
            if (flag) {
                // With state 1 this chain expects a data object holding a Result array; if Result
                // is missing, the JSONException ends parsing with an empty list.
                JSONArray resultList = getResultObj(msgObject)
                        .getJSONArray("Result");
                for (int index = 0; index < resultList.length(); index++) {
                    JSONObject o = resultList.getJSONObject(index);
                    FinishMattersEntity entity = new FinishMattersEntity();
                    entity.setSqId(getIntNodeValue(o, "SqId"));
                    // The key is spelled "flowNumuber", exactly as the setter; the reply must use
                    // this same spelling for the value to be read.
                    entity.setFlowNumuber(getStringNodeValue(o, "flowNumuber"));
                    entity.setTitle(getStringNodeValue(o, "Title"));
                    entity.setLcID(getIntNodeValue(o, "LcID"));
                    entity.setLcName(getStringNodeValue(o, "LcName"));
                    entity.setSqPersonID(getIntNodeValue(o, "SqPersonID"));
                    entity.setSqPersonName(getStringNodeValue(o, "SqPersonName"));
                    entity.setSqBDID(getIntNodeValue(o, "SqBDID"));
                    entity.setSqBDName(getStringNodeValue(o, "SqBDName"));
                    entity.setTimeLimit(getStringNodeValue(o, "TimeLimit"));
                    entity.setBuzhou(getIntNodeValue(o, "Buzhou"));
                    // Both "lcNodeID" (lower-case l) and "NodeID" are read. Keys are
                    // case-sensitive, so these are two separate values in the row.
                    entity.setLcNodeID(getIntNodeValue(o, "lcNodeID"));
                    entity.setBlStatus(getStringNodeValue(o, "blStatus"));
                    entity.setNodeID(getIntNodeValue(o, "NodeID"));
                    entity.setSpDate(getStringNodeValue(o, "SpDate"));
                    entity.setSqDate(getStringNodeValue(o, "SqDate"));
                    entity.setOnLCNode(getIntNodeValue(o, "OnLCNode"));
                    entity.setOnSqNode(getIntNodeValue(o, "OnSqNode"));
                    entity.setId(getIntNodeValue(o, "Id"));
                    // lightstate is kept as a string here, whereas getSignedFeedList reads a key
                    // of the same name as an integer.
                    entity.setLightstate(getStringNodeValue(o, "lightstate"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 分管领导意见
     *
     * @param msgArray
     * @return
     */
    public static List<FGLDYJEntity> getFgldyjList(JSONObject msgObject) {
        // Receives the data object of a dispatch-track reply, as passed in by
        // getDispatchTrackInfo. Null input gives null. A missing FGLDYJ array leaves the list
        // empty, and a non-object element stops the loop but keeps the rows before it.
        List<FGLDYJEntity> dataList = new ArrayList<FGLDYJEntity>();
        if (msgObject == null)
            dataList = null;
        else {
            try {
                JSONArray result = msgObject.getJSONArray("FGLDYJ");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject o = result.getJSONObject(i);
                    FGLDYJEntity entity = new FGLDYJEntity();
                    entity.setQbDate(getStringNodeValue(o, "QbDate"));
                    entity.setQbIdea(getStringNodeValue(o, "QbIdea"));
                    entity.setQbPerson(getStringNodeValue(o, "QbPerson"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }


    /*
     * 流程节点数据
     */
    public static List<ListLcInfoEntity> getLcinfoList(JSONObject msgObject) {
        // Reads "ListInfo" from one LCData node. No null check is needed here, because it is only
        // called with elements already taken from an msgObject, and getJSONObject never yields null.
        // An absent key gives an empty list for that node.
        List<ListLcInfoEntity> dataList = new ArrayList<ListLcInfoEntity>();
        try {
            // Each row carries the same three Qb fields as the other opinion lists, plus a Qzqz
            // string.
            JSONArray result = msgObject.getJSONArray("ListLcInfo");
            for (int i = 0; i < result.length(); i++) {
                JSONObject o = result.getJSONObject(i);
                ListLcInfoEntity entity = new ListLcInfoEntity();
                entity.setQbDate(getStringNodeValue(o, "QbDate"));
                entity.setQbIdea(getStringNodeValue(o, "QbIdea"));
                entity.setQbPerson(getStringNodeValue(o, "QbPerson"));
                entity.setQzqz(getStringNodeValue(o, "Qzqz"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取附件
     *
     * @param msgArray
     * @return
     */
    public static List<OptionsEntity> getOptionList(JSONObject msgObject) {
        // Reads attachment rows from "FJ", each holding a file name and a URL. Null input gives
        // null. A missing FJ key prints the exception and returns an empty list, so
        // getDispatchTrackInfo still completes.
        List<OptionsEntity> dataList = new ArrayList<OptionsEntity>();
        if (msgObject == null)
            dataList = null;
        else {
            try {
                JSONArray resultList = msgObject.getJSONArray("FJ");
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject o = resultList.getJSONObject(i);
                    OptionsEntity entity = new OptionsEntity();
                    entity.setFilesName(getStringNodeValue(o, "FilesName"));
                    entity.setFilesUrl(getStringNodeValue(o, "FilesUrl"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * 获取流程数据
     *
     * @param msgArray
     * @return
     */
    public static List<LCDataEntity> getLcListInfo(JSONObject msgObject) {
        // Each LCData element becomes a node that holds its own nested rows, produced by calling
        // getLcinfoList on that same element. The result is therefore a list of nodes, each with a
        // list. Null input gives null. This method is shared by getDispatchTrackInfo and
        // getIncomeDispatchesList.
        List<LCDataEntity> dataList = new ArrayList<LCDataEntity>();
        if (msgObject == null)
            dataList = null;
        else {
            try {
                JSONArray resultList = msgObject.getJSONArray("LCData");
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject o = resultList.getJSONObject(i);
                    LCDataEntity entity = new LCDataEntity();
                    entity.setLcNodeName(getStringNodeValue(o, "lcNodeName"));
                    // OrderID is kept as a string, so any sorting by it compares text rather than
                    // numbers.
                    entity.setOrderID(getStringNodeValue(o, "OrderID"));
                    // getLcinfoList catches its own JSONException, so an element without the
                    // nested array still yields a node, just with an empty row list, and the outer
                    // loop carries on.
                    entity.setLcinfoList(getLcinfoList(o));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }


    /**
     * 获取会签数据
     *
     * @param msgArray
     * @return
     */
    public static List<HQEntity> getHqListInfo(JSONObject msgObject) {
        // Uses the same three-field row shape as getFgldyjList, read from "HQ". A missing HQ array
        // gives an empty list; null input gives null.
        List<HQEntity> dataList = new ArrayList<HQEntity>();
        if (msgObject == null)
            dataList = null;
        else {
            try {
                JSONArray resultList = msgObject.getJSONArray("HQ");
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject o = resultList.getJSONObject(i);
                    HQEntity entity = new HQEntity();
                    entity.setQbDate(getStringNodeValue(o, "QbDate"));
                    entity.setQbIdea(getStringNodeValue(o, "QbIdea"));
                    entity.setQbPerson(getStringNodeValue(o, "QbPerson"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 解析跟踪详情
     *
     * @param value
     * @return
     */

    public static TrackViewEntity getTrackList(JSONObject value) {

        // Copies header fields straight from the object it is given. getDispatchTrackInfo passes
        // the whole data object, so these keys sit beside FGLDYJ, HQ and the other arrays. Both
        // readers catch their own exceptions, so non-null input always yields a filled entity.
        TrackViewEntity entity = new TrackViewEntity();
        if (value == null)
            entity = null;
        else {
            entity.setChaoSong(getStringNodeValue(value, "ChaoSong"));
            // CZState and Id are read as integers that default to 0; every other field is a string
            // that defaults to "".
            entity.setCZState(getIntNodeValue(value, "CZState"));
            entity.setDocLJ(getStringNodeValue(value, "DocLJ"));
            entity.setFWLX(getStringNodeValue(value, "FWLX"));
            entity.setFWLXID(getStringNodeValue(value, "FWLXID"));
            entity.setGKDepID(getStringNodeValue(value, "GKDepID"));
            entity.setGKDepName(getStringNodeValue(value, "GKDepName"));
            entity.setGKRoleID(getStringNodeValue(value, "GKRoleID"));
            entity.setGKRoleName(getStringNodeValue(value, "GKRoleName"));
            entity.setGKUserID(getStringNodeValue(value, "GKUserID"));
            entity.setGKUserName(getStringNodeValue(value, "GKUserName"));
            entity.setGongKai(getStringNodeValue(value, "GongKai"));
            entity.setId(getIntNodeValue(value, "Id"));
            entity.setJJCD(getStringNodeValue(value, "JJCD"));
            entity.setJJCDID(getStringNodeValue(value, "JJCDID"));
            entity.setNGCS(getStringNodeValue(value, "NGCS"));
            entity.setNGCSID(getStringNodeValue(value, "NGCSID"));
            entity.setNGR(getStringNodeValue(value, "NGR"));
            entity.setNGRID(getStringNodeValue(value, "NGRID"));
            entity.setNiBanDate(getStringNodeValue(value, "NiBanDate"));
            entity.setSHZT(getStringNodeValue(value, "SHZT"));
            entity.setSHZTID(getStringNodeValue(value, "SHZTID"));
            entity.setSongYinDate(getStringNodeValue(value, "SongYinDate"));
            entity.setTitle(getStringNodeValue(value, "Title"));
            entity.setWenJianNo(getStringNodeValue(value, "WenJianNo"));
            entity.setWH(getStringNodeValue(value, "WH"));
            entity.setWHID(getStringNodeValue(value, "WHID"));
            entity.setWHYear(getStringNodeValue(value, "WHYear"));
            entity.setWID(getStringNodeValue(value, "WID"));
            entity.setZhuSong(getStringNodeValue(value, "ZhuSong"));
            entity.setZhuTiCi(getStringNodeValue(value, "ZhuTiCi"));

            // AddTime is read for the single header but not in the list form in
            // getDocumentTrackList.
            entity.setAddTime(getStringNodeValue(value, "AddTime"));
        }
        return entity;
    }


    /**
     * Walks data[0].ScheduleCollectionList from the first element. A state other than 1 returns an
     * empty list. A missing level anywhere on that path also ends parsing with an empty list, so
     * callers cannot tell the two apart.
     */
    public static List<ScheduleEntity> getTodayWorkList(JSONArray msgArray) {
        List<ScheduleEntity> dataList = new ArrayList<ScheduleEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray scheduleArray = o
                        .getJSONArray("data")
                        .getJSONObject(0)
                        .getJSONArray("ScheduleCollectionList");
                for (int i = 0; i < scheduleArray.length(); i++) {
                    JSONObject scheduleObj = scheduleArray
                            .getJSONObject(i);
                    ScheduleEntity entity = new ScheduleEntity();
                    entity.setRili(getStringNodeValue(scheduleObj, "Rili"));
                    entity.setPlanstarttime(getStringNodeValue(scheduleObj, "Planstarttime"));
                    // The key "Planendtitme" carries that exact spelling, matching the setter
                    // name; the reply must use the same spelling.
                    entity.setPlanendtitme(getStringNodeValue(scheduleObj, "Planendtitme"));
                    entity.setTypes(getStringNodeValue(scheduleObj, "Types"));
                    entity.setStatus(getStringNodeValue(scheduleObj, "Status"));
                    entity.setTitle(getStringNodeValue(scheduleObj, "Title"));
                    // The JSON key here is "Id" while getScheduleList reads "ID" into the same
                    // setter; each method matches its own reply's case.
                    entity.setID(getStringNodeValue(scheduleObj, "Id"));
                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获得当前节点
     *
     * @param msgArray
     * @return
     */
    public static LeveManageEntity getLeveManageInfo(JSONObject msgObject) {

        // Takes an already-extracted reply object, not an array. It never returns null: a failed
        // state, or a missing data object, returns an entity with no fields set.
        LeveManageEntity entity = new LeveManageEntity();
        try {
            boolean flag = getState(msgObject);
            if (flag) {
                // getJSONObject throws rather than returning null for a missing data object, so
                // that case lands in the catch and skips both setters.
                JSONObject data = msgObject.getJSONObject("data");
                if (data != null) {
                    entity.setSqID(getStringNodeValue(data, "SqID"));
                    entity.setOnLCNode(getStringNodeValue(data, "OnLCNode"));
                }
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 解析日程安排列表
     *
     * @param msgArray
     * @return
     */
    public static List<ProgrammeEntity> getScheduleListInfo(JSONArray msgArray) {
        // Reads data.list after a passing state check. ClassID, ID, StuID, TaskID and UserID are
        // integers that default to 0; every other field is a string.
        List<ProgrammeEntity> dataList = new ArrayList<ProgrammeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                // The array key here is lower-case "list", unlike the "ListInfo" key used by most
                // list parsers in this class.
                JSONArray resultList = getResultObj(o).getJSONArray("list");
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject o2 = resultList.getJSONObject(i);
                    ProgrammeEntity entity = new ProgrammeEntity();
                    entity.setClassID(getIntNodeValue(o2, "ClassID"));
                    entity.setClassName(getStringNodeValue(o2, "ClassName"));
                    entity.setEndTime(getStringNodeValue(o2, "EndTime"));
                    entity.setGuide(getStringNodeValue(o2, "Guide"));
                    entity.setID(getIntNodeValue(o2, "ID"));
                    entity.setApproval(getStringNodeValue(o2, "Approval"));
                    entity.setDepName(getStringNodeValue(o2, "DepName"));
                    entity.setRemark(getStringNodeValue(o2, "Remark"));
                    entity.setStartTime(getStringNodeValue(o2, "StartTime"));

                    entity.setStuID(getIntNodeValue(o2, "StuID"));

                    entity.setStyle(getStringNodeValue(o2, "Style"));
                    entity.setTaskID(getIntNodeValue(o2, "TaskID"));
                    entity.setTitle(getStringNodeValue(o2, "Title"));
                    entity.setUserID(getIntNodeValue(o2, "UserID"));
                    entity.setUserName(getStringNodeValue(o2, "UserName"));

                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析日程列表
     *
     * @param msgArray
     * @return
     */
    public static List<ScheduleEntity> getScheduleList(JSONArray msgArray) {
        // Uses the same state check and data path as getScheduleListInfo but reads "SList",
        // building ScheduleEntity from lower-case keys such as bh, sjd and wcqk. It returns an
        // empty list on any failure.
        List<ScheduleEntity> dataList = new ArrayList<ScheduleEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray resultList = getResultObj(o).getJSONArray("SList");
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject o2 = resultList.getJSONObject(i);
                    ScheduleEntity entity = new ScheduleEntity();
                    entity.setID(getStringNodeValue(o2, "ID"));
                    entity.setBh(getStringNodeValue(o2, "bh"));
                    entity.setDate(getStringNodeValue(o2, "date"));
                    entity.setSjd(getStringNodeValue(o2, "sjd"));
                    entity.setTitle(getStringNodeValue(o2, "title"));
                    entity.setClassname(getStringNodeValue(o2, "classname"));
                    entity.setWcqk(getStringNodeValue(o2, "wcqk"));

                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析发文跟踪详情
     *
     * @param msgArray
     * @return
     */
    public static DispatchTrackEntity getDispatchTrackInfo(JSONArray msgArray) {

        // Assembles one detail object from the data object of the first element: five sub-lists
        // plus the header entity. Every helper works on the same data object and handles its own
        // absent array, so one missing section leaves only that list empty. A state other than 1
        // returns null; an empty reply array returns the blank entity.
        DispatchTrackEntity dispatchTrackEntity = new DispatchTrackEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {

                // If data is missing this is null, and every helper below then returns null for
                // its own part instead of a list, without throwing.
                JSONObject data = getResultObj(o);

                // The order of these calls does not matter; no helper depends on another's result.
                dispatchTrackEntity.setFgldyjList(getFgldyjList(data));

                dispatchTrackEntity.setHqList(getHqListInfo(data));

                dispatchTrackEntity.setLcList(getLcListInfo(data));

                dispatchTrackEntity.setQfsyjList(getQfsyjList(data));

                // getTrackList reads the header from data itself, not from a nested key.
                dispatchTrackEntity.setTrackEntity(getTrackList(data));
                dispatchTrackEntity.setOptionList(getOptionList(data));//附件

            } else {
                dispatchTrackEntity = null;
            }

        } catch (JSONException e) {
        }
        return dispatchTrackEntity;

    }


    /**
     * 解析收文详情
     *
     * @param msgArray
     * @return
     */
    public static IncomeDispatchesEntity getIncomeDispatchesList(JSONArray msgArray) {
        // Builds the incoming-side counterpart of getDispatchTrackInfo: LCData, BLJG, LDPS, QBRQM
        // and WMData lists plus a header read from data itself. Every helper accepts null, so a
        // missing data object gives null parts rather than an exception. A failed state returns
        // null.
        IncomeDispatchesEntity incomeDispatchesEntity = new IncomeDispatchesEntity();
        try {

            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject data = getResultObj(o);


                incomeDispatchesEntity.setLcdataList(getLcListInfo(data));

                // 办理结果
                incomeDispatchesEntity.setBljgList(getBljgList(data));

                incomeDispatchesEntity.setLdpsList(getLdpsList(data));

                incomeDispatchesEntity.setQbrqmList(getQbrqmList(data));

                incomeDispatchesEntity.setWmdataList(getWmdataList(data));


                // getIntrackEntity reads the header keys directly from data, next to the arrays
                // read above.
                incomeDispatchesEntity.setIntrackEntity(getIntrackEntity(data));


            } else {
                incomeDispatchesEntity = null;
            }

        } catch (JSONException e) {
        }
        return incomeDispatchesEntity;
    }

    /**
     * 文秘意见
     *
     * @param msgArray
     * @return
     */
    private static List<InDetailsEntity> getWmdataList(JSONObject msgObject) {

        // Reads WMData rows into InDetailsEntity. This method and the three helpers after it share
        // one body and differ only in the array key. A missing key prints the exception and
        // returns an empty list; a null object returns null.
        List<InDetailsEntity> mInDetailsList = new ArrayList<InDetailsEntity>();
        if (msgObject == null)
            mInDetailsList = null;
        else {
            try {
                JSONArray value = msgObject.getJSONArray("WMData");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    InDetailsEntity mInDetails = new InDetailsEntity();
                    mInDetails.setQbDate(getStringNodeValue(dataObj, "QbDate"));
                    mInDetails.setQbIdea(getStringNodeValue(dataObj, "QbIdea"));
                    mInDetails.setQbPerson(getStringNodeValue(dataObj, "QbPerson"));
                    mInDetailsList.add(mInDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mInDetailsList;
    }

    /**
     * 签报人签名意见
     *
     * @param msgArray
     * @return
     */
    private static List<InDetailsEntity> getQbrqmList(JSONObject msgObject) {
        // Same body as getWmdataList, reading the QBRQM array; each row becomes an InDetailsEntity
        // with QbDate, QbIdea and QbPerson.
        List<InDetailsEntity> mInDetailsList = new ArrayList<InDetailsEntity>();
        if (msgObject == null)
            mInDetailsList = null;
        else {
            try {
                JSONArray value = msgObject.getJSONArray("QBRQM");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    InDetailsEntity mInDetails = new InDetailsEntity();
                    mInDetails.setQbDate(getStringNodeValue(dataObj, "QbDate"));
                    mInDetails.setQbIdea(getStringNodeValue(dataObj, "QbIdea"));
                    mInDetails.setQbPerson(getStringNodeValue(dataObj, "QbPerson"));
                    mInDetailsList.add(mInDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mInDetailsList;
    }


    /**
     * 领导批示
     *
     * @param msgArray
     * @return
     */
    private static List<InDetailsEntity> getLdpsList(JSONObject msgObject) {

        // Same body as getWmdataList, reading the LDPS array; an absent LDPS key gives an empty
        // list after printing the exception.
        List<InDetailsEntity> mInDetailsList = new ArrayList<InDetailsEntity>();
        if (msgObject == null)
            mInDetailsList = null;
        else {
            try {
                JSONArray value = msgObject.getJSONArray("LDPS");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    InDetailsEntity mInDetails = new InDetailsEntity();
                    mInDetails.setQbDate(getStringNodeValue(dataObj, "QbDate"));
                    mInDetails.setQbIdea(getStringNodeValue(dataObj, "QbIdea"));
                    mInDetails.setQbPerson(getStringNodeValue(dataObj, "QbPerson"));
                    mInDetailsList.add(mInDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mInDetailsList;

    }

    /**
     * 获取办理结果
     *
     * @param msgArray
     * @return
     */
    private static List<InDetailsEntity> getBljgList(JSONObject msgObject) {
        // Same body as getWmdataList, reading the BLJG array; its rows fill the result list that
        // getIncomeDispatchesList stores first after LCData.
        List<InDetailsEntity> mInDetailsList = new ArrayList<InDetailsEntity>();
        if (msgObject == null)
            mInDetailsList = null;
        else {
            try {
                JSONArray value = msgObject.getJSONArray("BLJG");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    InDetailsEntity mInDetails = new InDetailsEntity();
                    mInDetails.setQbDate(getStringNodeValue(dataObj, "QbDate"));
                    mInDetails.setQbIdea(getStringNodeValue(dataObj, "QbIdea"));
                    mInDetails.setQbPerson(getStringNodeValue(dataObj, "QbPerson"));
                    mInDetailsList.add(mInDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mInDetailsList;
    }


    /**
     * Header of the incoming detail, read from the data object itself. Null input gives null.
     * Otherwise every field is set, with CZState and Id as integers that default to 0.
     */
    private static InTrackEntity getIntrackEntity(JSONObject value) {

        InTrackEntity entity = new InTrackEntity();
        if (value == null)
            entity = null;
        else {
            entity.setCZState(getIntNodeValue(value, "CZState"));
            entity.setDocLJ(getStringNodeValue(value, "DocLJ"));
            entity.setFS(getStringNodeValue(value, "FS"));
            entity.setFWLX(getStringNodeValue(value, "FWLX"));
            entity.setFWLXID(getStringNodeValue(value, "FWLXID"));
            entity.setId(getIntNodeValue(value, "Id"));
            entity.setLRRID(getStringNodeValue(value, "LRRID"));
            entity.setLRRName(getStringNodeValue(value, "LRRName"));
            entity.setLWDW(getStringNodeValue(value, "LWDW"));
            entity.setSHZT(getStringNodeValue(value, "SHZT"));
            entity.setSHZTID(getStringNodeValue(value, "SHZTID"));
            entity.setSWDate(getStringNodeValue(value, "SWDate"));
            entity.setSWH(getStringNodeValue(value, "SWH"));
            entity.setSWNO(getStringNodeValue(value, "SWNO"));
            entity.setSWYear(getStringNodeValue(value, "SWYear"));
            entity.setSWZ(getStringNodeValue(value, "SWZ"));
            entity.setTitle(getStringNodeValue(value, "Title"));
            entity.setWH(getStringNodeValue(value, "WH"));
            entity.setXCData(getStringNodeValue(value, "XCData"));
        }
        return entity;

    }

    /**
     * 获取签发意见
     *
     * @param msgArray
     * @return
     */
    public static List<QFSYJEntity> getQfsyjList(JSONObject msgObject) {
        // Public member of the opinion-row parsers, reading "QFSYJ"; getDispatchTrackInfo calls
        // it. Null input gives null, and a missing key prints the exception and returns an empty
        // list.
        List<QFSYJEntity> dataList = new ArrayList<QFSYJEntity>();
        if (msgObject == null)
            dataList = null;
        else {
            try {
                JSONArray result = msgObject.getJSONArray("QFSYJ");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject o = result.getJSONObject(i);
                    QFSYJEntity entity = new QFSYJEntity();
                    entity.setQbDate(getStringNodeValue(o, "QbDate"));
                    entity.setQbIdea(getStringNodeValue(o, "QbIdea"));
                    entity.setQbPerson(getStringNodeValue(o, "QbPerson"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    //收文审批中流程执行人
    public static ChosePersonNodeEntity getChosePersonEntity(JSONArray msgArray) {
        // Reads a single object under data after a passing state check. Null comes back for a
        // failed state or a missing data object; the blank entity comes back when the reply array
        // itself is empty.
        ChosePersonNodeEntity dataList = new ChosePersonNodeEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject value = getResultObj(o);
                if (value == null)
                    dataList = null;
                else {
                    dataList.setIdea(getStringNodeValue(value, "idea"));
                    // lcID, OnSqNode, IsNew and flowtype become 0 when absent, while the string
                    // fields become "".
                    dataList.setLcID(getIntNodeValue(value, "lcID"));
                    dataList.setSqIDs(getStringNodeValue(value, "SqIDs"));
                    dataList.setOnSqNode(getIntNodeValue(value, "OnSqNode"));
                    dataList.setIsNew(getIntNodeValue(value, "IsNew"));
                    dataList.setOnLCNode(getStringNodeValue(value, "OnLCNode"));
                    dataList.setOnLCNodeName(getStringNodeValue(value, "OnLCNodeName"));
                    dataList.setFlowtype(getIntNodeValue(value, "flowtype"));
                }
            } else {
                dataList = null;
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取流程执行部门
     *
     * @param result
     * @return
     */
    private static List<DepartEntity> getChoseDepartList(JSONObject result) {
        // Used by getSignedFlowPathList on the data object. It reads DeptList with the keys Id and
        // Name, whereas getDepartList reads the same array name with DeptID and DeptName, so the
        // two expect different row layouts.
        List<DepartEntity> dataList = new ArrayList<DepartEntity>();
        try {
            JSONArray value = result.getJSONArray("DeptList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                DepartEntity entity = new DepartEntity();
                entity.setId(getStringNodeValue(dataObj, "Id"));
                entity.setName(getStringNodeValue(dataObj, "Name"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }


    /**
     * 选择写入列表
     *
     * @param msgArray
     * @return
     */
    public static List<DepartmentEntity> getChoseWriteList(JSONArray msgArray) {
        // Here "data" is itself the array of rows, read straight from the first element rather
        // than through getResultObj. The row key "Names" (plural) fills the department name, and
        // "Id" fills the integer department id.
        List<DepartmentEntity> dataList = new ArrayList<DepartmentEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    DepartmentEntity entity = new DepartmentEntity();
                    entity.setDeptID(getIntNodeValue(dataObj, "Id"));
                    entity.setDeptName(getStringNodeValue(dataObj, "Names"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 秘密等级列表
     *
     * @param msgArray
     * @return
     */
    public static List<SecretLevelEntity> getSecretLevelList(JSONArray msgArray) {
        // Same layout as getChoseWriteList: data is an array of rows with an integer Id and a
        // string Names.
        List<SecretLevelEntity> dataList = new ArrayList<SecretLevelEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    SecretLevelEntity entity = new SecretLevelEntity();
                    entity.setId(getIntNodeValue(dataObj, "Id"));
                    entity.setNames(getStringNodeValue(dataObj, "Names"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }


    /**
     * 角色列表
     *
     * @param msgArray
     * @return
     */
    private static List<RolesEntity> getRoleList(JSONObject msgObject) {
        // Reads RoleList with Id and Name as strings. getRolesList reads the same array name but
        // expects RoleID and RoleName and fills a different entity.
        List<RolesEntity> dataList = new ArrayList<RolesEntity>();
        try {
            JSONArray value = msgObject.getJSONArray("RoleList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                RolesEntity entity = new RolesEntity();
                entity.setId(getStringNodeValue(dataObj, "Id"));
                entity.setName(getStringNodeValue(dataObj, "Name"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }


    /**
     * 签到列表
     *
     * @param msgArray
     * @return
     */
    public static List<SignedListEntity> getAppQdList(JSONArray msgArray) {
        // data is an array of sign-in rows with Address, Name and QdTime. A failed state or a
        // missing array gives an empty list.
        List<SignedListEntity> dataList = new ArrayList<SignedListEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    SignedListEntity entity = new SignedListEntity();
                    entity.setAddress(getStringNodeValue(dataObj, "Address"));
                    entity.setName(getStringNodeValue(dataObj, "Name"));
                    entity.setQdTime(getStringNodeValue(dataObj, "QdTime"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取流程节点
     *
     * @param msgArray
     * @return
     */
    public static ApprovalFlowEntity getApprovalFlow(JSONArray msgArray) {
        // Returns null only when state is 1 but the data object is absent. A failed state keeps
        // the blank entity and returns it, which differs from most single-object parsers in this
        // class.
        ApprovalFlowEntity dataList = new ApprovalFlowEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject value = getResultObj(o);
                if (value == null)
                    dataList = null;
                else {
                    dataList.setSqID(getStringNodeValue(value, "SqID"));
                    dataList.setOnLCNode(getStringNodeValue(value, "OnLCNode"));
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 通用列表
     *
     * @param msgArray
     * @return
     */
    public static List<PublicEntity> getPublicList(JSONArray msgArray) {
        // Generic Id/Name list taken from the data array of the first element; both fields are
        // strings.
        List<PublicEntity> dataList = new ArrayList<PublicEntity>();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONArray value = msg.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject o = value.getJSONObject(i);
                    PublicEntity entity = new PublicEntity();
                    entity.setId(getStringNodeValue(o, "Id"));
                    entity.setName(getStringNodeValue(o, "Name"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析签报流程节点
     *
     * @param msgArray
     * @return
     */
    public static SignedFlowPathEntity getSignedFlowPathList(JSONArray msgArray) {
        // Fills three lists from the same data object: users from UserList, departments from
        // DeptList and roles from RoleList. Each helper catches its own JSONException, so a
        // missing section leaves only that list empty. A failed state returns null.
        SignedFlowPathEntity dataList = new SignedFlowPathEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject result = getResultObj(o);
                dataList.setChoseList(getChoseList(result));
                dataList.setDepartList(getChoseDepartList(result));
                dataList.setRolesList(getRoleList(result));
            } else
                dataList = null;
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Reads UserList rows as Id/Name strings for getSignedFlowPathList; a missing UserList gives
     * an empty list.
     */
    private static List<ChoseEntity> getChoseList(JSONObject result) {
        List<ChoseEntity> dataList = new ArrayList<ChoseEntity>();
        try {
            JSONArray value = result.getJSONArray("UserList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                ChoseEntity entity = new ChoseEntity();
                entity.setId(getStringNodeValue(dataObj, "Id"));
                entity.setName(getStringNodeValue(dataObj, "Name"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析签报流程节点列表
     *
     * @param jsonObject
     * @return
     */
    public static List<DepartmentEntity> getSignedFlowPath(JSONObject jsonObject) {
        // Takes a reply object, not an array, and reads data.NodeList. Node rows reuse
        // DepartmentEntity: NodeID is stored through setParentDeptID and NodeName through setText,
        // so readers of this list must use the matching getters.
        List<DepartmentEntity> dataList = new ArrayList<DepartmentEntity>();
        try {
            if (getState(jsonObject)) {
                JSONArray value = getResultData(jsonObject).getJSONArray("NodeList");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    DepartmentEntity entity = new DepartmentEntity();
                    entity.setParentDeptID(getStringNodeValue(dataObj, "NodeID"));
                    entity.setText(getStringNodeValue(dataObj, "NodeName"));
                    // DoWay is stored as the string the server sent; no mapping is applied.
                    entity.setDoWay(getStringNodeValue(dataObj, "DoWay"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析部门、人员、角色
     *
     * @param msgArray
     * @return
     */
    public static DepartRoleStaffEntity getDepartRolesStaff(JSONArray msgArray) {
        // Collects departments, staff and roles from one data object. Each helper handles its own
        // missing array, so a reply without RoleList still yields the department and staff lists.
        // A failed state returns null.
        DepartRoleStaffEntity dataList = new DepartRoleStaffEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject result = getResultObj(o);
                dataList.setDepartList(getDepartList(result));
                dataList.setDepartPersonList(getDepartPersonList(result));
                dataList.setRoleList(getRolesList(result));
            } else
                dataList = null;
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 解析部门、人员、角色（只保留上级部门为1的部门）
     *
     * @param msgArray
     * @return
     */
    public static DepartRoleStaffEntity getDepartRolesStaffOR(JSONArray msgArray) {
        // Differs from getDepartRolesStaff in two ways. Departments pass through getDepartListOR,
        // which keeps only rows whose ParentDeptID is "1". Two more lists are also filled, from
        // RolesStaff and from Staff.
        DepartRoleStaffEntity dataList = new DepartRoleStaffEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONObject result = getResultObj(o);
                dataList.setDepartList(getDepartListOR(result));
                dataList.setDepartPersonList(getDepartPersonList(result));
                dataList.setRoleList(getRolesList(result));
                dataList.setRolePersonList(getRolesPersonList(result));
                dataList.setStaffPersonList(getStaffPersonList(result));
            } else
                dataList = null;
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Reads every DeptList row without filtering. DeptID is an integer and ParentDeptID a string.
     */
    private static List<DepartmentEntity> getDepartList(JSONObject result) {
        List<DepartmentEntity> dataList = new ArrayList<DepartmentEntity>();
        try {
            JSONArray value = result.getJSONArray("DeptList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                DepartmentEntity entity = new DepartmentEntity();
                entity.setDeptID(getIntNodeValue(dataObj, "DeptID"));
                entity.setDeptName(getStringNodeValue(dataObj, "DeptName"));
                entity.setNum(getStringNodeValue(dataObj, "ParentDeptID"));
                entity.setParentDeptID(getStringNodeValue(dataObj, "ParentDeptID"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Same row mapping as getDepartList, but a row is added only when its ParentDeptID string
     * equals "1" exactly.
     */
    private static List<DepartmentEntity> getDepartListOR(JSONObject result) {
        List<DepartmentEntity> dataList = new ArrayList<DepartmentEntity>();
        try {
            JSONArray value = result.getJSONArray("DeptList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                DepartmentEntity entity = new DepartmentEntity();
                entity.setDeptID(getIntNodeValue(dataObj, "DeptID"));
                entity.setDeptName(getStringNodeValue(dataObj, "DeptName"));
                entity.setNum(getStringNodeValue(dataObj, "ParentDeptID"));
                entity.setParentDeptID(getStringNodeValue(dataObj, "ParentDeptID"));
                // Example: rows whose ParentDeptID is "1", "12" and missing read as "1", "12" and
                // "". Only the first row is kept, so the test is an exact match, not a prefix
                // match.
                if (entity.getParentDeptID().equals("1"))
                    dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Builds staff rows from StaffList. The name comes from the key StaffName but is stored
     * through setUserName. DeptID, StaffID and RoleID are integers that default to 0.
     */
    private static List<DepartmentPersonEntity> getDepartPersonList(JSONObject result) {
        List<DepartmentPersonEntity> dataList = new ArrayList<DepartmentPersonEntity>();
        try {
            JSONArray value = result.getJSONArray("StaffList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                DepartmentPersonEntity entity = new DepartmentPersonEntity();
                entity.setDeptID(getIntNodeValue(dataObj, "DeptID"));
                entity.setStaffID(getIntNodeValue(dataObj, "StaffID"));
                entity.setRoleID(getIntNodeValue(dataObj, "RoleID"));
                entity.setUserName(getStringNodeValue(dataObj, "StaffName"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Reads RoleList as integer RoleID and string RoleName; used by both department-role-staff
     * parsers.
     */
    private static List<RoleEntity> getRolesList(JSONObject result) {
        List<RoleEntity> dataList = new ArrayList<RoleEntity>();
        try {
            JSONArray value = result.getJSONArray("RoleList");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                RoleEntity entity = new RoleEntity();
                entity.setRoleID(getIntNodeValue(dataObj, "RoleID"));
                entity.setRoleName(getStringNodeValue(dataObj, "RoleName"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Reads RolesStaff rows, each pairing a user with a role, with both ids as integers. Only
     * getDepartRolesStaffOR calls it.
     */
    private static List<RolePersonEntity> getRolesPersonList(JSONObject result) {
        List<RolePersonEntity> dataList = new ArrayList<RolePersonEntity>();
        try {
            JSONArray value = result.getJSONArray("RolesStaff");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                RolePersonEntity entity = new RolePersonEntity();
                entity.setUserID(getIntNodeValue(dataObj, "UserID"));
                entity.setUserName(getStringNodeValue(dataObj, "UserName"));
                entity.setRoleID(getIntNodeValue(dataObj, "RoleID"));
                entity.setRoleName(getStringNodeValue(dataObj, "RoleName"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Reads Staff rows of UserID and UserName, for getDepartRolesStaffOR.
     */
    private static List<StaffPersonEntity> getStaffPersonList(JSONObject result) {
        List<StaffPersonEntity> dataList = new ArrayList<StaffPersonEntity>();
        try {
            JSONArray value = result.getJSONArray("Staff");
            for (int i = 0; i < value.length(); i++) {
                JSONObject dataObj = value.getJSONObject(i);
                StaffPersonEntity entity = new StaffPersonEntity();
                entity.setUserID(getIntNodeValue(dataObj, "UserID"));
                entity.setUserName(getStringNodeValue(dataObj, "UserName"));
                dataList.add(entity);
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取请假列表
     *
     * @param msgArray
     * @return
     */
    public static List<LeaveManageEntity> getLeaveList(JSONArray msgArray) {
        // Rows come from data.ListInfo after a passing state check, one entity per row in reply
        // order, with every field kept as a string.
        List<LeaveManageEntity> dataList = new ArrayList<LeaveManageEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray leaveListInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < leaveListInfoArray.length(); i++) {
                    JSONObject leaveListInfoObj = leaveListInfoArray
                            .getJSONObject(i);
                    LeaveManageEntity entity = new LeaveManageEntity();
                    entity.setID(getStringNodeValue(leaveListInfoObj, "ID"));
                    entity.setHolidayTypeID(getStringNodeValue(leaveListInfoObj, "HolidayTypeID"));
                    entity.setPlanBeginDate(getStringNodeValue(leaveListInfoObj, "PlanBeginDate"));
                    entity.setPlanEndDate(getStringNodeValue(leaveListInfoObj, "PlanEndDate"));
                    entity.setThings(getStringNodeValue(leaveListInfoObj, "Things"));
                    entity.setFactBeginDate(getStringNodeValue(leaveListInfoObj, "FactBeginDate"));

                    entity.setFactEndDate(getStringNodeValue(leaveListInfoObj, "FactEndDate"));

                    entity.setAddDate(getStringNodeValue(leaveListInfoObj, "AddDate"));
                    entity.setState(getStringNodeValue(leaveListInfoObj, "State"));
                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 请假详情
     *
     * @param msgArray
     * @return
     */
    public static LeaveManageEntity getLeaveManageDetails(JSONArray msgArray) {
        // There is no state check here: the first element of data.entity is read whatever the
        // state. A JSONException on the way returns the blank entity rather than null.
        LeaveManageEntity entity = new LeaveManageEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            JSONObject entityObject = getResultObj(o)
                    .getJSONArray("entity").getJSONObject(0);
            if (entityObject == null)
                entity = null;
            else {
                entity.setHolidayTypeID(getStringNodeValue(entityObject, "HolidayTypeID"));
                entity.setHolidayTypeName(getStringNodeValue(entityObject, "HolidayTypeName"));
                entity.setStaffName(getStringNodeValue(entityObject, "StaffName"));
                entity.setPlanBeginDate(getStringNodeValue(entityObject, "PlanBeginDate"));
                entity.setPlanEndDate(getStringNodeValue(entityObject, "PlanEndDate"));
                entity.setThings(getStringNodeValue(entityObject, "Things"));
                entity.setFactBeginDate(getStringNodeValue(entityObject, "FactBeginDate"));
                entity.setFactEndDate(getStringNodeValue(entityObject, "FactEndDate"));
                entity.setAddDate(getStringNodeValue(entityObject, "AddDate"));
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 短消息列表
     *
     * @param msgArray
     * @return
     */
    public static List<ShortMessageEntity> getShortMessageList(JSONArray msgArray) {
        // Builds one ShortMessageEntity per row of data.ListInfo; IsWarn is kept as a string.
        List<ShortMessageEntity> dataList = new ArrayList<ShortMessageEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject listInfoObj = listInfoArray
                            .getJSONObject(i);
                    ShortMessageEntity entity = new ShortMessageEntity();
                    entity.setID(getStringNodeValue(listInfoObj, "ID"));
                    entity.setNewsType(getStringNodeValue(listInfoObj, "NewsType"));
                    entity.setSendPerson(getStringNodeValue(listInfoObj, "SendPerson"));
                    entity.setNewsContent(getStringNodeValue(listInfoObj, "NewsContent"));
                    entity.setAcceptPerson(getStringNodeValue(listInfoObj, "AcceptPerson"));
                    entity.setSendTime(getStringNodeValue(listInfoObj, "SendTime"));
                    entity.setIsWarn(getStringNodeValue(listInfoObj, "IsWarn"));
                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 会议室列表
     *
     * @param msgArray
     * @return
     */
    public static List<MeetingRoomEntity> getMeetingRoomList(JSONArray msgArray) {
        // Reads data.ListInfo rows; ID is the only integer field, and capacity and ordering values
        // stay strings.
        List<MeetingRoomEntity> dataList = new ArrayList<MeetingRoomEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject object = listInfoArray
                            .getJSONObject(i);
                    MeetingRoomEntity entity = new MeetingRoomEntity();
                    entity.setID(getIntNodeValue(object, "ID"));
                    entity.setOrderID(getStringNodeValue(object, "OrderID"));
                    entity.setMRCode(getStringNodeValue(object, "MRCode"));
                    entity.setMRName(getStringNodeValue(object, "MRName"));
                    entity.setCapaceNum(getStringNodeValue(object, "CapaceNum"));
                    entity.setEquipment(getStringNodeValue(object, "Equipment"));
                    entity.setDes(getStringNodeValue(object, "Des"));
                    entity.setPlace(getStringNodeValue(object, "Place"));
                    entity.setIsDel(getStringNodeValue(object, "IsDel"));
                    entity.setManagePerson(getStringNodeValue(object, "ManagePerson"));
                    entity.setManagePersonName(getStringNodeValue(object, "ManagePersonName"));
                    entity.setTel(getStringNodeValue(object, "Tel"));
                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 会议室详情
     *
     * @param msgArray
     * @return
     */
    public static MeetingRoomEntity getMeetingRomeDetails(JSONArray msgArray) {
        // Reads the room from data.entity[0]. A failed state returns null, while a missing entity
        // array returns the blank entity because the exception is swallowed.
        MeetingRoomEntity entity = new MeetingRoomEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = getResultObj(o)
                        .getJSONArray("entity");
                JSONObject o2 = value.getJSONObject(0);
                if (o2 == null)
                    entity = null;
                else {
                    entity.setID(getIntNodeValue(o2, "ID"));
                    entity.setMRCode(getStringNodeValue(o2, "MRCode"));
                    entity.setMRName(getStringNodeValue(o2, "MRName"));
                    entity.setCapaceNum(getStringNodeValue(o2, "CapaceNum"));
                    entity.setEquipment(getStringNodeValue(o2, "Equipment"));
                    entity.setDes(getStringNodeValue(o2, "Des"));
                    entity.setPlace(getStringNodeValue(o2, "Place"));
                    entity.setIsDel(getStringNodeValue(o2, "IsDel"));
                    entity.setOrderID(getStringNodeValue(o2, "OrderID"));
                    entity.setManagePerson(getStringNodeValue(o2, "ManagePerson"));
                    entity.setTel(getStringNodeValue(o2, "Tel"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 会议详情
     *
     * @param msgArray
     * @return
     */
    public static MeetingEntity getMeetingDetails(JSONArray msgArray) {
        // The meeting sits under data.MeetingInfo as an object, unlike getMeetingDetailsEditInfo,
        // which reads the array data.entity. A failed state returns null; a missing MeetingInfo
        // returns the blank entity.
        MeetingEntity entity = new MeetingEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONObject value = getResultObj(msg)
                        .getJSONObject("MeetingInfo");
                if (value == null)
                    entity = null;
                else {
                    // ID is the only integer field; MRID and LcID are kept as strings.
                    entity.setID(getIntNodeValue(value, "ID"));
                    entity.setMIName(getStringNodeValue(value, "MIName"));
                    entity.setTitle(getStringNodeValue(value, "Title"));
                    entity.setChairing(getStringNodeValue(value, "Chairing"));
                    entity.setClerk(getStringNodeValue(value, "Clerk"));
                    entity.setRegistrant(getStringNodeValue(value, "Registrant"));
                    entity.setRegistTime(getStringNodeValue(value, "RegistTime"));
                    entity.setStarTime(getStringNodeValue(value, "StarTime"));
                    entity.setEndTime(getStringNodeValue(value, "EndTime"));
                    entity.setDes(getStringNodeValue(value, "Des"));
                    entity.setParticipant(getStringNodeValue(value, "Participant"));
                    entity.setExterParticipant(getStringNodeValue(value, "ExterParticipant"));

                    entity.setMRID(getStringNodeValue(value, "MRID"));
                    entity.setPlace(getStringNodeValue(value, "Place"));
                    entity.setStatus(getStringNodeValue(value, "Status"));
                    entity.setReason(getStringNodeValue(value, "Reason"));
                    entity.setBAppID(getStringNodeValue(value, "BAppID"));
                    entity.setLcID(getStringNodeValue(value, "LcID"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 催办信息
     *
     * @param msgArray
     * @return
     */
    public static PursueEntity getPursurData(JSONArray msgArray) {
        // data is an array here and only its first element is read. A failed state returns null;
        // an empty data array returns the blank entity.
        PursueEntity entity = new PursueEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONObject value = msg.getJSONArray("data").getJSONObject(0);
                if (value == null)
                    entity = null;
                else {
                    entity.setId(getIntNodeValue(value, "Id"));
                    entity.setSendContent(getStringNodeValue(value, "SendContent"));
                    entity.setUserId(getStringNodeValue(value, "UserId"));
                    entity.setUserName(getStringNodeValue(value, "UserName"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 会议详情修改信息
     *
     * @param msgArray
     * @return
     */
    public static MeetingEntity getMeetingDetailsEditInfo(JSONArray msgArray) {
        // Reads data.entity[0]. It also fills ParticipantName, which getMeetingDetails does not
        // read.
        MeetingEntity entity = new MeetingEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONObject value = getResultObj(msg)
                        .getJSONArray("entity").getJSONObject(0);
                if (value == null)
                    entity = null;
                else {
                    entity.setID(getIntNodeValue(value, "ID"));
                    entity.setMIName(getStringNodeValue(value, "MIName"));
                    entity.setTitle(getStringNodeValue(value, "Title"));
                    entity.setChairing(getStringNodeValue(value, "Chairing"));
                    entity.setClerk(getStringNodeValue(value, "Clerk"));
                    entity.setRegistrant(getStringNodeValue(value, "Registrant"));
                    entity.setRegistTime(getStringNodeValue(value, "RegistTime"));
                    entity.setStarTime(getStringNodeValue(value, "StarTime"));
                    entity.setEndTime(getStringNodeValue(value, "EndTime"));
                    entity.setDes(getStringNodeValue(value, "Des"));
                    entity.setParticipant(getStringNodeValue(value, "Participant"));
                    entity.setParticipantName(getStringNodeValue(value, "ParticipantName"));
                    entity.setExterParticipant(getStringNodeValue(value, "ExterParticipant"));

                    entity.setMRID(getStringNodeValue(value, "MRID"));
                    entity.setPlace(getStringNodeValue(value, "Place"));
                    entity.setStatus(getStringNodeValue(value, "Status"));
                    entity.setReason(getStringNodeValue(value, "Reason"));
                    entity.setBAppID(getStringNodeValue(value, "BAppID"));
                    entity.setLcID(getStringNodeValue(value, "LcID"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * Uses getResultArray, so data must be an array; its first element supplies four fields. A
     * failed state returns null.
     */
    public static MeetingNoticeEntity getMeetingNoticeDetails(JSONArray msgArray) {
        MeetingNoticeEntity entity = new MeetingNoticeEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONArray value = getResultArray(msg);
                JSONObject value1 = value.getJSONObject(0);
                if (value1 == null)
                    entity = null;
                else {
                    entity.setMIName(getStringNodeValue(value1, "MIName"));
                    entity.setTitle(getStringNodeValue(value1, "Title"));
                    entity.setMITitle(getStringNodeValue(value1, "MITitle"));
                    entity.setNoticeType(getStringNodeValue(value1, "NoticeType"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 会议纪要修改信息
     *
     * @param msgArray
     * @return
     */
    public static MeetingSummaryEntity getMeetingSummaryEdit(JSONArray msgArray) {
        // Descends two objects, data and then data.MeetingSummary. If either is missing,
        // getJSONObject throws and the catch returns the blank entity rather than null.
        MeetingSummaryEntity entity = new MeetingSummaryEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONObject values = msg.getJSONObject("data");
                if (values == null)
                    entity = null;
                else {
                    JSONObject value = values.getJSONObject("MeetingSummary");
                    if (value == null)
                        entity = null;
                    else {
                        entity.setMIID(getStringNodeValue(value, "MIID"));
                        entity.setMIName(getStringNodeValue(value, "MIName"));
                        entity.setTitle(getStringNodeValue(value, "Title"));
                        entity.setSummaryID(getStringNodeValue(value, "SummaryID"));
                        entity.setMSTitle(getStringNodeValue(value, "MSTitle"));
                        entity.setContent(getStringNodeValue(value, "Content"));
                        entity.setAddTime(getStringNodeValue(value, "AddTime"));
                        entity.setSClass(getStringNodeValue(value, "SClass"));
                        entity.setSCode(getStringNodeValue(value, "SCode"));
                        entity.setAddPerson(getStringNodeValue(value, "AddPerson"));
                        entity.setFileStr(getStringNodeValue(value, "FileStr"));
                        entity.setOperationType(getStringNodeValue(value, "OperationType"));
                    }
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 会议纪要详情
     *
     * @param msgArray
     * @return
     */
    public static MeetingSummaryEntity getMeetingSummaryDetails(JSONArray msgArray) {
        // Reads the data.SummaryInfo object and takes ID as a string. getMeetingSummaryEdit reads
        // SummaryID and no ID, so the two fill different id fields.
        MeetingSummaryEntity entity = new MeetingSummaryEntity();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONObject value = getResultObj(msg)
                        .getJSONObject("SummaryInfo");
                if (value == null)
                    entity = null;
                else {
                    entity.setID(getStringNodeValue(value, "ID"));
                    entity.setMIID(getStringNodeValue(value, "MIID"));
                    entity.setMSTitle(getStringNodeValue(value, "MSTitle"));
                    entity.setContent(getStringNodeValue(value, "Content"));
                    entity.setAddTime(getStringNodeValue(value, "AddTime"));
                    entity.setAddPerson(getStringNodeValue(value, "AddPerson"));
                    entity.setSClass(getStringNodeValue(value, "SClass"));
                    entity.setSCode(getStringNodeValue(value, "SCode"));
                }
            } else {
                entity = null;
            }

        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 会议通知列表
     *
     * @param msgArray
     * @return
     */
    public static List<MeetingNoticeEntity> getMeetingNoticeList(JSONArray msgArray) {
        // The array key is spelled "NoticList" and must match the reply exactly.
        List<MeetingNoticeEntity> dataList = new ArrayList<MeetingNoticeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = getResultObj(o).getJSONArray(
                        "NoticList");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject value1 = value.getJSONObject(i);
                    MeetingNoticeEntity entity = new MeetingNoticeEntity();
                    entity.setTitle(getStringNodeValue(value1, "Title"));
                    entity.setContent(getStringNodeValue(value1, "Content"));
                    entity.setNoticeRange(getStringNodeValue(value1, "NoticeRange"));
                    entity.setAddTime(getStringNodeValue(value1, "AddTime"));
                    entity.setAddPerson(getStringNodeValue(value1, "AddPerson"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 会议列表
     *
     * @param msgArray
     * @return
     */
    public static List<MeetingEntity> getMeetingList(JSONArray msgArray) {
        // Reads data.ListInfo; ID is an integer, and IsJY is filled only by this list parser, not
        // by the meeting detail parsers.
        List<MeetingEntity> dataList = new ArrayList<MeetingEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject o2 = listInfoArray
                            .getJSONObject(i);
                    MeetingEntity entity = new MeetingEntity();
                    entity.setID(getIntNodeValue(o2, "ID"));
                    entity.setMIName(getStringNodeValue(o2, "MIName"));
                    entity.setTitle(getStringNodeValue(o2, "Title"));
                    entity.setChairing(getStringNodeValue(o2, "Chairing"));
                    entity.setClerk(getStringNodeValue(o2, "Clerk"));
                    entity.setRegistrant(getStringNodeValue(o2, "Registrant"));
                    entity.setRegistTime(getStringNodeValue(o2, "RegistTime"));
                    entity.setStarTime(getStringNodeValue(o2, "StarTime"));
                    entity.setEndTime(getStringNodeValue(o2, "EndTime"));
                    entity.setDes(getStringNodeValue(o2, "Des"));
                    entity.setExterParticipant(getStringNodeValue(o2, "ExterParticipant"));

                    entity.setParticipant(getStringNodeValue(o2, "Participant"));

                    entity.setMRID(getStringNodeValue(o2, "MRID"));
                    entity.setStatus(getStringNodeValue(o2, "Status"));
                    entity.setReason(getStringNodeValue(o2, "Reason"));
                    entity.setBAppID(getStringNodeValue(o2, "BAppID"));
                    entity.setLcID(getStringNodeValue(o2, "LcID"));
                    entity.setIsJY(getStringNodeValue(o2, "IsJY"));
                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 部门工作计划列表
     *
     * @param msgArray
     * @return
     */
    public static List<WorkPlanEntity> getOAWorkPlanDepList(JSONArray msgArray) {
        // Reads data.ListInfo rows; ID and UserID are integers, while counts such as ChildNum and
        // LogNum are kept as strings.
        List<WorkPlanEntity> dataList = new ArrayList<WorkPlanEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject listInfoObject = listInfoArray
                            .getJSONObject(i);
                    WorkPlanEntity entity = new WorkPlanEntity();
                    entity.setID(getIntNodeValue(listInfoObject, "ID"));
                    entity.setUserID(getIntNodeValue(listInfoObject, "UserID"));
                    entity.setUserIDName(getStringNodeValue(listInfoObject, "UserIDName"));
                    entity.setTitle(getStringNodeValue(listInfoObject, "Title"));

                    entity.setState(getStringNodeValue(listInfoObject, "State"));
                    entity.setGuide(getStringNodeValue(listInfoObject, "Guide"));
                    entity.setPlanContents(getStringNodeValue(listInfoObject, "PlanContents"));


                    entity.setClassName(getStringNodeValue(listInfoObject, "ClassName"));
                    entity.setMembers(getStringNodeValue(listInfoObject, "Members"));
                    entity.setIsDisassemble(getStringNodeValue(listInfoObject, "IsDisassemble"));
                    entity.setChildNum(getStringNodeValue(listInfoObject, "ChildNum"));
                    entity.setReportNum(getStringNodeValue(listInfoObject, "ReportNum"));

                    entity.setLogNum(getStringNodeValue(listInfoObject, "LogNum"));

                    entity.setExesNum(getStringNodeValue(listInfoObject, "ExesNum"));
                    entity.setDepName(getStringNodeValue(listInfoObject, "DepName"));
                    entity.setStartDate(getStringNodeValue(listInfoObject, "StartDate"));
                    entity.setEndDate(getStringNodeValue(listInfoObject, "EndDate"));
                    entity.setApproval(getStringNodeValue(listInfoObject, "Approval"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 工作计划日志列表
     *
     * @param msgArray
     * @return
     */
    public static List<LogedEntity> getOAWorkPlanLogList(JSONArray msgArray) {
        // Each row of data.planLog is read for both "ID" as an integer and "Id" as a string stored
        // as ListID. Keys are case-sensitive, so these are two separate values.
        List<LogedEntity> dataList = new ArrayList<LogedEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray planLogArray = getResultObj(o)
                        .getJSONArray("planLog");
                for (int i = 0; i < planLogArray.length(); i++) {
                    JSONObject o2 = planLogArray.getJSONObject(i);
                    LogedEntity entity = new LogedEntity();
                    entity.setID(getIntNodeValue(o2, "ID"));
                    entity.setListID(getStringNodeValue(o2, "Id"));
                    // ParentID is read as an integer, while ParentTable next to it is a string.
                    entity.setParentID(getIntNodeValue(o2, "ParentID"));
                    entity.setParentTable(getStringNodeValue(o2, "ParentTable"));
                    entity.setPostTime(getStringNodeValue(o2, "PostTime"));
                    entity.setRemark(getStringNodeValue(o2, "Remark"));
                    entity.setStuID(getIntNodeValue(o2, "StuID"));
                    entity.setTitle(getStringNodeValue(o2, "Title"));
                    entity.setUserID(getIntNodeValue(o2, "UserID"));
                    entity.setUserName(getStringNodeValue(o2, "UserName"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 发文跟踪解析
     *
     * @param msgArray
     * @return
     */
    public static List<DocumentTrackEntity> getDocumentTrackList(JSONArray msgArray) {
        // Rows come from data.TModels and largely share getTrackList's keys, adding SqID and BlUrl
        // but not AddTime. CZState and Id are integers.
        List<DocumentTrackEntity> dataList = new ArrayList<DocumentTrackEntity>();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONArray listArray = getResultObj(msg)
                        .getJSONArray("TModels");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject o2 = listArray.getJSONObject(i);
                    DocumentTrackEntity entity = new DocumentTrackEntity();

                    entity.setChaoSong(getStringNodeValue(o2, "ChaoSong"));

                    entity.setCZState(getIntNodeValue(o2, "CZState"));


                    entity.setDocLJ(getStringNodeValue(o2, "DocLJ"));

                    entity.setFWLX(getStringNodeValue(o2, "FWLX"));

                    entity.setFWLXID(getStringNodeValue(o2, "FWLXID"));

                    entity.setGKDepID(getStringNodeValue(o2, "GKDepID"));

                    entity.setGKDepName(getStringNodeValue(o2, "GKDepName"));

                    entity.setGKRoleID(getStringNodeValue(o2, "GKRoleID"));

                    entity.setGKRoleName(getStringNodeValue(o2, "GKRoleName"));

                    entity.setGKUserID(getStringNodeValue(o2, "GKUserID"));

                    entity.setGKUserName(getStringNodeValue(o2, "GKUserName"));

                    entity.setGongKai(getStringNodeValue(o2, "GongKai"));

                    entity.setId(getIntNodeValue(o2, "Id"));

                    entity.setJJCD(getStringNodeValue(o2, "JJCD"));

                    entity.setJJCDID(getStringNodeValue(o2, "JJCDID"));

                    entity.setNGCS(getStringNodeValue(o2, "NGCS"));

                    entity.setNGCSID(getStringNodeValue(o2, "NGCSID"));

                    entity.setNGR(getStringNodeValue(o2, "NGR"));

                    entity.setNGRID(getStringNodeValue(o2, "NGRID"));

                    entity.setNiBanDate(getStringNodeValue(o2, "NiBanDate"));

                    entity.setSHZT(getStringNodeValue(o2, "SHZT"));

                    entity.setSHZTID(getStringNodeValue(o2, "SHZTID"));

                    entity.setSongYinDate(getStringNodeValue(o2, "SongYinDate"));

                    entity.setSqID(getStringNodeValue(o2, "SqID"));

                    entity.setTitle(getStringNodeValue(o2, "Title"));

                    entity.setWenJianNo(getStringNodeValue(o2, "WenJianNo"));

                    entity.setWH(getStringNodeValue(o2, "WH"));

                    entity.setWHID(getStringNodeValue(o2, "WHID"));

                    entity.setWHYear(getStringNodeValue(o2, "WHYear"));

                    entity.setWID(getStringNodeValue(o2, "WID"));

                    entity.setZhuSong(getStringNodeValue(o2, "ZhuSong"));

                    entity.setZhuTiCi(getStringNodeValue(o2, "ZhuTiCi"));

                    entity.setBlUrl(getStringNodeValue(o2, "BlUrl"));

                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 收文跟踪解析
     *
     * @param msgArray
     * @return
     */
    public static List<InTrackEntity> getIDTrackList(JSONArray msgArray) {
        // Uses the same data.TModels path as getDocumentTrackList but builds InTrackEntity from
        // the incoming header keys plus SqID.
        List<InTrackEntity> dataList = new ArrayList<InTrackEntity>();
        try {
            JSONObject msg = msgArray.getJSONObject(0);
            boolean flag = getState(msg);
            if (flag) {
                JSONArray listArray = getResultObj(msg)
                        .getJSONArray("TModels");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject o2 = listArray.getJSONObject(i);
                    InTrackEntity entity = new InTrackEntity();

                    entity.setCZState(getIntNodeValue(o2, "CZState"));

                    entity.setDocLJ(getStringNodeValue(o2, "DocLJ"));

                    entity.setFS(getStringNodeValue(o2, "FS"));

                    entity.setFWLX(getStringNodeValue(o2, "FWLX"));

                    entity.setFWLXID(getStringNodeValue(o2, "FWLXID"));

                    entity.setId(getIntNodeValue(o2, "Id"));

                    entity.setLRRID(getStringNodeValue(o2, "LRRID"));

                    entity.setLRRName(getStringNodeValue(o2, "LRRName"));

                    entity.setLWDW(getStringNodeValue(o2, "LWDW"));

                    entity.setSHZT(getStringNodeValue(o2, "SHZT"));

                    entity.setSHZTID(getStringNodeValue(o2, "SHZTID"));

                    entity.setSWDate(getStringNodeValue(o2, "SWDate"));

                    entity.setSWH(getStringNodeValue(o2, "SWH"));

                    entity.setSWNO(getStringNodeValue(o2, "SWNO"));

                    entity.setSWYear(getStringNodeValue(o2, "SWYear"));

                    entity.setSWZ(getStringNodeValue(o2, "SWZ"));


                    entity.setTitle(getStringNodeValue(o2, "Title"));

                    entity.setSqID(getStringNodeValue(o2, "SqID"));

                    entity.setWH(getStringNodeValue(o2, "WH"));

                    entity.setXCData(getStringNodeValue(o2, "XCData"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }


    /**
     * 通用（规划计划）
     *
     * @param msgArray
     * @return
     */
    public static List<WorkPlanEntity> getALLWorkPlanList(JSONArray msgArray) {
        // Reads data[0].modellist rather than data.ListInfo. The keys differ from getWorkPlanList:
        // STime, ETime and PlanContent fill the same start-date, end-date and plan-content setters
        // that StartDate, EndDate and PlanContents fill there.
        List<WorkPlanEntity> dataList = new ArrayList<WorkPlanEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = o.getJSONArray("data").getJSONObject(0)
                        .getJSONArray("modellist");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject listInfoObject = listInfoArray
                            .getJSONObject(i);
                    WorkPlanEntity entity = new WorkPlanEntity();
                    entity.setID(getIntNodeValue(listInfoObject, "ID"));
                    entity.setUserID(getIntNodeValue(listInfoObject, "UserID"));
                    entity.setUserIDName(getStringNodeValue(listInfoObject, "UserIDName"));
                    entity.setTitle(getStringNodeValue(listInfoObject, "Title"));
                    entity.setState(getStringNodeValue(listInfoObject, "State"));

                    entity.setClassName(getStringNodeValue(listInfoObject, "ClassName"));

                    entity.setMembers(getStringNodeValue(listInfoObject, "Members"));

                    entity.setIsDisassemble(getStringNodeValue(listInfoObject, "IsDisassemble"));
                    entity.setChildNum(getStringNodeValue(listInfoObject, "ChildNum"));
                    entity.setReportNum(getStringNodeValue(listInfoObject, "ReportNum"));

                    entity.setLogNum(getStringNodeValue(listInfoObject, "LogNum"));

                    entity.setExesNum(getStringNodeValue(listInfoObject, "ExesNum"));
                    // ReleaseUser is filled only by this parser; getWorkPlanList reads no such
                    // key.
                    entity.setReleaseUser(getStringNodeValue(listInfoObject, "ReleaseUser"));
                    entity.setStartDate(getStringNodeValue(listInfoObject, "STime"));
                    entity.setPlanContents(getStringNodeValue(listInfoObject, "PlanContent"));
                    entity.setEndDate(getStringNodeValue(listInfoObject, "ETime"));
                    entity.setMembersName(getStringNodeValue(listInfoObject, "MembersName"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 工作计划列表
     *
     * @param msgArray
     * @return
     */
    public static List<WorkPlanEntity> getWorkPlanList(JSONArray msgArray) {
        // Reads data.ListInfo; ID and UserID are integers, and everything else, including dates
        // and counts, is a string.
        List<WorkPlanEntity> dataList = new ArrayList<WorkPlanEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject listInfoObject = listInfoArray
                            .getJSONObject(i);
                    WorkPlanEntity entity = new WorkPlanEntity();
                    entity.setID(getIntNodeValue(listInfoObject, "ID"));
                    entity.setUserID(getIntNodeValue(listInfoObject, "UserID"));
                    entity.setUserIDName(getStringNodeValue(listInfoObject, "UserIDName"));
                    entity.setTitle(getStringNodeValue(listInfoObject, "Title"));
                    entity.setState(getStringNodeValue(listInfoObject, "State"));
                    entity.setClassName(getStringNodeValue(listInfoObject, "ClassName"));
                    entity.setMembers(getStringNodeValue(listInfoObject, "Members"));
                    entity.setIsDisassemble(getStringNodeValue(listInfoObject, "IsDisassemble"));
                    entity.setChildNum(getStringNodeValue(listInfoObject, "ChildNum"));
                    entity.setReportNum(getStringNodeValue(listInfoObject, "ReportNum"));
                    entity.setLogNum(getStringNodeValue(listInfoObject, "LogNum"));

                    entity.setExesNum(getStringNodeValue(listInfoObject, "ExesNum"));

                    entity.setStartDate(getStringNodeValue(listInfoObject, "StartDate"));
                    entity.setEndDate(getStringNodeValue(listInfoObject, "EndDate"));

                    entity.setPlanContents(getStringNodeValue(listInfoObject, "PlanContents"));

                    entity.setMembersName(getStringNodeValue(listInfoObject, "MembersName"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 写工作计划信息
     *
     * @param msgArray
     * @return
     */
    public static WriteWorkEntity getWriteWorkList(JSONArray msgArray) {
        // Never returns null. A failed state returns the blank entity, and a missing data array
        // prints the exception and returns it too. Values come from data[0] with lower camel-case
        // keys.
        WriteWorkEntity entity = new WriteWorkEntity();
        try {
            JSONObject object = msgArray.getJSONObject(0);
            boolean flag = getState(object);
            if (flag) {
                JSONObject listInfoObject = object.getJSONArray("data")
                        .getJSONObject(0);

                entity.setEndTime(getStringNodeValue(listInfoObject, "endTime"));
                entity.setFjBZ(getStringNodeValue(listInfoObject, "fjBZ"));
                entity.setPlanContent(getStringNodeValue(listInfoObject, "planContent"));
                entity.setPlanID(getStringNodeValue(listInfoObject, "planID"));
                entity.setPlanName(getStringNodeValue(listInfoObject, "planName"));
                entity.setPlanTypeID(getStringNodeValue(listInfoObject, "planTypeID"));
                entity.setPlanTypeName(getStringNodeValue(listInfoObject, "planTypeName"));
                entity.setStartTime(getStringNodeValue(listInfoObject, "startTime"));
                entity.setZxrIDs(getStringNodeValue(listInfoObject, "zxrIDs"));
                entity.setZxrNames(getStringNodeValue(listInfoObject, "zxrNames"));
                entity.setJhgs(getStringNodeValue(listInfoObject, "jhgs"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 邮件列表
     *
     * @param msgArray
     * @return
     */
    public static List<EmailEntity> getEmailList(JSONArray msgArray) {
        // Each row carries account settings (POP3, SMTP, MailPwd) and message fields together.
        // StaffID and ID are integers, while StaffId and Id are strings, each read from its own
        // case-sensitive key.
        List<EmailEntity> dataList = new ArrayList<EmailEntity>();

        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject o2 = listInfoArray
                            .getJSONObject(i);
                    EmailEntity entity = new EmailEntity();
                    entity.setID(getIntNodeValue(o2, "ID"));
                    entity.setStaffID(getIntNodeValue(o2, "StaffID"));
                    entity.setNickName(getStringNodeValue(o2, "NickName"));
                    entity.setPOP3Address(getStringNodeValue(o2, "POP3Address"));
                    entity.setPOP3Port(getStringNodeValue(o2, "POP3Port"));
                    entity.setSMTPAddress(getStringNodeValue(o2, "SMTPAddress"));
                    // SMTPPort is read as an integer, whereas POP3Port above is kept as a string.
                    entity.setSMTPPort(getIntNodeValue(o2, "SMTPPort"));
                    entity.setMailAddress(getStringNodeValue(o2, "MailAddress"));
                    entity.setMailPwd(getStringNodeValue(o2, "MailPwd"));
                    entity.setOrderID(getStringNodeValue(o2, "OrderID"));
                    entity.setRemark(getStringNodeValue(o2, "Remark"));
                    entity.setIsSSL(getStringNodeValue(o2, "IsSSL"));
                    entity.setId(getStringNodeValue(o2, "Id"));
                    entity.setRow(getStringNodeValue(o2, "Row"));
                    entity.setStaffId(getStringNodeValue(o2, "StaffId"));
                    entity.setMailTitle(getStringNodeValue(o2, "MailTitle"));
                    entity.setMailBody(getStringNodeValue(o2, "MailBody"));
                    entity.setMailTime(getStringNodeValue(o2, "MailTime"));
                    entity.setMailToUser(getStringNodeValue(o2, "MailToUser"));
                    entity.setMailUser(getStringNodeValue(o2, "MailUser"));
                    entity.setMailGuid(getStringNodeValue(o2, "MailGuid"));
                    entity.setMailType(getStringNodeValue(o2, "MailType"));
                    entity.setMailIsSee(getStringNodeValue(o2, "MailIsSee"));
                    entity.setMailImgNames(getStringNodeValue(o2, "MailImgNames"));
                    entity.setMailNicheng(getStringNodeValue(o2, "MailNicheng"));
                    dataList.add(entity);
                }

            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 邮件内容列表
     *
     * @param msgArray
     * @return
     */
    public static List<EmailEntity> getEmailcontList(JSONArray msgArray) {
        // Reads a message-only subset of getEmailList's fields from the same data.ListInfo path;
        // no account settings are read.
        List<EmailEntity> dataList = new ArrayList<EmailEntity>();

        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject o2 = listInfoArray
                            .getJSONObject(i);
                    EmailEntity entity = new EmailEntity();
                    entity.setId(getStringNodeValue(o2, "Id"));
                    entity.setRow(getStringNodeValue(o2, "Row"));
                    entity.setStaffId(getStringNodeValue(o2, "StaffId"));
                    entity.setMailTitle(getStringNodeValue(o2, "MailTitle"));
                    entity.setMailBody(getStringNodeValue(o2, "MailBody"));
                    entity.setMailTime(getStringNodeValue(o2, "MailTime"));
                    entity.setMailToUser(getStringNodeValue(o2, "MailToUser"));
                    entity.setMailUser(getStringNodeValue(o2, "MailUser"));
                    entity.setMailGuid(getStringNodeValue(o2, "MailGuid"));

                    entity.setMailType(getStringNodeValue(o2, "MailType"));
                    entity.setMailIsSee(getStringNodeValue(o2, "MailIsSee"));
                    entity.setMailImgNames(getStringNodeValue(o2, "MailImgNames"));
                    entity.setMailNicheng(getStringNodeValue(o2, "MailNicheng"));

                    dataList.add(entity);
                }

            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 意见征集列表
     *
     * @param msgArray
     * @return
     */
    public static List<OpinionCollectionEntity> getOpinionCollectionList(JSONArray msgArray) {
        // Takes a plain array of records with no state check; null gives null. The template_* keys
        // and flag keys are integers that default to 0, and site_id stays a string.
        List<OpinionCollectionEntity> dataList = new ArrayList<OpinionCollectionEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {

                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    OpinionCollectionEntity entity = new OpinionCollectionEntity();
                    entity.setAdd_time(getStringNodeValue(o, "add_time"));
                    entity.setCat_id(getIntNodeValue(o, "cat_id"));
                    entity.setDescription(getStringNodeValue(o, "description"));
                    entity.setDirect_publish(getIntNodeValue(o, "direct_publish"));
                    entity.setGbs_id(getIntNodeValue(o, "gbs_id"));
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setIs_auth_code(getIntNodeValue(o, "is_auth_code"));
                    entity.setIs_member(getIntNodeValue(o, "is_member"));
                    entity.setIs_receive_show(getIntNodeValue(o, "is_receive_show"));

                    entity.setPublish_status(getIntNodeValue(o, "publish_status"));

                    entity.setPublish_time(getStringNodeValue(o, "publish_time"));
                    entity.setRemark(getStringNodeValue(o, "remark"));
                    entity.setSite_id(getStringNodeValue(o, "site_id"));
                    entity.setTemplate_content(getIntNodeValue(o, "template_content"));
                    entity.setTemplate_form(getIntNodeValue(o, "template_form"));
                    entity.setTemplate_index(getIntNodeValue(o, "template_index"));

                    entity.setTemplate_list(getIntNodeValue(o, "template_list"));

                    entity.setTitle(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 留言列表
     *
     * @param msgArray
     * @return
     */
    public static List<MayorMeterEntity> getGuestList(JSONArray msgArray) {
        // Uses the same key set as getOpinionCollectionList, mapped into MayorMeterEntity, and
        // behaves the same on null or bad elements.
        List<MayorMeterEntity> dataList = new ArrayList<MayorMeterEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    MayorMeterEntity entity = new MayorMeterEntity();
                    entity.setAdd_time(getStringNodeValue(o, "add_time"));
                    entity.setCat_id(getIntNodeValue(o, "cat_id"));
                    entity.setDescription(getStringNodeValue(o, "description"));
                    entity.setDirect_publish(getIntNodeValue(o, "direct_publish"));
                    entity.setGbs_id(getIntNodeValue(o, "gbs_id"));
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setIs_auth_code(getIntNodeValue(o, "is_auth_code"));
                    entity.setIs_member(getIntNodeValue(o, "is_member"));
                    entity.setIs_receive_show(getIntNodeValue(o, "is_receive_show"));
                    entity.setPublish_status(getIntNodeValue(o, "publish_status"));
                    entity.setPublish_time(getStringNodeValue(o, "publish_time"));
                    entity.setRemark(getStringNodeValue(o, "remark"));
                    entity.setSite_id(getStringNodeValue(o, "site_id"));
                    entity.setTemplate_content(getIntNodeValue(o, "template_content"));
                    entity.setTemplate_form(getIntNodeValue(o, "template_form"));
                    entity.setTemplate_index(getIntNodeValue(o, "template_index"));
                    entity.setTemplate_list(getIntNodeValue(o, "template_list"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 留言主题
     *
     * @param msgArray
     * @return
     */
    public static MayorEntity getGuestObject(JSONArray msgArray) {
        // Only the first element is read, for publish_time and title. An empty array returns the
        // blank entity because the exception is swallowed.
        MayorEntity entity = new MayorEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            if (o == null)
                entity = null;
            else {
                entity.setPublish_time(getStringNodeValue(o, "publish_time"));
                entity.setTitle(getStringNodeValue(o, "title"));
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 留言内容列表
     *
     * @param msgArray
     * @return
     */
    public static List<MayorDetailsEntity> getGuestContentList(JSONArray msgArray) {
        // Maps each element's add_time, nickname and content. Null gives null, and a bad element
        // keeps the rows parsed before it.
        List<MayorDetailsEntity> dataList = new ArrayList<MayorDetailsEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    MayorDetailsEntity entity = new MayorDetailsEntity();
                    entity.setAdd_time(getStringNodeValue(o, "add_time"));
                    entity.setNickname(getStringNodeValue(o, "nickname"));
                    entity.setContent(getStringNodeValue(o, "content"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 信件列表
     *
     * @param msgArray
     * @return
     */
    public static List<LettersListEntity> getsqList(JSONArray msgArray) {
        // Maps each letter row; model_id and sq_id are integers and the rest are strings. Null
        // input gives null.
        List<LettersListEntity> dataList = new ArrayList<LettersListEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    LettersListEntity entity = new LettersListEntity();
                    entity.setPur_name(getStringNodeValue(o, "pur_name"));
                    entity.setSq_code(getStringNodeValue(o, "sq_code"));
                    entity.setSq_content2(getStringNodeValue(o, "sq_content2"));
                    entity.setSq_dtime(getStringNodeValue(o, "sq_dtime"));
                    entity.setSq_reply(getStringNodeValue(o, "sq_reply"));
                    entity.setSq_realname(getStringNodeValue(o, "sq_realname"));
                    entity.setSq_status_name(getStringNodeValue(o, "sq_status_name"));
                    entity.setModel_id(getIntNodeValue(o, "model_id"));
                    entity.setSq_id(getIntNodeValue(o, "sq_id"));
                    entity.setSq_title2(getStringNodeValue(o, "sq_title2"));
                    entity.setDo_dept_name(getStringNodeValue(o, "do_dept_name"));
                    entity.setOver_dtime(getStringNodeValue(o, "over_dtime"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 信件详情
     *
     * @param msgArray
     * @return
     */
    public static WriteLetterDetailEntity getWriteLetterDetail(JSONArray msgArray) {
        // Null input gives null. Otherwise the first element fills the entity, and an empty array
        // leaves it blank. sq_status is the only integer field.
        WriteLetterDetailEntity entity = new WriteLetterDetailEntity();
        if (msgArray == null)
            entity = null;
        else {
            try {
                JSONObject o = msgArray.getJSONObject(0);
                entity.setAccept_dtime(getStringNodeValue(o, "accept_dtime"));
                entity.setDo_dept_name(getStringNodeValue(o, "do_dept_name"));
                entity.setOver_dtime(getStringNodeValue(o, "over_dtime"));
                entity.setSq_code(getStringNodeValue(o, "sq_code"));
                entity.setSq_content(getStringNodeValue(o, "sq_content"));
                entity.setSq_dtime(getStringNodeValue(o, "sq_dtime"));
                entity.setSq_reply(getStringNodeValue(o, "sq_reply"));
                entity.setSq_title(getStringNodeValue(o, "sq_title"));
                entity.setSq_status(getIntNodeValue(o, "sq_status"));
            } catch (JSONException e) {
            }
        }
        return entity;
    }

    /**
     * 获取分类菜单列表
     *
     * @param msgArray
     * @return
     */
    public static List<HarmoniousMenuEntity> getHarmoniousMenuList(JSONArray msgArray) {
        // Menu ids come from cat_id and info_id and the label from title. The mapping is identical
        // to getOpenMenuList and getAffluentMenuList but fills a different entity type.
        List<HarmoniousMenuEntity> dataList = new ArrayList<HarmoniousMenuEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    HarmoniousMenuEntity entity = new HarmoniousMenuEntity();
                    entity.setMenuId(getIntNodeValue(o, "cat_id"));
                    entity.setMenuSubId(getIntNodeValue(o, "info_id"));
                    entity.setMenuName(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * Reads data.entity[0] after a passing state check. A failed state returns null; a missing
     * entity array returns the blank entity.
     */
    public static NoticeEntity getNoticeMangaDetails(JSONArray msgArray) {
        NoticeEntity entity = new NoticeEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray entityArray = getResultObj(o)
                        .getJSONArray("entity");
                JSONObject entityObject = entityArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setTitle(getStringNodeValue(entityObject, "Title"));
                    entity.setDoStaffID(getStringNodeValue(entityObject, "DoStaffID"));
                    entity.setAddDate(getStringNodeValue(entityObject, "AddDate"));
                    entity.setValidity(getStringNodeValue(entityObject, "Validity"));
                    entity.setEndDate(getStringNodeValue(entityObject, "EndDate"));
                    entity.setContent(getStringNodeValue(entityObject, "Content"));
                    entity.setReleaseArea(getStringNodeValue(entityObject, "ReleaseArea"));
                    entity.setReleaseDate(getStringNodeValue(entityObject, "ReleaseDate"));
                    entity.setOrderID(getStringNodeValue(entityObject, "OrderID"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * Same path as getNoticeMangaDetails, data.entity[0]; it reads AcceptPersonName, which
     * getShortMessageList does not.
     */
    public static ShortMessageEntity getShortMessageDetails(JSONArray msgArray) {
        ShortMessageEntity entity = new ShortMessageEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray entityArray = getResultObj(o)
                        .getJSONArray("entity");
                JSONObject entityObject = entityArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setNewsType(getStringNodeValue(entityObject, "NewsType"));
                    entity.setSendPerson(getStringNodeValue(entityObject, "SendPerson"));
                    entity.setAcceptPerson(getStringNodeValue(entityObject, "AcceptPerson"));
                    entity.setAcceptPersonName(getStringNodeValue(entityObject, "AcceptPersonName"));
                    entity.setSendTime(getStringNodeValue(entityObject, "SendTime"));
                    entity.setNewsContent(getStringNodeValue(entityObject, "NewsContent"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 通讯录详情
     *
     * @param msgArray
     * @return
     */
    public static AddressBookEntity getAddressBookDetails(JSONArray msgArray) {
        // Reads data.CompanyInfo[0]. The name comes from the upper-case key "NAME", while
        // getAddressBookList reads "Name".
        AddressBookEntity entity = new AddressBookEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray companyInfoArray = getResultObj(o)
                        .getJSONArray("CompanyInfo");
                JSONObject entityObject = companyInfoArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setID(getStringNodeValue(entityObject, "ID"));
                    entity.setName(getStringNodeValue(entityObject, "NAME"));
                    entity.setGroupID(getStringNodeValue(entityObject, "GroupID"));
                    entity.setGroupName(getStringNodeValue(entityObject, "GroupName"));
                    entity.setUnitName(getStringNodeValue(entityObject, "UnitName"));
                    entity.setDeptMent(getStringNodeValue(entityObject, "DeptMent"));
                    entity.setPhoneNum(getStringNodeValue(entityObject, "PhoneNum"));
                    entity.setQQNum(getStringNodeValue(entityObject, "QQNum"));
                    entity.setLogo(getStringNodeValue(entityObject, "Logo"));
                    entity.setPosition(getStringNodeValue(entityObject, "Position"));
                    entity.setOfficeTel(getStringNodeValue(entityObject, "OfficeTel"));
                    entity.setFixedTel(getStringNodeValue(entityObject, "FixedTel"));
                    entity.setFax(getStringNodeValue(entityObject, "Fax"));
                    entity.setMSNNum(getStringNodeValue(entityObject, "MSNNum"));
                    entity.setEmail(getStringNodeValue(entityObject, "Email"));
                    entity.setRemark(getStringNodeValue(entityObject, "Remark"));
                    entity.setPicture(getStringNodeValue(entityObject, "Picture"));
                    entity.setBirthday(getStringNodeValue(entityObject, "Birthday"));
                    entity.setOrderID(getStringNodeValue(entityObject, "OrderID"));
                    entity.setAddress(getStringNodeValue(entityObject, "Address"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 通讯录列表
     *
     * @param msgArray
     * @return
     */
    public static List<AddressBookEntity> getAddressBookList(JSONArray msgArray) {
        // Reads data.Friends rows with seven string fields each; a failed state gives an empty
        // list.
        List<AddressBookEntity> dataList = new ArrayList<AddressBookEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray friendsArray = getResultObj(o)
                        .getJSONArray("Friends");
                for (int i = 0; i < friendsArray.length(); i++) {
                    JSONObject o2 = friendsArray.getJSONObject(i);
                    AddressBookEntity entity = new AddressBookEntity();
                    entity.setID(getStringNodeValue(o2, "ID"));
                    entity.setName(getStringNodeValue(o2, "Name"));
                    entity.setGroupID(getStringNodeValue(o2, "GroupID"));
                    entity.setUnitName(getStringNodeValue(o2, "UnitName"));
                    entity.setDeptMent(getStringNodeValue(o2, "DeptMent"));
                    entity.setPhoneNum(getStringNodeValue(o2, "PhoneNum"));
                    entity.setQQNum(getStringNodeValue(o2, "QQNum"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 通讯录分组列表
     *
     * @param msgArray
     * @return
     */
    public static List<AddressBookEntity> getAddressGroupList(JSONArray msgArray) {
        // Reads data[0].GroupNames with lower-case "id" and "name" keys. A group's id and name go
        // into the GroupID and GroupName fields.
        List<AddressBookEntity> dataList = new ArrayList<AddressBookEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray groupArray = o.getJSONArray("data").getJSONObject(0)
                        .getJSONArray("GroupNames");
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject o2 = groupArray.getJSONObject(i);
                    AddressBookEntity entity = new AddressBookEntity();
                    entity.setGroupName(getStringNodeValue(o2, "name"));
                    entity.setGroupID(getStringNodeValue(o2, "id"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 通讯录分组下的联系人
     *
     * @param msgArray
     * @param position 分组下标
     * @return
     */
    public static List<AddressBookEntity> getAddressChildList(JSONArray msgArray, int position) {
        // position selects one entry of data[0].FriendInfos, counted from 0, and that entry's
        // FriendList is returned. Example: position 1 reads the second group. If only one group
        // exists, getJSONObject(1) throws and an empty list comes back.
        List<AddressBookEntity> dataList = new ArrayList<AddressBookEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray friendInfosArray = o.getJSONArray("data").getJSONObject(0)
                        .getJSONArray("FriendInfos");
                JSONArray friendListArray = friendInfosArray.getJSONObject(position)
                        .getJSONArray("FriendList");
                for (int j = 0; j < friendListArray.length(); j++) {
                    JSONObject o2 = friendListArray.getJSONObject(j);
                    AddressBookEntity entity = new AddressBookEntity();
                    // A contact's name is stored through setGroupName and its phone through
                    // setOfficeTel, so screens reading these entries must use those getters.
                    entity.setID(getStringNodeValue(o2, "id"));
                    entity.setGroupName(getStringNodeValue(o2, "name"));
                    entity.setOfficeTel(getStringNodeValue(o2, "phone"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取协同详情
     *
     * @param msgArray
     * @return
     */
    public static SynergyEntity getSynergyDetails(JSONArray msgArray) {
        // Reads data.entity[0] with every field kept as a string, including ids such as ClassID
        // and TaskID. A failed state returns null.
        SynergyEntity entity = new SynergyEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray entityArray = getResultObj(o)
                        .getJSONArray("entity");
                JSONObject entityObject = entityArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setID(getStringNodeValue(entityObject, "ID"));
                    entity.setClassID(getStringNodeValue(entityObject, "ClassID"));
                    entity.setClassName(getStringNodeValue(entityObject, "ClassName"));
                    entity.setUserID(getStringNodeValue(entityObject, "UserID"));
                    entity.setUserName(getStringNodeValue(entityObject, "UserName"));
                    entity.setTitle(getStringNodeValue(entityObject, "Title"));
                    entity.setStartTime(getStringNodeValue(entityObject, "StartTime"));
                    entity.setEndTime(getStringNodeValue(entityObject, "EndTime"));
                    entity.setStyle(getStringNodeValue(entityObject, "Style"));
                    entity.setRemark(getStringNodeValue(entityObject, "Remark"));
                    entity.setMembers(getStringNodeValue(entityObject, "Members"));
                    entity.setMembersName(getStringNodeValue(entityObject, "MembersName"));
                    entity.setTaskID(getStringNodeValue(entityObject, "TaskID"));
                    entity.setStuID(getStringNodeValue(entityObject, "StuID"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 获取协同列表
     *
     * @param msgArray
     * @return
     */
    public static List<SynergyEntity> getSynergyList(JSONArray msgArray) {
        // Reads data.ListInfo rows. OA_Schedule_Class_ID is read with its full key, and every
        // field is a string.
        List<SynergyEntity> dataList = new ArrayList<SynergyEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o)
                        .getJSONArray("ListInfo");
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject o2 = listInfoArray.getJSONObject(i);
                    SynergyEntity entity = new SynergyEntity();
                    entity.setID(getStringNodeValue(o2, "ID"));
                    entity.setOA_Schedule_Class_ID(getStringNodeValue(o2, "OA_Schedule_Class_ID"));
                    entity.setStuID(getStringNodeValue(o2, "StuID"));
                    entity.setStaffID(getStringNodeValue(o2, "StaffID"));
                    entity.setStaffName(getStringNodeValue(o2, "StaffName"));
                    entity.setTitle(getStringNodeValue(o2, "Title"));
                    entity.setStartTime(getStringNodeValue(o2, "StartTime"));
                    entity.setEndTime(getStringNodeValue(o2, "EndTime"));
                    entity.setRemark(getStringNodeValue(o2, "Remark"));
                    entity.setStyle(getStringNodeValue(o2, "Style"));
                    entity.setMembersName(getStringNodeValue(o2, "MembersName"));
                    entity.setClassName(getStringNodeValue(o2, "ClassName"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 个人信息详情
     *
     * @param msgArray
     * @return
     */

    public static UserInfoEntity getUserInfoEdit(JSONArray msgArray) {
        // data.entity[0] holds the staff record. Every field, including ids, is read as a string,
        // unlike getUserLogin, which reads deptID as an integer. A failed state returns null.
        UserInfoEntity entity = new UserInfoEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray entityArray = getResultObj(o)
                        .getJSONArray("entity");
                JSONObject entityObject = entityArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setStaffID(getStringNodeValue(entityObject, "StaffID"));
                    entity.setStaffNo(getStringNodeValue(entityObject, "StaffNo"));
                    entity.setDeptID(getStringNodeValue(entityObject, "DeptID"));
                    entity.setRoleID(getStringNodeValue(entityObject, "RoleID"));
                    entity.setStaffName(getStringNodeValue(entityObject, "StaffName"));
                    entity.setStaffSex(getStringNodeValue(entityObject, "StaffSex"));
                    entity.setStaffBirthday(getStringNodeValue(entityObject, "StaffBirthday"));
                    entity.setStaffFLang(getStringNodeValue(entityObject, "StaffFLang"));
                    entity.setStaffColledge(getStringNodeValue(entityObject, "StaffColledge"));
                    entity.setStaffProfessional(getStringNodeValue(entityObject, "StaffProfessional"));
                    entity.setStaffImg(getStringNodeValue(entityObject, "StaffImg"));
                    entity.setIsMarriage(getStringNodeValue(entityObject, "IsMarriage"));
                    entity.setOrigin(getStringNodeValue(entityObject, "Origin"));
                    entity.setNational(getStringNodeValue(entityObject, "National"));
                    entity.setPoliticallandscape(getStringNodeValue(entityObject, "Politicallandscape"));
                    entity.setIDentity(getStringNodeValue(entityObject, "IDentity"));
                    entity.setTel(getStringNodeValue(entityObject, "Tel"));
                    entity.setAddress(getStringNodeValue(entityObject, "Address"));
                    entity.setEmail(getStringNodeValue(entityObject, "Email"));
                    entity.setOtherInfo(getStringNodeValue(entityObject, "OtherInfo"));
                    entity.setStaffPwd(getStringNodeValue(entityObject, "StaffPwd"));
                    entity.setIsDefault(getStringNodeValue(entityObject, "IsDefault"));
                    entity.setIsDel(getStringNodeValue(entityObject, "IsDel"));
                    entity.setStaffIP(getStringNodeValue(entityObject, "StaffIP"));
                    // The key "locationID" starts with a lower-case letter, unlike the other keys
                    // of this record.
                    entity.setLocationID(getStringNodeValue(entityObject, "locationID"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * Reads summary counts from data.ListInfoKQ[0], all kept as strings. A failed state returns
     * null; a missing array returns the blank entity.
     */
    public static PersonInquiryEntity getPersonInquiryDetails(JSONArray msgArray) {
        PersonInquiryEntity entity = new PersonInquiryEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray entityArray = getResultObj(o)
                        .getJSONArray("ListInfoKQ");
                JSONObject entityObject = entityArray.getJSONObject(0);
                if (entityObject == null)
                    entity = null;
                else {
                    entity.setOnDuty(getStringNodeValue(entityObject, "onDuty"));
                    entity.setDuty(getStringNodeValue(entityObject, "Duty"));
                    entity.setNoDuty(getStringNodeValue(entityObject, "noDuty"));
                    entity.setNoAttenter(getStringNodeValue(entityObject, "noAttenter"));
                    entity.setNoAttquit(getStringNodeValue(entityObject, "noAttquit"));
                    entity.setChidao(getStringNodeValue(entityObject, "chidao"));
                    entity.setZaotui(getStringNodeValue(entityObject, "zaotui"));
                }
            } else {
                entity = null;
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 人员考勤列表信息
     *
     * @param msgArray
     * @return
     */
    public static List<PersonInquiryEntity> getPersonInquiryList(JSONArray msgArray) {
        // Reads daily rows from data.ListInfoMX. The row keys "ChiDao" and "ZaoTui" are
        // capitalised differently from the summary keys in getPersonInquiryDetails, and keys are
        // case-sensitive.
        List<PersonInquiryEntity> dataList = new ArrayList<PersonInquiryEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = getResultObj(o)
                        .getJSONArray("ListInfoMX");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject value1 = value.getJSONObject(i);
                    PersonInquiryEntity entity = new PersonInquiryEntity();
                    entity.setAttDate(getStringNodeValue(value1, "AttDate"));
                    entity.setWeekDay(getStringNodeValue(value1, "WeekDay"));
                    entity.setHoliday(getStringNodeValue(value1, "Holiday"));
                    entity.setOnDutyTime(getStringNodeValue(value1, "OnDutyTime"));
                    entity.setOffDutyTime(getStringNodeValue(value1, "OffDutyTime"));
                    entity.setRemark(getStringNodeValue(value1, "Remark"));
                    entity.setChiDao(getStringNodeValue(value1, "ChiDao"));
                    entity.setZaoTui(getStringNodeValue(value1, "ZaoTui"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * Maps each element's cmt_content and add_dtime; no state check. Null input gives null.
     */
    public static List<CommentaryListEntity> getCommentaryList(JSONArray msgArray) {
        List<CommentaryListEntity> dataList = new ArrayList<CommentaryListEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    CommentaryListEntity entity = new CommentaryListEntity();
                    entity.setCmt_content(getStringNodeValue(o, "cmt_content"));
                    entity.setAdd_dtime(getStringNodeValue(o, "add_dtime"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 获分类菜单列表
     *
     * @param msgArray
     * @return
     */
    public static List<OpenMenuEntity> getOpenMenuList(JSONArray msgArray) {
        // Same cat_id, info_id and title mapping as getHarmoniousMenuList, filling OpenMenuEntity.
        List<OpenMenuEntity> dataList = new ArrayList<OpenMenuEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    OpenMenuEntity entity = new OpenMenuEntity();
                    entity.setMenuId(getIntNodeValue(o, "cat_id"));
                    entity.setMenuSubId(getIntNodeValue(o, "info_id"));
                    entity.setMenuName(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 招募列表
     *
     * @param msgArray
     * @return
     */
    public static List<NewSportEntity> getNewSportList(JSONArray msgArray) {
        // Maps each element; id and zhaomu_num are integers that default to 0. Null input gives
        // null.
        List<NewSportEntity> dataList = new ArrayList<NewSportEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    NewSportEntity entity = new NewSportEntity();
                    entity.setFaqi_org(getStringNodeValue(o, "faqi_org"));
                    entity.setFuzeren(getStringNodeValue(o, "fuzeren"));
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setPhone(getStringNodeValue(o, "phone"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    entity.setZhaomu_num(getIntNodeValue(o, "zhaomu_num"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 解析招募详情
     *
     * @param msgArray
     * @return
     */
    public static NewSportDetailEntity getNewSportDetail(JSONArray msgArray) {
        // Reads the first element only, with no state check; an empty array returns the blank
        // entity.
        NewSportDetailEntity entity = new NewSportDetailEntity();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            if (o == null)
                entity = null;
            else {
                entity.setAdd_time(getStringNodeValue(o, "add_time"));
                entity.setAdd_userdeptid(getStringNodeValue(o, "add_userdeptid"));
                entity.setAdd_userid(getIntNodeValue(o, "add_userid"));
                entity.setAdd_username(getStringNodeValue(o, "add_username"));
                entity.setAddress(getStringNodeValue(o, "address"));
                entity.setAddress_id(getStringNodeValue(o, "address_id"));
                entity.setBaoming_num(getIntNodeValue(o, "baoming_num"));
                entity.setCate_id(getStringNodeValue(o, "cate_id"));
                entity.setCate_name(getStringNodeValue(o, "cate_name"));
                entity.setContent(getStringNodeValue(o, "content"));
                entity.setEnd_time(getStringNodeValue(o, "end_time"));
                entity.setFaqi_org(getStringNodeValue(o, "faqi_org"));
                entity.setFuzeren(getStringNodeValue(o, "fuzeren"));
                entity.setId(getIntNodeValue(o, "id"));
                entity.setJiezhi_time(getStringNodeValue(o, "jiezhi_time"));
                entity.setLongtime(getStringNodeValue(o, "longtime"));
                entity.setPhone(getStringNodeValue(o, "phone"));
                entity.setPublish_flag(getIntNodeValue(o, "publish_flag"));
                entity.setPublish_time(getStringNodeValue(o, "publish_time"));
                entity.setSignin_image(getStringNodeValue(o, "signin_image"));
                entity.setSignout_image(getStringNodeValue(o, "signout_image"));
                entity.setSite_id(getStringNodeValue(o, "site_id"));
                entity.setStart_time(getStringNodeValue(o, "start_time"));
                entity.setStatus(getIntNodeValue(o, "status"));
                entity.setTitle(getStringNodeValue(o, "title"));
                // The key "Xuqiu_num" starts with a capital X, unlike every other key here, and
                // matching is case-sensitive.
                entity.setXuqiu_num(getIntNodeValue(o, "Xuqiu_num"));
                entity.setYaoqiu(getStringNodeValue(o, "yaoqiu"));
                entity.setZhaomu_num(getIntNodeValue(o, "zhaomu_num"));
                entity.setZuzhi_org(getStringNodeValue(o, "zuzhi_org"));
            }
        } catch (JSONException e) {
        }
        return entity;
    }

    /**
     * 部门列表
     *
     * @param msgArray
     * @return
     */
    public static List<DepartmentEntity> getDepartmentList(JSONArray msgArray) {
        // Maps a plain array of records with integer id and string text into DepartmentEntity
        // through setId and setText. Null input gives null.
        List<DepartmentEntity> dataList = new ArrayList<DepartmentEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject value1 = msgArray.getJSONObject(i);
                    DepartmentEntity entity = new DepartmentEntity();
                    entity.setId(getIntNodeValue(value1, "id"));
                    entity.setText(getStringNodeValue(value1, "text"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 部门搜索列表
     *
     * @param msgArray
     * @return
     */
    public static List<DepartSearchEntity> getDepartSearchList(JSONArray msgArray) {
        // data is an array of Value/Text rows; both are stored as strings in the search entity.
        List<DepartSearchEntity> dataList = new ArrayList<DepartSearchEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    DepartSearchEntity entity = new DepartSearchEntity();
                    entity.setDepartId(getStringNodeValue(dataObj, "Value"));
                    entity.setDepartName(getStringNodeValue(dataObj, "Text"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 类型搜索列表
     *
     * @param msgArray
     * @return
     */
    public static List<TypeSearchEntity> getTypeSearchList(JSONArray msgArray) {
        // data is an array of Id/Names rows; Id becomes an integer type id.
        List<TypeSearchEntity> dataList = new ArrayList<TypeSearchEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    TypeSearchEntity entity = new TypeSearchEntity();
                    entity.setTypeId(getIntNodeValue(dataObj, "Id"));
                    entity.setTypeName(getStringNodeValue(dataObj, "Names"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 资产类型列表，类型"3"时从data读取Value/Text
     *
     * @param msgArray
     * @param assetsType
     * @return
     */
    public static List<GemeraTypeEntity> getAssetTypeList(JSONArray msgArray, String assetsType) {
        // assetsType chooses the reply layout. "3" reads data as an array of Value/Text rows; any
        // other value reads data.ListInfo with ID and DataName. The constant sits on the left of
        // equals, so a null assetsType takes the else branch instead of throwing.
        List<GemeraTypeEntity> dataList = new ArrayList<GemeraTypeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                if ("3".equals(assetsType)) {
                    JSONArray value = o.getJSONArray("data");
                    for (int i = 0; i < value.length(); i++) {
                        JSONObject dataObj = value.getJSONObject(i);
                        GemeraTypeEntity entity = new GemeraTypeEntity();
                        // In the "3" layout, Value becomes the integer ID, so a non-numeric Value
                        // becomes 0.
                        entity.setID(getIntNodeValue(dataObj, "Value"));
                        entity.setDataName(getStringNodeValue(dataObj, "Text"));
                        dataList.add(entity);
                    }
                } else {
                    JSONArray listInfoArray = getResultObj(o).getJSONArray("ListInfo");
                    for (int i = 0; i < listInfoArray.length(); i++) {
                        JSONObject dataObj = listInfoArray.getJSONObject(i);
                        GemeraTypeEntity entity = new GemeraTypeEntity();
                        entity.setID(getIntNodeValue(dataObj, "ID"));
                        entity.setDataName(getStringNodeValue(dataObj, "DataName"));
                        dataList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 资产类型列表，首项为"请选择"
     *
     * @param msgArray
     * @return
     */
    public static List<GemeraTypeEntity> getAssetTypeList(JSONArray msgArray) {
        // Puts a placeholder entry with ID 0 first whenever state is 1. A reply with three rows
        // therefore yields four entries, and real rows start at index 1. The placeholder is added
        // only after ListInfo has been found, so a missing ListInfo yields an empty list with no
        // placeholder.
        List<GemeraTypeEntity> dataList = new ArrayList<GemeraTypeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray listInfoArray = getResultObj(o).getJSONArray("ListInfo");
                GemeraTypeEntity defaultEntity = new GemeraTypeEntity();
                // ID 0 marks the placeholder. A real row with no ID key also gets 0 from
                // getIntNodeValue and cannot be told apart from it by ID.
                defaultEntity.setID(0);
                defaultEntity.setDataName("\u8bf7\u9009\u62e9");
                dataList.add(defaultEntity);
                for (int i = 0; i < listInfoArray.length(); i++) {
                    JSONObject dataObj = listInfoArray.getJSONObject(i);
                    GemeraTypeEntity entity = new GemeraTypeEntity();
                    entity.setID(getIntNodeValue(dataObj, "ID"));
                    entity.setDataName(getStringNodeValue(dataObj, "DataName"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 工作类型列表
     *
     * @param msgArray
     * @return
     */
    public static List<GemeraTypeEntity> getworkTypeList(JSONArray msgArray) {
        // data is an array of Value/Text rows, with Value read as an integer ID.
        List<GemeraTypeEntity> dataList = new ArrayList<GemeraTypeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    GemeraTypeEntity entity = new GemeraTypeEntity();
                    entity.setID(getIntNodeValue(dataObj, "Value"));
                    entity.setDataName(getStringNodeValue(dataObj, "Text"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 任务类型列表
     *
     * @param msgArray
     * @return
     */
    public static List<GemeraTypeEntity> getJobTypeList(JSONArray msgArray) {
        // Reads data[0].Type as Value/Text rows; a missing Type array gives an empty list.
        List<GemeraTypeEntity> dataList = new ArrayList<GemeraTypeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = o.getJSONArray("data").getJSONObject(0)
                        .getJSONArray("Type");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject dataObj = value.getJSONObject(i);
                    GemeraTypeEntity entity = new GemeraTypeEntity();
                    entity.setID(getIntNodeValue(dataObj, "Value"));
                    entity.setDataName(getStringNodeValue(dataObj, "Text"));
                    dataList.add(entity);
                }
            }
        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 获取分类菜单列表
     *
     * @param msgArray
     * @return
     */
    public static List<AffluentMenuEntity> getAffluentMenuList(JSONArray msgArray) {
        // Same cat_id, info_id and title mapping as getHarmoniousMenuList, filling
        // AffluentMenuEntity.
        List<AffluentMenuEntity> dataList = new ArrayList<AffluentMenuEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    AffluentMenuEntity entity = new AffluentMenuEntity();
                    entity.setMenuId(getIntNodeValue(o, "cat_id"));
                    entity.setMenuSubId(getIntNodeValue(o, "info_id"));
                    entity.setMenuName(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }


    /**
     * 解析公告
     *
     * @param msgArray
     * @return
     */
    public static List<NoticeEntity> getNoticeList(JSONArray msgArray) {
        // Reads data.Result, the same array key that getLcWaitList uses. ID is an integer and the
        // rest are strings.
        List<NoticeEntity> dataList = new ArrayList<NoticeEntity>();
        try {
            JSONObject o = msgArray.getJSONObject(0);
            boolean flag = getState(o);
            if (flag) {
                JSONArray value = getResultObj(o).getJSONArray(
                        "Result");
                for (int i = 0; i < value.length(); i++) {
                    JSONObject value1 = value.getJSONObject(i);
                    NoticeEntity entity = new NoticeEntity();
                    entity.setID(getIntNodeValue(value1, "ID"));
                    entity.setOrderID(getStringNodeValue(value1, "OrderID"));
                    entity.setTitle(getStringNodeValue(value1, "Title"));
                    entity.setAddDate(getStringNodeValue(value1, "AddDate"));
                    entity.setReleaseDate(getStringNodeValue(value1, "ReleaseDate"));
                    entity.setValidity(getStringNodeValue(value1, "Validity"));
                    entity.setIsRelease(getStringNodeValue(value1, "IsRelease"));
                    entity.setContent(getStringNodeValue(value1, "Content"));
                    entity.setReleaseArea(getStringNodeValue(value1, "ReleaseArea"));
                    entity.setEndDate(getStringNodeValue(value1, "EndDate"));
                    entity.setDoStaffID(getStringNodeValue(value1, "DoStaffID"));

                    dataList.add(entity);
                }
            }

        } catch (JSONException e) {
        }
        return dataList;
    }

    /**
     * 单位列表
     *
     * @param msgArray
     * @return
     */
    public static List<UnitsEntity> getUnitsInfo(JSONArray msgArray) {
        // Maps each element; id, sort_id, ware_id and winfo_id are integers. Null input gives
        // null.
        List<UnitsEntity> dataList = new ArrayList<UnitsEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    UnitsEntity entity = new UnitsEntity();
                    entity.setApp_id(getStringNodeValue(o, "app_id"));
                    entity.setContent_url(getStringNodeValue(o, "content_url"));
                    entity.setDescription(getStringNodeValue(o, "description"));
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setPre_title(getStringNodeValue(o, "pre_title"));

                    entity.setPublish_dtime(getStringNodeValue(o, "publish_dtime"));

                    entity.setSite_id(getStringNodeValue(o, "site_id"));
                    entity.setSort_id(getIntNodeValue(o, "sort_id"));
                    entity.setSubtitle(getStringNodeValue(o, "subtitle"));
                    entity.setThumb_url(getStringNodeValue(o, "thumb_url"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    entity.setTitle_color(getStringNodeValue(o, "title_color"));
                    entity.setWare_id(getIntNodeValue(o, "ware_id"));
                    entity.setWinfo_id(getIntNodeValue(o, "winfo_id"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 领导窗口
     *
     * @param msgArray
     * @return
     */
    public static List<LeaderWindowEntity> getLeaderWindowList(JSONArray msgArray) {
        // Uses the same key mapping as getUnitsInfo, filling LeaderWindowEntity.
        List<LeaderWindowEntity> dataList = new ArrayList<LeaderWindowEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    LeaderWindowEntity entity = new LeaderWindowEntity();
                    entity.setApp_id(getStringNodeValue(o, "app_id"));
                    entity.setContent_url(getStringNodeValue(o, "content_url"));
                    entity.setDescription(getStringNodeValue(o, "description"));
                    entity.setId(getIntNodeValue(o, "id"));
                    entity.setPre_title(getStringNodeValue(o, "pre_title"));
                    entity.setPublish_dtime(getStringNodeValue(o, "publish_dtime"));
                    entity.setSite_id(getStringNodeValue(o, "site_id"));
                    entity.setSort_id(getIntNodeValue(o, "sort_id"));
                    entity.setSubtitle(getStringNodeValue(o, "subtitle"));
                    entity.setThumb_url(getStringNodeValue(o, "thumb_url"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    entity.setTitle_color(getStringNodeValue(o, "title_color"));
                    entity.setWare_id(getIntNodeValue(o, "ware_id"));
                    entity.setWinfo_id(getIntNodeValue(o, "winfo_id"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * Reads the first element only, with no state check. The gk_* keys and the article keys are
     * copied side by side, and an empty array returns the blank entity.
     */
    public static NewsContentinforEntity getNewsDetails(JSONArray msgArray) {
        NewsContentinforEntity mNewsContentinforEntity = new NewsContentinforEntity();
        JSONObject json_value;
        try {
            json_value = msgArray.getJSONObject(0);
            if (json_value == null)
                mNewsContentinforEntity = null;
            else {
                mNewsContentinforEntity.setGk_content(getStringNodeValue(json_value, "gk_content"));
                mNewsContentinforEntity.setGk_duty_dept(getStringNodeValue(json_value, "gk_duty_dept"));
                mNewsContentinforEntity.setGk_file(getStringNodeValue(json_value, "gk_file"));
                mNewsContentinforEntity.setGk_format(getStringNodeValue(json_value, "gk_format"));
                mNewsContentinforEntity.setGk_index(getStringNodeValue(json_value, "gk_index"));
                mNewsContentinforEntity.setGk_input_dept(getStringNodeValue(json_value, "gk_input_dept"));
                mNewsContentinforEntity.setGk_no_reason(getStringNodeValue(json_value, "gk_no_reason"));
                mNewsContentinforEntity.setGk_num(getIntNodeValue(json_value, "gk_num"));
                mNewsContentinforEntity.setGk_proc(getStringNodeValue(json_value, "gk_proc"));
                mNewsContentinforEntity.setGk_range(getStringNodeValue(json_value, "gk_range"));
                mNewsContentinforEntity.setGk_signer(getStringNodeValue(json_value, "gk_signer"));
                mNewsContentinforEntity.setGk_time_limit(getStringNodeValue(json_value, "gk_time_limit"));
                mNewsContentinforEntity.setGk_type(getIntNodeValue(json_value, "gk_type"));
                mNewsContentinforEntity.setGk_validity(getStringNodeValue(json_value, "gk_validity"));
                mNewsContentinforEntity.setGk_way(getStringNodeValue(json_value, "gk_way"));
                mNewsContentinforEntity.setGk_year(getStringNodeValue(json_value, "gk_year"));
                mNewsContentinforEntity.setApp_id(getStringNodeValue(json_value, "app_id"));
                mNewsContentinforEntity.setAuthor(getStringNodeValue(json_value, "author"));
                mNewsContentinforEntity.setAuto_desc(getStringNodeValue(json_value, "auto_desc"));
                mNewsContentinforEntity.setCat_cname(getStringNodeValue(json_value, "cat_cname"));
                mNewsContentinforEntity.setCat_id(getIntNodeValue(json_value, "cat_id"));
                mNewsContentinforEntity.setComment_num(getIntNodeValue(json_value, "comment_num"));
                mNewsContentinforEntity.setContent_url(getStringNodeValue(json_value, "content_url"));
                mNewsContentinforEntity.setDay_hits(getIntNodeValue(json_value, "day_hits"));
                mNewsContentinforEntity.setDescription(getStringNodeValue(json_value, "description"));
                mNewsContentinforEntity.setDown_dtime(getStringNodeValue(json_value, "down_dtime"));
                mNewsContentinforEntity.setEditor(getStringNodeValue(json_value, "editor"));
                mNewsContentinforEntity.setFinal_status(getIntNodeValue(json_value, "final_status"));
                mNewsContentinforEntity.setFrom_id(getIntNodeValue(json_value, "from_id"));
                mNewsContentinforEntity.setHits(getIntNodeValue(json_value, "hits"));
                mNewsContentinforEntity.setI_ver(getIntNodeValue(json_value, "i_ver"));
                mNewsContentinforEntity.setId(getIntNodeValue(json_value, "id"));
                mNewsContentinforEntity.setInfo_content(getStringNodeValue(json_value, "info_content"));
                mNewsContentinforEntity.setInfo_description(getStringNodeValue(json_value, "info_description"));
                mNewsContentinforEntity.setInfo_id(getIntNodeValue(json_value, "info_id"));
                mNewsContentinforEntity.setInfo_status(getIntNodeValue(json_value, "info_status"));
                mNewsContentinforEntity.setInput_dtime(getStringNodeValue(json_value, "input_dtime"));
                mNewsContentinforEntity.setInput_user(getIntNodeValue(json_value, "input_user"));
                mNewsContentinforEntity.setIs_allow_comment(getIntNodeValue(json_value, "is_allow_comment"));
                mNewsContentinforEntity.setIs_am_tupage(getIntNodeValue(json_value, "is_am_tupage"));
                mNewsContentinforEntity.setIs_auto_down(getIntNodeValue(json_value, "is_auto_down"));
                mNewsContentinforEntity.setIs_auto_up(getIntNodeValue(json_value, "is_auto_up"));
                mNewsContentinforEntity.setIs_host(getIntNodeValue(json_value, "is_host"));
                mNewsContentinforEntity.setIs_pic(getIntNodeValue(json_value, "is_pic"));
                mNewsContentinforEntity.setIstop(getIntNodeValue(json_value, "istop"));
                mNewsContentinforEntity.setLasthit_dtime(getStringNodeValue(json_value, "lasthit_dtime"));
                mNewsContentinforEntity.setModel_id(getIntNodeValue(json_value, "model_id"));
                mNewsContentinforEntity.setModify_dtime(getStringNodeValue(json_value, "modify_dtime"));
                mNewsContentinforEntity.setModify_user(getIntNodeValue(json_value, "modify_user"));
                mNewsContentinforEntity.setMonth_hits(getIntNodeValue(json_value, "month_hits"));
                mNewsContentinforEntity.setOpt_dtime(getStringNodeValue(json_value, "opt_dtime"));
                mNewsContentinforEntity.setPage_count(getIntNodeValue(json_value, "page_count"));
                mNewsContentinforEntity.setPre_title(getStringNodeValue(json_value, "pre_title"));
                mNewsContentinforEntity.setPrepage_wcount(getIntNodeValue(json_value, "prepage_wcount"));
                mNewsContentinforEntity.setReleased_dtime(getStringNodeValue(json_value, "released_dtime"));
                mNewsContentinforEntity.setSite_id(getStringNodeValue(json_value, "site_id"));
                mNewsContentinforEntity.setSource(getStringNodeValue(json_value, "source"));
                mNewsContentinforEntity.setStep_id(getIntNodeValue(json_value, "step_id"));
                mNewsContentinforEntity.setSubtitle(getStringNodeValue(json_value, "subtitle"));
                mNewsContentinforEntity.setTags(getStringNodeValue(json_value, "tags"));
                mNewsContentinforEntity.setThumb_url(getStringNodeValue(json_value, "thumb_url"));
                mNewsContentinforEntity.setTitle(getStringNodeValue(json_value, "title"));
                mNewsContentinforEntity.setTitle_color(getStringNodeValue(json_value, "title_color"));
                mNewsContentinforEntity.setTitle_hashkey(getIntNodeValue(json_value, "title_hashkey"));
                mNewsContentinforEntity.setTop_title(getStringNodeValue(json_value, "top_title"));
                mNewsContentinforEntity.setTupage_num(getIntNodeValue(json_value, "tupage_num"));
                mNewsContentinforEntity.setUp_dtime(getStringNodeValue(json_value, "up_dtime"));
                mNewsContentinforEntity.setWeek_hits(getIntNodeValue(json_value, "week_hits"));
                mNewsContentinforEntity.setWeight(getIntNodeValue(json_value, "weight"));
                mNewsContentinforEntity.setWf_id(getIntNodeValue(json_value, "wf_id"));
                mNewsContentinforEntity.setWord_count(getIntNodeValue(json_value, "word_count"));
            }
        } catch (JSONException e) {
        }
        return mNewsContentinforEntity;
    }

    /**
     * 获取新闻信息
     *
     * @param msgArray
     * @return
     */
    public static List<NewsListEntity> getNewsListInfo(JSONArray msgArray) {
        // Maps each element's summary fields; cat_id and info_id are integers. Null input gives
        // null.
        List<NewsListEntity> dataList = new ArrayList<NewsListEntity>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    NewsListEntity entity = new NewsListEntity();
                    entity.setAuthor(getStringNodeValue(o, "author"));
                    entity.setCat_cname(getStringNodeValue(o, "cat_cname"));
                    entity.setCat_id(getIntNodeValue(o, "cat_id"));
                    entity.setEditor(getStringNodeValue(o, "editor"));
                    entity.setInfo_id(getIntNodeValue(o, "info_id"));
                    entity.setReleased_dtime(getStringNodeValue(o, "released_dtime"));
                    entity.setSource(getStringNodeValue(o, "source"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    entity.setContent_url(getStringNodeValue(o, "content_url"));
                    entity.setThumb_url(getStringNodeValue(o, "thumb_url"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 获取新闻图片
     *
     * @param msgArray
     * @return
     */
    public static List<PicInfo> getPicInfo(JSONArray msgArray) {
        // Maps each element's thumb_url, info_id and title. Null input gives null.
        List<PicInfo> dataList = new ArrayList<PicInfo>();
        if (msgArray == null)
            dataList = null;
        else {
            try {
                for (int index = 0; index < msgArray.length(); index++) {
                    JSONObject o = msgArray.getJSONObject(index);
                    PicInfo entity = new PicInfo();
                    entity.setThumb_url(getStringNodeValue(o, "thumb_url"));
                    entity.setInfo_id(getIntNodeValue(o, "info_id"));
                    entity.setTitle(getStringNodeValue(o, "title"));
                    dataList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return dataList;
    }

    /**
     * 解析签发反馈
     *
     * @param jsonObject
     * @return
     */
    public static List<SignedFeedbackEntity> getSignedFeedList(JSONObject jsonObject) {

        // Takes a reply object and reads data.QBFK after a passing state check. A failed state
        // returns an empty list.
        List<SignedFeedbackEntity> mQBFKDataList = new ArrayList<SignedFeedbackEntity>();
        try {
            if (getState(jsonObject)) {
                JSONArray resultlist = getResultObj(jsonObject)
                        .getJSONArray("QBFK");

                for (int i = 0; i < resultlist.length(); i++) {
                    JSONObject feedbackObj = resultlist.getJSONObject(i);
                    SignedFeedbackEntity mQBFK = new SignedFeedbackEntity();

                    mQBFK.setNodeId(getIntNodeValue(feedbackObj, "NodeId"));
                    mQBFK.setLcNodeID(getIntNodeValue(feedbackObj, "LcNodeID"));
                    mQBFK.setSqId(getIntNodeValue(feedbackObj, "SqId"));
                    mQBFK.setTitle(getStringNodeValue(feedbackObj, "Title"));
                    mQBFK.setOrderID(getIntNodeValue(feedbackObj, "OrderID"));
                    mQBFK.setLcNodeName(getStringNodeValue(feedbackObj, "lcNodeName"));
                    mQBFK.setBLPersonName(getStringNodeValue(feedbackObj, "BLPersonName"));
                    mQBFK.setAcceptDate(getStringNodeValue(feedbackObj, "AcceptDate"));
                    mQBFK.setSpDate(getStringNodeValue(feedbackObj, "SpDate"));
                    mQBFK.setTimeLimit(getStringNodeValue(feedbackObj, "TimeLimit"));

                    // lightstate and qzstate are integers here, whereas getLcWaitList keeps
                    // lightstate as a string.
                    mQBFK.setLightstate(getIntNodeValue(feedbackObj, "lightstate"));
                    mQBFK.setQzstate(getIntNodeValue(feedbackObj, "qzstate"));

                    mQBFK.setQbIdea(getStringNodeValue(feedbackObj, "QbIdea"));

                    mQBFKDataList.add(mQBFK);
                }
            }
        } catch (JSONException e) {
        }
        return mQBFKDataList;
    }

    /**
     * 返回结果是否成功
     *
     * @param msgArray
     * @return
     */
    public static boolean isSuccessful(JSONArray msgArray) {
        // Array form of getState for callers holding the whole reply: true only when the first
        // element's state is 1. An empty array prints the exception and returns false.
        int value = 0;
        try {
            value = getIntNodeValue(msgArray.getJSONObject(0), "state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value == 1;
    }

    /**
     * 返回结果消息
     *
     * @param msgArray
     * @return
     */
    public static String returnMessage(JSONArray msgArray) {
        // Array form of getMessage. It returns "" for an empty array or a missing msg, so the
        // result is never null.
        String value = "";
        try {
            value = getStringNodeValue(msgArray.getJSONObject(0), "msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
