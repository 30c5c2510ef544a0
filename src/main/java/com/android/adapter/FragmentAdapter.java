/*
 * Supplies one pager page per goods entry, building each page through Fragment11.newInstance with
 * its index and the total page count. getCount reads goodsList, which only the two-argument
 * constructor sets.
 */
package com.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.entity.MallGoodsEntity;
import com.android.ui.CoolMallAvtivity;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<MallGoodsEntity> goodsList;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<MallGoodsEntity> goodsList) {
        super(fm);
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the total so each page knows its index among all pages.
        return CoolMallAvtivity.Fragment11.newInstance(position,goodsList.size());
    }


}
