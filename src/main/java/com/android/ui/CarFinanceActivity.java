/*
 * Shows an introduction screen for car-backed loans, with a background image loaded from the
 * network. onCreate sets the title, hands the image address to the shared ImageLoader singleton
 * and wires three buttons. The right title button opens the list of applications, and the main
 * button opens the application form. The left button finishes the activity and frees the bitmap
 * held by one image view. refresh and init have empty bodies.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.ui.finance.FinanceAddActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarFinanceActivity extends BaseActivity{
	private TextView title;
	private Button leftBtn,rightBtn;
	private Button jieshao_btn; // 申请贷款
	private ImageView finance_txt_1,finance_background;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jieshao);
		title = (TextView) findViewById(R.id.textView);
		title.setText("抵车贷款");
		jieshao_btn = (Button) findViewById(R.id.jieshao_btn);
		finance_txt_1 = (ImageView)findViewById(R.id.finance_txt_1);
		finance_background = (ImageView)findViewById(R.id.finance_background);
		
		String imgId = "https://app.carservice.example/img/finance_background.jpg";
		// Universal Image Loader's singleton must have been initialised before this call. Loading
		// is asynchronous, so the view can stay blank until the download completes.
		ImageLoader.getInstance().displayImage(imgId, finance_background);
		rightBtn = (Button)findViewById(R.id.title_bt_right);
		rightBtn.setText("申请记录");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent i = new Intent(CarFinanceActivity.this, CarFinanceOrderList.class);
				 startActivity(i);
				
			}
		});
		leftBtn = (Button)findViewById(R.id.title_bt_left);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() only schedules the end of the activity, so clearImgMemory still runs
				// afterwards against the live view.
				finish(); // 返回
	            clearImgMemory(); // 清除图片的内存资源
			}
		});
		
		jieshao_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent i = new Intent(CarFinanceActivity.this, FinanceAddActivity.class);
				 startActivity(i);
			}
		});
	}
	/**
     * 清除图片的内存资源
     */
    private void clearImgMemory() {
        // Recycles the bitmap shown in finance_txt_1 and detaches it from the view. A null view or
        // a drawable that is not a BitmapDrawable skips the recycle step.
        if (this.finance_txt_1 != null) {
            Drawable drawable = this.finance_txt_1.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                // 主动释放Bitmap占用的内存
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            // The view is cleared after recycling so it never draws the recycled bitmap, which
            // would throw at draw time.
            this.finance_txt_1.setImageBitmap(null);
            // Clearing the callback removes the drawable's reference back to the view.
            if (drawable != null)
                drawable.setCallback(null);
        }
    }
	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
		
	}

}
