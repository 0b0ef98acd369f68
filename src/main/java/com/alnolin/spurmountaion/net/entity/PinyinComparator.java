/*
 * Orders city entries by their stored pinyin key, putting entries whose key is "#" after every
 * other key and breaking ties by the full pinyin of the city name. For example, keys "B" and "#"
 * compare as -1, so "B" sorts first.
 */
package com.alnolin.spurmountaion.net.entity;

import java.util.Comparator;

import com.alnolin.spurmountaion.entity.CityListEntity;
import com.alnolin.spurmountaion.utils.CharacterParser;

/**
 * 描述:城市按拼音首字母排序，"#"排在最后；首字母相同时按全拼排序
 */
public class PinyinComparator implements Comparator<CityListEntity> {

	@Override
	public int compare(CityListEntity o1, CityListEntity o2) {
		String l1 = o1.getPinYin();
		String l2 = o2.getPinYin();
		boolean other1 = "#".equals(l1);
		boolean other2 = "#".equals(l2);
		if (other1 && !other2) {
			return 1;
		} else if (!other1 && other2) {
			return -1;
		}
		int result = l1.compareTo(l2);
		if (result != 0) {
			return result;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getCityName()).compareTo(
				parser.getSelling(o2.getCityName()));
	}
}
