/*
 * Shows the details of one work plan, passed in the "Work" Intent extra as a serialized
 * WorkPlanEntity. The BaseActivity hook initCreate inflates a shared title layout into win_title
 * and the detail layout into win_content, then binds the views and fills them from the entity. The
 * only action is the back button, which closes the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;

public class AllWorkDetailActivity extends BaseActivity{
    private TextView txtTitle=null;
    private ImageButton imgBack=null;
    private TextView tv_plan_name=null;
    private TextView tv_plan_type=null;
    private TextView tv_plan_starttime=null;
    private TextView tv_plan_endtime=null;
    private TextView tv_plan_person=null;
    private TextView tv_plan_status=null;
    private WorkPlanEntity entity=null;
    private TextView tv_plan_content=null;
    @Override
    protected void initCreate(boolean hasScrollView) {
        // Always passes true to the base class, whatever value the caller gave, so this screen
        // always asks for the scroll-view form.
        super.initCreate(true);
        /* 公共标题 */
        LayoutInflater inflaterTitle = ContextUtils.getLayoutInflater(this);
        View view = inflaterTitle.inflate(R.layout.item_title,null);
        win_title.addView(view);

        /* 内容 */
        LayoutInflater inflaterLead = ContextUtils.getLayoutInflater(this);
        View viewLead = inflaterLead.inflate(R.layout.activity_allworkdetail,null);
        win_content.addView(viewLead);

        // If the extra is missing, entity stays null and setDetailData leaves the layout's default
        // texts.
        entity=(WorkPlanEntity)getIntent().getSerializableExtra("Work");

        // Must run after both inflations, because the views it looks up exist only once the
        // layouts are added to the window.
        findViewById();
        setDetailData();
    }

    //初始化
    private void findViewById(){
        tv_plan_status=(TextView)findViewById(R.id.tv_plan_status);
        imgBack=(ImageButton)findViewById(R.id.imgbtn_back);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        tv_plan_content=(TextView)findViewById(R.id.tv_plan_content);
        tv_plan_name=(TextView)findViewById(R.id.tv_plan_name);
        tv_plan_type=(TextView)findViewById(R.id.tv_plan_type);
        tv_plan_starttime=(TextView)findViewById(R.id.tv_plan_starttime);
        tv_plan_endtime=(TextView)findViewById(R.id.tv_plan_endtime);
        tv_plan_person=(TextView)findViewById(R.id.tv_plan_person);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("全部工作详情");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //显示数据
    private  void setDetailData(){
        // Each field is copied as a string straight from the entity, with no formatting.
        if(entity!=null)
        {
            tv_plan_name.setText(entity.getTitle());
            tv_plan_type.setText(entity.getClassName());
            tv_plan_starttime.setText(entity.getStartDate());
            tv_plan_endtime.setText(entity.getEndDate());
            tv_plan_person.setText(entity.getMembersName());
            tv_plan_status.setText(entity.getState());
            tv_plan_content.setText(entity.getPlanContents());
        }
    }
}
