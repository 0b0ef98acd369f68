/*
 * Runs loaders on a fixed pool of daemon threads and keeps a list of the loaders that are queued
 * or running, so clear can cancel them. startLoader records the loader, then submits a task. The
 * task skips the loader if it has been cancelled and always removes it from the list afterwards.
 * clear drops the waiting tasks and marks every tracked loader cancelled.
 */
package com.alnolin.core.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述:异步加载策略，用固定数量的后台线程执行加载器
 */
public class AsynLoaderStrategy implements LoaderStrategy {

	private final ThreadPoolExecutor executor;
	/**
	 * This list is shared by the caller's thread and the pool threads, so every access to it is
	 * synchronized on the list.
	 */
	private final List<BaseLoader> loaders = new ArrayList<BaseLoader>();

	/**
	 * @param threadCount 线程数
	 * @param name 线程名前缀
	 * @param priority 线程优先级
	 */
	public AsynLoaderStrategy(int threadCount, final String name,
			final int priority) {
		ThreadFactory factory = new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, name + "-" + count.getAndIncrement());
				thread.setPriority(priority);
				// Daemon threads do not keep the process alive.
				thread.setDaemon(true);
				return thread;
			}
		};
		// Core and maximum size are equal and the queue is unbounded, so at most threadCount
		// loaders run at once and the rest wait in order.
		executor = new ThreadPoolExecutor(threadCount, threadCount, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				factory);
	}

	@Override
	public void startLoader(final BaseLoader loader) {
		synchronized (loaders) {
			// The loader is recorded before it is queued, so a clear that runs while it is still
			// waiting can still cancel it.
			loaders.add(loader);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!loader.isCancel()) {
						loader.load();
					}
				} finally {
					synchronized (loaders) {
						loaders.remove(loader);
					}
				}
			}
		});
	}

	@Override
	public void clear() {
		executor.getQueue().clear();
		synchronized (loaders) {
			for (BaseLoader loader : loaders) {
				loader.cancel();
			}
			// Tasks removed from the queue never reach their finally block, so the list is emptied
			// here instead.
			loaders.clear();
		}
	}
}
