/*
 * Entry screen for used cars with three actions. The left title button closes the screen and
 * releases the background image's bitmap, the right button opens the history list, and used_mai
 * opens the screen for the user's own car. findView must run before initDate, which sets texts and
 * listeners on the views it found. readBitMap is a static helper that decodes a raw resource with
 * reduced-memory options.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

import java.io.InputStream;

public class CarUsedActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn, rightBtn, used_mai;
    private TextView title;
    private ImageView used_car_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car);
        findView();
        initDate();
        setImage();
    }

    private void setImage() {

    }

    private void findView() {
        used_mai = (Button) findViewById(R.id.used_mai);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        title = (TextView) findViewById(R.id.textView);
        rightBtn = (Button) findViewById(R.id.title_bt_right);
        used_car_back = (ImageView) findViewById(R.id.used_car_back);

    }

    private void initDate() {
        title.setText("二手车");
        rightBtn.setText("历史记录");
        rightBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        used_mai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                // finish() only schedules the close, so the image can still be cleared later in
                // this same call.
                this.finish();
                clearImgMemory();

                break;
            case R.id.title_bt_right:
                startActivity(new Intent(this, CarUsedList.class));
                break;
            case R.id.used_mai:
                startActivity(new Intent(this, CarUsedMyCar.class));

                break;
            default:
                break;
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the bitmap's
        // memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;


        // The stream is opened from the raw resource id, so resId must name an existing resource.
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    private void clearImgMemory() {
        // Returns early if the view was not found in the layout.
        if (null == used_car_back)
            return;

        Drawable d = used_car_back.getDrawable();
        if (null != d && d instanceof BitmapDrawable) {

            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            // Only bitmaps held by a BitmapDrawable are recycled; other drawable types are just
            // detached.
            if (null != bmp)
                bmp.recycle();
        }

        // The view drops its image before the drawable's callback is cleared, so it no longer
        // draws the recycled bitmap.
        used_car_back.setImageBitmap(null);
        if (null != d)
            d.setCallback(null);
    }
}
