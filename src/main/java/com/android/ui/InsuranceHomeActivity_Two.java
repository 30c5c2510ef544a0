/*
 * Car insurance home screen with a slideshow, a back button and an insurance button. onCreate
 * sizes the slideshow to 16:9 of the screen width and wires both buttons. The insurance button
 * sends a user with login id 0 to LoginActivity. Any other user goes to CarInfoActivity if
 * CustomerUtil has saved cars, or to MyCarAddActivity with a toast if there are none.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.module.util.SlideShowView;

import java.util.List;

/**
 * @ClassName InsuranceHomeActivity_Two
 * @Description 车险首页
 */
public class InsuranceHomeActivity_Two extends BaseActivity {
    /**
     * Its height is set in onCreate from the screen width.
     */
    private SlideShowView slideShowView;
    private Button title_bt_left;
    private Button toinsurance;
    private List<MyCarEntity> mMyCarList;
    /**
     * mMyCarList is read in onCreate and read again each time the insurance button is tapped by a
     * logged-in user, so a car added while this screen stays alive is seen.
     */
    private CustomerUtil dalHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_home_two);
        dalHelper = new CustomerUtil();

        // 加载爱车信息
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        // 轮播图
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getWidth() / 16 * 9);
        // The height uses integer division before multiplying, so a 1080 px width gives 1080 / 16
        // = 67 and then 67 × 9 = 603 px, not 607.
        slideShowView = (SlideShowView) this.findViewById(R.id.slideshowview);
        slideShowView.setLayoutParams(linearParams);
        ((TextView) this.findViewById(R.id.textView)).setText("优惠车险");
        // Both buttons are looked up by id here and are not bound by ButterKnife.
        title_bt_left = (Button) this.findViewById(R.id.title_bt_left);
        toinsurance = (Button) this.findViewById(R.id.toinsurance);

        title_bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toinsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login id of 0 is taken as not logged in.
                int userId = HFUtils.getLoginUserId(InsuranceHomeActivity_Two.this);
                if (userId == 0) {
                    Toast.makeText(InsuranceHomeActivity_Two.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(InsuranceHomeActivity_Two.this, LoginActivity.class));
                } else {
                    mMyCarList = dalHelper.loadMyCars(getApplicationContext());
                    Intent intent = new Intent();
                    // A null list and an empty list both lead to the add-car screen.
                    if (mMyCarList != null && mMyCarList.size() > 0) {
                        intent.setClass(InsuranceHomeActivity_Two.this, CarInfoActivity.class);
                    } else {
                        Toast.makeText(InsuranceHomeActivity_Two.this, "您还没有添加爱车信息", Toast.LENGTH_SHORT).show();
                        intent.setClass(InsuranceHomeActivity_Two.this, MyCarAddActivity.class);
                    }
                    // One intent is used for both outcomes, and only its target class differs.
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
