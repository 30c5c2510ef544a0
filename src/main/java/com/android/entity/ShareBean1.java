/*
 * Response wrapper with an error code, message and a single string payload, serializable as a
 * whole.
 */
package com.android.entity;

import java.io.Serializable;

public class ShareBean1 implements Serializable {
	public int errcode;// 错误代码，0为成功
	public String errmsg;// 错误消息
	public String data;// 单字符串
}
