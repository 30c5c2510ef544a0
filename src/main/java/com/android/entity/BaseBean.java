package com.android.entity;

/**
 * Base response: check errcode before using anything else.
 */
public class BaseBean {

	/**
	 * Only 0 means success. Any other value comes with errmsg.
	 */
	public int errcode;//成功为 0， 如果失败返回错误编码
    public String errmsg;//如果失败返回错误信息
}
