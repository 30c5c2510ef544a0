/*
 * Shows the page named by the "weburl" extra and lets the user share that address through
 * WeixinHelper, with scene argument 0 or 1 depending on which icon in the share dialog is tapped.
 * Page loading and the listeners of the title buttons are set up only when the "title" extra
 * equals "每日洗车". Leaving through the left button or the back key runs destroyWebView.
 */
package com.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;

/**
 * 查看网页
 */
public class CarDayWashWebActivity extends BaseActivity implements View.OnClickListener
{
	private WebView opweb;
	private Button left;
	private Button right;
	private ImageView ll_pyquan;
	private ImageView ll_weixin;
	private Dialog shareDialog;
	private TextView title;
	private String con;
	private String weburl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openweb);
		opweb = (WebView) findViewById(R.id.opweb);
		left = (Button) findViewById(R.id.title_bt_left);
		right = (Button) findViewById(R.id.title_bt_right);
		title = (TextView) findViewById(R.id.textView);

		con = this.getIntent().getStringExtra("title");
		weburl = this.getIntent().getStringExtra("weburl");
		
		// Any other title leaves the page unloaded and both title buttons without listeners.
		if(con.equals("每日洗车")){
			if (title != null)
			{
				title.setText(con);
			}
			opweb.loadUrl(weburl);
			opweb.getSettings().setJavaScriptEnabled(true);
			opweb.setClickable(true);

			left.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// finish() does not end this method, so the WebView teardown still runs right
					// after it.
					finish();
					destroyWebView();
				}
			});

			right.setText("分享");
			right.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					ChooseDialog();
				}
			});
		}

	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... param)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press (repeat count 0) is handled; returning true consumes it so the
		// default back handling does not also run, while other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			destroyWebView();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void ChooseDialog()
	{
		// A new dialog is built on every share press; shareDialog refers to the latest one, which
		// onClick dismisses.
		shareDialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.share_dialog_list, null);
		shareDialog.setContentView(view);
		ll_weixin = (ImageView) view.findViewById(R.id.imagewexin);
		ll_pyquan = (ImageView) view.findViewById(R.id.imagepyquan);
		ll_weixin.setOnClickListener(this);
		ll_pyquan.setOnClickListener(this);
		// Touching outside the dialog cancels it without sharing.
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imagewexin:
				shareDialog.dismiss();
				// The page address is shared as text, not the page content.
				new WeixinHelper(CarDayWashWebActivity.this).SendText(weburl, 0);
				break;
			case R.id.imagepyquan:
				shareDialog.dismiss();
				new WeixinHelper(CarDayWashWebActivity.this).SendText(weburl, 1);
				break;

			case R.id.title_bt_left:
				this.finish();
				break;
		}

	}

	/**
	 * Clears history and cache, loads a blank page and pauses this view; opweb is then null, so it
	 * must not be used again.
	 */
	public void destroyWebView()
	{
		if (opweb != null)
		{
			opweb.clearHistory();
			opweb.clearCache(true);
			opweb.loadUrl("about:blank");
			opweb.freeMemory();
			// onPause acts on this WebView only, leaving the process-wide timers running.
			opweb.onPause();
			opweb = null;
		}
	}
}
