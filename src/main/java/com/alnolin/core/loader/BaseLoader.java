/*
 * Base for loaders that do their work on a worker thread and report progress, errors and
 * completion to a listener on the main thread. A subclass implements onVisitor, calls setResult,
 * and returns whatever sendErrorMsg or sendCompleteMsg returns. Each send method posts to one
 * Handler on the main looper, which all loaders share.
 */
package com.alnolin.core.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * 描述:加载器基类。onVisitor在工作线程执行，进度、出错、完成通过监听器在主线程回调
 */
public abstract class BaseLoader {

	private static Handler mainHandler = null;

	private Object tag = null;
	private Object result = null;
	/**
	 * volatile, because cancel is called from another thread (for example
	 * AsynLoaderStrategy.clear) while a worker thread reads it.
	 */
	private volatile boolean cancel = false;
	private Loader.LoaderListener listener = null;

	/**
	 * Created lazily, once for the whole class, under the class lock.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public void setLoaderListener(Loader.LoaderListener listener) {
		this.listener = listener;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void cancel() {
		cancel = true;
	}

	public boolean isCancel() {
		return cancel;
	}

	/** 设置转换后的结果，完成时交给监听器 */
	protected void setResult(Object result) {
		this.result = result;
	}

	/** 由加载策略在工作线程调用 */
	public LoaderResult load() {
		return onVisitor();
	}

	/** 执行具体的加载 */
	protected abstract LoaderResult onVisitor();

	/** 通知进度 */
	protected void sendProcessMsg(final long curByteNum, final int totalByteNum) {
		// The listener and tag are copied before posting, so the queued callback uses the values
		// current at send time. With no listener nothing is posted.
		final Loader.LoaderListener l = listener;
		if (l == null) {
			return;
		}
		final Object t = tag;
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				l.onProgress(t, curByteNum, totalByteNum);
			}
		});
	}

	/** 通知出错，返回带错误代码的结果 */
	protected LoaderResult sendErrorMsg(final int code, final String msg) {
		// No result is set, so an error result carries only the code and the tag. The result is
		// returned even when no listener is registered.
		LoaderResult loaderResult = new LoaderResult();
		loaderResult.setCode(code);
		loaderResult.setTag(tag);
		final Loader.LoaderListener l = listener;
		if (l != null) {
			final Object t = tag;
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					l.onError(t, code, msg);
				}
			});
		}
		return loaderResult;
	}

	/** 通知完成，返回带结果的LoaderResult */
	protected LoaderResult sendCompleteMsg() {
		LoaderResult loaderResult = new LoaderResult();
		// Code 0 marks success, while LoaderResult treats negative codes as errors.
		loaderResult.setCode(0);
		loaderResult.setResult(result);
		loaderResult.setTag(tag);
		final Loader.LoaderListener l = listener;
		if (l != null) {
			final Object t = tag;
			final Object r = result;
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					l.onCompelete(t, r);
				}
			});
		}
		return loaderResult;
	}
}
