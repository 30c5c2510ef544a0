/*
 * Carries one url string, set by the constructor and read from the public field.
 */
package com.android.entity;

public class Event1 {

    public String url;

    public Event1(String url){
        this.url=url;
    }
}
