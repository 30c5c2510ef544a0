package com.android.entity;

/**
 * Six public fields, three ints and three Strings, with no methods or checks.
 */
public class FuwuBean {


    public int iitemid;
    public String citemname;
    public int itype;
    public int iindex;
    public String cimgfilename;
    public String curl;
}
