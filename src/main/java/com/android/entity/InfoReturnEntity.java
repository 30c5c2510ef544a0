/*
 * Adds accessors over fields declared in BaseBean2 and reads and writes them directly, so those
 * fields must be visible to this subclass; data stays raw text for the caller to parse.
 */
package com.android.entity;

/**
 * 服务器返回的 {errcode, errmsg, data} 结果,与 BaseBean2 同一结构,这里加上存取方法
 */
public class InfoReturnEntity extends BaseBean2 {

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
