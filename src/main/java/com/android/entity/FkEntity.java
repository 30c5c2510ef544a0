/*
 * Response shape with an error code, a message and a list of DataBean rows, all as public fields.
 */
package com.android.entity;

import java.util.List;

public class FkEntity {


    public int errcode;
    public String errmsg;
    public List<DataBean> data;

    /**
     * Static nested class, so rows can be created without an enclosing FkEntity.
     */
    public static class DataBean {

        public int rowId;
        public String cquestion;
        public String cphone;
        public String ddate;
        public String canswer;
        public int id;
        public int iauditing;
        public int icusid;
    }
}
