/*
 * Reads or writes a whole file as one byte array with plain file streams. Each stream is closed in
 * a finally block, so it is released even when reading or writing throws.
 */
package com.alnolin.core.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述:用文件流读写
 */
public class SimpleNormalFileIO implements NormalFileIO {

	private static final int BUFFER_SIZE = 4096;

	@Override
	public byte[] read(File file) throws IOException {
		InputStream input = new FileInputStream(file);
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int count;
			// read may return fewer bytes than the buffer holds, so only the first count bytes are
			// copied. The loop stops at -1, which marks end of file. An empty file gives an empty
			// array.
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			return output.toByteArray();
		} finally {
			input.close();
		}
	}

	@Override
	public void write(File file, byte[] data) throws IOException {
		// FileOutputStream truncates an existing file, so the old content is fully replaced, as
		// the interface requires.
		OutputStream output = new FileOutputStream(file);
		try {
			output.write(data);
			output.flush();
		} finally {
			output.close();
		}
	}
}
