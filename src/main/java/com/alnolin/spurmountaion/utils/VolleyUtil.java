/*
 * Sends JSON POST requests through one app-wide Volley queue and reports each outcome to the
 * caller's callback. Both public methods first check connectivity and fail at once when offline;
 * otherwise they build a request whose error listener goes through onError, which picks both the
 * handler message and the text for onFailed. Every request passes through addRequest before it is
 * queued.
 */
package com.alnolin.spurmountaion.utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * 描述:Volley网络请求。参数JSONObject作为POST的JSON请求体发送，
 * 结果通过回调返回；失败时回调onFailed，并向handler发送 9(服务器异常) 或 10(没有网络连接)
 */
public class VolleyUtil {

	private static final String TAG = "VolleyUtil";
	/** 服务器异常 */
	public static final int MSG_SERVER_ERROR = 9;
	/** 没有网络连接 */
	public static final int MSG_NO_NETWORK = 10;

	private static final int TIME_OUT = 20000;

	/**
	 * Created lazily by getQueue and shared by every instance for the life of the process.
	 */
	private static RequestQueue queue = null;

	private Context context;
	private Handler handler;

	public VolleyUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** 整个应用共用一个请求队列 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			// Using the application context keeps the static queue from holding on to the Activity
			// passed in.
			File cacheDir = new File(context.getApplicationContext()
					.getCacheDir(), "volley");
			queue = new RequestQueue(new DiskBasedCache(cacheDir),
					new BasicNetwork(new HurlStack()));
			// Without start the queue would accept requests but never dispatch them.
			queue.start();
		}
		return queue;
	}

	/** 请求返回JSON数组的接口 */
	public void getJsonArrayDataFromServer(String url, JSONObject params,
			final VolleyJsonArrayCallback callback) {
		TLog.i(TAG, url + " " + params);
		// When offline, onFailed runs synchronously on the caller's thread before this method
		// returns, and no request is sent.
		if (!ContextUtils.isNetWorking(context)) {
			sendMessage(MSG_NO_NETWORK);
			callback.onFailed("当前没有网络连接");
			return;
		}
		JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST,
				url, params, new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley delivers both listeners on the main thread, so callbacks may
						// touch views.
						callback.onFailed(onError(error));
					}
				});
		addRequest(request);
	}

	/** 请求返回JSON对象的接口 */
	public void getJsonDataFromServer(String url, JSONObject params,
			final VolleyJsonCallback callback) {
		TLog.i(TAG, url + " " + params);
		if (!ContextUtils.isNetWorking(context)) {
			sendMessage(MSG_NO_NETWORK);
			callback.onFailed("当前没有网络连接");
			return;
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onFailed(onError(error));
					}
				});
		addRequest(request);
	}

	/**
	 * Every request from this class passes through here, so each one gets a single 20 s attempt
	 * and a slow server fails after about 20 s.
	 */
	private void addRequest(Request<?> request) {
		// 每次请求体不同(分页等)，不使用Volley的按地址缓存
		request.setShouldCache(false);
		// POST请求超时后不重发，避免重复提交
		request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getQueue(context).add(request);
	}

	/** 通知handler并返回给回调的错误信息 */
	private String onError(VolleyError error) {
		TLog.i(TAG, "request error: " + error);
		// A connection failure counts as no network and returns early, so it never also sends the
		// server-error message.
		if (error instanceof NoConnectionError) {
			sendMessage(MSG_NO_NETWORK);
			return "当前没有网络连接";
		}
		// Every other error, timeouts and bad JSON included, sends MSG_SERVER_ERROR; only the
		// returned text differs.
		sendMessage(MSG_SERVER_ERROR);
		if (error instanceof TimeoutError) {
			return "连接超时,请稍后重试";
		} else if (error instanceof ParseError) {
			return "数据格式错误，获取数据失败";
		}
		return "服务器异常，获取数据失败";
	}

	private void sendMessage(int what) {
		// A null handler is allowed; messages are then dropped.
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/** 返回JSON数组的回调 */
	public interface VolleyJsonArrayCallback {
		void onSuccess(JSONArray jsonArray);

		void onFailed(String result);
	}

	/** 返回JSON对象的回调 */
	public interface VolleyJsonCallback {
		void onSuccess(JSONObject jsonObject);

		void onFailed(String result);
	}
}
