/*
 * One region option pairs a display name with an id, and toString yields the name for display.
 */
package com.android.ui.wash;

/**
 * 区域选择器的一项：区域名称和区域ID
 */
public class Type13Bean {
    public String name;
    public int id;

    public Type13Bean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * 滚轮上显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
