/*
 * Binds coupon entities to four list row layouts chosen by each coupon's itype, and lets the user
 * tick coupons for a payment. Row selection lives in each entity's isselect flag and is mirrored
 * in the public state map. The constructor pre-ticks coupons that already appear in the payment
 * details. A row tap toggles the tick and asks the ICouponClick callback whether to keep it.
 * Coupons that do not allow overspend and whose dsum exceeds maxpay are forced off and made
 * untappable. IitemClick is notified after every bind and every tap.
 */
package com.android.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.CouponEntity2;
import com.android.entity.CouponEntity3;
import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;
import com.android.widght.QMUIFloatLayout;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponEntity2> list;
	private List<PayDetailEntity> payDetail;
	/**
	 * Maps list position to whether that row is ticked; getView and the row click rewrite it, so
	 * it follows the entities' isselect flags.
	 */
	public HashMap<Integer, Boolean> state=new HashMap<Integer, Boolean>();
	
	
	private Context context;
    /**
     * Payment ceiling that getView compares against each coupon's dsum to decide whether a coupon
     * that disallows overspend can be picked.
     */
    private double maxpay;
    
	public CouponListAdapter2(Context context,List<CouponEntity2> list,ICouponClick iCouponClick,double maxpay,List<PayDetailEntity> payDetail) {
		this.inflater = LayoutInflater.from(context);  
        this.list = list;  
        this.maxpay=maxpay;
        this.context=context;
        this.iCouponClick=iCouponClick;
        this.payDetail=payDetail;
        // Scales a 690-unit width from a 750-unit design to the real screen, e.g. 1080 px wide
        // gives a = 1.44 and width = 993.
        int screenWidth = ScreenUtils.getScreenWidth();
		float a=screenWidth*1.0f/750;
		width=(int) (690*a);
        if (this.list == null) {  
            this.list = new ArrayList<CouponEntity2>();  
        }else {//对于有已使用的优惠券进行回显
			// Pre-ticks every coupon whose icouponid, as a string, equals the serialid of a
			// payment detail; payDetail must be non-null whenever list is.
			for (int i=0;i<list.size();i++) {
				for (int j=0;j<payDetail.size();j++) {
					if (payDetail.get(j).getSerialid().equals(String.valueOf(list.get(i).icouponid))) {
						list.get(i).isselect=true;
						state.put(i, true);
					}

				}

			}

		}

	}
	

	@Override
	public int getCount() {
		return this.list.size();
	}

	public void setList(List<CouponEntity2> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	 private class ViewHolder {
		TextView tvtitle,tvtitle1,tvdate,tvcontent;
		CheckBox cb1;
		ImageView iv1zhankai;
		LinearLayout llroot;
		QMUIFloatLayout floatlayout1;
    }

	@Override
	public long getItemId(int position) {
		return position;  
	}
	int width=0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// itype 0 to 3 picks the row layout, and a fresh view is inflated on every call rather
		// than reusing convertView.
		int itemViewType = list.get(position).itype;
		if (itemViewType==0){
			convertView = inflater.inflate(R.layout.listview_youhuiquan2, null);
		}else 	if (itemViewType==1){
			convertView = inflater.inflate(R.layout.listview_youhuiquan11, null);
		}else 	if (itemViewType==2){
			convertView = inflater.inflate(R.layout.listview_youhuiquan12, null);
		}else 	if (itemViewType==3){
			convertView = inflater.inflate(R.layout.listview_youhuiquan13, null);
		}
		CouponEntity2 couponEntity = list.get(position);
		// The holder is built per call and never stored as a tag, so later lookups use the locals
		// captured by the listeners below.
		final ViewHolder holder = new ViewHolder();
		if (itemViewType==0){
			holder.tvtitle = (TextView)convertView.findViewById(R.id.tv1);
			holder.tvdate = (TextView)convertView.findViewById(R.id.tv2);
			holder.cb1 = (CheckBox)convertView.findViewById(R.id.cb1);
			holder.llroot = (LinearLayout)convertView.findViewById(R.id.llroot);
		}else 	if (itemViewType==1){
			holder.tvtitle1 = (TextView)convertView.findViewById(R.id.tv1);
			holder.tvtitle = (TextView)convertView.findViewById(R.id.tv2);
			holder.tvdate = (TextView)convertView.findViewById(R.id.tv3);
			holder.tvcontent = (TextView)convertView.findViewById(R.id.tv4);
			holder.iv1zhankai = (ImageView)convertView.findViewById(R.id.iv1zhankai);
			holder.cb1 = (CheckBox)convertView.findViewById(R.id.cb1);
			holder.llroot = (LinearLayout)convertView.findViewById(R.id.llroot);
			int igrantcount = couponEntity.igrantcount;
			int iusedcount = couponEntity.iusedcount;
			// Remaining uses are granted minus used, e.g. 5 granted and 4 used gives 1, which
			// selects the alternate background below.
			int surplus=igrantcount-iusedcount;
			holder.tvtitle1.setText("剩余次数"+surplus+"次");//剩余次数显示
			if (surplus == 1){
				holder.llroot.setBackground(context.getResources().getDrawable(R.drawable.icyhqbg14));
			}else {
				holder.llroot.setBackground(context.getResources().getDrawable(R.drawable.icyhqbg13));
				}
			try {
				Log.i("adiloglogloglog", "getView: "+couponEntity.cusememo);
				// Only the first line of cusememo is shown; if cusememo is null the exception is
				// caught here and the expand listener is never attached.
				String[] split1 = couponEntity.cusememo.split("\n");
				holder.tvcontent.setText(split1[0]);
				holder.iv1zhankai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the arrow switches the memo between one and two lines and swaps
						// the arrow icon to match.
						if (holder.tvcontent.getMaxLines()==1){
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.iccika_open_1));
							holder.tvcontent.setMaxLines(2);
						}else {
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.iccika_open_0));
							holder.tvcontent.setMaxLines(1);
						}
					}
				});
			}catch (Exception e){e.printStackTrace();}



		}else 	if (itemViewType==2){
			holder.tvtitle = (TextView)convertView.findViewById(R.id.tv2);
			holder.tvdate = (TextView)convertView.findViewById(R.id.tv3);
			holder.iv1zhankai = (ImageView)convertView.findViewById(R.id.iv1zhankai);
			holder.cb1 = (CheckBox)convertView.findViewById(R.id.cb1);
			holder.llroot = (LinearLayout)convertView.findViewById(R.id.llroot);
			holder.floatlayout1 =  (QMUIFloatLayout)convertView.findViewById(R.id.floatlayout1);
			try {
				holder.iv1zhankai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The arrow shows or hides the float layout, with the icon reflecting the
						// new visibility.
						if (holder.floatlayout1.getVisibility()==View.VISIBLE){
							holder.floatlayout1.setVisibility(View.GONE);
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.icnianka_open_0));
						}else {
							holder.floatlayout1.setVisibility(View.VISIBLE);
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.icnianka_open_1));
						}
					}
				});
			}catch (Exception e){e.printStackTrace();}
		}else 	if (itemViewType==3){
			holder.tvtitle1 = (TextView)convertView.findViewById(R.id.tv1);
			holder.tvtitle = (TextView)convertView.findViewById(R.id.tv2);
			holder.tvdate = (TextView)convertView.findViewById(R.id.tv3);
			holder.iv1zhankai = (ImageView)convertView.findViewById(R.id.iv1zhankai);
			holder.cb1 = (CheckBox)convertView.findViewById(R.id.cb1);
			holder.llroot = (LinearLayout)convertView.findViewById(R.id.llroot);
			holder.floatlayout1 =  (QMUIFloatLayout)convertView.findViewById(R.id.floatlayout1);
			// Type 3 rows fill the float layout with one label per service item before the expand
			// toggle is wired.
			initTopLayout2(holder.floatlayout1,couponEntity.cjson_serviceitem);
			try {
				holder.iv1zhankai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (holder.floatlayout1.getVisibility()==View.VISIBLE){
							holder.floatlayout1.setVisibility(View.GONE);
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.icnianka_open_0));
						}else {
							holder.floatlayout1.setVisibility(View.VISIBLE);
							holder.iv1zhankai.setImageDrawable(context.getResources().getDrawable(R.drawable.icnianka_open_1));
						}
					}
				});
			}catch (Exception e){e.printStackTrace();}
		}
		Log.i("adiloglogloglog", "getView: "+couponEntity.ccouponname);
       holder.tvtitle.setText(couponEntity.ccouponname);
       // Date text depends on which of dstartdate and dvaliddate are present; see initTime.
       initTime(couponEntity,holder.tvdate);
        // The item listener also fires on every bind, not only on taps.
        if (iitemClick != null) {
            iitemClick.itemclick();
        }
		// Re-applies the entity's saved flag to the freshly inflated checkbox and records it in
		// state.
		if (list.get(position).isselect){
			holder.cb1.setChecked(true);
			list.get(position).isselect=true;
			state.put(position,true);
		}else {
			holder.cb1.setChecked(false);
			list.get(position).isselect=false;
			state.put(position,false);
		}
		holder.cb1.setVisibility(View.VISIBLE);
		// The checkbox ignores touches; the whole row handles the toggle through llroot.
		holder.cb1.setClickable(false);
		// Unticking is unconditional; ticking first marks the entity and state as selected, so
		// panduan sees the tentative selection when it decides.
		holder.llroot.setOnClickListener(view -> {
				if (holder.cb1.isChecked()){
					holder.cb1.setChecked(false);
					list.get(position).isselect=false;
					state.put(position,false);
				}else {
					holder.cb1.setChecked(true);
					list.get(position).isselect=true;
					state.put(position,true);
					// For a limit-one coupon an approved tick opens the popup, and a refused tick
					// is rolled back.
					if ("TRUE".equals(list.get(position).blimitone)){
						if (iCouponClick.panduan(position)){
							iCouponClick.showPopupWindows(position);
						}else {
							state.put(position,false);
							holder.cb1.setChecked(false);
							list.get(position).isselect=false;
						}
					}else if (!iCouponClick.panduan(position)){
						state.put(position,false);
						holder.cb1.setChecked(false);
						list.get(position).isselect=false;
					}



				}
			// Runs after either branch so the listener sees the final selection.
			if (iitemClick != null) {
				iitemClick.itemclick();
			}
		});

		/**
		 * ballowoversum属性：优惠券是否允许超支
		 */
		

		if (!"TRUE".equals(couponEntity.ballowoversum) && couponEntity.dsum > maxpay){
			// When ballowoversum is not "TRUE" and dsum exceeds maxpay the coupon is forced off
			// and its row listener removed, e.g. maxpay 50 and dsum 80 leaves the row untappable.
			holder.cb1.setClickable(false);
			holder.cb1.setChecked(false);
			list.get(position).isselect=false;
			state.put(position,false);
			holder.llroot.setOnClickListener(null);
		}
          
        return convertView;
	}
	
	private void initTopLayout2(QMUIFloatLayout floatlayout, ArrayList<CouponEntity3> data) {
		// Clears labels from an earlier bind so items are not duplicated.
		floatlayout.removeAllViews();
		// A null data list throws inside the try, is caught, and leaves the layout empty.
		try {
			for (int i = 0; i < data.size(); i++) {
				addTopLayout2(floatlayout,data.get(i),i);
			}
		}catch (Exception e){e.printStackTrace();}
	}
	private void addTopLayout2(QMUIFloatLayout floatlayout, CouponEntity3 couponEntity, int pos) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.item1213, null);
		TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
		// Label shows the service name, then used count and a slash in blue, then granted count,
		// e.g. "Wash  2/5".
		tv1.setText(Html.fromHtml("<font color=\"#555555\">"+couponEntity.cservicename+"  "+"</font>" +"<font color=\"#1966FF\">"+couponEntity.iusedcount+"/"+"</font>" +"<font color=\"#333333\">"+couponEntity.igrantcount+"</font>" ));
		// Each label takes half the scaled width, e.g. 496 px when width is 993, so two fit per
		// line.
		int a=(int) (width*1.0f/2);
		floatlayout.addView(inflate,new ViewGroup.LayoutParams(a, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	private void initTime(CouponEntity2 couponEntity, TextView tvdate) {
		String dvaliddate = couponEntity.dvaliddate;
		String dstartdate = couponEntity.dstartdate;
		// Both dates must be non-null; the literal "NULL" counts as absent. A missing start gives
		// "valid until" the end date, or blank; an empty start gives blank; a start alone gives
		// "effective" plus the start; both give "start - end".
		if (dstartdate.equals("NULL") || !(dstartdate.length() > 0)) {
			if (dstartdate.equals("NULL")) {
				if (!dvaliddate.equals("NULL") && (dvaliddate.length() > 0)) {
					tvdate.setText("有效期至 " + dvaliddate);
				} else {
					tvdate.setText("");
				}
			} else {
				tvdate.setText("");
			}
		} else {
			if (!dvaliddate.equals("NULL") && (dvaliddate.length() > 0)) {
				tvdate.setText(dstartdate + " - " + dvaliddate);
			} else {
				tvdate.setText("生效日期 " + dstartdate);
			}
		}
	}
	
	public interface IitemClick{
		void itemclick();
	}
	/**
	 * panduan decides whether a tick is kept; showPopupWindows runs after an approved tick of a
	 * limit-one coupon.
	 */
	public interface ICouponClick{
		void showPopupWindows(int position);
		void select(int position);
		boolean panduan(int position);
	}
	public  void setIitemClick(IitemClick itemClick) {
		this.iitemClick = itemClick;
	}
	public IitemClick iitemClick;
	private ICouponClick iCouponClick;
}
