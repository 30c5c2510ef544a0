/*
 * Activity that runs the base creation step and then initMap; the refresh and init overrides do
 * nothing.
 */
package com.android.ui.parking;

import android.os.Bundle;

import com.android.logic.BaseActivity;

public class ParkingNavigationActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap();
    }
    private void initMap(){


    }


    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void init() {

    }
}
