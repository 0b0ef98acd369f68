/*
 * Contract for a cancellable, tagged load with a main-thread listener. BaseLoader already has
 * matching public methods, so its subclasses can implement this interface without adding code.
 */
package com.alnolin.core.loader;

/**
 * 描述:加载器
 */
public interface Loader {

	void setLoaderListener(LoaderListener listener);

	/** 取消加载 */
	void cancel();

	boolean isCancel();

	Object getTag();

	/**
	 * 加载过程的回调，都在主线程执行
	 */
	public interface LoaderListener {

		/** 加载进度 */
		void onProgress(Object tag, long curByteNum, long totalByteNum);

		/** 加载出错 */
		void onError(Object tag, int errorCode, String errorMessage);

		/** 加载完成，result为转换后的数据 */
		void onCompelete(Object tag, Object result);
	}
}
