/*
 * Result of one load. sendCompleteMsg returns code 0 with the result, and sendErrorMsg returns the
 * error code without a result.
 */
package com.alnolin.core.loader;

/**
 * 描述:一次加载的结果，code小于0表示出错
 */
public class LoaderResult {

	private int code;
	private Object result;
	private Object tag;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
