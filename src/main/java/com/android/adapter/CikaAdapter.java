/*
 * Binds a list of pass-card entries to rows. Each row shows a remaining-use count or a status, a
 * coupon name, a validity text and a memo line that can be expanded. The constructor fixes the
 * mode (1 for valid cards, 2 for expired ones) and derives a content width from the screen.
 * getView then inflates the layout for that mode, fills it from one entity and hands the date text
 * to initTime. Tapping a row opens KaquanListActivity with the entry's coupon id, and the
 * float-layout helpers build coloured used/granted cells sized from the same width.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.CouponEntity3;
import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;
import com.android.ui.KaquanListActivity;
import com.android.widght.QMUIFloatLayout;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CikaAdapter extends BaseAdapter {

	private List<MyPasscardEntity> list;
	private LayoutInflater inflater;
	private Context context;
	public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	int itype = 1;// 1是有效 2是过期
	/**
	 * Content width in pixels, 690/750 of the screen width, set once in the constructor and used
	 * to size the float-layout cells.
	 */
	int width = 0;

	/**
	 * Optional callback fired at the end of every getView call rather than on a tap; while it is
	 * null nothing is called.
	 */
	public IitemClick iitemClick;

	public CikaAdapter(Context context, List<MyPasscardEntity> list, int itype) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.itype = itype;
		this.context = context;
		if (width == 0) {
			// For a 1080-pixel-wide screen: 1080 / 750 * 690 = 993.6, truncated to 993.
			width = (int) (1.0f * ScreenUtils.getScreenWidth() / 750 * 690);
		}
		if (this.list == null) {
			// A null list becomes an empty one so that getCount returns 0 instead of throwing.
			this.list = new ArrayList<MyPasscardEntity>();
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int i) {
		return this.list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		final MyPasscardEntity item = list.get(position);
		final ViewHolder holder = new ViewHolder();

		// For itype 1 or 2 the passed convertView is replaced by a freshly inflated layout and a
		// new holder, so expand state and listeners never carry over from another position.
		if (this.itype == 1) {
			convertView = inflater.inflate(R.layout.listview_youhuiquan11, null);
		} else if (this.itype == 2) {
			convertView = inflater.inflate(R.layout.listview_youhuiquan11guoqi, null);
		}
		holder.tvtitle1 = (TextView) convertView.findViewById(R.id.tv1);
		holder.tvtitle = (TextView) convertView.findViewById(R.id.tv2);
		holder.tvdate = (TextView) convertView.findViewById(R.id.tv3);
		holder.tvcontent = (TextView) convertView.findViewById(R.id.tv4);
		holder.iv1zhankai = (ImageView) convertView.findViewById(R.id.iv1zhankai);

		holder.llroot = (LinearLayout) convertView.findViewById(R.id.llroot);

		// Remaining uses are granted minus used; granted 5 and used 4 gives 1.
		int i = item.getIgrantcount() - item.getIusedcount();

		if (this.itype == 1) {
			holder.tvtitle1.setText("剩余次数" + i + "次");

			// Exactly one remaining use picks icyhqbg14; every other count, including 0, picks
			// icyhqbg13.
			if (1 == i) {
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icyhqbg14);
				holder.llroot.setBackground(drawableLeft);
			} else {
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icyhqbg13);
				holder.llroot.setBackground(drawableLeft);
			}

		} else if (this.itype == 2) {
			Drawable drawableLeft = context.getResources().getDrawable(R.drawable.shape_c8);
			holder.llroot.setBackground(drawableLeft);
			// Expired rows show the status text in place of the remaining count, on a plain
			// background.
			holder.tvtitle1.setText("" + item.getCstatus());
		}

		holder.llroot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The coupon id is passed as a string, and the activity is started from the
				// adapter's context.
				KaquanListActivity.actStart(context, "" + item.getIcouponid());
			}
		});

		// If the memo step throws (for example, a null memo failing at split), the error is
		// printed and the arrow gets no listener, but the rest of the row is still filled.
		try {
			Log.i("adiloglogloglog", "getView: " + item.getCusememo());

			// Only the text before the first line break is shown; a memo "A\nB" displays as "A".
			holder.tvcontent.setText(item.getCusememo().split("\n")[0]);
			holder.iv1zhankai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The arrow toggles on the current max-lines value: 1 expands to 2 and swaps
					// in iccika_open_1, and any other value collapses back to 1.
					if (holder.tvcontent.getMaxLines() == 1) {
						holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.iccika_open_1));
						holder.tvcontent.setMaxLines(2);
					} else {
						holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.iccika_open_0));
						holder.tvcontent.setMaxLines(1);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("adiloglogloglog", "getView: " + item.getCcouponname());
		holder.tvtitle.setText(item.getCcouponname());

		initTime(item, holder.tvdate);

		// Runs after the row is filled, once for each getView call, and the list may call getView
		// many times while scrolling.
		if (iitemClick != null) iitemClick.itemclick();
		return convertView;
	}

	public void setIitemClick(IitemClick iitemClick) {
		this.iitemClick = iitemClick;
	}

	/**
	 * 把子的信息加入顶部层
	 *
	 * @param floatlayout
	 * @param list
	 */
	private void initTopLayout2(QMUIFloatLayout floatlayout, ArrayList<CouponEntity3> list) {
		// Old cells are cleared first so that repeated calls do not stack duplicates; an exception
		// stops the loop and leaves the cells already added.
		floatlayout.removeAllViews();
		try {
			for (int i = 0; i < list.size(); i++) {
				addTopLayout2(floatlayout, list.get(i), i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加每个小布局
	 */
	private void addTopLayout2(QMUIFloatLayout floatlayout, CouponEntity3 entity, int position) {
		int itemWidth, itemHeight;

		LayoutInflater instances = LayoutInflater.from(context);
		View mul = instances.inflate(R.layout.item1213, null);

		TextView tv1 = mul.findViewById(R.id.tv1);

		String sp1 = entity.cservicename + "  ";
		String sp2 = entity.iusedcount + "";
		String sp3 = entity.igrantcount + "";

		// A service named Wash that was used 2 of 5 times reads "Wash  2/5", with the name grey,
		// "2/" blue and "5" dark.
		tv1.setText(Html.fromHtml("<font color=\"#555555\">" + sp1
				+ "</font><font color=\"#1966FF\">" + sp2 + "/" + "</font><font color=\"#333333\">" + sp3 + "</font>"));

		// Each cell is half the content width; a width of 993 gives 496 pixels.
		itemWidth = (int) (width * 1.0f / 2);
		itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		floatlayout.addView(mul, lp);
	}

	private class ViewHolder {
		TextView tvtitle;
		TextView tvtitle1;
		TextView tvdate;
		TextView tvcontent;
		ImageView iv1zhankai;

		QMUIFloatLayout floatlayout1;

		LinearLayout llroot;
	}

	/**
	 * 初始化有效期
	 *
	 * @param item 优惠券数据对象
	 * @param tvdate 有效期文本框
	 */
	private void initTime(MyPasscardEntity item, TextView tvdate) {

		String iDvaliddate = item.getDvaliddate();
		String dstartdate = item.getDstartdate();

		// Both dates use the string "NULL" when absent. Traced: start S with end E gives "S - E";
		// start S with end "NULL" gives "生效日期 S"; start "NULL" with end E gives "有效期至 E"; an empty
		// start, or both "NULL", clears the text.
		if (!dstartdate.equals("NULL") && dstartdate.length() > 0) {
			if (!iDvaliddate.equals("NULL") && dstartdate.length() > 0) {
				// 有效期:开始日期 - 结束日期
				tvdate.setText(dstartdate + " - " + iDvaliddate);
			} else {// 起始日期 开始
				tvdate.setText("生效日期 " + dstartdate);
			}
		} else {
			if (dstartdate.equals("NULL")) {
				if (!iDvaliddate.equals("NULL") && dstartdate.length() > 0) {
					tvdate.setText("有效期至 " + iDvaliddate);// 结束日期
				} else {
					tvdate.setText("");
				}
			} else {
				tvdate.setText("");
			}

		}

	}

	/**
	 * Swaps the backing list; rows redraw only after notifyDataSetChanged, which this method does
	 * not call.
	 */
	public void setList(List<MyPasscardEntity> list) {
		this.list = list;
	}

	/**
	 * Callback invoked from getView each time a row is bound.
	 */
	public interface IitemClick {
		void itemclick();
	}
}
