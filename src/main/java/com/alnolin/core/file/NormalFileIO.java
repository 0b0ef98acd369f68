package com.alnolin.core.file;

import java.io.File;
import java.io.IOException;

/**
 * 描述:文件读写
 */
public interface NormalFileIO {

	/** 读出文件的全部内容 */
	byte[] read(File file) throws IOException;

	/** 把数据写入文件，已存在时覆盖 */
	void write(File file, byte[] data) throws IOException;
}
