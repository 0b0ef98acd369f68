/*
 * Builds the request URLs the app sends to its web back ends, with one static method per endpoint.
 * Each method returns a new String and touches no shared state, so the methods can be called in
 * any order and from any thread. The endpoints fall into groups by host: JSP pages on a main host,
 * JSP pages on the host that getDoLogin uses, ashx handlers on a separate API server, and one
 * third-party weather URL. Methods that take arguments place them in the query through
 * String.format's %s. Parameterless methods return a fixed base, usually ending in "?", and
 * callers append their own query string to it.
 */
package com.alnolin.spurmountaion.utils;

import android.net.Uri;

/**
 * 数据URL配置
 */
public class NetUtil {
    /**
     * 登录
     *
     * @param account
     * @param password
     * @return
     */
    public static String getDoLogin(String account, String password) {
        // Account and password go through Uri.encode before formatting because they are free text.
        // For example, the account "a b&c" becomes "a%20b%26c", so a space or '&' can neither
        // split the value nor add a parameter. These are the only String arguments in this class
        // that are encoded; every other String argument is inserted exactly as passed.
        String url = String
                .format("http://volunteer.portal.example/jsp/zyzw/doLogin2.jsp?account=%s&password=%s",
                        Uri.encode(account), Uri.encode(password));
        return url;
    }

    /**
     * 获取新闻列表
     *
     * @param catid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getNewsList(int catid, int pageindex, int pagesize) {
        // %s renders the int arguments in decimal, in the order cat_id, cur_page, size. For
        // example, (5, 2, 20) yields the query cat_id=5&cur_page=2&size=20. No range check is
        // made, so zero or negative values are sent as written.
        String url = String
                .format("http://www.portal.example/jsp/brow/infoList.jsp?cat_id=%s&cur_page=%s&size=%s",
                        catid, pageindex, pagesize);
        return url;
    }

    /**
     * Returns a third-party weather service base with an empty query after the '?'. Every
     * parameter the service needs must be appended by the caller. This URL is separate from
     * getWeatherList, which targets the API server.
     */
    public static String getweathers() {
        // With no arguments and no '%' in the template, String.format returns the template
        // unchanged. The same holds for every parameterless method in this class, so each one is
        // equivalent to returning its literal.
        String url = String
                .format("http://apis.baidu.com/apistore/weatherservice/weather?");
        return url;
    }

    /**
     * 主菜单
     *
     * @return
     */
    public static String getLinksClassList() {
        // The main-menu link classes come from the ashx API server rather than from a JSP page.
        // The trailing '?' leaves the whole query to the caller.
        String url = String
                .format("http://203.0.113.10:8888/api/GetLinksClassList.ashx?");
        return url;
    }

    /**
     * 数据信息
     *
     * @param wareid
     * @param pagesize
     * @return
     */
    public static String getWareDataList(int wareid, int pagesize) {
        // This list has ware_id and size but no cur_page, so a caller cannot ask for a later page
        // through this method. For example, (3, 10) gives ware_id=3&size=10.
        String url = String
                .format("http://www.portal.example/jsp/brow/wareData.jsp?ware_id=%s&size=%s",
                        wareid, pagesize);
        return url;
    }

    /**
     * 领导建议列表
     *
     * @param catid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getinfoListLdjh(int catid, int pageindex, int pagesize) {
        // The argument layout matches getNewsList exactly; only the page name infoList_ldjh.jsp
        // differs. Code can therefore move between the two without reordering its arguments.
        String url = String
                .format("http://www.portal.example/jsp/brow/infoList_ldjh.jsp?cat_id=%s&cur_page=%s&size=%s",
                        catid, pageindex, pagesize);
        return url;
    }

    /**
     * 政府行政
     *
     * @param catid
     * @return
     */
    public static String getGovernmentBlogList(int catid) {
        // Page and size are fixed in the template, so every call asks for page 1 with size 100.
        // Only catid varies: catid 7 yields cat_id=7&cur_page=1&size=100.
        String url = String
                .format("http://www.portal.example/jsp/brow/infoList.jsp?cat_id=%s&cur_page=1&size=100",
                        catid);
        return url;
    }

    /**
     * 新闻列表详情
     *
     * @param infoId
     * @return
     */
    public static String getNewsListDetails(int infoId) {
        // The detail page takes a single info_id. getSzszyzDetails builds the same query and
        // differs only in pointing at the login host instead of the main host.
        String url = String.format(
                "http://www.portal.example/jsp/brow/infoContent.jsp?info_id=%s",
                infoId);
        return url;
    }

    /**
     * 获取新闻列表
     *
     * @param catid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getSzszyzNewsList(int catid, int pageindex, int pagesize) {
        // The query layout is identical to getNewsList, but the request goes to the login host
        // rather than the main JSP host.
        String url = String
                .format("http://volunteer.portal.example/jsp/brow/infoList.jsp?cat_id=%s&cur_page=%s&size=%s",
                        catid, pageindex, pagesize);
        return url;
    }

    /**
     * 根据信件编号 获取信件回复内容
     *
     * @param sq_id
     * @param cur_page
     * @param size
     * @return
     */
    public static String getSQCommentList(int sq_id, int cur_page, int size) {
        // app_id=appeal is fixed in the template. The three arguments fill sq_id, cur_page and
        // size in that order, so (12, 1, 10) ends with sq_id=12&cur_page=1&size=10.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQCommentList.jsp?app_id=appeal&site_id=&sq_id=%s&cur_page=%s&size=%s",
                        sq_id, cur_page, size);
        return url;
    }

    /**
     * 新闻列表详情
     *
     * @param infoId
     * @return
     */
    public static String getSzszyzDetails(int infoId) {
        String url = String.format(
                "http://volunteer.portal.example/jsp/brow/infoContent.jsp?info_id=%s",
                infoId);
        return url;
    }

    /**
     * 获取政务公开信息
     *
     * @param nodeId
     * @param catId
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getGovernmentAffairsPublic(String nodeId, int catId,
                                                    int pageindex, int pagesize) {
        // nodeId is a String inserted unencoded ahead of the three ints, so it must already be
        // valid inside a query string. ("n1", 4, 1, 15) produces
        // node_id=n1&cat_id=4&cur_page=1&size=15.
        String url = String
                .format("http://www.portal.example/jsp/brow/gkList.jsp?node_id=%s&cat_id=%s&cur_page=%s&size=%s",
                        nodeId, catId, pageindex, pagesize);
        return url;
    }

    /**
     * 获取建议部门列表
     *
     * @param modelid
     * @return
     */
    public static String getDepartmentList(int modelid) {
        // The template holds a literal "callback=?" before model_id. format leaves that '?' alone
        // because only %s is a format specifier, so modelid 2 gives callback=?&model_id=2.
        String url = String
                .format("http://www.portal.example/jsp/brow/getSQDept.jsp?callback=?&model_id=%s",
                        modelid);
        return url;
    }

    /**
     * 提交新建议
     *
     * @return
     */
    public static String getSQSubmit() {
        // No arguments are taken here. Every field of the submitted suggestion has to be supplied
        // by the caller beyond this bare "?" base.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQSubmit.jsp?");
        return url;
    }

    /**
     * 获取建议列表
     *
     * @param mailid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getSQList(int mailid, int pageindex, int pagesize) {
        // The mailid argument fills model_id, placed after the literal callback=? as in
        // getDepartmentList. For example, (3, 1, 20) yields
        // callback=?&model_id=3&cur_page=1&size=20.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQList.jsp?callback=?&model_id=%s&cur_page=%s&size=%s",
                        mailid, pageindex, pagesize);
        return url;
    }

    /**
     * 获取部门信件列表
     *
     * @return
     */
    public static String getXinJianList(String mailid, int deptid,
                                        int pageindex, int pagesize) {
        // This uses the same SQList.jsp page as getSQList and getHotTopicList, but it drops
        // callback and adds related_dept. mailid is a String inserted without encoding. ("5", 8,
        // 1, 10) gives model_id=5&related_dept=8&cur_page=1&size=10.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQList.jsp?model_id=%s&related_dept=%s&cur_page=%s&size=%s",
                        mailid, deptid, pageindex, pagesize);
        return url;
    }

    /**
     * 建议  回复列表
     *
     * @param gbsid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getGuestContentList(int gbsid, int pageindex,
                                             int pagesize) {
        // The gbs_id here is the same parameter that guestObject sends. The order is gbs_id,
        // cur_page, size, so (9, 2, 10) gives gbs_id=9&cur_page=2&size=10.
        String url = String
                .format("http://www.portal.example/jsp/brow/guestContentList.jsp?gbs_id=%s&cur_page=%s&size=%s",
                        gbsid, pageindex, pagesize);
        return url;
    }

    /**
     * 获取热点话题
     *
     * @param model_id
     * @param dept_id
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getHotTopicList(String model_id, int dept_id,
                                         int pageindex, int pagesize) {
        // This targets the same page as getXinJianList, but the department goes into dept_id
        // instead of related_dept. The two methods therefore send the same kind of value under
        // different parameter names.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQList.jsp?model_id=%s&dept_id=%s&cur_page=%s&size=%s",
                        model_id, dept_id, pageindex, pagesize);
        return url;
    }

    /**
     * 查看建议详情
     *
     * @param sqid
     * @return
     */
    public static String getSQContent(int sqid) {
        // A single sq_id follows the literal callback=?, so sqid 40 gives callback=?&sq_id=40.
        String url = String
                .format("http://www.portal.example/jsp/brow/SQContent.jsp?callback=?&sq_id=%s",
                        sqid);
        return url;
    }

    /**
     * 互动栏目
     *
     * @param flag      发布标志
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getActiveList(int flag, int pageindex, int pagesize) {
        // flag fills publish_flag, then the literal callback=? sits between it and the paging
        // values. For example, (1, 2, 10) gives publish_flag=1&callback=?&cur_page=2&size=10.
        String url = String
                .format("http://volunteer.portal.example/jsp/zyzw/activeList.jsp?publish_flag=%s&callback=?&cur_page=%s&size=%s",
                        flag, pageindex, pagesize);
        return url;
    }

    /**
     * 互动栏目类容
     *
     * @param pid
     * @return
     */
    public static String getActiveContent(int pid) {
        // pid fills a parameter named id on the zyzw path of the login host, the same path family
        // that getDoLogin uses.
        String url = String.format(
                "http://volunteer.portal.example/jsp/zyzw/activeContent.jsp?id=%s",
                pid);
        return url;
    }

    /**
     * 首页公告信息
     *
     * @return
     */
    public static String getNoticeList() {
        // From here on, most methods return a fixed ashx handler URL ending in '?'. The handler
        // name is the only thing these methods choose; every parameter comes from the caller.
        String url = String
                .format("http://203.0.113.10:8888/api/AnnouncementList.ashx?");
        return url;
    }

    /**
     * 登录
     *
     * @return
     */

    public static String getLoginInfo() {
        // This is a second login-related endpoint, on the API server instead of the JSP host.
        // Unlike getDoLogin, it puts no credentials into the URL, so the caller must supply them.
        String url = String
                .format("http://203.0.113.10:8888/api/GetLoginInfo.ashx?");
        return url;
    }

    /**
     * 手机通信录列表
     *
     * @return
     */
    public static String getFriendList() {
        // The contact list comes from FriendManageList. The group list in getFriendGroupList comes
        // from the differently named GetFriendsList handler.
        String url = String
                .format("http://203.0.113.10:8888/api/FriendManageList.ashx?");
        return url;
    }

    /**
     * 获取分组
     *
     * @return
     */
    public static String getFriendGroupList() {
        String url = String
                .format("http://203.0.113.10:8888/api/GetFriendsList.ashx?");
        return url;
    }

    /**
     * 发布的 工作任务
     *
     * @return
     */
    public static String getOAWorkPlanLogAdd() {
        String url = String
                .format("http://203.0.113.10:8888/api/OAWorkPlanLogAdd.ashx?");
        return url;
    }

    /**
     * 留言列表
     *
     * @param gbcatid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public static String getGuestList(int gbcatid, int pageindex, int pagesize) {
        // gbcat_id, cur_page and size are filled in that order, so (2, 1, 20) gives
        // gbcat_id=2&cur_page=1&size=20.
        String url = String
                .format("http://www.portal.example/jsp/brow/guestList.jsp?gbcat_id=%s&cur_page=%s&size=%s",
                        gbcatid, pageindex, pagesize);
        return url;
    }

    /**
     * 通讯录处理
     *
     * @return
     */
    public static String getFriendDet() {
        // FriendManageHandler is one of several *Handler endpoints here. LeaveManageHandler is
        // returned by two different methods, so with handler URLs the request parameters, not the
        // URL alone, distinguish one action from another.
        String url = String
                .format("http://203.0.113.10:8888/api/FriendManageHandler.ashx?");
        return url;
    }

    /**
     * 通讯录详情
     *
     * @return
     */
    public static String getFriendDetails() {
        String url = String
                .format("http://203.0.113.10:8888/api/FriendManageDetails.ashx?");
        return url;
    }

    /**
     * 同步手机通讯录
     *
     * @return
     */
    public static String getFriendEdit() {
        // Syncing the phone's contacts is sent to FriendManageEdit. The entries being synced must
        // be attached by the caller.
        String url = String
                .format("http://203.0.113.10:8888/api/FriendManageEdit.ashx?");
        return url;
    }

    /**
     * 获取邮件
     *
     * @return
     */
    public static String getEmailList() {
        String url = String
                .format("http://203.0.113.10:8888/api/MailBindList.ashx?");
        return url;
    }

    /**
     * 添加分发收文
     *
     * @return
     */
    public static String getIncomingDispatchDdit() {
        // The handler name spelled IncomingDispatchDdit is used exactly as the server path.
        // Changing the spelling would change the URL requested.
        String url = String
                .format("http://203.0.113.10:8888/api/IncomingDispatchDdit.ashx?");
        return url;
    }

    /**
     * 发文过程查看
     *
     * @return
     */
    public static String getDispatchTrackView() {
        String url = String
                .format("http://203.0.113.10:8888/api/DispatchTrackView.ashx?");
        return url;
    }

    /**
     * 过程分发收文
     *
     * @return
     */
    public static String getIDTrackView() {
        // IDTrackView shows the process view for incoming documents. DispatchTrackView, returned
        // just above, is the matching view for outgoing ones.
        String url = String
                .format("http://203.0.113.10:8888/api/IDTrackView.ashx?");
        return url;
    }

    /**
     * 流程提交
     *
     * @return
     */
    public static String getDispatchTracSubmit() {
        String url = String
                .format("http://203.0.113.10:8888/api/DispatchTracSubmit.ashx?");
        return url;
    }

    /**
     * 联系人
     *
     * @return
     */
    public static String getUserInfoByDeptOrRoleID() {
        String url = String
                .format("http://203.0.113.10:8888/api/GetUserInfoByDeptOrRoleID.ashx?");
        return url;
    }

    /**
     * 拟稿发起
     *
     * @return
     */
    public static String getDispatchTracSBStart() {
        // Starting a draft and editing one are separate handlers: DispatchTracSBStart here and
        // DispatchTrackEdit in getDispatchTrackEdit.
        String url = String.format("http://203.0.113.10:8888/api/DispatchTracSBStart.ashx?");
        return url;
    }

    /**
     * 草稿编辑
     *
     * @return
     */
    public static String getDispatchTrackEdit() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackEdit.ashx?");
        return url;
    }

    /**
     * 提交节点选择
     *
     * @return
     */
    public static String getSubmitNodeList() {
        // The node list fetched here supplies the submit targets that the document flow offers to
        // the user before getDispatchTracSubmit is called.
        String url = String.format("http://203.0.113.10:8888/api/GetSubmitNodeList.ashx?");
        return url;
    }

    /**
     * 文种选择
     *
     * @return
     */
    public static String getSelectWHList() {
        String url = String.format("http://203.0.113.10:8888/api/SelectWHList.ashx?");
        return url;
    }

    /**
     * 密级
     *
     * @return
     */
    public static String getSecretLevel() {
        String url = String.format("http://203.0.113.10:8888/api/GetSecretLevel.ashx?");
        return url;
    }

    /**
     * 日程列表
     *
     * @return
     */
    public static String getScheduleList() {
        // The schedule overview, one day's work plans (getTodayScheduleList) and schedule details
        // (getScheduleListInfo) are three distinct handlers. Each needs its own query from the
        // caller.
        String url = String.format("http://203.0.113.10:8888/api/OA_ScheduleList.ashx?");
        return url;
    }

    /**
     * 某天的工作计划列表
     *
     * @return
     */
    public static String getTodayScheduleList() {
        String url = String.format("http://203.0.113.10:8888/api/GetWorkPlanList.ashx?");
        return url;
    }

    /**
     * 日程安排详情
     *
     * @return
     */
    public static String getScheduleListInfo() {
        String url = String.format("http://203.0.113.10:8888/api/GetScheduleList.ashx?");
        return url;
    }

    /**
     * 系列化协同任务列表
     *
     * @return
     */
    public static String getSynergyList() {
        // The cooperative-task methods from here through getSynergyEdit each pick a different
        // OA_Schedule_CooperateTask handler (List, Edit, Handler, Details). The operation is
        // chosen purely by which method is called.
        String url = String.format("http://203.0.113.10:8888/api/OA_Schedule_CooperateTaskList.ashx?");
        return url;
    }

    /**
     * 协同任务新增
     *
     * @return
     */
    public static String getSynergyEditTianjia() {
        String url = String.format("http://203.0.113.10:8888/api/OA_Schedule_CooperateTaskEdit.ashx?");
        return url;
    }

    /**
     * 编辑发布的工作任务体
     *
     * @return
     */
    public static String getWorkPlanEdit() {
        String url = String.format("http://203.0.113.10:8888/api/WorkPlanEdit.ashx?");
        return url;
    }

    /**
     * 删除协同任务
     *
     * @return
     */
    public static String getSynergyDel() {
        String url = String.format("http://203.0.113.10:8888/api/OA_Schedule_CooperateTaskHandler.ashx?");
        return url;
    }

    /**
     * 协同任务编辑
     *
     * @return
     */
    public static String getSynergyEdit() {
        String url = String.format("http://203.0.113.10:8888/api/OA_Schedule_CooperateTaskDetails.ashx?");
        return url;
    }

    /**
     * 日程详情
     *
     * @return
     */
    public static String getSynergyDetails() {
        String url = String.format("http://203.0.113.10:8888/api/OA_ScheduleDetails.ashx?");
        return url;
    }

    /**
     * 请假管理列表
     *
     * @return
     */
    public static String getLeaveManageList() {
        // Unlike most endpoints here, this string has no trailing '?'. A caller appending a query
        // must supply the '?' itself.
        String url = String.format("http://203.0.113.10:8888/api/LeaveManageList.ashx");
        return url;

    }

    /**
     * 我的考勤和 查询本人考勤
     *
     * @return
     */
    public static String getAppQD() {
        String url = String.format("http://203.0.113.10:8888/api/AppQD.ashx?");
        return url;
    }

    /**
     * 短信内部列表
     *
     * @return
     */
    public static String getShortMessageList() {
        String url = String.format("http://203.0.113.10:8888/api/StationNewsList.ashx?");
        return url;
    }

    /**
     * 短讯详情
     *
     * @return
     */
    public static String getShortMessageDetails() {
        String url = String.format("http://203.0.113.10:8888/api/StationNewsDetails.ashx?");
        return url;
    }

    /**
     * 新增短信
     *
     * @return
     */
    public static String getShortMessageEdit() {
        String url = String.format("http://203.0.113.10:8888/api/StationNewsEdit.ashx?");
        return url;
    }

    /**
     * 添加修改联系人和解散
     *
     * @return
     */
    public static String getChangeGroup() {
        // This returns exactly the same URL as getFriendGroupEdit. Adding, renaming or dissolving
        // a group is therefore told apart only by what the caller sends.
        String url = String.format("http://203.0.113.10:8888/api/FriendGroupEdit.ashx?");
        return url;
    }

    /**
     * 添加分配分组人员
     *
     * @return
     */
    public static String getFriendGroupHandler() {
        String url = String.format("http://203.0.113.10:8888/api/FriendGroupHandler.ashx?");
        return url;
    }

    /**
     * 新增分组
     *
     * @return
     */
    public static String getFriendGroupEdit() {
        String url = String.format("http://203.0.113.10:8888/api/FriendGroupEdit.ashx?");
        return url;
    }

    /**
     * 公告详情
     *
     * @return
     */
    public static String getNoticeDetails() {
        String url = String.format("http://203.0.113.10:8888/api/AnnouncementDetails.ashx?");
        return url;
    }

    /**
     * 新增公告
     *
     * @return
     */
    public static String getNoticeEdit() {
        String url = String.format("http://203.0.113.10:8888/api/AnnouncementEdit.ashx?");
        return url;
    }

    /**
     * 删除公告
     *
     * @return
     */
    public static String getDelNotice() {
        // Deleting an announcement goes to AnnouncementHandler. The list and details come from
        // AnnouncementList and AnnouncementDetails.
        String url = String.format("http://203.0.113.10:8888/api/AnnouncementHandler.ashx?");
        return url;
    }

    /**
     * 删除短讯
     *
     * @return
     */
    public static String getDelShortMessage() {
        String url = String.format("http://203.0.113.10:8888/api/StationNewsHandler.ashx?");
        return url;
    }

    /**
     * 删除发文管理任务
     *
     * @return
     */
    public static String getDispatchTrackDel() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackDel.ashx?");
        return url;
    }

    /**
     * 删除收文管理任务
     *
     * @return
     */
    public static String getIncomingDispatchDel() {
        String url = String.format("http://203.0.113.10:8888/api/IncomingDispatchDel.ashx?");
        return url;
    }

    /**
     * 发文退文
     *
     * @return
     */
    public static String getDispatchTrackBack() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackBack.ashx?");
        return url;
    }

    /**
     * 收文退文
     *
     * @return
     */
    public static String getIncomingDispatchBack() {
        String url = String.format("http://203.0.113.10:8888/api/IncomingDispatchBack.ashx?");
        return url;
    }

    /**
     * 获取会议室列表
     *
     * @return
     */
    public static String getMeetingRoomList() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingRoomList.ashx?");
        return url;
    }

    /**
     * 会议室 详情
     *
     * @return
     */
    public static String getMeetingRoomDetails() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingRoomDetails.ashx?");
        return url;
    }

    /**
     * 删除会议室
     *
     * @return
     */
    public static String getDelMeetingRoomList() {
        // MeetingRoomHandler is used for deleting rooms, while room create and edit go through
        // MeetingRoomEdit in getDelMeetingRoomEditt.
        String url = String.format("http://203.0.113.10:8888/api/MeetingRoomHandler.ashx?");
        return url;
    }

    /**
     * 删除会议安排
     *
     * @return
     */
    public static String getDelMeetingList() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoHandler.ashx?");
        return url;
    }

    /**
     * 添加修改会议室
     *
     * @return
     */
    public static String getDelMeetingRoomEditt() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingRoomEdit.ashx?");
        return url;
    }

    /**
     * 天气
     *
     * @return
     */
    public static String getWeatherList() {
        // This weather URL points to the API server's tqyb handler, independent of the third-party
        // URL that getweathers returns.
        String url = String.format("http://203.0.113.10:8888/api/tqyb.ashx?");
        return url;
    }

    /**
     * 会议安排修改详情
     *
     * @return
     */
    public static String getDelMeetingInfoEditt() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoEdit.ashx?");
        return url;
    }

    /**
     * 获取会议安排列表
     *
     * @return
     */
    public static String getMeetingList() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoList.ashx?");
        return url;
    }

    /**
     * 会议安排删除
     *
     * @return
     */
    public static String getMeetingDel() {
        // This returns the same MeetingInfoList URL as getMeetingList. A request through it
        // reaches the list handler unless the caller's parameters make it act otherwise.
        // getDelMeetingList is the method that returns MeetingInfoHandler.
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoList.ashx?");
        return url;
    }

    /**
     * 会议安排详情
     *
     * @return
     */
    public static String getMeetingDetails() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoDetails.ashx?");
        return url;
    }

    /**
     * 会议安排新增
     *
     * @return
     */
    public static String getMeetingEditInfo() {
        // Adding a meeting uses MeetingInfoEditInfo, while editing an existing one uses
        // MeetingInfoEdit in getDelMeetingInfoEditt.
        String url = String.format("http://203.0.113.10:8888/api/MeetingInfoEditInfo.ashx?");
        return url;
    }

    /**
     * 请假提交
     *
     * @return
     */
    public static String getLeveManageSubmit() {
        String url = String.format("http://203.0.113.10:8888/api/LeveManageSubmit.ashx?");
        return url;
    }

    /**
     * 会议通知添加
     *
     * @return
     */
    public static String getMeetingNoticEdit() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingNoticEdit.ashx?");
        return url;
    }

    /**
     * 会议总结添加
     *
     * @return
     */
    public static String getMeetingSummaryEdit() {
        String url = String.format("http://203.0.113.10:8888/api/MeetingSummaryEdit.ashx?");
        return url;
    }

    /**
     * 获取所有部门角色人员
     *
     * @return
     */
    public static String getBLPersons() {
        // All departments, roles and staff come back from one GetAllDeptRolesStaff handler, unlike
        // getUserInfoByDeptOrRoleID, which is filtered by department or role.
        String url = String.format("http://203.0.113.10:8888/api/GetAllDeptRolesStaff.ashx?");
        return url;
    }

    /**
     * 发文传阅人员选择
     *
     * @return
     */
    public static String getDispatchTrackSelPon() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackSelPon.ashx?");
        return url;
    }

    /**
     * 领导分工详情
     *
     * @return
     */
    public static String getinfoContentnLdfg(int catid) {
        // The single catid fills cat_id on the infoContentn_ldfg page of the main host. For
        // example, catid 3 gives cat_id=3.
        String url = String.format("http://www.portal.example/jsp/brow/infoContentn_ldfg.jsp?cat_id=%s", catid);
        return url;
    }

    /**
     * 发送手机验证码
     *
     * @return
     */
    public static String getSQSendPhoneCode(String code) {
        // The code argument becomes the sq_phone value unencoded, so it must contain only
        // query-safe characters. A '&' inside it would start a new parameter.
        String url = String.format("http://www.portal.example/jsp/brow/SQSendPhoneCode.jsp?sq_phone=%s", code);
        return url;
    }

    /**
     * 批办待办提醒
     *
     * @return
     */
    public static String getDispatchTrackSendReminders() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackSendReminders.ashx?");
        return url;
    }

    /**
     * 留言
     *
     * @param gbsId
     * @return
     */
    public static String guestObject(int gbsId) {
        // gbsId fills gbs_id, so gbsId 9 gives gbs_id=9, the same id shape that
        // getGuestContentList uses for replies.
        String url = String.format("http://www.portal.example/jsp/brow/guestObject.jsp?gbs_id=%s", gbsId);
        return url;
    }

    /**
     * 发布留言
     *
     * @return
     */
    public static String guestSubmit() {
        // Posting a message and posting a comment (getSQCommentSubmit) both return bare JSP bases
        // ending in '?'. Every submitted field must come from the caller.
        String url = String.format("http://www.portal.example/jsp/brow/guestSubmit.jsp?");
        return url;
    }

    /**
     * 添加评论内容
     *
     * @return
     */
    public static String getSQCommentSubmit() {
        String url = String.format("http://www.portal.example/jsp/brow/SQCommentSubmit.jsp?");
        return url;
    }

    /**
     * 信件评论数
     *
     * @param sqId
     * @return
     */
    public static String getSQCommentCount(int sqId) {
        // sqId fills sq_id on SQCommentCount.jsp, the same sq_id used by getSQCommentList and
        // getSQContent for one letter.
        String url = String.format("http://www.portal.example/jsp/brow/SQCommentCount.jsp?sq_id=%s", sqId);
        return url;
    }
    /**
     * 发文已办
     *
     * @return
     */
    public static String getDispatchTrackList() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackList.ashx?");
        return url;
    }
    /**
     * 发文待阅
     *
     * @return
     */
    public static String getIDTrackList() {
        String url = String.format("http://203.0.113.10:8888/api/IDTrackList.ashx?");
        return url;
    }
    /**
     * 收文待办、收文已办、收文待阅、收文经办、收文办结
     *
     * @return
     */
    public static String getIncomingDispatchAllList() {
        // One handler serves every incoming-document list named in the doc comment. The list
        // wanted must be selected by parameters the caller appends.
        String url = String.format("http://203.0.113.10:8888/api/IncomingDispatchAllList.ashx?");
        return url;
    }
    /**
     * 发文待办、发文经办、发文办结
     *
     * @return
     */
    public static String getDispatchAllList() {
        // As with the incoming lists, the outgoing to-do, handled and completed lists share this
        // single DispatchAllList handler.
        String url = String.format("http://203.0.113.10:8888/api/DispatchAllList.ashx?");
        return url;
    }
    /**
     * 工作任务列表
     *
     * @return
     */
    public static String getWorkPlanList() {
        String url = String.format("http://203.0.113.10:8888/api/OA_WorkPlanList.ashx?");
        return url;
    }
    /**
     * 部门工作任务列表
     *
     * @return
     */
    public static String getOAWorkPlanDepList() {
        String url = String.format("http://203.0.113.10:8888/api/OAWorkPlanDepList.ashx?");
        return url;
    }
    /**
     * 工作日程表的部门联系人
     *
     * @return
     */
    public static String getDepartmentScheduleList() {
        String url = String.format("http://203.0.113.10:8888/api/DepartmentScheduleList.ashx?");
        return url;
    }

    /**
     * 所有用户发布的任务列表
     *
     * @return
     */
    public static String getALLWorkPlanList() {
        String url = String.format("http://203.0.113.10:8888/api/GetAllPlanList.ashx?");
        return url;
    }

    /**
     * 查询某个人的考勤情况
     *
     * @return
     */
    public static String getPersonInquiryDetails() {
        String url = String.format("http://203.0.113.10:8888/api/OA_Attendace_SearchPerson.ashx?");
        return url;
    }
    /**
     * 下拉样例配置
     *
     * @return
     */
    public static String getGeneralDrop() {
        // GetBaseData supplies the options for drop-down menus. The caller's parameters decide
        // which option set comes back.
        String url = String.format("http://203.0.113.10:8888/api/GetBaseData.ashx?");
        return url;
    }

    /**
     * 我的待办发起
     *
     * @return
     */
    public static String getDispatchTrackReminders() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchTrackReminders.ashx?");
        return url;
    }

    /**
     * 新增和编辑的请假类型列表
     *
     * @return
     */
    public static String getMyleaveType() {
        String url = String.format("http://203.0.113.10:8888/api/GetLevaveTypeList.ashx?");
        return url;
    }

    /**
     * 新增和编辑的工作任务计划类型列表
     *
     * @return
     */
    public static String getWorkPlanType() {
        String url = String.format("http://203.0.113.10:8888/api/GetWorkPlanTypeList.ashx?");
        return url;
    }

    /**
     * 获取计划事项的类型列表
     *
     * @return
     */
    public static String getProgrammeTypeList() {
        String url = String.format("http://203.0.113.10:8888/api/GetProgrammeTypeList.ashx?");
        return url;
    }
    /**
     * 请假新增
     *
     * @return
     */
    public static String getLeaveManageEdit() {
        // Adding leave goes to LeaveManageEdit, details to LeaveManageDetails, and the handler
        // endpoint to LeaveManageHandler.
        String url = String.format("http://203.0.113.10:8888/api/LeaveManageEdit.ashx?");
        return url;
    }

    /**
     * 计划事项 新增和编辑
     *
     * @return
     */
    public static String getProgrammeEdit() {
        String url = String.format("http://203.0.113.10:8888/api/ProgrammeEdit.ashx?");
        return url;
    }
    /**
     * 上交计划审批新增编辑
     *
     * @return
     */
    public static String getDepPlanApprovalEdit() {
        String url = String.format("http://203.0.113.10:8888/api/DepPlanApprovalEdit.ashx?");
        return url;
    }
    /**
     * 日程安排新增  编辑
     *
     * @return
     */
    public static String getDepartmentScheduleEdit() {
        String url = String.format("http://203.0.113.10:8888/api/DepartmentScheduleEdit.ashx?");
        return url;
    }
    /**
     * 请假详情 编辑
     *
     * @return
     */
    public static String getLeaveManageDetails() {
        String url = String.format("http://203.0.113.10:8888/api/LeaveManageDetails.ashx?");
        return url;
    }

    /**
     * 请假删除
     *
     * @return
     */
    public static String getLeaveManageHandler() {
        String url = String.format("http://203.0.113.10:8888/api/LeaveManageHandler.ashx?");
        return url;
    }

    /**
     * 密码修改
     *
     * @return
     */
    public static String getUserPwdUpdate() {
        // The password change goes through StaffInfoPwdUpdate. The old and new values must be
        // supplied by the caller, never built into this URL.
        String url = String.format("http://203.0.113.10:8888/api/StaffInfoPwdUpdate.ashx?");
        return url;
    }

    /**
     * 邮箱编辑
     *
     * @return
     */
    public static String getBindEdit() {
        String url = String.format("http://203.0.113.10:8888/api/MailBindEdit.ashx?");
        return url;
    }


    /**
     * 删除邮件设置
     *
     * @return
     */
    public static String getMailDel() {
        String url = String.format("http://203.0.113.10:8888/api/MailBindHandler.ashx?");
        return url;
    }
    /**
     * 用户类型列表
     *
     * @return
     */
    public static String getUserTypeList() {
        String url = String.format("http://203.0.113.10:8888/api/GetUserTypeList.ashx?");
        return url;
    }
    /**
     * 发起流程选择列表
     *
     * @return
     */
    public static String getDispatchNGList() {
        String url = String.format("http://203.0.113.10:8888/api/DispatchNGList.ashx?");
        return url;
    }
    /**
     * 收件类型
     *
     * @return
     */
    public static String getReceivedType() {
        String url = String.format("http://203.0.113.10:8888/api/ReceivedType.ashx?");
        return url;
    }

    /**
     * 邮箱同步
     *
     * @return
     */
    public static String getTBMailDel() {
        // Despite the method name, this returns the mailbox sync handler MailTongbu. Deleting
        // mails uses getMailsDel instead.
        String url = String.format("http://203.0.113.10:8888/api/MailTongbu.ashx?");
        return url;
    }

    /**
     * 删除邮件
     *
     * @return
     */
    public static String getMailsDel() {
        String url = String.format("http://203.0.113.10:8888/api/MainInBoxHandler.ashx?");
        return url;
    }


    /**
     * 新的邮箱列表
     *
     * @return
     */
    public static String getBindList() {
        String url = String.format("http://203.0.113.10:8888/api/MainInBoxList.ashx?");
        return url;
    }

    /**
     * 收发邮件
     *
     * @return
     */
    public static String getSendEmail() {
        String url = String.format("http://203.0.113.10:8888/api/SendMailEdit.ashx?");
        return url;
    }

    /**
     * 获取领导批复列表
     *
     * @return
     */
    public static String getLcWaitList() {
        String url = String.format("http://203.0.113.10:8888/api/LcWaitList.ashx?");
        return url;
    }

    /**
     * 领导批复
     *
     * @return
     */
    public static String getQBFKSubmit() {
        String url = String.format("http://203.0.113.10:8888/api/QBFKSubmit.ashx?");
        return url;
    }

    /**
     * 领导批复列表
     *
     * @return
     */
    public static String getSpQBFKList() {
        String url = String.format("http://203.0.113.10:8888/api/SpQBFKList.ashx?");
        return url;
    }

    /**
     * 我的
     *
     * @return
     */
    public static String getUserInfo() {
        String url = String.format("http://203.0.113.10:8888/api/StaffInfoDetails.ashx?");
        return url;
    }

    /**
     * 公务员注册
     *
     * @return
     */
    public static String getaddCompanyuserinfor() {
        String url = String.format("http://203.0.113.10:8888/api/StaffInfoEdit.ashx?");
        return url;
    }

    /**
     * 重复请假添加二次请假
     *
     * @return
     */
    public static String getChoseperson() {
        // This returns the same LeaveManageHandler URL as getLeaveManageHandler. The two are
        // distinguished only by the parameters the caller appends.
        String url = String.format("http://203.0.113.10:8888/api/LeaveManageHandler.ashx?");
        return url;
    }
    /**
     * 审批流程
     *
     * @return
     */
    public static String getLcSubmitFirst() {
        String url = String.format("http://203.0.113.10:8888/api/LcSubmitFirst.ashx?");
        return url;
    }
    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVersion() {
        // The app's version information is fetched from the UpdateApp handler, with any query
        // supplied by the caller.
        String url = String.format("http://203.0.113.10:8888/api/UpdateApp.ashx?");
        return url;
    }
    /**
     * 发布任务新增
     *
     * @return
     */
    public static String getOAWorkPlanEdit() {
        String url = String.format("http://203.0.113.10:8888/api/OA_WorkPlanEdit.ashx?");
        return url;
    }

    /**
     * 签到
     *
     * @return
     */
    public static String getAppQDAdd() {
        // Signing in is posted to AppQDAdd. Reading attendance uses AppQD through getAppQD.
        String url = String.format("http://203.0.113.10:8888/api/AppQDAdd.ashx?");
        return url;
    }
    /**
     * 发布任务信息
     *
     * @return
     */
    public static String getOAWorkPlanGetModel() {
        // Loading one published task uses OA_WorkPlanGetModel, while creating one goes through
        // OA_WorkPlanEdit in getOAWorkPlanEdit.
        String url = String.format("http://203.0.113.10:8888/api/OA_WorkPlanGetModel.ashx?");
        return url;
    }
}
