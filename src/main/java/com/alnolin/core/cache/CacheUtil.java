/*
 * Stores a text payload in a Cache as UTF-8 bytes and records when it was saved.
 */
package com.alnolin.core.cache;

import java.io.UnsupportedEncodingException;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:缓存工具
 */
public class CacheUtil {

	/**
	 * 把数据以name为键存入缓存，并在同名的SharedPreferences里记下保存时间
	 */
	public static void saveData(Cache cache, String data, Context context,
			String name) {
		if (cache == null) {
			return;
		}
		try {
			// The cache name doubles as the cache key, so saving again under the same name
			// replaces the earlier data.
			cache.put(name, data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		SharedPreferences share = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// The save time is written only after the bytes were handed to the cache. A null cache or
		// an encoding failure returns early and leaves any earlier time in place.
		share.edit().putLong("save_time", System.currentTimeMillis()).commit();
	}
}
