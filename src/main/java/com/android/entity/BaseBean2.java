package com.android.entity;

/**
 * Like BaseBean with an added data string.
 */
public class BaseBean2 { 

	public int errcode;//成功为 0， 如果失败返回错误编码
    /**
     * On success the payload may arrive here instead of in data, so read both.
     */
    public String errmsg;//如果失败返回错误信息 或者data返回信息
	public String data;
}
