/*
 * A plain holder with public fields and no accessors; unset strings are null, and icarbid and
 * iindex are 0.
 */
package com.android.entity;

public class PingpaiBean{
    public String bstopflag;
    public String cextname;
    public String cfirstchar;
    public String cimgfilename;
    public String ccarbname;
    public int icarbid;
    public String dchangedate;
    public int iindex;
    public String cmemo;
    public String csmpname;
    public String pimage;
}
