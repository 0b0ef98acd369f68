/*
 * Loader that either empties a Cache or reads one entry from it, keyed by the tag's string form.
 */
package com.alnolin.core.loader.cache;

import com.alnolin.core.cache.Cache;
import com.alnolin.core.loader.BaseLoader;
import com.alnolin.core.loader.Loader;
import com.alnolin.core.loader.LoaderResult;

/**
 * 描述:缓存加载器。setNotifyDataChanged后执行时清空缓存，否则按tag从缓存读取数据
 */
public class SimpleCacheLoader extends BaseLoader implements Loader {

	private Cache cache;
	private boolean notifyDataChanged = false;

	public SimpleCacheLoader(Cache cache) {
		this.cache = cache;
	}

	/** 数据已改变，执行时清空缓存 */
	public void setNotifyDataChanged() {
		notifyDataChanged = true;
	}

	@Override
	protected LoaderResult onVisitor() {
		// Once the flag is set, every later run of this loader clears the cache instead of
		// reading.
		if (notifyDataChanged) {
			cache.clear();
		} else {
			if (getTag() == null) {
				return sendErrorMsg(-1, "错误的缓存键");
			}
			// On a miss the cache returns null, and the load is still reported as complete with a
			// null result.
			setResult(cache.get(getTag().toString()));
		}
		return sendCompleteMsg();
	}
}
