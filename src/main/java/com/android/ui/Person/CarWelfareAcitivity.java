/*
 * Shows a page of three images, each decoded from a drawable, scaled to a fixed fraction of the
 * screen width and pushed down by a top margin that is a fraction of the screen height. findView
 * runs once from onCreate after the layout is set. It binds the views, does the sizing and
 * registers this activity as click listener for the images and the back button. onClick either
 * closes the page or opens CoolMallAvtivity with a fixed invId extra for two of the images.
 * scaleBitmap does the uniform scaling and frees each decoded source once a separate scaled copy
 * exists.
 */
package com.android.ui.Person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.ui.CoolMallAvtivity;

public class CarWelfareAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageView carwelfare_coupon;
    private ImageView carwelfare_nianka;
    private ImageView carwelfare_cika;
    private TextView title;
    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carwelfare);
        findView();
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * activity_carwelfare layout and would return null before it.
     */
    private void findView() {
        carwelfare_coupon = findViewById(R.id.carwelfare_coupon);
        carwelfare_nianka = findViewById(R.id.carwelfare_nianka);
        carwelfare_cika = findViewById(R.id.carwelfare_cika);
        title = findViewById(R.id.textView);
        backBtn = findViewById(R.id.title_bt_left);

        title.setText("车酷福利");

        // The height used for the margins is heightPixels plus the status bar height, so the
        // margins scale with the full screen rather than only the reported display area.
        DisplayMetrics dmScreen = getResources().getDisplayMetrics();
        int resourceId = 0;
        int height = dmScreen.heightPixels;
        // Only above API 21 is the platform's status_bar_height dimension looked up. Otherwise
        // resourceId stays 0 and height is just heightPixels; for example 1920 plus a 72 px bar
        // gives 1992.
        if(Build.VERSION.SDK_INT>21) {
            resourceId = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        }
            height +=  resourceId;
        int width = dmScreen.widthPixels;

        Bitmap carwelfare_coupon_bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.car_welfare_coupon);
        // Worked example: a 1080 px wide screen gives tempwidth 777.6. A 1000 px wide drawable
        // then gets ratio 0.7776, applied to both axes so the aspect ratio holds.
        double d =(double) width;
        float tempwidth = (float) (0.72*d);
        Bitmap carwelfare_coupon_temp = scaleBitmap(carwelfare_coupon_bitmap, tempwidth / carwelfare_coupon_bitmap.getWidth());
        carwelfare_coupon.setImageBitmap(Bitmap.createBitmap(carwelfare_coupon_temp, 0, 0, carwelfare_coupon_temp.getWidth(),
                carwelfare_coupon_temp.getHeight()));
        carwelfare_coupon.setImageBitmap(carwelfare_coupon_temp);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) carwelfare_coupon.getLayoutParams(); //取控件当前的布局参数
        // With height 1992, 0.265 * 1992 = 527.88, and the int cast truncates it to 527 px.
        linearParams.topMargin = (int) (0.265*height);  // 上边距按屏幕高度的比例设置
        carwelfare_coupon.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        Bitmap carwelfare_nianka_bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.car_welfare_nianka);
        // The second and third images share the 74% target width, but each ratio is divided by its
        // own bitmap's width, so both end up equally wide even if the drawables differ in size.
        float tempwidth1 = (float) (0.74*d);
        Bitmap carwelfare_nianka_temp = scaleBitmap(carwelfare_nianka_bitmap, tempwidth1 / carwelfare_nianka_bitmap.getWidth());
        carwelfare_nianka.setImageBitmap(carwelfare_nianka_temp);
        LinearLayout.LayoutParams linearParams1 =(LinearLayout.LayoutParams) carwelfare_nianka.getLayoutParams(); //取控件当前的布局参数
        // With height 1992 this margin is 1135 px, and the next one is 0.70 * 1992 = 1394 px.
        linearParams1.topMargin = (int) (0.57*height);  // 上边距按屏幕高度的比例设置
        carwelfare_nianka.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件

        Bitmap carwelfare_cika_bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.car_welfare_cika);
        Bitmap carwelfare_cika_temp = scaleBitmap(carwelfare_cika_bitmap, tempwidth1 / carwelfare_cika_bitmap.getWidth());
        carwelfare_cika.setImageBitmap(carwelfare_cika_temp);
        LinearLayout.LayoutParams linearParams2 =(LinearLayout.LayoutParams) carwelfare_cika.getLayoutParams(); //取控件当前的布局参数
        linearParams2.topMargin = (int) (0.70*height);  // 上边距按屏幕高度的比例设置
        carwelfare_cika.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件

        carwelfare_coupon.setOnClickListener(this);
        carwelfare_nianka.setOnClickListener(this);
        carwelfare_cika.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        // Only the back button and two of the images have a case; any other view id falls through
        // to default and does nothing.
        switch (v.getId()){
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.carwelfare_cika://次卡
                Intent cikaintent = new Intent();
                cikaintent.setClass(this,CoolMallAvtivity.class);
                // The invId extra is the only difference between the two image cases; both start
                // the same activity.
                cikaintent.putExtra("invId", 1047);
                startActivity(cikaintent);
                break;
            case R.id.carwelfare_nianka://年卡
                Intent nienintent = new Intent();
                nienintent.setClass(this,CoolMallAvtivity.class);
                nienintent.putExtra("invId", 901);
                startActivity(nienintent);
                break;
            default:
                break;
        }
    }

    /**
     * Scales origin by ratio on both axes through a Matrix and returns the new bitmap; a null
     * origin yields null. For example, ratio 0.5 on a 400x200 bitmap gives 200x100.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // Bitmap.createBitmap can hand back the source itself, such as when the ratio is 1.
        // Recycling it then would free the very bitmap being returned, so origin is recycled only
        // when a distinct bitmap was made.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
}
