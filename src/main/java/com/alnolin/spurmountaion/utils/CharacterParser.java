/*
 * Converts Chinese text to lower-case ASCII pinyin with one shared ICU transliterator chain: Han
 * to Latin, accents reduced to ASCII, then lower case. Both the lazy singleton creation and each
 * conversion are synchronized on their lock.
 */
package com.alnolin.spurmountaion.utils;

import android.icu.text.Transliterator;

/**
 * 描述:汉字转拼音(小写、不带声调、无空格)，字母数字原样保留
 */
public class CharacterParser {

	private static CharacterParser instance = null;

	private final Transliterator transliterator;

	private CharacterParser() {
		transliterator = Transliterator
				.getInstance("Han-Latin; Latin-ASCII; Lower");
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 把一段文字转成拼音，如"重庆"转为"chongqing" */
	public synchronized String getSelling(String chs) {
		if (Utils.isStringEmpty(chs)) {
			return "";
		}
		// 整段转换，多音字按词语读音(如"重庆")，拼音之间的空格去掉
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
