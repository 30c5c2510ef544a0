/*
 * Wraps an error code, a message, and a list of DataBean rows, each holding two ints and two
 * strings; data stays null until it is assigned.
 */
package com.android.entity;

import java.util.List;

public class Quyu1Entity{
    public int errcode;
    public List<DataBean> data;
    public String errmsg;

    public static class DataBean {
        public int igrade;
        public String cdcname;
        public String bendgrade;
        public int idcid;
    }
}
