/*
 * Shows coupons in a recycled list row with amount, name and expiry text. Each row's checkbox
 * mirrors the entity's isselect flag but is hidden, so the list is read-only. Views are cached in
 * a ViewHolder stored as the row's tag, and setList swaps the data without notifying the list.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.CouponEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListBeforeAdapter extends BaseAdapter {
    private boolean isHide=false;
    private LayoutInflater inflater;  
    private List<CouponEntity> list;
	public HashMap<Integer, Boolean> state=new HashMap<Integer, Boolean>();
	private CouponListAdapterInterFace couponListAdapterInterFace;
	private Context context;
    private int chose;
    private double maxpay;
	private int stateResult=0;
	public CouponListBeforeAdapter(Context context,List<CouponEntity> list) {
		this.inflater = LayoutInflater.from(context);  
        this.list = list;  
        // A null list becomes empty so getCount returns zero instead of throwing.
        if (this.list == null) {  
            this.list = new ArrayList<CouponEntity>();  
        }

	}
	

	@Override
	public int getCount() {
		return this.list.size();
	}

	public void setList(List<CouponEntity> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	private class ViewHolder{   
      
        TextView coupon_balance,tv_couponname,tv_date;  
        CheckBox checkbox;
		RelativeLayout couponlist_relative;
    }

	@Override
	public long getItemId(int position) {
		return position;  
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		//加载布局为一个视图  
		if(convertView==null){  
		 convertView = inflater.inflate(R.layout.item_coupon_before, null);
		 holder = new ViewHolder();  
		 holder.coupon_balance = (TextView)convertView.findViewById(R.id.coupon_balance);
		 holder.tv_couponname = (TextView)convertView.findViewById(R.id.tv_couponname);
		 holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
		 holder.checkbox = (CheckBox)convertView.findViewById(com.qmuiteam.qmui.R.id.checkbox);
		 holder.couponlist_relative = (RelativeLayout)convertView.findViewById(R.id.couponlist_relative);
		 convertView.setTag(holder);
		}else{  
            holder = (ViewHolder) convertView.getTag();  
        }
		CouponEntity couponEntity = list.get(position);
		holder.coupon_balance.setText(String.valueOf(couponEntity.getSum()));
       holder.tv_couponname.setText(String.valueOf(couponEntity.getCouponname()));
       // A null or empty valid date shows "no end date"; otherwise the date is followed by "use
       // before".
       if (couponEntity.getValiddate() == null || couponEntity.getValiddate().equals("")) {
       	 holder.tv_date.setText("无截止日期");
		}else {
			holder.tv_date.setText(couponEntity.getValiddate() +"前使用");
		}
		// Re-applies the saved flag, since a recycled checkbox keeps the state of its previous
		// row.
		if (list.get(position).isIsselect()){
			holder.checkbox.setChecked(true);
		    list.get(position).setIsselect(true);
		}else {
			holder.checkbox.setChecked(false);
			list.get(position).setIsselect(false);
		}
		holder.checkbox.setVisibility(View.GONE);
		/**
		 * ballowoversum属性：优惠券是否允许超支
		 */
		if (!couponEntity.isAllowoversum() && couponEntity.getSum() > maxpay){
			holder.checkbox.setClickable(false);
			holder.checkbox.setChecked(false);
		}
        return convertView;
	}
	public interface CouponListAdapterInterFace{
		void select(int position);
		void showPopupWindows(int position);
	}  
}
