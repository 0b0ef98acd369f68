package com.alnolin.core.cache;

/**
 * 描述:按地址(键)存取数据的缓存
 */
public interface Cache {

	/** 取出缓存的数据，没有时返回null */
	Object get(String url);

	/** 缓存数据 */
	void put(String url, Object data);

	/** 清空缓存 */
	void clear();
}
