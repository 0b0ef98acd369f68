/*
 * File-backed Cache with one file per URL in a single directory, named by the key maker. put
 * writes through the NormalFileIO and then trims the directory back to maxCount by deleting the
 * least recently modified files. get, put and clear are synchronized on the instance, so a trim
 * never runs alongside a read or a clear of the same cache.
 */
package com.alnolin.core.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import com.alnolin.core.file.NormalFileIO;

/**
 * 描述:文件缓存。每个地址一个文件，文件名由keyMaker生成；文件数超过maxCount时删除最早的
 */
public class NetFileCache implements Cache {

	private final File dir;
	private final int maxCount;
	private final NormalFileIO fileIO;
	private MD5KeyMaker keyMaker = new MD5KeyMaker();

	/**
	 * @param dir 缓存目录
	 * @param maxCount 最多缓存的文件数
	 * @param fileIO 文件读写
	 * @param autoCreate 目录不存在时是否创建
	 * @throws IOException 目录不可用时
	 */
	public NetFileCache(String dir, int maxCount, NormalFileIO fileIO,
			boolean autoCreate) throws IOException {
		this.dir = new File(dir);
		this.maxCount = maxCount;
		this.fileIO = fileIO;
		if (autoCreate && !this.dir.exists()) {
			this.dir.mkdirs();
		}
		// This check also fails when autoCreate is false and the directory is missing, or when the
		// path is an existing plain file.
		if (!this.dir.isDirectory()) {
			throw new IOException("缓存目录不可用：" + dir);
		}
	}

	public void setKeyMaker(MD5KeyMaker keyMaker) {
		this.keyMaker = keyMaker;
	}

	private File getFile(String url) {
		return new File(dir, keyMaker.makeKey(url));
	}

	@Override
	public synchronized Object get(String url) {
		File file = getFile(url);
		// A missing file means a cache miss, and a read error is also reported as a miss (null).
		if (!file.isFile()) {
			return null;
		}
		try {
			return fileIO.read(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public synchronized void put(String url, Object data) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// The data must be a byte[], which is the form CacheUtil.saveData passes; any other
			// type fails at this cast.
			fileIO.write(getFile(url), (byte[]) data);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		trim();
	}

	@Override
	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	/** 超出数量时删除最早写入的文件 */
	private void trim() {
		File[] files = dir.listFiles();
		// Example: with maxCount 50 and 52 entries, over is 2, so the two oldest files are
		// deleted. listFiles also counts subdirectories, but only plain files are deleted.
		if (files == null || files.length <= maxCount) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				long l = lhs.lastModified();
				long r = rhs.lastModified();
				return l < r ? -1 : (l == r ? 0 : 1);
			}
		});
		int over = files.length - maxCount;
		for (int i = 0; i < files.length && over > 0; i++) {
			if (files[i].isFile() && files[i].delete()) {
				over--;
			}
		}
	}
}
