/*
 * Lists all document-tracking records for the user, page by page and filtered by department and
 * type, and opens a record's detail screen when its row is tapped. It inflates the same layout as
 * DocumentTrackPageView but hides the status strip, offers no row actions and shows no progress
 * dialog while loading. Refresh, load-more and each filter change set pageNumber and then call
 * loadData. loadData posts the current page and condition to the all-list endpoint; page 1
 * replaces dataList and later pages are appended. The hosting Context must be a BaseActivity,
 * because the handler and toasts are reached through that cast.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.DocumentListDetailActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.DocumentTrackSearchAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.entity.DocumentTrackEntity;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.itemviews.FilterTrackView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来文查询
 */
public class DocumentTrackSearch extends BasePageView {

		private Context context;
	    private XListView listview = null;
	    private List<DocumentTrackEntity> dataList = null;
	    private int pageNumber = 1;
	    private DocumentTrackSearchAdapter adapter = null;
	    private LinearLayout layout_filter = null;
	    private FilterTrackView filter = null;
	    /**
	     * Only department and type are set here; setParameters sends no State field, so sid is
	     * never read in this class.
	     */
	    private ConditionEntity condition=null;
	    //隐藏状态的滑动
	    private LinearLayout layout_track_status=null;

	    /**
	     * setVisiable runs after inflation so that the status strip exists to hide, and
	     * setCondition runs before loadData because setParameters reads condition.
	     */
	    public DocumentTrackSearch(Context context) {
	        super(context);
	        this.context = context;
	        View view = ContextUtils.getLayoutInflater(getContext()).inflate(
	                R.layout.activity_documenttrack, null);
	        addView(view);
	        setCondition();
	        setListView();	    
	        initClassView();
	        setVisiable();
	        loadData();
	    }

	    /**
	     * Saves nothing; the filters and the page index live only in fields.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {

	    }

	    @Override
	    public void onDestroy() {

	    }
	    
	    

	    private void setCondition() {
	    	condition=new ConditionEntity();
	    	condition.setDepartId("0");
	    	condition.setTypeID(0);
		}
	    
	    //初始化ListView
	    private void setListView() {
	        // Load-more starts enabled; each loadData reply then keeps it on only for a full page
	        // of 13 rows.
	        listview = (XListView) findViewById(R.id.track_listview);
	        // 设置下拉刷新
	        listview.setPullLoadEnable(true);
	        listview.setPullRefreshEnable(true);
	        listview.setXListViewListener(new XListView.IXListViewListener() {
	            // 刷新
	            @Override
	            public void onRefresh() {
	                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
	                pageNumber = 1;
	                loadData();
	            }

	            //加载更多
	            @Override
	            public void onLoadMore() {
	                // For example, after page 2 a pull sends PageIndex 3, and a transport failure
	                // returns pageNumber to 2 in onFailed.
	                pageNumber++;
	                loadData();
	            }
	        });

	        // dataList is created before the first request and given to the adapter, whose getItem
	        // the click handler reads.
	        dataList = new ArrayList<DocumentTrackEntity>();
	        adapter = new DocumentTrackSearchAdapter(context, dataList);
	        listview.setAdapter(adapter);
	        
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
	            	
				// position - 1 skips the list header row
				DocumentTrackEntity entity=(DocumentTrackEntity)adapter.getItem(position-1);
				// The Id, SqID and URL extras come from the entity's id, SqID and DocLJ fields,
				// the same keys DocumentTrackPageView sends.
				Intent intent = new Intent(context,DocumentListDetailActivity.class);
				  intent.putExtra("Id",entity.getId());
				  intent.putExtra("SqID",entity.getSqID());
				  intent.putExtra("URL", entity.getDocLJ());
		          context.startActivity(intent);
				
	            }

	        });
	    }
	    
	    //初始化ClassView
	    private void initClassView() {

	    	// Only the department and type filters are wired up. Each change reloads from
	    	// page 1.
	    	layout_filter = (LinearLayout) findViewById(R.id.filter_track);
	        filter = new FilterTrackView(context, 30);
	        layout_filter.addView(filter);
	      //设置部门的监听
	        filter.setOnDepartListener(new FilterTrackView.DepartItemOnclick() {
	            @Override
	            public void setOnclickLister(DepartSearchEntity departSearchEntity) {
	                condition.setDepartId(departSearchEntity.getDepartId());
	                pageNumber = 1;
	                loadData();
	            }
	        });

	        filter.setOnTypeListener(new FilterTrackView.TypeItemOnclick() {
	            @Override
	            public void setOnclickLister(TypeSearchEntity typeSearchEntity) {
	                condition.setTypeID(typeSearchEntity.getTypeId());
	                pageNumber = 1;
	                loadData();
	            }
	        });
	    }	    
	    
	    /**
	     * Hides the status strip of the shared layout, since this list has no status filter.
	     */
	    private void setVisiable(){
	    	layout_track_status=(LinearLayout)findViewById(R.id.layout_track_status);
	    	layout_track_status.setVisibility(View.GONE);
	    }
	    
	    
	    
	    /**
	     * Unlike DocumentTrackPageView, no progress dialog is shown or dismissed here; only the
	     * list's own refresh and load-more indicators show activity.
	     */
	    private void loadData() {
	    	
	        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
	        VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {
	            @Override
	            public void onSuccess(JSONArray jsonArray) {
	                if (JsonParse.isSuccessful(jsonArray)) {
	                    List<DocumentTrackEntity> list = JsonParse.getDocumentTrackList(jsonArray);
	                    // Page 1 clears the old rows before adding. Later pages are appended after
	                    // the selection is placed on the last existing row.
	                    if (pageNumber == 1) {
	                        dataList.clear();
	                        listview.stopRefresh();
	                    } else {
	                        listview.setSelection(dataList.size() - 1);
	                        listview.stopLoadMore();
	                    }
	                    dataList.addAll(list);
	                    adapter.notifyDataSetChanged();
	                    // 设置是否可以加载更多
	                    if (list.size() < 13) {
	                        // A page shorter than PageSize 13 is taken as the end. For example, 5
	                        // rows on page 2 turn load-more off.
	                        listview.setPullLoadEnable(false);
	                    } else {
	                        listview.setPullLoadEnable(true);
	                    }
	                } else {
	                    if (pageNumber == 1) {
	                        listview.stopRefresh();
	                    } else {
	                        listview.setSelection(dataList.size() - 1);
	                        listview.stopLoadMore();
	                    }
	                    // After a server-reported failure, load-more stays off until a later page
	                    // returns a full page of 13 rows.
	                    listview.setPullLoadEnable(false);
	                    adapter.notifyDataSetChanged();
	                    ((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
	                }
	            }

	            // Transport failures stop the list indicator and are reported by sending message 2
	            // to the activity's handler.
	            @Override
	            public void onFailed(String jsonObject) {
	                if (pageNumber == 1) {
	                    listview.stopRefresh();
	                } else {
	                    pageNumber--;
	                    listview.stopLoadMore();
	                }
	                ((BaseActivity) context).handler.sendEmptyMessage(2);
	            }
	        };
	        // Posts to the all-list endpoint rather than the track list endpoint that
	        // DocumentTrackPageView uses.
	        volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchAllList(), setParameters(), call);
	    }
	    
	    //设置查询的参数
	    private JSONObject setParameters() {
	        // Has the same request shape as DocumentTrackPageView.setParameters without the State
	        // key. A JSONException is only printed, and the keys already put are still sent.
	        UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
	        JSONObject json = new JSONObject();
	        try {
	            json.put("SatffId", userInfoEntity.getUserId());
	            json.put("PageSize", 13);
	            json.put("PageIndex", pageNumber);
	            json.put("StartTime", "");
	            json.put("EndTime","");
	            json.put("TypeID", condition.getTypeID());
	            json.put("ZhuSong", "");
	            json.put("Title", "");
	            json.put("DeptID",condition.getDepartId());
	            json.put("WenHaoId","0");
	            json.put("RoleId", userInfoEntity.getRoleID());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return json;
	    }    
}
