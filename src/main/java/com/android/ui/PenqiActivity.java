/*
 * Shows a screen of ad images and a package list, both fetched from the web service. onCreate
 * creates the service client and the two lists, then findView wires the clicks and starts two
 * background threads. One thread loads the ads for the current city and the other loads the
 * package list. Each thread reports by posting a what-code to mHandler, which runs showImg or
 * showMeal on the main thread. showImg places each ad in one of four image views by its title and
 * stores the merchant-list ad's link in url, which a tap on the agent image opens in a web page.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.common.util.Global;
import com.android.entity.AppADEntity;
import com.android.entity.TenancListEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.paint.PaintNewAddorder;
import com.android.ui.web.CurrencyWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 喷漆页面
 */
public class PenqiActivity extends BaseActivity {

    private CarCoolWebServiceUtil mService;
    private List<AppADEntity> adList;
    /**
     * Replaced as a whole by the loader thread's result and read by showMeal once message 2
     * arrives.
     */
    private List<TenancListEntity> tenancListEntity;//所有套餐信息

    private LinearLayout llsubmit;
    private LinearLayout gototop;

    private LinearLayout maintain_list_back;

    private ImageView maintain_list_top;
    private ImageView iv4;
    private ImageView maintain_list_info;
    private ImageView maintain_list_agent;

    /**
     * Built with no looper argument during construction on the main thread, so it is bound to the
     * main looper and may touch views. Only codes 1 (ads loaded) and 2 (packages loaded) have a
     * case; the -1 and -2 posted on failure fall through without effect.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://加载图片完成
                    showImg();
                    break;
                case 2://加载套餐完成
                    showMeal();
                    break;
            }
        }
    };
    /**
     * Link of the ad titled 喷漆商家列表, filled in by showImg. Until the ads arrive it is still empty,
     * and a tap on the agent image then passes an empty web extra.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_penqi);
        mService = new CarCoolWebServiceUtil();
        adList = new ArrayList<AppADEntity>();
        tenancListEntity = new ArrayList<TenancListEntity>();
        // Must come after setContentView, because findView looks up views by id, and after the
        // lists exist, because it starts the loaders.
        findView();
    }

    private void findView() {
        gototop = (LinearLayout) findViewById(R.id.gototop);
        llsubmit = (LinearLayout) findViewById(R.id.llsubmit);
        llsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order page is opened and this activity finishes, so Back from that page does
                // not return here.
                Intent intent=new Intent(PenqiActivity.this,PaintNewAddorder.class);
                startActivity(intent);
                finish();
            }
        });
        gototop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        maintain_list_top = (ImageView) findViewById(R.id.maintain_list_top);
        iv4 = (ImageView) findViewById(R.id.iv4);
        maintain_list_info = (ImageView) findViewById(R.id.maintain_list_info);
        maintain_list_agent = (ImageView) findViewById(R.id.maintain_list_agent);

        maintain_list_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(
                            PenqiActivity.this, CurrencyWebActivity.class);
                    // CurrencyWebActivity receives the page under web and its heading under title;
                    // url holds whatever showImg last stored.
                    intent.putExtra("web", url);
                    intent.putExtra("title", "车酷车管家");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        maintain_list_back = (LinearLayout) findViewById(R.id.maintain_list_back);
        maintain_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both loaders run at the same time, so their results can arrive in either order. This is
        // harmless because each handler case reads different data.
        loadAdPhoto();//加载图片
        loadMaintainList();
    }


    /**
     * 加载保养套餐
     */
    private void loadMaintainList() {
        new Thread() {
            public void run() {
                try {
                    // A null result posts -2 and an exception posts -1. mHandler has no case for
                    // either, so the screen stays as it was.
                    tenancListEntity = mService.LoadMaintenanceSetList();
                    if (tenancListEntity != null) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * 加载图片
     */
    private void loadAdPhoto() {
        new Thread() {
            public void run() {
                try {
                    // The empty list is replaced as soon as the service answers. If the call
                    // throws, for example when the city id is not numeric and Integer.valueOf
                    // fails, adList stays empty and no message is posted.
                    adList = new ArrayList<AppADEntity>();
                    adList = mService.LoadAppPhotoADList("喷漆列表",
                            Integer.valueOf(HFUtils.getCityId(PenqiActivity.this)));
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Splits the packages into the first three and the rest; five packages, for example, give
     * lists of 3 and 2. It then gives gototop touch focus.
     */
    private void showMeal() {
        List<TenancListEntity> mLists = new ArrayList<TenancListEntity>();
        List<TenancListEntity> mLists1 = new ArrayList<TenancListEntity>();
        for (int i = 0; i < tenancListEntity.size(); i++) {
            if (i<3){
                mLists.add(tenancListEntity.get(i));
            }else {
                mLists1.add(tenancListEntity.get(i));
            }

        }
        gototop.setFocusableInTouchMode(true);
        gototop.requestFocusFromTouch();
    }

    private void showImg(){
        // One placeholder is shown while loading, for an empty Uri and on failure. RGB_565 uses
        // two bytes per pixel, and loaded images are kept in both the memory and disk caches.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.detail_noimg_bg)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.detail_noimg_bg)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.detail_noimg_bg).bitmapConfig(Bitmap.Config.RGB_565)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .build();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Each ad is tested against all four titles. If a later ad has the same title, its image
        // replaces the earlier one, and for the merchant list its link also replaces url. Every
        // image address is Global.Host + "image/photoad/l/" + the ad's file name.
        for (int i = 0; i < adList.size(); i++) {
            //喷漆Banner
            if (adList.get(i).getCpatitle().equals("喷漆banner")) {
                String urls = Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename();
                ImageLoader.getInstance().displayImage(urls, maintain_list_top,options);

            }
            //喷漆流程
            if (adList.get(i).getCpatitle().equals("喷漆列表流程")) {
                String urls = Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename();
                ImageLoader.getInstance().displayImage(urls, maintain_list_info,options);

            }
            //商家列表
            if (adList.get(i).getCpatitle().equals("喷漆商家列表")) {
                url = adList.get(i).getCurl();
                String urls = Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename();
                ImageLoader.getInstance().displayImage(urls, maintain_list_agent,options);

            }
            //服务说明
            if (adList.get(i).getCpatitle().equals("喷漆介绍详情")) {
                String urls = Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename();
                ImageLoader.getInstance().displayImage(urls, iv4,options);

            }


        }
    }


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

}
