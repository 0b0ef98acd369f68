/*
 * Turns a URL into a 32-character lowercase hex string by taking the MD5 digest of its UTF-8
 * bytes. The string is fixed-length and safe to use as a file name.
 */
package com.alnolin.core.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述:把地址转成MD5串，用作缓存文件名
 */
public class MD5KeyMaker {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public String makeKey(String url) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// High nibble first. The mask drops the sign extension of the shift, so byte 0xA3
				// (value -93) gives (-6 & 0x0f) = 10, 'a', then 3, '3', which makes "a3".
				sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
