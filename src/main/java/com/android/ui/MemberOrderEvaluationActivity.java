/*
 * Lets the user rate an order from 1 to 5 and write a comment before submitting it. Phrase lists
 * for each rating come from a JSON asset: choosing a rating shows that rating's phrases, and
 * tapping a phrase appends it to the text box. A text watcher tracks the length against a
 * suggested minimum and an enforced maximum. Submitting runs the web call on a worker thread and
 * reports back through mHandler on the main thread. On success it broadcasts a refresh, and every
 * exit path finishes with the Global.FINISHACTIVITY result.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.EvaLuationAdapter;
import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单评价
 */
public class MemberOrderEvaluationActivity extends BaseActivity implements View.OnClickListener{
	private TextView title,pj_nowlenth,pj_needlenth;
	private Button left_bt,pj_fabupingjia;
	private RadioGroup pj_radiogroup;
	private EditText pj_content;
	private ListView pj_listview;
	private LinearLayout needlenth_view;//限制评价字数
	
	/**
	 * 0 means no rating chosen yet and blocks submission; 1–5 after a choice. It is used as
	 * radioCheck-1 to index jsonArray and as radioCheck*20 for the score.
	 */
	private int radioCheck=0;
	private JSONArray jsonArray;
	private String name,moren;//读取文件名字，默认评价内容
	/**
	 * needlenth drives the countdown shown to the user, while maxlenth is enforced by the
	 * LengthFilter on pj_content.
	 */
	private int needlenth=15,maxlenth=100;
	
	private long payOrderId,orderId;  //订单id
	private int type=-1;
	private CarCoolWebServiceUtil mService;
	private String pinglun="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberwdddpj);
		mService=new CarCoolWebServiceUtil();
		
		// getExtras() must not be null here, or onCreate throws.
		payOrderId = getIntent().getExtras().getLong("payorderid");
		orderId = getIntent().getExtras().getLong("orderid");
		type = getIntent().getIntExtra("type", -1);
		name = "Drive.txt";
		
		// The asset is expected to hold an array of five string arrays, where element i-1 holds
		// the phrases for rating i. The whole stream is read in one call, using available() as the
		// size.
		try {
			//拿到文件数据流
			InputStream inputStream = getAssets().open(name);
			//取得流的长度
			int length = inputStream.available();
			//声明一个缓冲区
			byte[] buffer = new byte[length];
			//读数据
			inputStream.read(buffer);
			//关闭输入流
			inputStream.close();
			//将流数据存入jsonArray
			jsonArray = new JSONArray(new String(buffer,"UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		title = (TextView)findViewById(R.id.textView);
		left_bt = (Button)findViewById(R.id.title_bt_left);
		pj_fabupingjia = (Button)findViewById(R.id.pj_fabupingjia);
		pj_listview = (ListView)findViewById(R.id.pj_listview);
		//radiogroup状态改变
		pj_radiogroup = (RadioGroup)findViewById(R.id.pj_radiogroup);
		// The listener uses pj_content, which is assigned further down; this works because the
		// callback only fires on user selection after onCreate has finished.
		pj_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			//处理radiogroup状态改变
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//状态改变，清除输入框
				pj_content.getText().clear();
				// An unmatched id leaves radioCheck at its previous value.
				switch(checkedId)
				{
				case R.id.item1:
					radioCheck=1;
					break;
				case R.id.item2:
					radioCheck=2;
					break;
				case R.id.item3:
					radioCheck=3;
					break;
				case R.id.item4:
					radioCheck=4;
					break;
				case R.id.item5:
					radioCheck=5;
					break;
				}
				List<String> listdata = new ArrayList<String>();
				try {
					// Example: choosing item3 sets radioCheck to 3 and reads jsonArray[2]. Its
					// first string becomes the hint stored in moren.
					for(int i=0;i<jsonArray.getJSONArray(radioCheck-1).length();i++)
					{
						//将选择的数据存入listdata用于适配器
						listdata.add(jsonArray.getJSONArray(radioCheck-1).getString(i));
						//得到默认评价，即第一串数据，
						moren=jsonArray.getJSONArray(radioCheck-1).getString(0);
						//显示
						pj_content.setHint(moren);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				//使用适配器
				pj_listview.setAdapter(new EvaLuationAdapter(MemberOrderEvaluationActivity.this,listdata));
				//listview的点击事件
				pj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						TextView tv = (TextView)itemView.findViewById(R.id.tv_text);
						// The phrase is appended to the existing text; the length filter still
						// caps the result at maxlenth.
						pj_content.setText(pj_content.getText()+tv.getText().toString());
					}
				});
				// If the chosen list is empty, moren keeps the hint from the previous rating.
				pj_content.setHint(moren);
				//设置hintTextColor颜色
				pj_content.setHintTextColor(Color.rgb(191,191,191));
			}
		});
		
		pj_content = (EditText)findViewById(R.id.pj_content);
		//添加textWatcher到EditText上
		pj_content.addTextChangedListener(contentTextWatcher);
		//设置EditText最大输入长度
		pj_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlenth)});
		
		needlenth_view = (LinearLayout)findViewById(R.id.needlenth_view);
		pj_nowlenth = (TextView)findViewById(R.id.pj_nowlenth);//显示输入的字数,开始显示0/100
		pj_nowlenth.setText("0"+"/"+maxlenth);
		pj_needlenth = (TextView)findViewById(R.id.pj_needlenth);//限制输入字数的个数
		pj_needlenth.setText(needlenth+"");//+""转化成字符串

		title.setText("写评价");
		pj_fabupingjia.setOnClickListener(this);
		left_bt.setOnClickListener(this);
	}
	//监听输入框
	TextWatcher contentTextWatcher = new TextWatcher(){
		 //在输入前
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		//输入的时候
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Fires when the length reaches exactly 100, which is the most the filter allows.
			if(s.length()==maxlenth)
				Toast.makeText(MemberOrderEvaluationActivity.this, "已达到上限", 1000).show();
			//判断输入的字数
			pj_nowlenth.setText(s.length()+"/"+maxlenth);
			// Example: with 6 characters typed, the countdown shows 15-6 = 9. At 15 or more, the
			// whole countdown view is hidden.
			if(s.length()>=needlenth)
				needlenth_view.setVisibility(View.GONE);
			else
				pj_needlenth.setText((needlenth-s.length())+"");
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.pj_fabupingjia:
			if(radioCheck==0)
				Toast.makeText(getApplicationContext(), "请选择评分！", 1000).show();
			else
			{
				//输入框内没有值的时候
				if (pj_content.getText().toString().trim().length()==0)
				{
					// Blank or whitespace-only content is replaced by a fixed default phrase for
					// the chosen rating.
					if(radioCheck==1)
						pinglun="服务质量差";
					else if(radioCheck==2)
						pinglun="服务质量不好";
					else if(radioCheck==3)
						pinglun="服务质量一般！";
					else if(radioCheck==4)
						pinglun="服务质量好";
					else if(radioCheck==5)
						pinglun="专业又便捷，会推荐给朋友";
				}
				else
					pinglun=pj_content.getText().toString();
				
				showDialogLoading("正在发布");
				// The network call runs off the main thread; its outcome reaches the UI only
				// through mHandler.
				new Thread(){
					public void run() {
						Message msg = new Message();
						try {
							//提交评论
							String result=mService.EvaluatePayOrder(payOrderId, radioCheck*20, pinglun);
							// A non-empty result is treated as an error text (what 1); an empty
							// result means success (what 0).
							if(result.length()>0){
								msg.obj = result;
								msg.what = 1;
								mHandler.sendMessage(msg);
								return;
							}
							mHandler.sendEmptyMessage(0);
						} catch (Exception e) {
							// The exception message may be null; case 1 in the handler falls back
							// to a plain failure toast then.
							msg.obj = e.getMessage();
							msg.what = 1;
							mHandler.sendMessage(msg);
							e.printStackTrace();
						}
					};
				}.start();
			}
			break;
		case R.id.title_bt_left:
			IntentToOrderList();
			break;
		}
	}
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread and can touch
	 * views and toasts.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Dismisses the loading dialog from onClick whether the call succeeded or failed.
			hideProgressDialog();
			switch(msg.what)
			{
			case 0:
				Intent intent = new Intent();
				// Broadcasts the "refreshorder" action with orderId so any registered receiver can
				// update that order.
				intent.setAction("refreshorder");
				intent.putExtra("orderid", orderId);
				sendBroadcast(intent);
				Toast.makeText(MemberOrderEvaluationActivity.this, "评价成功", 1000).show();
				IntentToOrderList();
				break;
			case 1:
				if(msg.obj == null)
					Toast.makeText(MemberOrderEvaluationActivity.this, "评价失败", 1000).show();
				else{
					if(msg.obj.toString() == null)
						Toast.makeText(MemberOrderEvaluationActivity.this, "评价失败", 1000).show();
					else
						Toast.makeText(MemberOrderEvaluationActivity.this, "评价失败:"+msg.obj.toString(), 1000).show();
				}
				break;
			}
		}
	};
	/**
	 * Every exit sets Global.FINISHACTIVITY as the result so the caller's onActivityResult can
	 * react, then finishes.
	 */
	private void IntentToOrderList()
	{
		Intent it;
		it = new Intent();
		setResult(Global.FINISHACTIVITY, it);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through IntentToOrderList so the result is set. A repeat count of 0 ignores
		// auto-repeated key events.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()== 0)
		{
			IntentToOrderList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {
		
	}
}
