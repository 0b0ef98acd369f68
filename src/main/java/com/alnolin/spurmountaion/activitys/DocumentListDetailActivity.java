/*
 * Shows one dispatched document's details and its approval trail, all loaded by one JSON request
 * when the screen opens. onCreate reads Id, SqID and URL from the launching intent, binds the
 * views, then loadData posts those ids with the logged-in user's id and role. On success the
 * parsed DispatchTrackEntity is split across setters: they fill the header fields, append the
 * QFSYJ, FGLDYJ and HQ opinion lines, and build two lists. Each list is given a fixed height equal
 * to its measured rows plus dividers. The inner adapter uses listTag, filled by setDataListView,
 * to decide which rows draw a whole node block.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.OptionAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.DispatchTrackEntity;
import com.alnolin.spurmountaion.entity.FGLDYJEntity;
import com.alnolin.spurmountaion.entity.FollowingEntity;
import com.alnolin.spurmountaion.entity.HQEntity;
import com.alnolin.spurmountaion.entity.LCDataEntity;
import com.alnolin.spurmountaion.entity.ListLcInfoEntity;
import com.alnolin.spurmountaion.entity.OptionsEntity;
import com.alnolin.spurmountaion.entity.QFSYJEntity;
import com.alnolin.spurmountaion.entity.TrackViewEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文领导审阅包含流程跟踪
 */
public class DocumentListDetailActivity extends BaseActivity {
    private TextView tv_title=null;
    private ImageButton imgBack = null;
    
    private TextView tv_docdeta_fileno=null;//文件号
    private TextView tv_docdeta_secrte=null;//机密
    private TextView tv_docdeta_issueadvice=null;//签发领导意见
    private TextView tv_docdeta_leader=null;//分管领导意见
    private TextView tv_docdeta_countersign=null;//核签
    private TextView tv_docdeta_depart=null;//拟稿部门
    private TextView tv_docdeta_filetitle=null;//文件题目
    private TextView tv_docdeta_keyword=null;//主题词
    
    private TextView tv_docdeta_utils=null;//主送
    private TextView tv_document_deffperson=null;//拟稿人
    private TextView tv_docdeta_ccutil=null;//抄送
    private TextView tv_docdeta_drafttime=null;//起草时间
    private TextView tv_docdeta_filecount=null;//文件份数
    private TextView tv_docdeta_indiasenttime=null;//印刷时间
    private TextView tv_docdeta_isopen=null;//是否公开
    
    private ListView listview = null;
    private ListView oplistview = null;
    /**
     * Document id from the intent extra "Id"; it becomes -1 when the extra is absent and is sent
     * as-is in the request body.
     */
    private int id = 0;
    private String sqlId = "";
    private DocumentDetailsAdapter adapter = null;
	private OptionAdapter oAdapter=null;
    /**
     * Holds the one entity created first for each flow node; DocumentDetailsAdapter checks rows
     * against it with contains, so only these rows are drawn as node blocks. Entries are only ever
     * added here.
     */
    private List<FollowingEntity> listTag = new ArrayList<FollowingEntity>();
    private LinearLayout layout_doclook=null;
    /**
     * Address of the document body from the intent extra "URL"; an empty value hides the body
     * entry, and a non-empty one is handed to the viewer on tap.
     */
    private String url= "";
    
    private TextView tv_senddoc_first=null;
    private TextView tv_senddoc_title=null;
    private TextView tv_senddoc_person=null;
    private TextView tv_senddoc_time=null;
    private TextView tv_senddoc_advice=null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_documentlistdetails);
        Intent intent = getIntent();
        id = intent.getIntExtra("Id", -1);
        sqlId = intent.getStringExtra("SqID");
        url = intent.getStringExtra("URL");
        // Views must be bound before loadData, because the response callbacks write straight into
        // them, and url must already be read, because findViewById checks it.
        findViewById();
        loadData();
    }
    private void findViewById (){
        tv_title=(TextView) findViewById(R.id.txtTitle);
        imgBack= (ImageButton) findViewById(R.id.imgbtn_back);
        
        tv_document_deffperson=(TextView)findViewById(R.id.tv_document_deffperson);
        tv_docdeta_fileno=(TextView)findViewById(R.id.tv_docdeta_fileno);
        tv_docdeta_secrte=(TextView)findViewById(R.id.tv_docdeta_secrte);
        tv_docdeta_issueadvice=(TextView)findViewById(R.id.tv_docdeta_issueadvice);
        tv_docdeta_leader=(TextView)findViewById(R.id.tv_docdeta_leader);
        tv_docdeta_countersign=(TextView)findViewById(R.id.tv_docdeta_countersign);
        tv_docdeta_depart=(TextView)findViewById(R.id.tv_docdeta_depart);
        tv_docdeta_filetitle=(TextView)findViewById(R.id.tv_docdeta_filetitle);
        tv_docdeta_keyword=(TextView)findViewById(R.id.tv_docdeta_keyword);
        
        tv_docdeta_utils=(TextView)findViewById(R.id.tv_docdeta_utils);
        tv_docdeta_ccutil=(TextView)findViewById(R.id.tv_docdeta_ccutil);
        tv_docdeta_drafttime=(TextView)findViewById(R.id.tv_docdeta_drafttime);
        tv_docdeta_filecount=(TextView)findViewById(R.id.tv_docdeta_filecount);
        tv_docdeta_indiasenttime=(TextView)findViewById(R.id.tv_docdeta_indiasenttime);
        tv_docdeta_isopen=(TextView)findViewById(R.id.tv_docdeta_isopen);
        
        
        listview=(ListView) findViewById(R.id.docdetail_listview);
        oplistview=(ListView) findViewById(R.id.options_listview);
        layout_doclook=(LinearLayout) findViewById(R.id.layout_doclook);
        
        
        tv_senddoc_first=(TextView) findViewById(R.id.tv_senddoc_first);
        tv_senddoc_title=(TextView) findViewById(R.id.tv_senddoc_title);
        tv_senddoc_person=(TextView) findViewById(R.id.tv_senddoc_person);
        tv_senddoc_time=(TextView) findViewById(R.id.tv_senddoc_time);
        tv_senddoc_advice=(TextView) findViewById(R.id.tv_senddoc_advice);
        
        
        tv_title.setText("公文发文单详情");
        imgBack.setVisibility(View.VISIBLE);
        // With no body address there is nothing to open, so the whole entry row is removed from
        // layout rather than left clickable.
        if(Utils.isStringEmpty(url)){
        	layout_doclook.setVisibility(View.GONE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DocumentListDetailActivity.this.finish();
			}
		});
        layout_doclook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentClassChange.startHandsMake(DocumentListDetailActivity.this,"查看正文", url);
			}
		});
    }
    
    
    private void loadData(){
    	showProgressDialog(null);
    	// The shared handler is passed in so VolleyUtil and the failure path below can post
    	// messages back to this activity.
    	VolleyUtil volleyUtil=new VolleyUtil(this,handler);
    	VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// A response can arrive successfully yet be flagged unsuccessful by JsonParse; in
				// that case only the server's message is shown and no view is filled.
				if(JsonParse.isSuccessful(jsonArray)){
					DispatchTrackEntity entity= JsonParse.getDispatchTrackInfo(jsonArray);
					// Each setter checks its own input for null or empty, so a response missing
					// one section leaves only that part of the screen blank.
					setDetailData(entity.getTrackEntity());
					setQFSYJData(entity.getQfsyjList());
					setFGLDYJData(entity.getFgldyjList());
					setHQInfoList(entity.getHqList());
					setDataListView(entity.getLcList());
					setOptionList(entity.getOptionList());
				}else{
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Failures are reported through the shared handler as message code 2 after the
				// progress dialog is closed.
				handler.sendEmptyMessage(2);
			}
		};
    	volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackView(), setSaveParameter(), callback);
    }
    
    
    //请求参数
    private JSONObject setSaveParameter(){
        // User id and role come from the logged-in user held by BaseApplication; id and sqlId are
        // the intent values read in onCreate.
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("Id",id);
            json.put("SatffId",user.getUserId());
            json.put("RoleID",user.getRoleID());
            json.put("SqlId",sqlId);
        }catch (JSONException e){}
        return json;
    }
    
    private void setOptionList(List<OptionsEntity> dataList){
    	if(!Utils.isStringEmpty(dataList)){
    		oAdapter=new OptionAdapter(this, dataList);
    		oplistview.setAdapter(oAdapter);
    		ViewGroup.LayoutParams params=oplistview.getLayoutParams();
    		 // The list's height is set to its full content height instead of letting it scroll
    		 // itself. Example: 3 rows measuring 60 px each with 2 px dividers give 180 + 2*(3-1)
    		 // = 184 px.
    		 params.height = getOHeight() + (oplistview.getDividerHeight()*(oAdapter.getCount()-1));
    		 // The cast requires the parent layout to supply margin-capable params; the list gets
    		 // a 15 px bottom margin.
    		 ViewGroup.MarginLayoutParams lp_m = (ViewGroup.MarginLayoutParams) params;
             lp_m.setMargins(0, 0, 0, 15);
             oplistview.setLayoutParams(params);
             oplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     			@Override
     			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
     				OptionsEntity entity=(OptionsEntity) oAdapter.getItem(postion);
     				Intent intent = new Intent();     
     				intent.setAction(Intent.ACTION_VIEW);
     				// Tapping an attachment row builds an ACTION_VIEW intent on its FilesUrl, so
     				// the system picks the app that opens it.
     				Uri content_url = Uri.parse(entity.getFilesUrl());
     				intent.setData(content_url);  
     				startActivity(intent);
     			}
     		});
    	}
    }
    
    private void setQFSYJData(List<QFSYJEntity> dataList){
    	if(!Utils.isStringEmpty(dataList)){
    		for (int i = 0; i < dataList.size(); i++) {
    			// append keeps earlier text; each record is written as person, date and idea run
    			// together, followed by a newline.
    			tv_docdeta_issueadvice.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbDate()+dataList.get(i).getQbIdea()+"\n");
			}
    	}
    }
    
    private void setFGLDYJData(List<FGLDYJEntity> dataList){
    	if(!Utils.isStringEmpty(dataList)){
    		for (int i = 0; i < dataList.size(); i++) {
    			// Unlike the QFSYJ lines, no newline is added, so several records join into one
    			// run of text.
    			tv_docdeta_leader.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbDate()+dataList.get(i).getQbIdea());
			}
    	}
    }
    
    private void setHQInfoList(List<HQEntity> dataList){
    	if(!Utils.isStringEmpty(dataList)){
    		for (int i = 0; i < dataList.size(); i++) {
    			tv_docdeta_countersign.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbDate()+dataList.get(i).getQbIdea());
			}
    	}
    }
    
    private void setDetailData(TrackViewEntity entity){
    	if(entity!=null){
    		tv_docdeta_fileno.setText(entity.getWH());
        	tv_docdeta_secrte.setText(entity.getJJCD());
        	tv_docdeta_depart.setText(entity.getNGCS());
        	tv_document_deffperson.setText(entity.getNGR());
        	
        	tv_docdeta_filetitle.setText(entity.getTitle());
        	tv_docdeta_keyword.setText(entity.getZhuTiCi());
        	tv_docdeta_utils.setText(entity.getZhuSong());
        	tv_docdeta_ccutil.setText(entity.getChaoSong());
        	tv_docdeta_drafttime.setText(entity.getNiBanDate());
        	tv_docdeta_filecount.setText(entity.getWenJianNo());
        	tv_docdeta_indiasenttime.setText(entity.getSongYinDate());
        	// A GongKai value of "0" shows the public text with the department, role and user
        	// names; every other value shows 不公开.
        	if(entity.getGongKai().equals("0")){
        		tv_docdeta_isopen.setText("公开\n部门："+entity.getGKDepName()+"\n角色："+
            			entity.getGKRoleName()+"\n人员："+entity.getGKUserName()+"\n");
        	}else{
        		tv_docdeta_isopen.setText("不公开");
        	}
        	
        	// Step 1 is not part of the server's flow list; it is built here from the drafter
        	// (NGR) and AddTime of the header record.
        	tv_senddoc_first.setText("第 1 步");
        	tv_senddoc_title.setText("文件起草拟稿");
        	tv_senddoc_person.setText("人员："+entity.getNGR());
        	tv_senddoc_time.setText("时间："+entity.getAddTime());
        	tv_senddoc_advice.setText("文件起草 ");
    	}
    }
    
    private void setDataListView(List<LCDataEntity> dataList){
        if(!Utils.isStringEmpty(dataList)){
            // Flattens node → records into one row list. Example: node A with records a1, a2 and
            // node B with b1 gives rows [A(a1), a2, B(b1)], with A and B in listTag. A node with
            // no records adds its entity to listTag but adds no row.
            List<FollowingEntity> newList = new ArrayList<FollowingEntity>();
            for (int i = 0; i < dataList.size(); i++) {
                LCDataEntity entity = dataList.get(i);
                List<ListLcInfoEntity> traceList = entity.getLcinfoList();
                FollowingEntity tagEntity = new FollowingEntity();
                tagEntity.setLcNodeName(dataList.get(i).getLcNodeName());
                tagEntity.setOrderID(dataList.get(i).getOrderID());
                // The entity is added to listTag before its records are copied in, and the same
                // object later becomes the row for the first record, so contains can find it.
                listTag.add(tagEntity);
                for (int j = 0; j < traceList.size(); j++) {
                    // The node entity carries the first record; each further record gets its own entity.
                    FollowingEntity recEntity = tagEntity;
                    if (j > 0) {
                        recEntity = new FollowingEntity();
                        recEntity.setLcNodeName(dataList.get(i).getLcNodeName());
                        recEntity.setOrderID(dataList.get(i).getOrderID());
                    }
                    recEntity.setQbDate(traceList.get(j).getQbDate());
                    recEntity.setQbIdea(traceList.get(j).getQbIdea());
                    recEntity.setQbPerson(traceList.get(j).getQbPerson());
                    recEntity.setQzqz(traceList.get(j).getQzqz());
                    newList.add(recEntity);
                }
            }
            adapter=new DocumentDetailsAdapter(this, newList);
            listview.setAdapter(adapter);
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            // Same full-height rule as the attachment list, with a 30 px bottom margin; getHeight
            // needs adapter set on the line above.
            params.height = getHeight() + (listview.getDividerHeight()*(adapter.getCount()-1));
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 30);
            listview.setLayoutParams(params);
        }
    }
    
    
    /**
     * 获取子项的高度
     *
     * @return
     */
    public int getHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
            // Each row view is built fresh and measured with an unspecified spec (0, 0), so
            // wrapped text and node blocks count at their natural height. Non-node rows come back
            // as empty Views and add nothing.
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0); // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        return totalHeight;
    }
    
    /**
     * Same measuring as getHeight but over the attachment adapter; oAdapter must be set before
     * this is called.
     */
    public int getOHeight() {
        int totalHeight = 0;
        for (int i = 0; i < oAdapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
            View listItem = oAdapter.getView(i, null, oplistview);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        return totalHeight;
    }
    
    
    /**
     * Draws the flattened trail rows: node rows expand into a block holding every record of the
     * node, and all other rows stay empty.
     */
    public class DocumentDetailsAdapter extends BaseAdapter{
        public Context context;
        private List<FollowingEntity> itemList = null;
        
        public DocumentDetailsAdapter(Context context, List<FollowingEntity> itemList) {
            this.context = context;
            this.itemList = itemList;
        }
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            FollowingEntity entity = itemList.get(position);
            if(listTag.contains(getItem(position))){
                // convertView is not reused; a fresh node layout is inflated on every call, so no
                // stale child records carry over.
                view = LayoutInflater.from(context).inflate(R.layout.group_list_item_tag, null);
                LinearLayout ly = (LinearLayout)view.findViewById(R.id.ly_ly);
                TextView txtOrder=(TextView) view.findViewById(R.id.group_item_orderid);
                TextView txtNodeName=(TextView) view.findViewById(R.id.group_item_nodename);
                txtNodeName.setText(entity.getLcNodeName());
                txtOrder.setText(entity.getOrderID());
                // 同一流程节点下的签批记录逐条加入节点视图
                for (int i = 0; i < itemList.size(); i++) {
                    FollowingEntity midentity = itemList.get(i);
                    // Records are grouped by OrderID, not node name, and the node's own entity
                    // matches itself. Example: the row with OrderID "2" lists every entity whose
                    // OrderID is "2", in list order.
                    if(entity.getOrderID().equals(midentity.getOrderID())){
                        View view2 = LayoutInflater.from(context).inflate(R.layout.group_list_item, null);
                        TextView txt_sigin_person = (TextView) view2.findViewById(R.id.txt_sigin_person);
                        TextView txt_sigin_time = (TextView) view2.findViewById(R.id.txt_sigin_time);
                        TextView txt_sigin_advice = (TextView) view2.findViewById(R.id.txt_sigin_advice);
                        TextView txt_sigin_content = (TextView) view2.findViewById(R.id.txt_sigin_content);
                        txt_sigin_person.setText("人员："+midentity.getQbPerson());
                        txt_sigin_time.setText("时间："+midentity.getQbDate());
                        txt_sigin_advice.setText("意见："+midentity.getQzqz());
                        txt_sigin_content.setText("批示："+midentity.getQbIdea());
                        ly.addView(view2);
                    }
                }
                return view;
            }
            // Records after the first are drawn inside their node block, so their own rows stay empty.
            return new View(context);
        }
    }
}
