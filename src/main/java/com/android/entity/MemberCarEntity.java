/*
 * Carries one entry of seven string fields, with a getter and a setter for each and no other
 * behaviour. Even the fields whose names start with i, such as iindex, iprogress and iwarnlevel,
 * are strings, so a caller sorting or comparing them must parse them first; for example, "10"
 * sorts before "9" as text.
 */
package com.android.entity;

public class MemberCarEntity {
    private String iindex;
    private String ctype;
    private String ctitle;
    private String cmemo;
    private String iprogress;
    private String iwarnlevel;
    private String cfun;

    public String getIindex() {
        return iindex;
    }

    public void setIindex(String iindex) {
        this.iindex = iindex;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getCmemo() {
        return cmemo;
    }

    public void setCmemo(String cmemo) {
        this.cmemo = cmemo;
    }

    public String getIprogress() {
        return iprogress;
    }

    public void setIprogress(String iprogress) {
        this.iprogress = iprogress;
    }

    public String getIwarnlevel() {
        return iwarnlevel;
    }

    public void setIwarnlevel(String iwarnlevel) {
        this.iwarnlevel = iwarnlevel;
    }

    public String getCfun() {
        return cfun;
    }

    public void setCfun(String cfun) {
        this.cfun = cfun;
    }
}
