/*
 * Holds one content record of 53 fields, 28 ints and 25 strings, each with a getter and setter
 * that store and return the value unchanged. Counters, statuses, flags and most ids are ints that
 * read 0 until set; text, URLs, App_id, Site_id and every _dtime time are strings that read null.
 * No field is computed from another, so related values such as the hit counters, or Title and
 * Title_hashkey, agree only if the caller keeps them in step.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LeardWordEntity implements Serializable {

	private String Title;
	private String Subtitle;
	private String Description;
	private String Thumb_url;
	/**
	 * Info_id and Id are two separate int fields; nothing copies one into the other, so a record
	 * may carry different values in each.
	 */
	private int Info_id;
	private String App_id;
	private String Author;
	private String Auto_desc;
	private String Cat_cname;
	private int Cat_id;
	private int Comment_num;
	/**
	 * Content_url and Thumb_url are stored as passed in, with no check that they are non-empty or
	 * well formed.
	 */
	private String Content_url;
	/**
	 * Hits, Day_hits, Week_hits and Month_hits are independent counters: no method adds one into
	 * another or resets any of them, so setting Hits to 10 leaves Day_hits at whatever it held, 0
	 * if never set.
	 */
	private int Day_hits;
	/**
	 * Down_dtime and the other _dtime fields hold times as raw strings, so nothing here parses
	 * them, and compareTo orders two of them by characters, which follows time order only when all
	 * values share one fixed-width layout.
	 */
	private String Down_dtime;
	private String Editor;
	/**
	 * Final_status and Info_status are plain ints with no range enforced; any value, negatives
	 * included, is stored as given.
	 */
	private int Final_status;
	private int From_id;
	private int Hits;
	private int I_ver;
	private int Id;
	private String Info_description;
	private String Info_keywords;
	private int Info_status;
	/**
	 * Input_user and Modify_user are int ids kept apart from the Author and Editor strings;
	 * nothing here links an id to a name.
	 */
	private String Input_dtime;
	private int Input_user;
	/**
	 * The Is_ fields and Istop are ints rather than booleans, so they accept values other than 0
	 * and 1; code reading them as flags must choose between testing == 1 and != 0, and an unset
	 * one reads 0.
	 */
	private int Is_allow_comment;
	private int Is_am_tupage;
	private int Is_auto_down;
	private int Is_auto_up;
	private int Is_host;
	private int Is_pic;
	private int Istop;
	private String Lasthit_dtime;
	private int Model_id;
	private String Modify_dtime;
	private int Modify_user;
	private int Month_hits;
	private String Opt_dtime;
	private int Page_count;
	private String Pre_title;
	private String Released_dtime;
	/**
	 * Site_id and App_id are strings while the other ids here are ints, so joining them needs a
	 * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric text.
	 */
	private String Site_id;
	private String Source;
	private int Step_id;
	/**
	 * Tags is one string; no splitting happens here, so any list it holds stays in whatever
	 * delimited form the caller stored.
	 */
	private String Tags;
	private String Title_color;
	/**
	 * Title_hashkey is a stored int, not derived from Title: calling setTitle leaves it unchanged,
	 * so it matches the current title only if the caller sets it too.
	 */
	private int Title_hashkey;
	private String Top_title;
	private int Tupage_num;
	private String Up_dtime;
	private int Week_hits;
	/**
	 * Weight reads 0 when never set, so in any ordering by weight an unset record ties with one
	 * given 0 explicitly.
	 */
	private int Weight;
	private int Wf_id;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getThumb_url() {
		return Thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		Thumb_url = thumb_url;
	}

	public int getInfo_id() {
		return Info_id;
	}

	public void setInfo_id(int info_id) {
		Info_id = info_id;
	}

	public String getApp_id() {
		return App_id;
	}

	public void setApp_id(String app_id) {
		App_id = app_id;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getAuto_desc() {
		return Auto_desc;
	}

	public void setAuto_desc(String auto_desc) {
		Auto_desc = auto_desc;
	}

	public String getCat_cname() {
		return Cat_cname;
	}

	public void setCat_cname(String cat_cname) {
		Cat_cname = cat_cname;
	}

	public int getCat_id() {
		return Cat_id;
	}

	public void setCat_id(int cat_id) {
		Cat_id = cat_id;
	}

	public int getComment_num() {
		return Comment_num;
	}

	public void setComment_num(int comment_num) {
		Comment_num = comment_num;
	}

	public String getContent_url() {
		return Content_url;
	}

	public void setContent_url(String content_url) {
		Content_url = content_url;
	}

	public int getDay_hits() {
		return Day_hits;
	}

	public void setDay_hits(int day_hits) {
		Day_hits = day_hits;
	}

	public String getDown_dtime() {
		return Down_dtime;
	}

	public void setDown_dtime(String down_dtime) {
		Down_dtime = down_dtime;
	}

	public String getEditor() {
		return Editor;
	}

	public void setEditor(String editor) {
		Editor = editor;
	}

	public int getFinal_status() {
		return Final_status;
	}

	public void setFinal_status(int final_status) {
		Final_status = final_status;
	}

	public int getFrom_id() {
		return From_id;
	}

	public void setFrom_id(int from_id) {
		From_id = from_id;
	}

	public int getHits() {
		return Hits;
	}

	public void setHits(int hits) {
		Hits = hits;
	}

	public int getI_ver() {
		return I_ver;
	}

	public void setI_ver(int i_ver) {
		I_ver = i_ver;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getInfo_description() {
		return Info_description;
	}

	public void setInfo_description(String info_description) {
		Info_description = info_description;
	}

	public String getInfo_keywords() {
		return Info_keywords;
	}

	public void setInfo_keywords(String info_keywords) {
		Info_keywords = info_keywords;
	}

	public int getInfo_status() {
		return Info_status;
	}

	public void setInfo_status(int info_status) {
		Info_status = info_status;
	}

	public String getInput_dtime() {
		return Input_dtime;
	}

	public void setInput_dtime(String input_dtime) {
		Input_dtime = input_dtime;
	}

	public int getInput_user() {
		return Input_user;
	}

	public void setInput_user(int input_user) {
		Input_user = input_user;
	}

	public int getIs_allow_comment() {
		return Is_allow_comment;
	}

	public void setIs_allow_comment(int is_allow_comment) {
		Is_allow_comment = is_allow_comment;
	}

	public int getIs_am_tupage() {
		return Is_am_tupage;
	}

	public void setIs_am_tupage(int is_am_tupage) {
		Is_am_tupage = is_am_tupage;
	}

	public int getIs_auto_down() {
		return Is_auto_down;
	}

	public void setIs_auto_down(int is_auto_down) {
		Is_auto_down = is_auto_down;
	}

	public int getIs_auto_up() {
		return Is_auto_up;
	}

	public void setIs_auto_up(int is_auto_up) {
		Is_auto_up = is_auto_up;
	}

	public int getIs_host() {
		return Is_host;
	}

	public void setIs_host(int is_host) {
		Is_host = is_host;
	}

	public int getIs_pic() {
		return Is_pic;
	}

	public void setIs_pic(int is_pic) {
		Is_pic = is_pic;
	}

	public int getIstop() {
		return Istop;
	}

	public void setIstop(int istop) {
		Istop = istop;
	}

	public String getLasthit_dtime() {
		return Lasthit_dtime;
	}

	public void setLasthit_dtime(String lasthit_dtime) {
		Lasthit_dtime = lasthit_dtime;
	}

	public int getModel_id() {
		return Model_id;
	}

	public void setModel_id(int model_id) {
		Model_id = model_id;
	}

	public String getModify_dtime() {
		return Modify_dtime;
	}

	public void setModify_dtime(String modify_dtime) {
		Modify_dtime = modify_dtime;
	}

	public int getModify_user() {
		return Modify_user;
	}

	public void setModify_user(int modify_user) {
		Modify_user = modify_user;
	}

	public int getMonth_hits() {
		return Month_hits;
	}

	public void setMonth_hits(int month_hits) {
		Month_hits = month_hits;
	}

	public String getOpt_dtime() {
		return Opt_dtime;
	}

	public void setOpt_dtime(String opt_dtime) {
		Opt_dtime = opt_dtime;
	}

	public int getPage_count() {
		return Page_count;
	}

	public void setPage_count(int page_count) {
		Page_count = page_count;
	}

	public String getPre_title() {
		return Pre_title;
	}

	public void setPre_title(String pre_title) {
		Pre_title = pre_title;
	}

	public String getReleased_dtime() {
		return Released_dtime;
	}

	public void setReleased_dtime(String released_dtime) {
		Released_dtime = released_dtime;
	}

	public String getSite_id() {
		return Site_id;
	}

	public void setSite_id(String site_id) {
		Site_id = site_id;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public int getStep_id() {
		return Step_id;
	}

	public void setStep_id(int step_id) {
		Step_id = step_id;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public String getTitle_color() {
		return Title_color;
	}

	public void setTitle_color(String title_color) {
		Title_color = title_color;
	}

	public int getTitle_hashkey() {
		return Title_hashkey;
	}

	public void setTitle_hashkey(int title_hashkey) {
		Title_hashkey = title_hashkey;
	}

	public String getTop_title() {
		return Top_title;
	}

	public void setTop_title(String top_title) {
		Top_title = top_title;
	}

	public int getTupage_num() {
		return Tupage_num;
	}

	public void setTupage_num(int tupage_num) {
		Tupage_num = tupage_num;
	}

	public String getUp_dtime() {
		return Up_dtime;
	}

	public void setUp_dtime(String up_dtime) {
		Up_dtime = up_dtime;
	}

	public int getWeek_hits() {
		return Week_hits;
	}

	public void setWeek_hits(int week_hits) {
		Week_hits = week_hits;
	}

	public int getWeight() {
		return Weight;
	}

	public void setWeight(int weight) {
		Weight = weight;
	}

	public int getWf_id() {
		return Wf_id;
	}

	public void setWf_id(int wf_id) {
		Wf_id = wf_id;
	}
}
