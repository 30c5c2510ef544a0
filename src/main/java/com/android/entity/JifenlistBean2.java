package com.android.entity;

/**
 * Thirteen public fields with no methods. dintegral, dsum and dsumed are ints here, although
 * Jifen2Bean holds dintegral as a double.
 */
public class JifenlistBean2 {


    public int rowId;
    public String csourcecode;
    public String cmemo;
    public String ddate;
    public String cmaker;
    public int dintegral;
    public int dsum;
    public int id;
    public int icusid;
    public String coptype;
    public String csourcestylename;
    public int dsumed;
    public int isubcusid;
}
