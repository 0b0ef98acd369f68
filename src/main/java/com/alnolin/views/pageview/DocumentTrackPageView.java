/*
 * Shows a paged, filterable list of document-tracking records and lets each row be revoked,
 * deleted, chased with a reminder, edited or opened. Every server call goes through VolleyUtil
 * with a JSON body and replies through a JSONArray callback. Load-more, pull-to-refresh, filter
 * changes and successful row actions all end in loadData. loadData reads the shared pageNumber and
 * condition fields to build its request. Page 1 replaces dataList and each later page is appended
 * to it. The hosting Context must be a BaseActivity, since progress dialogs, toasts and the error
 * handler are all reached through that cast.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.DocumentListActivity;
import com.alnolin.spurmountaion.activitys.DocumentListDetailActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.DocumentTrackAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.PursueDialog;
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

public class DocumentTrackPageView extends BasePageView {

		/**
		 * Stored apart from getContext() and cast to BaseActivity on each network call, so a
		 * Context of any other type throws ClassCastException at the first load in the
		 * constructor.
		 */
		private Context context;
	    private XListView listview = null;
	    /**
	     * Filled in place by loadData (cleared for page 1, appended to for later pages) rather
	     * than reassigned; the adapter is built on this same instance in setListView.
	     */
	    private List<DocumentTrackEntity> dataList = null;
	    /**
	     * 1-based index sent as PageIndex. It is reset to 1 by refresh, every filter change and
	     * every successful row action, and raised by one on load-more.
	     */
	    private int pageNumber = 1;
	    private DocumentTrackAdapter adapter = null;
	    private LinearLayout layout_filter = null;
	    private FilterTrackView filter = null;
	    /**
	     * Holds the current sid, department and type that setParameters copies into every list
	     * request; setCondition creates it before anything reads it.
	     */
	    private ConditionEntity condition=null;

	    /**
	     * The order matters. setCondition and setListView must run before loadData, because
	     * setParameters reads condition and the reply callback touches listview, dataList and
	     * adapter. The first page is requested as soon as the view is built.
	     */
	    public DocumentTrackPageView(Context context) {
	        super(context);
	        this.context = context;
	        View view = ContextUtils.getLayoutInflater(getContext()).inflate(
	                R.layout.activity_documenttrack, null);
	        addView(view);
	        setCondition();
	        setListView();
	        initClassView();
	        loadData();
	    }

	    /**
	     * Saves nothing, so pageNumber and condition live only in fields of this instance.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {

	    }

	    @Override
	    public void onDestroy() {

	    }

	    /**
	     * Default filter sent with the first request: sid "0", department "0", type 0. Each filter
	     * listener then overwrites exactly one of these fields.
	     */
	    private void setCondition() {
	    	condition=new ConditionEntity();
	    	condition.setSid("0");
	    	condition.setDepartId("0");
	    	condition.setTypeID(0);
	    }
	    //初始化ClassView
	    private void initClassView() {

	    	layout_filter = (LinearLayout) findViewById(R.id.filter_track);
	        filter = new FilterTrackView(context,30);
	        layout_filter.addView(filter);
	        
	        // Each filter listener updates one field of condition and reloads from page 1.
	        filter.setOnStatusListener(new FilterTrackView.StatusItemOnclick() {
				@Override
				public void setOnclickLister(String sId) {
					condition.setSid(sId);
					pageNumber = 1;
					loadData();
				}
			});
	        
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
	    //初始化ListView
	    private void setListView() {
	        // Load-more starts enabled; after that, each loadData reply switches it on or off by
	        // how many rows came back.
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
	                // The counter is advanced before the request and is stepped back if the request
	                // fails on the network.
	                pageNumber++;
	                loadData();
	            }
	        });

	        // The list and adapter are created before any request is sent, so the first reply
	        // always finds them in place.
	        dataList = new ArrayList<DocumentTrackEntity>();
	        adapter = new DocumentTrackAdapter(context, dataList);
	        listview.setAdapter(adapter);
	        
	        adapter.setOnTrackSwipeListener(new DocumentTrackAdapter.SwipeTrackCallBack() {
				@Override
				public void setTrackRevokeListener(final int position) {
					// TrackBack, delete and PursueMessage each post one request and, on a server
					// success, reset to page 1 and reload the list.
					TrackBack(position);
				}
				@Override
				public void setTrackPursueListener(final int postion) {
					// The row int from the adapter goes into the dialog and comes back as position
					// in the callback, where setPursueMessage sends it as the Id field.
					PursueDialog dialog=new PursueDialog(context,postion);
					dialog.setOnPurseListener(new PursueDialog.PurseCallBack() {
						@Override
						public void setPurseListener(int position,String userid,String content) {
							PursueMessage(position,userid,content);
						}
					});
					dialog.show();
				}
				@Override
				public void setTrackDeleteListener(int postion) {
					delete(postion);
				}
				@Override
				public void setTrackEditListener(DocumentTrackEntity entity) {
					Bundle mbundle=new Bundle();
					Intent intent = new Intent(context, DocumentListActivity.class);
					// Passes the whole entity to DocumentListActivity under the key Track;
					// putSerializable only accepts it because DocumentTrackEntity is Serializable.
					mbundle.putSerializable("Track", entity);
					intent.putExtras(mbundle);
					context.startActivity(intent);
				}
				@Override
				public void setTrackDetailsListener(int postion,String sqlId,String url) {
					  Intent intent = new Intent(context,DocumentListDetailActivity.class);
					  // DocumentTrackSearch sends these same three extras (Id, SqID, URL) from the
					  // clicked entity, so DocumentListDetailActivity gets one shape from both
					  // lists.
					  intent.putExtra("Id",postion);
					  intent.putExtra("SqID",sqlId);
					  intent.putExtra("URL", url);
		              context.startActivity(intent);
				}
			});
	    }
	    /**
	     * 发送信息
	     * @param position
	     */
	    private void PursueMessage(final int position, final String userId,
				String content){
	    	((BaseActivity) context).showProgressDialog(null);
			// A new VolleyUtil is created for each request and bound to the activity's handler;
			// the progress dialog opened above is dismissed in both callbacks.
			VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
			VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {

				@Override
				public void onSuccess(JSONArray array) {
					((BaseActivity) context).dismisProgressDialog();
					// On success the list reloads from page 1 so the changed row is shown; the
					// server's message is toasted in both branches.
					if (JsonParse.isSuccessful(array)) {
						pageNumber = 1;
						loadData();
						((BaseActivity)context).displayToast(JsonParse.returnMessage(array));
					}else {
						((BaseActivity)context).displayToast(JsonParse.returnMessage(array));
					}
				}

				@Override
				public void onFailed(String result) {
					((BaseActivity)context).dismisProgressDialog();
					((BaseActivity)context).handler.sendEmptyMessage(2);
				}
			};
			volley.getJsonArrayDataFromServer(NetUtil.getDispatchTrackSendReminders(),setPursueMessage(position,userId,content), call);
	    }
	    
	    /**
	     * Builds the reminder body: Id and UserId from the dialog, StaffId from the logged-in
	     * user, and SendContent as typed. A JSONException is only printed, and any keys already
	     * put are still sent.
	     */
	    public JSONObject setPursueMessage(int position,String userId,String content){
			UserInfoEntity entity = BaseApplication.getUserInfoEntity();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Id",position);
				jsonObject.put("UserId",userId);
				jsonObject.put("StaffId", entity.getUserId());
				jsonObject.put("SendContent", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	    
	    
	    /**
	     * 删除
	     * @param postion
	     */
	    private void delete(final int postion) {
			((BaseActivity)context).showProgressDialog("正在删除...");
			VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity)context).handler);
			VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {
				@Override
				public void onSuccess(JSONArray jsonArray) {
					((BaseActivity)context).dismisProgressDialog();
					if (JsonParse.isSuccessful(jsonArray)) {
						pageNumber = 1;
						loadData();
						((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
					}else {
						((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
					}
				}
				@Override
				public void onFailed(String result) {
					((BaseActivity)context).dismisProgressDialog();
			        ((BaseActivity)context).handler.sendEmptyMessage(2);
				}
			};
			// The delete body carries only "Id". A successful delete reloads the list at the
			// first page.
			volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackDel(),setDeleteParameter(postion), call);
	    }
	    
	    /**
	     * Has the same shape as setPropusParameter: a single Id field holding the int passed in by
	     * the adapter callback.
	     */
	    private JSONObject setDeleteParameter(int position){
	    	JSONObject json = new JSONObject();
			try {
				json.put("Id", position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
	    }
	    
	    
	    /**
	     * Shows a progress dialog, posts the current pageNumber and condition, and on reply either
	     * replaces dataList (page 1) or extends it, then updates the adapter and the list
	     * indicators.
	     */
	    private void loadData() {
	    	
	    	((BaseActivity)context).showProgressDialog(null);
	        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
	        VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {
	            @Override
	            public void onSuccess(JSONArray jsonArray) {
	            	
	            	((BaseActivity)context).dismisProgressDialog();
	                if (JsonParse.isSuccessful(jsonArray)) {
	                    List<DocumentTrackEntity> list = JsonParse.getDocumentTrackList(jsonArray);
	                    // Page 1 clears the old rows and ends the pull-to-refresh indicator; any
	                    // other page ends the load-more indicator instead.
	                    if (pageNumber == 1) {
	                        dataList.clear();
	                        listview.stopRefresh();
	                    } else {
	                        // The selection is set before the new rows are added, so it points at
	                        // the last row of the earlier data; for example, row 12 after a first
	                        // page of 13.
	                        listview.setSelection(dataList.size() - 1);
	                        listview.stopLoadMore();
	                    }
	                    dataList.addAll(list);
	                    adapter.notifyDataSetChanged();
	                    // 设置是否可以加载更多
	                    if (list.size() < 13) {
	                        listview.setPullLoadEnable(false);
	                    } else {
	                        listview.setPullLoadEnable(true);
	                    }
	                } else {
	                    // The rows already shown are kept; only the running indicator is stopped
	                    // before the server message is toasted.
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
	                    ((BaseActivity)context).dismisProgressDialog();
	                    ((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
	                }
	            }

	            @Override
	            public void onFailed(String jsonObject) {
	            	((BaseActivity)context).dismisProgressDialog();
	            	// Only load-more rolls back. For example, a failed request for page 3 returns
	            	// pageNumber to 2, so the next pull asks for page 3 again; a failed page 1
	            	// keeps the old rows.
	            	if (pageNumber == 1) {
	            		listview.stopRefresh();
	            	} else {
	            		pageNumber--;
	            		listview.stopLoadMore();
	            	}
	                ((BaseActivity) context).handler.sendEmptyMessage(2);
	            }
	        };
	        volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackList(), setParameters(), call);
	    }
	    
	    //设置查询的参数
	    private JSONObject setParameters() {
	        // Every list request carries the full query. Fields that have no filter in this view
	        // are always sent as empty strings or "0".
	        UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
	        JSONObject json = new JSONObject();
	        try {
	            json.put("SatffId", userInfoEntity.getUserId());
	            // PageSize 13 must stay in step with the 13-row check in loadData, or the end of
	            // the list would be detected wrongly.
	            json.put("PageSize", 13);
	            json.put("PageIndex", pageNumber);
	            json.put("StartTime", "");
	            json.put("EndTime","");
	            json.put("TypeID", condition.getTypeID());
	            json.put("ZhuSong", "");
	            json.put("State", condition.getSid());
	            json.put("Title", "");
	            json.put("DeptID",condition.getDepartId());
	            json.put("WenHaoId","0");
	            json.put("RoleId", userInfoEntity.getRoleID());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return json;
	    }
	    //来文撤销
		private void TrackBack(final int position){
			((BaseActivity)context).showProgressDialog("正在撤销...");
			// Revokes one record. On a server success the list reloads from page 1; on a transport
			// failure, message 2 goes to the activity handler.
			VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity)context).handler);
			VolleyUtil.VolleyJsonArrayCallback call = new VolleyUtil.VolleyJsonArrayCallback() {
				@Override
				public void onSuccess(JSONArray jsonArray) {
					((BaseActivity)context).dismisProgressDialog();
					if (JsonParse.isSuccessful(jsonArray)) {
						pageNumber = 1;
						loadData();
						((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
					}else {
						((BaseActivity)context).displayToast(JsonParse.returnMessage(jsonArray));
					}
				}

				@Override
				public void onFailed(String result) {
					((BaseActivity)context).dismisProgressDialog();
			        ((BaseActivity)context).handler.sendEmptyMessage(2);
				}
			};
			volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackBack(),setPropusParameter(position), call);
		}

		/**
		 * Builds the same single-field Id body as setDeleteParameter; only the endpoint it is
		 * posted to differs.
		 */
		private JSONObject setPropusParameter(int position){
			JSONObject json = new JSONObject();
			try {
				json.put("Id", position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	    
}
