/*
 * Lists the voice notes of one repair order and plays the one tapped. onCreate reads the order id,
 * wires the list and calls loadSpeech, which fetches the notes on a worker thread, stores them in
 * voiceList and posts 1 or 0 to mHandler. On the main thread the handler hides the loading dialog
 * and either shows an error toast or attaches a VoiceAdapter over voiceList. A tap hands that
 * entry's file name to play, which releases any earlier MediaPlayer before building a new one, so
 * at most one clip plays; onDestroy releases the last one.
 */
package com.android.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.CarRepairVoiceEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的语音备注：列出订单("id")的语音，点一条播放
 */
public class CarRepairSpeech extends BaseActivity {

	private Button backBtn;
	private TextView title, speech_empty;
	private ListView speech_list;
	private CarCoolWebServiceUtil mService;
	/**
	 * loadSpeech replaces this list rather than filling it, and a null service result becomes an
	 * empty list, so it is never null.
	 */
	private List<CarRepairVoiceEntity> voiceList = new ArrayList<CarRepairVoiceEntity>();
	private MediaPlayer mediaPlayer;
	private long orderId;

	/**
	 * Both cases close the dialog opened in loadSpeech; message 1 builds a new adapter each time
	 * instead of notifying an old one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(CarRepairSpeech.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				speech_empty.setVisibility(voiceList.size() == 0 ? View.VISIBLE : View.GONE);
				speech_list.setAdapter(new VoiceAdapter());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_repair_speech);
		mService = new CarCoolWebServiceUtil();
		// Defaults to 0 when the extra is absent, and that 0 is sent to the service as is.
		orderId = getIntent().getLongExtra("id", 0);
		title = (TextView) findViewById(R.id.textView);
		title.setText("语音备注");
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		speech_empty = (TextView) findViewById(R.id.speech_empty);
		speech_list = (ListView) findViewById(R.id.speech_list);
		speech_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes voiceList directly, which matches because VoiceAdapter shows
				// voiceList in the same order with nothing in front.
				play(voiceList.get(position).getSpeechfilename());
			}
		});
		loadSpeech();
	}

	private void loadSpeech() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					List<CarRepairVoiceEntity> list = mService.LoadOrderSpeechList(orderId);
					// A null result counts as an order with no notes, so the handler shows the
					// empty text instead of failing on size().
					voiceList = list == null ? new ArrayList<CarRepairVoiceEntity>() : list;
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * 语音文件在服务器的 speech 目录下(或已是完整网址)
	 */
	private void play(String fileName) {
		// Entries without a file name are ignored, and a clip already playing keeps going.
		if (StringUtil.isEmpty(fileName)) {
			return;
		}
		// Releases the previous player first, so tapping a second entry cuts off the first instead
		// of playing both.
		stop();
		try {
			mediaPlayer = new MediaPlayer();
			// Example: "x.mp3" becomes Global.Host + "speech/x.mp3", while any name starting with
			// "http" (also "https") is used unchanged.
			mediaPlayer.setDataSource(fileName.startsWith("http") ? fileName : Global.Host + "speech/" + fileName);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// Prepares without blocking the main thread; the listener above starts playback once
			// preparation completes.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void stop() {
		if (mediaPlayer != null) {
			// Nulling the field after release means a second call does nothing.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	private class VoiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return voiceList.size();
		}

		@Override
		public Object getItem(int position) {
			return voiceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is offered; every text is overwritten below, so a
			// reused row never keeps old content.
			if (convertView == null) {
				convertView = LayoutInflater.from(CarRepairSpeech.this).inflate(R.layout.item_car_repair_speech, parent, false);
			}
			TextView time = (TextView) convertView.findViewById(R.id.speech_time);
			TextView date = (TextView) convertView.findViewById(R.id.speech_date);
			TextView memo = (TextView) convertView.findViewById(R.id.speech_memo);
			CarRepairVoiceEntity voice = voiceList.get(position);
			time.setText("语音 " + voice.getSpeechTime() + "\"");
			date.setText(voice.getCreatedate());
			memo.setText(voice.getMemo());
			return convertView;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
