/*
 * Turns a network response body into a JSONArray for the base loader, with gzip switched off. The
 * bytes are decoded as UTF-8 and logged. A cancelled load, a failed decode or text that is not a
 * JSON array all yield null.
 */
package com.alnolin.spurmountaion.net;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

import android.content.Context;

import com.alnolin.core.loader.net.BaseNetLoder;
import com.alnolin.spurmountaion.utils.TLog;

/**
 * 描述:JSON数据加载器，返回的数据转成JSONArray
 */
public class JsonLoader extends BaseNetLoder {

	private static final String TAG = JsonLoader.class.getName();

	public JsonLoader(Context context) {
		super(context);
		this.setUseGzip(false);
	}

	@Override
	protected Object covert(byte[] data) {
		if (this.isCancel()) {
			return null;
		}
		try {
			String json = new String(data, "UTF-8");
			TLog.i(TAG, json);
			return new JSONArray(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
