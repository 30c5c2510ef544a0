/*
 * Shows one full-screen picture from the chuzuche drawable under a fixed title, decoded with a
 * low-memory bitmap setting. Pressing the left title button finishes the screen and then frees the
 * picture's bitmap.
 */
package com.android.ui;

import android.content.Context;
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

public class CarOilActivity extends BaseActivity {

	private Button jieshao_btn;
	private TextView title;
	private ImageView jieshao_img;
	private Button leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_jieshao);
		title = (TextView) findViewById(R.id.textView);
		title.setText("出租车");
		jieshao_img = (ImageView) findViewById(R.id.finance_txt);
		Bitmap bitMap = readBitMap(this, R.drawable.chuzuche);
		jieshao_img.setImageBitmap(bitMap);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CarOilActivity.this.finish();
				clearImgMemory();
			}
		});
	}

	/**
	 * Recycles the bitmap behind the image view and detaches it from the view. It does nothing
	 * when the view is null and skips recycling when the drawable is not a BitmapDrawable.
	 */
	private void clearImgMemory() {
		if (jieshao_img != null) {
		      Drawable d = jieshao_img.getDrawable();
		      if (d != null && d instanceof BitmapDrawable) {
		         Bitmap b = ((BitmapDrawable)d).getBitmap();
		         if (b != null) {
		        	 b.recycle();
		         }
		      }
		      // The view's reference is cleared before the drawable's callback is dropped, so the
		      // view stops drawing the recycled bitmap.
		      jieshao_img.setImageBitmap(null);
		      if (d != null) {
		         d.setCallback(null);
		      }
		   }
	}
	
	
	 /**
	  * Decodes a raw resource with RGB_565, which uses two bytes per pixel instead of the four
	  * used by ARGB_8888, so a 1000x1000 image needs about 2 MB rather than 4 MB.
	  */
	 public static Bitmap readBitMap(Context context, int resId){      
		    BitmapFactory.Options opt = new BitmapFactory.Options();      
		    opt.inPreferredConfig = Bitmap.Config.RGB_565;       
		    // Purgeable and input-shareable let the system drop the decoded pixels under memory
		    // pressure and decode them again from the input; newer platform releases ignore these
		    // flags.
		    opt.inPurgeable = true;      
		    opt.inInputShareable = true;      
		    //获取资源图片  
		    InputStream is = context.getResources().openRawResource(resId);      
		    return BitmapFactory.decodeStream(is,null,opt);      
		} 

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}
}
