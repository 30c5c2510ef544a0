/*
 * Shows the detail screen for one tire goods item identified by the goodsId extra. It loads the
 * goods info, its property list and its photo list in that order, each on a background thread.
 * Each load posts a message to mHandle, which renders the result on the main thread and starts the
 * next load. Worker threads write infoEntity, propertyEntity and the static tyrePhoto, and
 * main-thread code reads them. With more than one photo, a Timer advances an endless Gallery every
 * seven seconds through a second Handler, and onItemSelected keeps the row of dots in step.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CarTireInfoEntity;
import com.android.entity.CarTirePropertyEntity;
import com.android.entity.CarTyrePhotoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.MyGallery;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The screen object itself handles all clicks through onClick and the gallery's selection changes
 * through onItemSelected.
 */
public class CarTireInfo extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Index 1 marks the dot of the photo being shown, and index 0 marks every other dot.
	 */
	public static int[] adPic = new int[] { R.drawable.gray_noclick,
			R.drawable.blue_yesclick };

	public static int[] picture = new int[] { R.drawable.tire_ad1,
			R.drawable.tire_ad2 };

	private Button backBtn, tire_add, tire_jian, tire_info_buy;

	private CarCoolWebServiceUtil mService;

	private LinearLayout zenpin, tyre_info_call, tyre_info_evaluation,
			tire_info_canshu, tire_info_liwu_linear, tire_info_liwu_chakan,
			tire_info_canshu1, tire_info_canshu2;

	private TextView tire_info_name, tire_info_price, tire_info_pricebefore,
			tire_info_sale, tire_info_say, tire_info_liwu, tire_info_text,
			property_leibie, tire_number, property_leibie1, property_pingpai,
			property_pingpai1, property_guige, property_guige1,
			property_zaizhong, property_zaizhong1, property_changdi,
			property_changdi1, property_fanbao, property_fanbao1,
			property_huayin, property_huayin1, property_shisu, property_shisu1,
			title, info_html;

	private WebView tire_info_web;

	private MyGallery tire_gallery = null;

	/**
	 * index is the gallery position for the next automatic advance; the timer thread writes it and
	 * the handler reads it. number is the order quantity, which starts at 1 and never drops below
	 * 1.
	 */
	private int index = 0, number = 1;

	private ImageView img1, img2, img3, img4, img5, tire_img,
			tire_info_liwu_line;

	/**
	 * html holds the markup last shown in info_html; loadProperty and the parameter toggle in
	 * onClick both overwrite it.
	 */
	private String html, goods, address;

	/**
	 * Read from the launching intent and passed unchanged to the order screen.
	 */
	private double px, py;

	private List<CarTirePropertyEntity> propertyEntity;

	/**
	 * Static, so every instance of this activity shares it, and each photo load replaces it.
	 */
	public static List<CarTyrePhotoEntity> tyrePhoto;

	private CarTireInfoEntity infoEntity;

	/**
	 * Appended to "tel:" when the user confirms the call dialog.
	 */
	private String phoneCall = "0000-00000000";

	/**
	 * True while info_html shows the expanded eight-entry view, false while it shows the collapsed
	 * view.
	 */
	private boolean isLook = false;

	/**
	 * The key passed to all three service loads, to the evaluation screen and to the order screen.
	 */
	private int goodsId;

	/**
	 * Created only when there is more than one photo, so it stays null otherwise and onDestroy
	 * checks for that.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire_info);

		findView();
	}

	/**
	 * Left empty; this screen does its setup from onCreate through findView.
	 */
	@Override
	public void init() {

	}

	private void findView() {
		mService = new CarCoolWebServiceUtil();

		zenpin = (LinearLayout) findViewById(R.id.zenpin);
		tire_info_name = (TextView) findViewById(R.id.tire_info_name);
		tire_info_price = (TextView) findViewById(R.id.tire_info_price);
		tire_info_pricebefore = (TextView) findViewById(R.id.tire_info_pricebefore);
		tire_info_sale = (TextView) findViewById(R.id.tire_info_sale);
		tire_info_say = (TextView) findViewById(R.id.tire_info_say);
		tire_info_liwu = (TextView) findViewById(R.id.tire_info_liwu);
		tire_info_text = (TextView) findViewById(R.id.tire_info_text);
		tire_gallery = (MyGallery) findViewById(R.id.tire_gallery);
		tire_info_web = (WebView) findViewById(R.id.tire_info_web);
		backBtn = (Button) findViewById(R.id.title_bt_left);

		img1 = (ImageView) findViewById(R.id.dot_1);
		img2 = (ImageView) findViewById(R.id.dot_2);
		img3 = (ImageView) findViewById(R.id.dot_3);
		img4 = (ImageView) findViewById(R.id.dot_4);
		img5 = (ImageView) findViewById(R.id.dot_5);
		tire_img = (ImageView) findViewById(R.id.tire_img);
		tire_info_liwu_line = (ImageView) findViewById(R.id.tire_info_liwu_line);
		tire_info_canshu = (LinearLayout) findViewById(R.id.tire_info_canshu);
		tire_info_liwu_chakan = (LinearLayout) findViewById(R.id.tire_info_liwu_chakan);
		tire_info_liwu_linear = (LinearLayout) findViewById(R.id.tire_info_liwu_linear);
		tyre_info_evaluation = (LinearLayout) findViewById(R.id.tyre_info_evaluation);
		tyre_info_call = (LinearLayout) findViewById(R.id.tyre_info_call);
		tire_add = (Button) findViewById(R.id.tire_add);
		tire_jian = (Button) findViewById(R.id.tire_jian);
		title = (TextView) findViewById(R.id.textView);

		tire_number = (TextView) findViewById(R.id.tire_number);
		info_html = (TextView) findViewById(R.id.info_html);
		tire_info_buy = (Button) findViewById(R.id.tire_info_buy);

		// The launching intent must carry extras, or getExtras() returns null here; a missing
		// number key yields 0 from the Bundle.
		goodsId = getIntent().getExtras().getInt("goodsId");
		goods = getIntent().getExtras().getString("sel");
		address = getIntent().getExtras().getString("address");
		px = getIntent().getExtras().getDouble("px");
		py = getIntent().getExtras().getDouble("py");

		// Starts the loading chain only after every view is bound, because each handler step
		// writes to those views.
		loadTireInfo();
	}

	private void loadTireInfo() {
		// The service call runs off the main thread, and the result goes back through mHandle,
		// because views may be touched only on the main thread.
		new Thread() {

			@Override
			public void run() {
				try {
					// Message 1 is sent whether or not the entity is null, so loadData must
					// tolerate a null infoEntity, and stops the chain there. If the service throws,
					// it is sent the same way with no entity.
					infoEntity = mService.LoadTyreGoodsInfo(goodsId);
					if (infoEntity != null) {
						mHandle.sendEmptyMessage(1);
					} else {
						mHandle.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					mHandle.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void loadData() {
		title.setText("商品详情");
		// Back works from here on, even when no goods loaded.
		backBtn.setOnClickListener(this);
		if (infoEntity != null) {
			// The name line joins getCinvname and the sel extra with one space, and both prices
			// get a ¥ prefix.
			tire_info_name.setText(infoEntity.getCinvname() + " " + goods);
			tire_info_price.setText("¥" + infoEntity.getDprice());
			tire_info_pricebefore.setText("¥" + infoEntity.getDretailprice());
			tire_info_sale.setText("已售" + infoEntity.getIsalecount() + "件");
			tire_info_say.setText(infoEntity.getIevalcount() + "条");
			// An empty present-property text shows a fixed notice in its place and hides the link
			// that opens the details.
			if (infoEntity.getCpresentproperty().equals("")) {
				tire_info_liwu.setText("该商品暂无赠品");
				tire_info_liwu_chakan.setVisibility(View.GONE);
			} else {
				tire_info_liwu.setText(infoEntity.getCpresentproperty());
			}
			// An empty present URL hides the present row, its divider line and the zenpin block
			// together.
			if (infoEntity.getCpresenturl().equals("")) {
				tire_info_liwu_linear.setVisibility(View.GONE);
				tire_info_liwu_line.setVisibility(View.GONE);
				zenpin.setVisibility(View.GONE);
			}	
		}

		// The property load starts only once infoEntity has loaded, because initData and the buy
		// button call infoEntity methods directly.
		if (infoEntity != null) {
			loadTyreGoodsPropertyList();
		}
	}

	private void loadTyreGoodsPropertyList() {
		new Thread() {
			@Override
			public void run() {
				try {
					propertyEntity = mService
							.LoadTyreGoodsPropertyList(goodsId);
					// A null list sends no message, so the chain stops here: photos never load,
					// and only the back button has a listener.
					if (propertyEntity != null) {
						mHandle.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					// After an exception, message -2 makes mHandle call this method again.
					mHandle.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Builds the collapsed parameter view from the first four properties, or from all of them when
	 * there are fewer. Each entry becomes one div of grey "name：" followed by a black value.
	 */
	private void loadProperty() {
		// Html.fromHtml turns the font tags into coloured spans for the TextView. For example, six
		// properties still give four divs, and two properties give two.
		html = "<html><body>";
		for (int i = 0; i < propertyEntity.size() && i < 4; i++) {
			html += "<div>"
					+ "<font color=\"#6e6f73\";>"
					+ propertyEntity.get(i).getCinvcgname() + "：</font>"
					+ "<font color=\"#000000\";>"
					+ propertyEntity.get(i).getCvalue() + "</font></div>";
		}
		html += "</body></html>";
		info_html.setText(Html.fromHtml(html));

		// The photo load starts only after the properties are shown, which keeps the chain in
		// order.
		loadPhoto();
	}

	private void loadPhoto() {
		new Thread() {

			@Override
			public void run() {
				try {
					tyrePhoto = mService.LoadTyreGoodsImageList(goodsId);
					// As with the property load, a null photo list ends the chain without a
					// message.
					if (tyrePhoto != null) {
						mHandle.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					mHandle.sendEmptyMessage(-3);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void initData() {
		// The branch depends on the photo count. More than one sets up the rotating gallery;
		// exactly one shows a single image in tire_img; zero hides all the image views.
		if (tyrePhoto.size() > 1) {
			ImageAdapter adapter = new ImageAdapter(this);
			tire_gallery.setAdapter(adapter);
			// task is a single TimerTask instance, and java.util.Timer rejects scheduling the same
			// task twice, so this branch may run only once per activity.
			timer = new Timer();
			// The first advance comes 7000 ms after setup, then every 7000 ms, until onDestroy
			// cancels the timer.
			timer.schedule(task, 7 * 1000, 7 * 1000);
		} else {
			if (tyrePhoto.size() == 1) {
				img1.setVisibility(View.GONE);
				tire_img.setVisibility(View.VISIBLE);
				tire_gallery.setVisibility(View.GONE);
				// The image URL is Global.Host, then the fixed path image/goodsdetail/l/, then the
				// photo's file name.
				ImageLoader
						.getInstance()
						.displayImage(
								Global.Host + "image/goodsdetail/l/"
										+ tyrePhoto.get(0).getCimgfilename(),
								tire_img);
			} else {
				tire_info_liwu_line.setVisibility(View.GONE);
				tire_img.setVisibility(View.GONE);
				img1.setVisibility(View.GONE);
				tire_gallery.setVisibility(View.GONE);
			}
		}
		// An empty cinvtext hides tire_info_liwu_linear, the same row that loadData may already
		// have hidden for an empty present URL.
		if (infoEntity.getCinvtext().equals("")) {
			tire_info_liwu_linear.setVisibility(View.GONE);
		} else {
			// Any text that starts with http, including https, is loaded into the WebView as a
			// URL; any other text is shown as plain text.
			if (infoEntity.getCinvtext().startsWith("http")) {
				tire_info_web.loadUrl(infoEntity.getCinvtext());
			} else {
				tire_info_text.setText(infoEntity.getCinvtext());
			}
		}

		// The other listeners are attached only at the end of the loading chain, so their taps
		// before photos load do nothing.
		tyre_info_call.setOnClickListener(this);
		tyre_info_evaluation.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		tire_add.setOnClickListener(this);
		tire_jian.setOnClickListener(this);
		tire_info_canshu.setOnClickListener(this);
		tire_info_liwu_linear.setOnClickListener(this);
		tire_info_buy.setOnClickListener(this);
		// The selection listener is added only when the gallery has an adapter, that is, for two
		// or more photos.
		if (tyrePhoto.size() > 1) {
			tire_gallery.setOnItemSelectedListener(this);
		}
	}

	class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The count does not depend on the real number of photos; getView maps each position back
		 * to a photo with a modulo.
		 */
		public int getCount() {

			if (tyrePhoto.size() > 1) {
				return Integer.MAX_VALUE;// 返回最大值，让gallery一直旋转
			} else {
				return 1;
			}

		}

		/**
		 * Returns the position itself rather than a photo entity; no code here reads the item.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView = new ImageView(context);
			// Any position is reduced modulo the photo count. For example, position 7 with three
			// photos shows photo 1, and position 9 shows photo 0.
			if (tyrePhoto.size() > 1) {
				ImageLoader
						.getInstance()
						.displayImage(
								Global.Host
										+ "image/goodsdetail/l/"
										+ tyrePhoto
												.get(position
														% tyrePhoto.size())
												.getCimgfilename(), imageView);
				System.out.printf("%d", position % tyrePhoto.size());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView
						.setLayoutParams(new Gallery.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				ImageLoader.getInstance().displayImage(
						Global.Host + "image/goodsdetail/l/"
								+ tyrePhoto.get(0).getCimgfilename(), imageView);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}

			return imageView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.tyre_info_call:
			call();
			break;
		case R.id.tyre_info_evaluation:
			Intent intent = new Intent(this, CarTireEvaluation.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			break;
		case R.id.tire_add:
			// The buy button reads the quantity from tire_number's text rather than from number,
			// so the text must be updated on every change.
			number++;
			tire_number.setText("" + number);
			break;
		case R.id.tire_jian:
			// The lower bound is 1; a tap at 1 leaves both number and the text as they are.
			if (number > 1) {
				number--;
				tire_number.setText("" + number);
			}
			break;
		case R.id.tire_info_canshu:
			// Toggles between eight properties when expanded and four when collapsed. A goods with
			// fewer than eight entries in the list keeps the collapsed view that loadProperty built.
			if (isLook == false && propertyEntity.size() >= 8) {
				html = "<html><body>" + "<div>"
						+ "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(0).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(0).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(1).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(1).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(2).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(2).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(3).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(3).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(4).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(4).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(5).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(5).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(6).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(6).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(7).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(7).getCvalue() + "</font></div>"
						+ "</body></html>";
				isLook = true;
			} else if (isLook) {
				html = "<html><body>" + "<div>"
						+ "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(0).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(0).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(1).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(1).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(2).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(2).getCvalue() + "</font></div>"
						+ "<div>" + "<font color=\"#6e6f73\";>"
						+ propertyEntity.get(3).getCinvcgname() + "：</font>"
						+ "<font color=\"#000000\";>"
						+ propertyEntity.get(3).getCvalue() + "</font></div>"
						+ "</body></html>";
				isLook = false;
			}
			info_html.setText(Html.fromHtml(html));
			break;
		case R.id.tire_info_buy:
			Intent intentO = new Intent(this, CarTireAddOrder.class);
			intentO.putExtra("goodsId", goodsId);
			intentO.putExtra("goods", goods);
			intentO.putExtra("address", address);
			// "sum" carries the unit price from getDprice, and "num" carries the quantity as text,
			// so the order screen receives the two separately.
			intentO.putExtra("sum", infoEntity.getDprice());
			intentO.putExtra("px", px);
			intentO.putExtra("py", py);
			intentO.putExtra("num", tire_number.getText().toString());
			startActivity(intentO);
			break;
		case R.id.tire_info_liwu_linear:
			// With no URL the tap is ignored; otherwise ACTION_VIEW hands the URL to whichever app
			// the system picks.
			if (infoEntity.getCpresenturl().equals("")) {
				return;
			}
			Uri uri = Uri.parse(infoEntity.getCpresenturl());
			Intent intents = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	private void call() {
		// Both buttons dismiss the dialog. Confirming sends ACTION_DIAL, which opens the dialer
		// with the number filled in but does not place the call.
		new MaterialDialog(CarTireInfo.this, "是否拨打电话？", "我确定", "手滑了",
				new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phoneCall));
						startActivity(intent);
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reacts only to selections in the photo gallery.
		if (parent.getId() == R.id.tire_gallery) {

			// Only counts from 2 to 5 update the dots, since there are five dot views; with more
			// photos the dots keep their last state. For example, three photos at position 7 give
			// 7 % 3 = 1, so img2 gets adPic[1] and img1 and img3 get adPic[0].
			if (tyrePhoto.size() == 2) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				if (position % tyrePhoto.size() == 0) {
					int src1 = adPic[1];
					int src2 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
				} else {
					int src1 = adPic[0];
					int src2 = adPic[1];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
				}
			} else if (tyrePhoto.size() == 3) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				if (position % tyrePhoto.size() == 0) {
					int src1 = adPic[1];
					int src2 = adPic[0];
					int src3 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
				} else if (position % tyrePhoto.size() == 1) {
					int src1 = adPic[0];
					int src2 = adPic[1];
					int src3 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
				} else if (position % tyrePhoto.size() == 2) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[1];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
				}
			} else if (tyrePhoto.size() == 4) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
				if (position % tyrePhoto.size() == 0) {
					int src1 = adPic[1];
					int src2 = adPic[0];
					int src3 = adPic[0];
					int src4 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
				} else if (position % tyrePhoto.size() == 1) {
					int src1 = adPic[0];
					int src2 = adPic[1];
					int src3 = adPic[0];
					int src4 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
				} else if (position % tyrePhoto.size() == 2) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[1];
					int src4 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
				} else if (position % tyrePhoto.size() == 3) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[0];
					int src4 = adPic[1];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
				}
			} else if (tyrePhoto.size() == 5) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
				img5.setVisibility(View.VISIBLE);
				if (position % tyrePhoto.size() == 0) {
					int src1 = adPic[1];
					int src2 = adPic[0];
					int src3 = adPic[0];
					int src4 = adPic[0];
					int src5 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
					img5.setImageResource(src5);
				} else if (position % tyrePhoto.size() == 1) {
					int src1 = adPic[0];
					int src2 = adPic[1];
					int src3 = adPic[0];
					int src4 = adPic[0];
					int src5 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
					img5.setImageResource(src5);
				} else if (position % tyrePhoto.size() == 2) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[1];
					int src4 = adPic[0];
					int src5 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
					img5.setImageResource(src5);
				} else if (position % tyrePhoto.size() == 3) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[0];
					int src4 = adPic[1];
					int src5 = adPic[0];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
					img5.setImageResource(src5);
				} else if (position % tyrePhoto.size() == 4) {
					int src1 = adPic[0];
					int src2 = adPic[0];
					int src3 = adPic[0];
					int src4 = adPic[0];
					int src5 = adPic[1];
					img1.setImageResource(src1);
					img2.setImageResource(src2);
					img3.setImageResource(src3);
					img4.setImageResource(src4);
					img5.setImageResource(src5);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	protected void onDestroy() {
		// The timer stays null when there is at most one photo or when the chain never reached
		// initData.
		if (timer != null) {
			timer.cancel();
		}
		// Cancelling the timer first stops new advance messages from being posted after the
		// activity is gone.
		super.onDestroy();
	}

	/**
	 * Applies the timer's advance on the main thread. Its what value 2 does not clash with
	 * mHandle's message 2, because each Handler gets only its own messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				tire_gallery.setSelection(index);// 手动设置当前显示的view
			}
		}
	};

	/**
	 * Runs on the Timer's thread. It reads the current selection, adds one and posts the result.
	 * For example, selection 4 with three photos becomes index 5, and setSelection(5) shows photo
	 * 5 % 3 = 2.
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 2;
			index = tire_gallery.getSelectedItemPosition();
			index++;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Drives the loading chain on the main thread, because the handler is created with the
	 * activity. Message 1 renders the goods info and then, once it has loaded, starts the property
	 * load. 2 renders properties and starts the photo load. 3 sets up photos and click listeners.
	 * -2 and -3 restart the property or photo load after an exception, with no limit on retries.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other what values fall through without action.
			switch (msg.what) {
			case -3:
				loadPhoto();
				break;
			case 3:
				initData();
				break;
			case -2:
				loadTyreGoodsPropertyList();
				break;
			case 2:
				loadProperty();
				break;
			case 1:
				loadData();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
