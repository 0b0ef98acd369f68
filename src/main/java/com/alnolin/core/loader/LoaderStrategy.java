package com.alnolin.core.loader;

/**
 * 描述:加载策略，决定加载器在哪里、如何执行
 */
public interface LoaderStrategy {

	/** 开始执行加载器 */
	void startLoader(BaseLoader loader);

	/** 取消所有等待和正在执行的加载器 */
	void clear();
}
