/*
 * Shows district entries as rows holding a name and an id, and marks the row whose id equals the
 * city id stored by HFUtils.getCityId. getView fills a CityHolder kept in the row's tag, and the
 * shared districtControls field points at the holder of the row currently being bound. getItem
 * always returns null, so callers read entries from districtDataList by position.
 */
package com.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.DistrictEntity;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Holder of the row most recently bound; it is meaningful only during a getView call.
	 */
	private CityHolder districtControls = null;
	public List<DistrictEntity> districtDataList;

	public CityAdapter(Context context, List<DistrictEntity> districtDataList) {
		this.context = context;
		this.districtDataList = districtDataList;
	}

	@Override
	public int getCount() {
		return districtDataList.size();

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 检查缓存data，防止重复创建viewCache对象，提高性能
		if (null != convertView && convertView.getTag() == null) {
			districtControls = (CityHolder) convertView.getTag();
		} else {
			// A new row is inflated and its three views are looked up once, then the holder is
			// stored as the row's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_city, null);
			districtControls = new CityHolder();
			districtControls.btnsubmenu = (ImageView) convertView.findViewById(R.id.btnsubmenu);
			districtControls.listTitle = (TextView) convertView.findViewById(R.id.listTitle);
			districtControls.listId = (TextView) convertView.findViewById(R.id.listId);

			convertView.setTag(districtControls);// 为view设置标签
		}

		DistrictEntity districtEntity = districtDataList.get(position);
		districtControls.listTitle.setText(districtEntity.getDcname());
		districtControls.listTitle.setSelected(true);

		// With no stored city id, the marker's visibility is left as the layout or a previous
		// binding set it.
		if (!TextUtils.isEmpty(HFUtils.getCityId(context))) {
			// Ids are compared as strings, so dcid 12 matches a stored "12" but not "012".
			if (String.valueOf(districtEntity.getDcid()).equals(HFUtils.getCityId(context))) {
				districtControls.btnsubmenu.setVisibility(View.VISIBLE);
			} else {
				districtControls.btnsubmenu.setVisibility(View.GONE);
			}
		}
		districtControls.btnsubmenu.setSelected(true);
		districtControls.listId.setText(String.valueOf(districtEntity.getDcid()));
		districtControls.listId.setSelected(true);
		return convertView;
	}
}
