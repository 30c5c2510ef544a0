package com.android.entity;

/**
 * Pairs a url with an int type; both are public fields set by the constructor.
 */
public class EventIntent {
    public int type;
    public String url;

    public EventIntent(String url,int type){
        this.url=url;
        this.type=type;
    }
}
