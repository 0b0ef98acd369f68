/*
 * Holds one content-item record as a mutable bean whose 71 private fields each have a getter and
 * setter that store and return values unchanged. No method reads more than one field, so values
 * that look derived, such as the hit counters, the word and page counts and title_hashkey, are
 * only as consistent as the code that sets them. Accessors for the sixteen gk_ fields come first
 * and the rest follow in alphabetical order; this order has no effect on behaviour. Timestamps
 * ending in _dtime are raw strings, while flags and counters are int and read 0 until set, and
 * Java supplies the no-argument constructor because none is declared.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class NewsContentinforEntity implements Serializable {

    private String app_id;
    private String author;
    private String auto_desc;
    private String cat_cname;
    /**
     * cat_id is an int while cat_cname is free text; nothing checks that the name matches the id,
     * so updating one leaves the other as it was.
     */
    private int cat_id;
    /**
     * comment_num is stored separately from is_allow_comment: a record with is_allow_comment 0 can
     * still carry a non-zero comment_num, because neither setter looks at the other field.
     */
    private int comment_num;
    private String content_url;
    /**
     * day_hits, week_hits, month_hits and hits are four separate counters with no roll-up; raising
     * day_hits from 3 to 4 leaves week_hits, month_hits, hits and lasthit_dtime exactly as they
     * were.
     */
    private int day_hits;
    private String description;
    /**
     * down_dtime and up_dtime are plain strings, and is_auto_down and is_auto_up are int flags
     * beside them; nothing here schedules anything or checks that the strings hold dates.
     */
    private String down_dtime;
    private String editor;
    private int final_status;
    /**
     * model_id, from_id, wf_id, input_user and modify_user are int values held as given; nothing
     * looks them up or checks that they match any other record.
     */
    private int from_id;
    /**
     * gk_num and gk_type are the only int members of the gk_ group, the rest being String, and
     * none of the group is checked against the others.
     */
    private String gk_content;
    private String gk_duty_dept;
    private String gk_file;
    private String gk_format;
    private String gk_index;
    private String gk_input_dept;
    private String gk_no_reason;
    private int gk_num;
    private String gk_proc;
    private String gk_range;
    private String gk_signer;
    private String gk_time_limit;
    private int gk_type;
    private String gk_validity;
    private String gk_way;
    private String gk_year;
    private int hits;
    private int i_ver;
    /**
     * id and info_id are separate ints; a fresh object reports 0 for both, so 0 cannot tell an
     * unset id from a stored 0.
     */
    private int id;
    /**
     * info_content and info_description are kept apart from description and auto_desc; the class
     * never copies one into another, so each must be set on its own.
     */
    private String info_content;
    private String info_description;
    private int info_id;
    /**
     * info_status, final_status and step_id are int codes stored verbatim; no transition rule is
     * enforced, so any value may follow any other.
     */
    private int info_status;
    private String input_dtime;
    private int input_user;
    /**
     * The is_ fields and istop are int rather than boolean, so any int is accepted; for example,
     * setIs_pic(2) stores 2, and an unset flag reads 0.
     */
    private int is_allow_comment;
    private int is_am_tupage;
    private int is_auto_down;
    private int is_auto_up;
    private int is_host;
    private int is_pic;
    private int istop;
    private String lasthit_dtime;
    private int model_id;
    private String modify_dtime;
    private int modify_user;
    private int month_hits;
    private String opt_dtime;
    /**
     * page_count, prepage_wcount, tupage_num and word_count are not derived from info_content or
     * from one another; replacing the content through its setter leaves all four at their old
     * values.
     */
    private int page_count;
    private String pre_title;
    private int prepage_wcount;
    private String released_dtime;
    private String site_id;
    private String source;
    private int step_id;
    private String subtitle;
    private String tags;
    private String thumb_url;
    /**
     * title, pre_title, subtitle and top_title are independent strings, and title_color is stored
     * as given with no format check.
     */
    private String title;
    private String title_color;
    /**
     * title_hashkey is an int supplied by the caller, not computed from title; setTitle does not
     * touch it, so after a title change it still holds whatever value was last set.
     */
    private int title_hashkey;
    private String top_title;
    private int tupage_num;
    private String up_dtime;
    private int week_hits;
    /**
     * weight is a plain int with no range, so negative or very large values are kept unchanged.
     */
    private int weight;
    private int wf_id;
    private int word_count;

    /**
     * Accessor names keep the underscores, so each JavaBeans property name equals its field name:
     * getGk_content maps to gk_content, getIs_pic to is_pic, and getI_ver to i_ver.
     */
    public String getGk_content() {
        return gk_content;
    }

    public void setGk_content(String gk_content) {
        this.gk_content = gk_content;
    }

    public String getGk_duty_dept() {
        return gk_duty_dept;
    }

    public void setGk_duty_dept(String gk_duty_dept) {
        this.gk_duty_dept = gk_duty_dept;
    }

    public String getGk_file() {
        return gk_file;
    }

    public void setGk_file(String gk_file) {
        this.gk_file = gk_file;
    }

    public String getGk_format() {
        return gk_format;
    }

    public void setGk_format(String gk_format) {
        this.gk_format = gk_format;
    }

    public String getGk_index() {
        return gk_index;
    }

    public void setGk_index(String gk_index) {
        this.gk_index = gk_index;
    }

    public String getGk_input_dept() {
        return gk_input_dept;
    }

    public void setGk_input_dept(String gk_input_dept) {
        this.gk_input_dept = gk_input_dept;
    }

    public String getGk_no_reason() {
        return gk_no_reason;
    }

    public void setGk_no_reason(String gk_no_reason) {
        this.gk_no_reason = gk_no_reason;
    }

    public int getGk_num() {
        return gk_num;
    }

    public void setGk_num(int gk_num) {
        this.gk_num = gk_num;
    }

    public String getGk_proc() {
        return gk_proc;
    }

    public void setGk_proc(String gk_proc) {
        this.gk_proc = gk_proc;
    }

    public String getGk_range() {
        return gk_range;
    }

    public void setGk_range(String gk_range) {
        this.gk_range = gk_range;
    }

    public String getGk_signer() {
        return gk_signer;
    }

    public void setGk_signer(String gk_signer) {
        this.gk_signer = gk_signer;
    }

    public String getGk_time_limit() {
        return gk_time_limit;
    }

    public void setGk_time_limit(String gk_time_limit) {
        this.gk_time_limit = gk_time_limit;
    }

    public int getGk_type() {
        return gk_type;
    }

    public void setGk_type(int gk_type) {
        this.gk_type = gk_type;
    }

    public String getGk_validity() {
        return gk_validity;
    }

    public void setGk_validity(String gk_validity) {
        this.gk_validity = gk_validity;
    }

    public String getGk_way() {
        return gk_way;
    }

    public void setGk_way(String gk_way) {
        this.gk_way = gk_way;
    }

    public String getGk_year() {
        return gk_year;
    }

    public void setGk_year(String gk_year) {
        this.gk_year = gk_year;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuto_desc() {
        return auto_desc;
    }

    public void setAuto_desc(String auto_desc) {
        this.auto_desc = auto_desc;
    }

    public String getCat_cname() {
        return cat_cname;
    }

    public void setCat_cname(String cat_cname) {
        this.cat_cname = cat_cname;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getDay_hits() {
        return day_hits;
    }

    public void setDay_hits(int day_hits) {
        this.day_hits = day_hits;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDown_dtime() {
        return down_dtime;
    }

    public void setDown_dtime(String down_dtime) {
        this.down_dtime = down_dtime;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public int getFinal_status() {
        return final_status;
    }

    public void setFinal_status(int final_status) {
        this.final_status = final_status;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getI_ver() {
        return i_ver;
    }

    /**
     * setI_ver overwrites the stored value without comparing it to the current one, so a value
     * lower than the existing i_ver is accepted.
     */
    public void setI_ver(int i_ver) {
        this.i_ver = i_ver;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter adds no default, so info_content is null until setInfo_content has been called.
     */
    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public String getInfo_description() {
        return info_description;
    }

    public void setInfo_description(String info_description) {
        this.info_description = info_description;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getInfo_status() {
        return info_status;
    }

    public void setInfo_status(int info_status) {
        this.info_status = info_status;
    }

    public String getInput_dtime() {
        return input_dtime;
    }

    public void setInput_dtime(String input_dtime) {
        this.input_dtime = input_dtime;
    }

    public int getInput_user() {
        return input_user;
    }

    public void setInput_user(int input_user) {
        this.input_user = input_user;
    }

    public int getIs_allow_comment() {
        return is_allow_comment;
    }

    public void setIs_allow_comment(int is_allow_comment) {
        this.is_allow_comment = is_allow_comment;
    }

    public int getIs_am_tupage() {
        return is_am_tupage;
    }

    public void setIs_am_tupage(int is_am_tupage) {
        this.is_am_tupage = is_am_tupage;
    }

    public int getIs_auto_down() {
        return is_auto_down;
    }

    public void setIs_auto_down(int is_auto_down) {
        this.is_auto_down = is_auto_down;
    }

    public int getIs_auto_up() {
        return is_auto_up;
    }

    public void setIs_auto_up(int is_auto_up) {
        this.is_auto_up = is_auto_up;
    }

    public int getIs_host() {
        return is_host;
    }

    public void setIs_host(int is_host) {
        this.is_host = is_host;
    }

    public int getIs_pic() {
        return is_pic;
    }

    public void setIs_pic(int is_pic) {
        this.is_pic = is_pic;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getLasthit_dtime() {
        return lasthit_dtime;
    }

    public void setLasthit_dtime(String lasthit_dtime) {
        this.lasthit_dtime = lasthit_dtime;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public String getModify_dtime() {
        return modify_dtime;
    }

    public void setModify_dtime(String modify_dtime) {
        this.modify_dtime = modify_dtime;
    }

    public int getModify_user() {
        return modify_user;
    }

    public void setModify_user(int modify_user) {
        this.modify_user = modify_user;
    }

    public int getMonth_hits() {
        return month_hits;
    }

    public void setMonth_hits(int month_hits) {
        this.month_hits = month_hits;
    }

    public String getOpt_dtime() {
        return opt_dtime;
    }

    public void setOpt_dtime(String opt_dtime) {
        this.opt_dtime = opt_dtime;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getPre_title() {
        return pre_title;
    }

    public void setPre_title(String pre_title) {
        this.pre_title = pre_title;
    }

    public int getPrepage_wcount() {
        return prepage_wcount;
    }

    public void setPrepage_wcount(int prepage_wcount) {
        this.prepage_wcount = prepage_wcount;
    }

    public String getReleased_dtime() {
        return released_dtime;
    }

    public void setReleased_dtime(String released_dtime) {
        this.released_dtime = released_dtime;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getTitle_hashkey() {
        return title_hashkey;
    }

    public void setTitle_hashkey(int title_hashkey) {
        this.title_hashkey = title_hashkey;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public int getTupage_num() {
        return tupage_num;
    }

    public void setTupage_num(int tupage_num) {
        this.tupage_num = tupage_num;
    }

    public String getUp_dtime() {
        return up_dtime;
    }

    public void setUp_dtime(String up_dtime) {
        this.up_dtime = up_dtime;
    }

    public int getWeek_hits() {
        return week_hits;
    }

    public void setWeek_hits(int week_hits) {
        this.week_hits = week_hits;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWf_id() {
        return wf_id;
    }

    public void setWf_id(int wf_id) {
        this.wf_id = wf_id;
    }

    public int getWord_count() {
        return word_count;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }
}
