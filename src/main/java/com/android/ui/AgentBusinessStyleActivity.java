/*
 * Shows a merchant's description as HTML in a WebView. The agent id comes from the launching
 * intent; a background thread fetches the HTML through GetAgentMemo and posts it to mHandler,
 * which loads it into the WebView or hides the view when nothing came back. If the call throws,
 * the exception is only printed and no message is posted, so the view stays as it was.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class AgentBusinessStyleActivity extends BaseActivity implements
		View.OnClickListener {

	private Button title_bt_left;
	private WebView agent_style;
	private TextView textView;
	private CarCoolWebServiceUtil mService;
	private TextView agent_no;
	private int agentId;
	/**
	 * Written by the loader thread and read by the handler when it loads the page.
	 */
	String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_agent_style);
		findView();
		getinitData();
	}

	private void findView() {
		mService = new CarCoolWebServiceUtil();
		agent_style = (WebView) findViewById(R.id.agent_style);
		title_bt_left = (Button) findViewById(R.id.title_bt_left);
		textView = (TextView) findViewById(R.id.textView);
		textView.setText("商家风采");
		title_bt_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getinitData() {
		// getInt returns 0 when "agentId" is absent.
		agentId = this.getIntent().getExtras().getInt("agentId");
		GetShareCodeDescription();
	}

	private void GetShareCodeDescription() {
		new Thread() {
			public void run() {
				try {
					result = mService.GetAgentMemo(agentId, true);
					if (result != null) {
						Message m = new Message();
						// what 3 carries the HTML; what 1 means the service returned null.
						m.what = 3;
						m.obj = result;
						mHandler.sendMessage(m);
					} else {
						Message m = new Message();
						m.what = 1;
						mHandler.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				agent_style.setVisibility(View.VISIBLE);
				agent_style.setVisibility(View.GONE);
				break;
			case 3:
				// An empty base URL is given, so the HTML is loaded as a string and not fetched
				// from a page address.
				agent_style.loadDataWithBaseURL("", result, "text/html",
						"UTF-8", null);
				// Installed after the load, so later link taps go through webViewClient.
				agent_style.setWebViewClient(new webViewClient());
				break;
			}
		};
	};

	private class webViewClient extends WebViewClient {
		/**
		 * Returning true after loadUrl keeps followed links inside this WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {

	}
}
