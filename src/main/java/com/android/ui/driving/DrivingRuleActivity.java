/*
 * Shows the driving service rule as a single remote image loaded into an ImageView through
 * Universal Image Loader, and closes when the left title area is tapped.
 */
package com.android.ui.driving;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DrivingRuleActivity extends BaseActivity {
    private LinearLayout driving_rule_left;
    private WindowManager windowManager;
    private DisplayMetrics metrics = new DisplayMetrics();
    private ImageView driving_rule_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_rule);
        driving_rule_img = (ImageView) findViewById(R.id.driving_rule_img);
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(false).build();
        // The shared ImageLoader instance fetches the image and displays it asynchronously in
        // driving_rule_img.
        ImageLoader.getInstance().displayImage("https://images.example/image/rule/DrivingServiceRule.jpg",driving_rule_img);
        driving_rule_left = (LinearLayout) findViewById(R.id.driving_rule_left);
        // Tapping the left title area only finishes the activity.
        driving_rule_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Required by BaseActivity and left empty, since this screen has no data to set up or refresh.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
