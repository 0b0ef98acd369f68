/*
 * Shows a menu of six news tiles, each of which opens its own list activity, plus a back button
 * that closes the screen. The base class's initCreate builds the window, and this override then
 * inflates a title bar into win_title and the menu layout into win_content. All clicks go through
 * one onClick that branches on the view id.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * @Title: SpurNewsActivity
 * @Package com.alnolin.spurmountaion.activitys
 * @Description: TODO(石嘴山网新闻)
 */
public class SpurNewsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layout_newsinthecity = null;//本市新闻
    private LinearLayout layout_picturenews = null;//图片新闻
    private LinearLayout layout_subjectnews = null;//专题新闻
    private LinearLayout layout_hitcityonline = null;//市长在线
    private LinearLayout layout_exposuretable = null;//曝光台
    private LinearLayout layout_networkmedia = null;//网络媒体
    private ImageButton imgbtn_back;

    @Override
    protected void initCreate(boolean is) {
        // The argument is ignored and true is always passed to the base class before the title and
        // content containers are used.
        super.initCreate(true);
        View view = ContextUtils.getLayoutInflater(SpurNewsActivity.this).inflate(R.layout.item_title, null);
        // The title bar must be added before findViewById runs, because txtTitle and imgbtn_back
        // live in this inflated layout.
        win_title.addView(view);
        View view1 = ContextUtils.getLayoutInflater(SpurNewsActivity.this).inflate(R.layout.activity_spurnews, null);
        // Inflated without a parent, so the layout's root gets its size only when it is added to
        // win_content.
        win_content.addView(view1);
        // Runs last, after both layouts are attached; looking up the ids earlier would return null
        // and the following setOnClickListener calls would throw.
        findViewById();
    }

    /**
     * @Title: findViewById
     * @Description: TODO(加载控件)
     * @return: void
     */
    private void findViewById() {
        TextView txtTiitle = (TextView) findViewById(R.id.txtTitle);
        txtTiitle.setText("石嘴山新闻");

        layout_newsinthecity = (LinearLayout) findViewById(R.id.layout_newsinthecity);
        layout_picturenews = (LinearLayout) findViewById(R.id.layout_picturenews);
        layout_subjectnews = (LinearLayout) findViewById(R.id.layout_subjectnews);
        layout_hitcityonline = (LinearLayout) findViewById(R.id.layout_hitcityonline);
        layout_exposuretable = (LinearLayout) findViewById(R.id.layout_exposuretable);
        layout_networkmedia = (LinearLayout) findViewById(R.id.layout_networkmedia);


        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        // The back button in the shared title layout is made visible here; its click goes to the
        // imgbtn_back case in onClick.
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(this);

        layout_newsinthecity.setOnClickListener(this);
        layout_picturenews.setOnClickListener(this);
        layout_subjectnews.setOnClickListener(this);
        layout_hitcityonline.setOnClickListener(this);
        layout_exposuretable.setOnClickListener(this);
        layout_networkmedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six tiles and the back button all share this one listener, so adding a tile needs
        // both a setOnClickListener call and a case here.
        switch (v.getId()) {
            case R.id.layout_newsinthecity://本市新闻
                Intent intent = new Intent(this, NewsListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_picturenews://图片新闻
                Intent photos = new Intent(this, PhotosNewsListActivity.class);
                startActivity(photos);
                break;
            case R.id.layout_subjectnews://专题新闻
                Intent toppic = new Intent(this, TopicNewsListActivity.class);
                startActivity(toppic);
                break;
            case R.id.layout_hitcityonline://市长在线
                Intent online = new Intent(this, CityofOnlineListActivity.class);
                startActivity(online);
                break;
            case R.id.layout_exposuretable://曝光台
                Intent lighthous = new Intent(this, LighthouseListActivity.class);
                startActivity(lighthous);
                break;
            case R.id.layout_networkmedia://网络媒体
                Intent medialist = new Intent(this, NetworkMediaListActivity.class);
                startActivity(medialist);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
