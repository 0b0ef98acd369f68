/*
 * Static helpers that each start one screen of the app. Every method builds an explicit Intent
 * naming its target activity class, puts that screen's arguments into the Intent's extras under
 * fixed string keys, and starts it from the caller's Context. No method adds
 * FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity context. The class keeps no
 * state, so the methods can be called in any order. The extra keys are plain strings, so a key
 * changed here must also be changed where the target screen reads it.
 */
package com.alnolin.spurmountaion.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.alnolin.spurmountaion.activitys.AddressBookActivity;
import com.alnolin.spurmountaion.activitys.AttendanceManageActivity;
import com.alnolin.spurmountaion.activitys.ContentPageActivity;
import com.alnolin.spurmountaion.activitys.EmailManageActivity;
import com.alnolin.spurmountaion.activitys.GoVernmentDetailsActivity;
import com.alnolin.spurmountaion.activitys.GovernmentBlogDetailsActivity;
import com.alnolin.spurmountaion.activitys.HandsMakeActivity;
import com.alnolin.spurmountaion.activitys.HotTopicDetailActivity;
import com.alnolin.spurmountaion.activitys.JobScheduleListActivity;
import com.alnolin.spurmountaion.activitys.LettersDetailsActivity;
import com.alnolin.spurmountaion.activitys.LinkListActivity;
import com.alnolin.spurmountaion.activitys.LoginGovernmentActivity;
import com.alnolin.spurmountaion.activitys.MayorMeterDetailsActivity;
import com.alnolin.spurmountaion.activitys.MeettingManageActivity;
import com.alnolin.spurmountaion.activitys.MobileOfficeActivity;
import com.alnolin.spurmountaion.activitys.NewsDetailsActivity;
import com.alnolin.spurmountaion.activitys.NewsListActivity;
import com.alnolin.spurmountaion.activitys.OfficialDocManageActivity;
import com.alnolin.spurmountaion.activitys.PersonInfoActivity;
import com.alnolin.spurmountaion.activitys.ShortMessageActivity;
import com.alnolin.spurmountaion.activitys.SignedFlowPathActivity;
import com.alnolin.spurmountaion.activitys.VolunteerDetailActivity;
import com.alnolin.spurmountaion.activitys.VolunteerSportDetailActivity;
import com.alnolin.spurmountaion.activitys.WaitMattersActivity;
import com.alnolin.spurmountaion.activitys.WorkArrangeMentActivity;
import com.alnolin.spurmountaion.activitys.WriteLetterDetailActivity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.LettersListEntity;

/**
 * Only static methods and no fields, so no instance is needed. Because there is no shared state,
 * no caller depends on another's call.
 */
public class IntentClassChange {

    /**
     * 新闻列表
     */
    public static void startNewsList(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 个人信息
     */
    public static void startPersonInfo(Context context, int catId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        // The id goes in as an int under "ID", so the receiver must read it with getIntExtra. For
        // example, passing catId 7 and reading with getStringExtra("ID") gives null, not "7".
        intent.putExtra("ID", catId);
        context.startActivity(intent);
    }

    /**
     * 打开网页，url 先去除 HTML 标记
     */
    public static void startHandsMake(Context context, String title, String url) {
        // The url may carry HTML markup or entities. fromHtml drops tags and decodes entities, and
        // block tags leave trailing newlines that trim removes, so "<p> a?x=1&amp;y=2</p>" becomes
        // "a?x=1&y=2".
        String str = Html.fromHtml(url).toString().trim();
        System.out.println("++++++++++++" + str);
        Intent intent = new Intent(context, HandsMakeActivity.class);
        // The title is stored as given, including null, since Bundle accepts null strings.
        intent.putExtra("Title", title);
        // The cleaned str is sent under "Url", not the raw url argument, so the page receives the
        // address with its markup removed.
        intent.putExtra("Url", str);
        context.startActivity(intent);
    }

    /**
     * 详情页面
     */
    public static void startContentPage(Context context, String title, String content) {
        Intent intent = new Intent(context, ContentPageActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Content", content);
        context.startActivity(intent);
    }

    /**
     * 签收流程
     */
    public static void startSignedFlowPath(Context context, FinishMattersEntity entity, String flag) {
        // Serializable objects cannot go through the plain putExtra overloads used elsewhere here,
        // so the entity is wrapped in a Bundle first. The putSerializable call only compiles
        // because FinishMattersEntity is Serializable.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, SignedFlowPathActivity.class);
        bundle.putSerializable("Signed", entity);
        // "Flag" is put straight on the Intent, while "Signed" comes from the Bundle. putExtras
        // merges the Bundle into the same extras, and the two keys differ, so neither overwrites
        // the other and the order of these calls does not matter.
        intent.putExtra("Flag", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 手机移动
     */
    public static void startMobileOffice(Context context){
        Intent intent = new Intent(context,MobileOfficeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 市长来信
     */
    public static void startMayorDetails(Context context, int id, String title) {
        Intent intent = new Intent(context, MayorMeterDetailsActivity.class);
        // The key is "ID" here, while the town, volunteer and news detail screens use "info_id"
        // for their ids, so each screen's key has to be matched separately.
        intent.putExtra("ID", id);
        intent.putExtra("Title", title);
        context.startActivity(intent);

    }

    /**
     * 政民沟通
     */
    public static void startLoginGovernment(Context context,String title){
        Intent intent = new Intent(context, LoginGovernmentActivity.class);
        intent.putExtra("Title",title);
        context.startActivity(intent);
    }

    /**
     * 乡镇详情
     */
    public static void startGoVermentDetails(Context content, int areaId) {
        Intent intent = new Intent(content, GoVernmentDetailsActivity.class);
        // The parameter is called areaId, but it is stored under "info_id" as an int.
        intent.putExtra("info_id", areaId);
        content.startActivity(intent);
    }

    /**
     * 通讯录
     */
    public static void startAddressBook(Context context) {
        Intent intent = new Intent(context, AddressBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * 工作安排
     */
    public static void startWorkArrangeMent(Context context) {
        Intent intent = new Intent(context, WorkArrangeMentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 考勤管理
     */
    public static void startAttendanceManage(Context context) {
        Intent intent = new Intent(context, AttendanceManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 待办事宜
     */
    public static void startWaitMatterManage(Context context) {
        Intent intent = new Intent(context, WaitMattersActivity.class);
        context.startActivity(intent);
    }

    /**
     * 相关链接
     */
    public static void startLinkManage(Context context) {
        Intent intent = new Intent(context, LinkListActivity.class);
        context.startActivity(intent);
    }

    public static void startVolunteerDetail(Context content, int infoId) {
        // Same pattern as startGoVermentDetails: an int under "info_id", with
        // VolunteerDetailActivity as the target.
        Intent intent = new Intent(content, VolunteerDetailActivity.class);
        intent.putExtra("info_id", infoId);
        content.startActivity(intent);
    }

    public static void startNewsSportDetails(Context content, int areaId) {
        // Despite the method name, this opens VolunteerSportDetailActivity, and it uses the "ID"
        // key rather than "info_id".
        Intent intent = new Intent(content, VolunteerSportDetailActivity.class);
        intent.putExtra("ID", areaId);
        content.startActivity(intent);
    }

    /**
     * 邮件管理
     */
    public static void startEmailManage(Context context) {
        Intent intent = new Intent(context, EmailManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 工作事宜
     */
    public static void startJobSchedule(Context context) {
        Intent intent = new Intent(context, JobScheduleListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 会议管理
     */
    public static void startMeettingManage(Context context) {
        Intent intent = new Intent(context, MeettingManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 公文管理
     */
    public static void startNoticeManage(Context context) {
        Intent intent = new Intent(context, OfficialDocManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 新闻详情
     */
    public static void startNewsDetails(Context content, int id) {
        Intent intent = new Intent(content, NewsDetailsActivity.class);
        intent.putExtra("info_id", id);
        content.startActivity(intent);
    }

    public static void startComment(Context context, LettersListEntity entity) {
        // The letter entity travels under the key "Comment", wrapped in a Bundle the same way as
        // startSignedFlowPath. It must therefore be Serializable, as the putSerializable call
        // requires.
        Intent intent = new Intent(context, LettersDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Comment", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void startBlogDetails(Context content,String content_url){
        Intent intent = new Intent(content, GovernmentBlogDetailsActivity.class);
        // Unlike startHandsMake, the address is passed on unchanged, with no HTML stripping or
        // trimming, so any markup in content_url reaches the blog screen as is.
        intent.putExtra("content_url", content_url);
        content.startActivity(intent);
    }

    /**
     * 短信管理
     */
    public static void startShortMessage(Context context) {
        Intent intent = new Intent(context, ShortMessageActivity.class);
        context.startActivity(intent);
    }

    public static void startWriteLetterDetail(Context content, int ID) {
        Intent intent = new Intent(content, WriteLetterDetailActivity.class);
        // The letter-writing screen and the hot-topic screen both receive their id under "SqID" as
        // an int.
        intent.putExtra("SqID", ID);
        content.startActivity(intent);
    }
    public static void startHotTopicDetail(Context content,int ID){
        Intent intent = new Intent(content,HotTopicDetailActivity.class);
        // This uses the same "SqID" key as startWriteLetterDetail, with HotTopicDetailActivity as
        // the target.
        intent.putExtra("SqID",ID);
        content.startActivity(intent);
    }
}
