/*
 * Sets a weather icon on an ImageView from a Chinese weather description. A map from each of the
 * 33 names to the icon at the same array position is built lazily on first use, under a lock. The
 * lookup uses the trimmed text, cut at the first "转" when that character is not at the start.
 */
package com.alnolin.spurmountaion.utils;

import java.util.HashMap;
import java.util.Map;

import android.widget.ImageView;

import com.alnolin.spurmountaion.activitys.R;

/**
 * 描述:天气图标
 */
public class ImageTools {

	/** 天气现象与图标，按气象代码00-31顺序，霾在最后 */
	private static final String[] TYPES = { "晴", "多云", "阴", "阵雨", "雷阵雨",
			"雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨",
			"阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴", "小到中雨",
			"中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪",
			"大到暴雪", "浮尘", "扬沙", "强沙尘暴", "霾" };

	private static final int[] IMAGES = { R.drawable.img_weather_1,
			R.drawable.img_weather_2, R.drawable.img_weather_3,
			R.drawable.img_weather_4, R.drawable.img_weather_5,
			R.drawable.img_weather_6, R.drawable.img_weather_7,
			R.drawable.img_weather_8, R.drawable.img_weather_9,
			R.drawable.img_weather_10, R.drawable.img_weather_11,
			R.drawable.img_weather_12, R.drawable.img_weather_13,
			R.drawable.img_weather_14, R.drawable.img_weather_15,
			R.drawable.img_weather_16, R.drawable.img_weather_17,
			R.drawable.img_weather_18, R.drawable.img_weather_19,
			R.drawable.img_weather_20, R.drawable.img_weather_21,
			R.drawable.img_weather_22, R.drawable.img_weather_23,
			R.drawable.img_weather_24, R.drawable.img_weather_25,
			R.drawable.img_weather_26, R.drawable.img_weather_27,
			R.drawable.img_weather_28, R.drawable.img_weather_29,
			R.drawable.img_weather_30, R.drawable.img_weather_31,
			R.drawable.img_weather_32, R.drawable.img_weather_33 };

	private static Map<String, Integer> weatherMap = null;

	private static synchronized Map<String, Integer> getWeatherMap() {
		if (weatherMap == null) {
			weatherMap = new HashMap<String, Integer>();
			for (int i = 0; i < TYPES.length; i++) {
				// TYPES and IMAGES are paired by index, so both arrays must keep the same length
				// and order; a name added without an icon would throw while the map is built.
				weatherMap.put(TYPES[i], IMAGES[i]);
			}
		}
		return weatherMap;
	}

	/**
	 * 按天气现象设置图标。"多云转晴"这类取"转"前面的天气；不认识的天气清空图标
	 */
	public static void getWeatherImage(String type, ImageView imageView) {
		Integer resId = null;
		if (!Utils.isStringEmpty(type)) {
			String key = type.trim();
			int index = key.indexOf('转');
			// Example: "多云转晴" has 转 at index 2, so the key becomes "多云"; a 转 at index 0 is kept,
			// and that text then finds no icon.
			if (index > 0) {
				key = key.substring(0, index);
			}
			resId = getWeatherMap().get(key);
		}
		if (resId != null) {
			imageView.setImageResource(resId);
		} else {
			// Clearing the drawable means an empty or unknown type never leaves the previous icon
			// showing.
			imageView.setImageDrawable(null);
		}
	}
}
