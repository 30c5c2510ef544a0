/*
 * Holds one city entry from the JSON list: its name and its numeric id as text.
 */
package com.android.ui;

public class SelectCityBean
{
    public String cdcname;
    public String idcid;

}
