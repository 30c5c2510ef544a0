/*
 * Collects a merchant application of three document photos plus a contact name and phone, and
 * submits it. onClick records which photo slot was tapped in nowSelectImg and opens a source
 * dialog; click then starts the camera or the gallery, and onActivityResult shows the photo and
 * stores it as a string in submitEntity. The submit button checks the form, then a background
 * thread registers the agent and, if an id comes back, uploads the three photos under it. mHandler
 * closes the loading dialog and shows either a success dialog or a toast. The camera flow depends
 * on TACK_PATH being set before the capture starts and read when it returns.
 */
package com.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.ImageUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentTypeEnum;
import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.AgentWebServiceUtil;
import com.android.widget.MaterialListDialog;
import com.android.widght.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentAllRegisteredSubmit extends BaseActivity implements
		View.OnClickListener, MaterialListDialog.OnSureListener {
	private FrameLayout fl_yingyezhizhao, fl_shuiwudengji, fl_farenshengfenzheng;
	private ImageView img_1, img_2, img_3;
	private EditText et_name, et_phone;
	private Button bt_submit, bt_left;
	/**
	 * Read from the "type" extra; it sets the title and is sent as the agent type.
	 */
	private int agentTypeEnum;
	private TextView tv_title;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In landscape, the orientation field of the incoming configuration is rewritten to
		// portrait before it is passed to the superclass; portrait is only logged.
		Log.i("UserInfoActivity", "onConfigurationChanged");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("UserInfoActivity", "横屏");
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
			newConfig.setTo(newConfig);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("UserInfoActivity", "竖屏");
		}
		super.onConfigurationChanged(newConfig);
	}

	private MaterialListDialog listDialog;
	/**
	 * Subfolder under external storage for captured photos; it starts and ends with a slash so it
	 * can be placed between the storage root and the file name.
	 */
	public String TACK_FILE_NAME = "/carcoolapp/tackimg/";
	public String TACK_PATH;
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * 1, 2 and 3 name the three photo slots, set by onClick; while it is 0 the result switches
	 * match no case and the photo is dropped.
	 */
	private int nowSelectImg = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_PIC_BY_TACK_PHOTO:
			if (resultCode == RESULT_OK) {
				switch (nowSelectImg) {
				case 1:
					// The prefixed form is what ImageLoader displays; the same string goes through
					// DeleteFileStr before getBigPicture decodes it and bitmapToString turns it
					// into the stored value.
					TACK_PATH = "file:///" + TACK_PATH;
					showImg(TACK_PATH, img_1);
					submitEntity.setYingyezhizhao(ImageUtil
							.bitmapToString(ImageUtil.getBigPicture(ImageUtil
									.DeleteFileStr(TACK_PATH))));
					break;
				case 2:
					TACK_PATH = "file:///" + TACK_PATH;
					showImg(TACK_PATH, img_2);
					submitEntity.setShuiwudengji(ImageUtil
							.bitmapToString(ImageUtil.getBigPicture(ImageUtil
									.DeleteFileStr(TACK_PATH))));
					break;
				case 3:
					TACK_PATH = "file:///" + TACK_PATH;
					showImg(TACK_PATH, img_3);
					submitEntity
							.setFarenshengfenzheng(ImageUtil
									.bitmapToString(ImageUtil
											.getBigPicture(ImageUtil
													.DeleteFileStr(TACK_PATH))));
					break;
				}
			}
			System.out.println("");
			break;
		case SELECT_PIC_BY_PICK_PHOTO:
			// resultCode -1 is RESULT_OK, and a null intent means nothing was picked.
			if (data != null && resultCode == -1) {
				String path = data.getDataString();
				switch (nowSelectImg) {
				case 1:
					showImg(path, img_1);
					// Content URIs are resolved to a file path with uri2Path before decoding; any
					// other string goes through DeleteFileStr instead.
					if (path.contains("content")) {
						String tempPath = ImageUtil.uri2Path(this, data.getData());
						submitEntity.setYingyezhizhao(ImageUtil
								.bitmapToString(ImageUtil.getBigPicture(tempPath)));
					} else {
						submitEntity.setYingyezhizhao(ImageUtil
								.bitmapToString(ImageUtil.getBigPicture(ImageUtil
										.DeleteFileStr(path))));
					}
					break;
				case 2:
					showImg(path, img_2);
					if (path.contains("content")) {
						String tempPath = ImageUtil.uri2Path(this, data.getData());
						submitEntity.setShuiwudengji(ImageUtil
								.bitmapToString(ImageUtil.getBigPicture(tempPath)));
					} else {
						submitEntity.setShuiwudengji(ImageUtil
								.bitmapToString(ImageUtil.getBigPicture(ImageUtil
										.DeleteFileStr(path))));
					}
					break;
				case 3:
					showImg(path, img_3);
					if (path.contains("content")) {
						String tempPath = ImageUtil.uri2Path(this, data.getData());
						submitEntity
								.setFarenshengfenzheng(ImageUtil
										.bitmapToString(ImageUtil
												.getBigPicture(tempPath)));
					} else {
						submitEntity
								.setFarenshengfenzheng(ImageUtil
										.bitmapToString(ImageUtil
												.getBigPicture(ImageUtil
														.DeleteFileStr(path))));
					}
					break;
				}
			}
			System.out.println("---");
			break;
		}
	}

	private void showImg(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids come from the hfcarcool resources, while the dialog style further
		// down comes from the imported hfbaseapi R.
		setContentView(com.android.hfcarcool.R.layout.activity_agentregisteredsubmit);
		// Created before any click or result can reach it, and all its fields start as empty
		// strings, so the submit checks see missing photos as empty.
		submitEntity = new SubmitEntity();
		fl_yingyezhizhao = ((FrameLayout) findViewById(com.android.hfcarcool.R.id.fl_yingyezhizhao));
		fl_yingyezhizhao.setOnClickListener(this);
		fl_shuiwudengji = ((FrameLayout) findViewById(com.android.hfcarcool.R.id.fl_shuiwudengji));
		fl_shuiwudengji.setOnClickListener(this);

		fl_farenshengfenzheng = ((FrameLayout) findViewById(com.android.hfcarcool.R.id.fl_farenshengfenzheng));
		fl_farenshengfenzheng.setOnClickListener(this);

		img_1 = ((ImageView) findViewById(com.android.hfcarcool.R.id.img_1));
		img_2 = ((ImageView) findViewById(com.android.hfcarcool.R.id.img_2));
		img_3 = ((ImageView) findViewById(com.android.hfcarcool.R.id.img_3));
		et_name = ((EditText) findViewById(com.android.hfcarcool.R.id.et_name));
		et_phone = ((EditText) findViewById(com.android.hfcarcool.R.id.et_phone));
		bt_left = (Button) findViewById(com.android.hfcarcool.R.id.title_bt_left);
		bt_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(com.android.hfcarcool.R.id.textView);
		// getInt returns 0 when "type" is absent, which gives the plain title.
		agentTypeEnum = getIntent().getExtras().getInt("type");

		if (agentTypeEnum == AgentTypeEnum.WeiXiu.getIndex()) {
			tv_title.setText("维修商户入驻");
		} else if (agentTypeEnum == AgentTypeEnum.MeiRong.getIndex()) {
			tv_title.setText("美容商户入驻");
		} else {
			tv_title.setText("商户入驻");
		}

		bt_submit = (Button) findViewById(com.android.hfcarcool.R.id.bt_submit);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.android.hfcarcool.R.id.fl_yingyezhizhao:
			// Records the slot before the dialog opens; onActivityResult reads it to pick the
			// image view and the field to fill.
			nowSelectImg = 1;
			selectImg("营业执照");
			break;
		case com.android.hfcarcool.R.id.fl_shuiwudengji:
			nowSelectImg = 2;
			selectImg("道路运输经营许可证");
			break;
		case com.android.hfcarcool.R.id.fl_farenshengfenzheng:
			nowSelectImg = 3;
			selectImg("法人身份证");
			break;
		case com.android.hfcarcool.R.id.title_bt_left:
			finish();
			break;
		case com.android.hfcarcool.R.id.bt_submit:
			// Checks run in order: three photos, then name, then phone; the first failure shows a
			// toast and breaks, so nothing is sent.
			if (TextUtils.isEmpty(submitEntity.getYingyezhizhao())) {
				Toast.makeText(AgentAllRegisteredSubmit.this, "请添加营业执照图片",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (submitEntity.getShuiwudengji().isEmpty()) {
				Toast.makeText(AgentAllRegisteredSubmit.this, "请添加道路运输经营许可证",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(submitEntity.getFarenshengfenzheng())) {
				Toast.makeText(AgentAllRegisteredSubmit.this, "请添加法人身份证图片",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(et_name.getText().toString())) {
				Toast.makeText(AgentAllRegisteredSubmit.this, "请输入姓名",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Only the length is checked; for example "12345678901" has 11 characters and passes.
			if (et_phone.getText().toString().length() != 11) {
				Toast.makeText(AgentAllRegisteredSubmit.this, "请填写正确的手机号码",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// These copies go into the entity, but the request below reads the EditTexts again and
			// trims them.
			submitEntity.setName(et_name.getText().toString());
			submitEntity.setPhone(et_phone.getText().toString());
			// Closed by mHandler, which calls hideProgressDialog for every message it gets.
			showDialogLoading("加载中...");
			new Thread() {
				@Override
				public void run() {
					try {
						AgentWebServiceUtil service = new AgentWebServiceUtil();
						// The last two arguments are sent as empty strings.
						String str = service.AddAgentFullInfo(
								agentTypeEnum,
								et_name.getText().toString().trim(),
								et_phone.getText().toString().trim(), "", "");
						// A numeric reply is taken as the new agent id, and the photos are
						// uploaded under codes 3, 0 and 5; any other reply text becomes the toast
						// message through case 2.
						if (TypeConvert.isNumeric(str)) {
							// The results of the three uploads are not checked; success is posted
							// once all three calls return.
							new AgentWebServiceUtil().InsertAgentImage(Integer.valueOf(str), 3,
									submitEntity.getYingyezhizhao());
							new AgentWebServiceUtil().InsertAgentImage(Integer.valueOf(str), 0,
									submitEntity.getFarenshengfenzheng());
							new AgentWebServiceUtil().InsertAgentImage(Integer.valueOf(str), 5,
									submitEntity.getShuiwudengji());
							mHandler.sendEmptyMessage(1);
						} else {
							Message m = new Message();
							m.what = 2;
							m.obj = str;
							mHandler.sendMessage(m);
						}
					} catch (Exception e) {
						// A failure is reported through case 2, which closes the loading dialog and shows a toast.
						mHandler.obtainMessage(2, "提交失败，请稍后重试").sendToTarget();
						e.printStackTrace();
					}
				}
			}.start();
			break;
		default:
			break;
		}

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	/** 选择图片 **/
	private void selectImg(String pictureName) {
		// The order matters: click treats position 1 as the camera and anything else as the
		// gallery.
		String[] strArr = new String[] { "相册", "拍照" };
		listDialog = new MaterialListDialog(this, "选择" + pictureName + "图像",
				strArr, null, null, this, R.style.MyDialogStyle);
		listDialog.show();
	}

	@Override
	public void click(MaterialListDialog materialListDialog, int position) {
		// The dialog is closed before either activity starts.
		listDialog.dismiss();
		if (position == 1) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 如果有SD卡
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory()
						.toString() + TACK_FILE_NAME);
				// mkdirs also creates missing parent folders of the target directory.
				if (!file.exists()) {
					// 创建文件夹
					file.mkdirs();
				}
				// For example, user id 42 at 1234567890123 ms gives
				// "<storage>/carcoolapp/tackimg/421234567890123.jpg", and the camera writes to
				// that file.
				TACK_PATH = Environment.getExternalStorageDirectory()
						.toString()
						+ TACK_FILE_NAME
						+ HFUtils.getLoginUserId(this)
						+ System.currentTimeMillis() + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(TACK_PATH)));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// The result comes back to onActivityResult with SELECT_PIC_BY_TACK_PHOTO, where
				// this TACK_PATH is read.
				startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
			} else {
				Toast.makeText(getApplicationContext(), "未检测到SD卡！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// The gallery result carries a URI in the intent, so no file path is prepared here.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so the loading dialog closes for both outcomes.
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				MaterialDialog close = new MaterialDialog(
						AgentAllRegisteredSubmit.this, "您已成功提交！我们会尽快确认", "确定", "",
						new MaterialDialog.OnSureListener() {
							@Override
							public void click(MaterialDialog materialDialog) {
								materialDialog.dismiss();
								// Confirming opens MainPagesActivity with type 2; closing the
								// dialog only finishes this screen.
								Intent intent = new Intent(
										AgentAllRegisteredSubmit.this,
										MainPagesActivity.class);
								intent.putExtra("type", 2);
								startActivity(intent);
								finish();
							}
						}, new MaterialDialog.OnCloseListener() {
							@Override
							public void click(MaterialDialog materialDialog) {
								materialDialog.dismiss();
								finish();
							}
						}, R.style.MyDialogStyle);
				close.show();
				break;
			case 2:
				Toast.makeText(AgentAllRegisteredSubmit.this,
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private static boolean isPhone(String inputText) {
		if (TextUtils.isEmpty(inputText))
			return false;
		// Matches exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits; for example
		// "13812345678" matches and "12812345678" does not.
		Pattern p = Pattern.compile("[1][358]\\d{9}");
		Matcher m = p.matcher(inputText);
		return m.matches();
	}

	/**
	 * 实体
	 */
	class SubmitEntity {
		/**
		 * Every field starts as "", so the getters never return null before a setter runs.
		 */
		String name = "";
		String phone = "";
		String kaihuzhihang = "";
		String kaihuzhanghao = "";
		/**
		 * The three image fields hold bitmapToString output from onActivityResult and are sent as
		 * the upload payloads.
		 */
		String yingyezhizhao = "";
		String farenshengfenzheng = "";
		String shuiwudengji = "";

		public String getShuiwudengji() {
			return shuiwudengji;
		}

		public void setShuiwudengji(String shuiwudengji) {
			this.shuiwudengji = shuiwudengji;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getKaihuzhihang() {
			return kaihuzhihang;
		}

		public void setKaihuzhihang(String kaihuzhihang) {
			this.kaihuzhihang = kaihuzhihang;
		}

		public String getKaihuzhanghao() {
			return kaihuzhanghao;
		}

		public void setKaihuzhanghao(String kaihuzhanghao) {
			this.kaihuzhanghao = kaihuzhanghao;
		}

		public String getYingyezhizhao() {
			return yingyezhizhao;
		}

		public void setYingyezhizhao(String yingyezhizhao) {
			this.yingyezhizhao = yingyezhizhao;
		}

		public String getFarenshengfenzheng() {
			return farenshengfenzheng;
		}

		public void setFarenshengfenzheng(String farenshengfenzheng) {
			this.farenshengfenzheng = farenshengfenzheng;
		}
	}

	private SubmitEntity submitEntity;
}
