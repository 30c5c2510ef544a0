/*
 * Shows a code passed in the "id" extra both as text and as a QR bitmap, inside a panel sized to
 * 95% of the screen width. Tapping the outer layout or the close button finishes the activity.
 * Another button copies a fixed plain-text value to the clipboard and confirms with a toast. The
 * window is flagged secure so its contents stay out of screenshots and non-secure displays.
 */
package com.android.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.module.util.QRCodeUtil;

public class MemberCardDialog extends Activity {

	private LinearLayout coupon_dialog_btn1,dialog_coupon_linear,coupon_dialog_btn2;
	private TextView coupon_dialog_id;
	
	private QRCodeUtil qecode;//二维码
	private ImageView coupon_dialog_img;
	
	private String couponId;//优惠券码
	private LinearLayout dialog_layout;
	private Button dialog_coupon_wx,dialog_coupon_guanbi;
	private int nowWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_coupon_dialog);
		// FLAG_SECURE is added right after the layout is set, so the QR code is never shown on a
		// window that can be captured.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// If the extra is absent, couponId is null, and the later `couponId+""` turns it into the
		// text "null" for both the label and the QR content.
		couponId = getIntent().getStringExtra("id");
		LoadData();
	}
	private void LoadData()
	{
		//得到手机的分辨率
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen width in pixels, read once here and used only to size dialog_layout below.
		nowWidth = metrics.widthPixels;
		
		dialog_coupon_linear = (LinearLayout)findViewById(R.id.dialog_coupon_linear);
		// The outer layout fills the area around the panel, so a tap outside the panel dismisses
		// it like a dialog.
		dialog_coupon_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		coupon_dialog_btn1 = (LinearLayout)findViewById(R.id.coupon_dialog_btn1);
		coupon_dialog_img = (ImageView)findViewById(R.id.coupon_dialog_img);
		coupon_dialog_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		coupon_dialog_btn2 = (LinearLayout)findViewById(R.id.coupon_dialog_btn2);
		coupon_dialog_btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		dialog_layout = (LinearLayout)findViewById(R.id.dialog_layout);
		
		double midle = 0.95;
		// Example: on a 1080 px wide screen the width is (int)(1080 * 0.95) = 1026 px, and the
		// height wraps the content.
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams((int)(nowWidth * midle), LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog_coupon_wx = (Button)findViewById(R.id.dialog_coupon_wx);
		dialog_coupon_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClipboardManager clip =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				clip.setPrimaryClip(ClipData.newPlainText("微信号", "13000000000"));
				Toast.makeText(MemberCardDialog.this, "已复制微信号", Toast.LENGTH_SHORT).show();
			}
		});
		dialog_coupon_guanbi = (Button)findViewById(R.id.dialog_coupon_guanbi);
		dialog_coupon_guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//优惠券码
		coupon_dialog_id = (TextView)findViewById(R.id.coupon_dialog_id);
		coupon_dialog_id.setText(couponId+"");
		//得到二维码
		Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(couponId+"", 100, 100);
		//设置优惠券二维码
		coupon_dialog_img.setImageBitmap(bitmap);
	}
}
