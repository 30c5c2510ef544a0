/*
 * Stores the constructor flag gone in the public field gone1.
 */
package com.android.entity;

public class HuaEvent {

    public boolean gone1;

    public HuaEvent(boolean gone){
        this.gone1=gone;
    }
}
