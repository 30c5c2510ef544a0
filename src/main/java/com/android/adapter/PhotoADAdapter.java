/*
 * Binds a list of PhotoADEntity items to ad rows, each showing a scaled icon, a title, an
 * HTML-rendered memo and a numeric id. getView uses the view-holder pattern: a holder of the four
 * child views is stored as the row's tag and reused when the list recycles that row. The
 * photoADControls field holds only the holder of the row being bound.
 */
package com.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.ImageUtil;
import com.android.entity.PhotoADEntity;
import com.android.hfcarcool.R;

import java.util.List;

/**
 * 图片广告适配器
 */
public class PhotoADAdapter extends BaseAdapter {
	/** 上下文 */
	public Context context;
	/** 图片广告数据 */
	public List<PhotoADEntity> photoADDataList;

	/** 列表项控件 */
	private photoADHolder photoADControls = null;

	/**
	 * 初始化
	 * @param context
	 * @param photoADEntities
	 */
	public PhotoADAdapter(Context context, List<PhotoADEntity> photoADEntities) {
		this.context = context;
		this.photoADDataList = photoADEntities;
	}

	/**
	 * 获得数据集长度
	 */
	@Override
	public int getCount() {
		return photoADDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused only when it carries a tag, since the holder cast depends on
		// it; otherwise a new row and holder are created.
		if (convertView != null && convertView.getTag() != null) {
			photoADControls = (photoADHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_photoad, null);
			photoADControls = new photoADHolder();
			// 列表栏目图片
			photoADControls.listIcon = (ImageView) convertView.findViewById(R.id.listIcon);
			// 栏目名称
			photoADControls.listTitle = (TextView) convertView.findViewById(com.android.hfbaseapi.R.id.listTitle);
			// 栏目详情
			photoADControls.listInfo = (TextView) convertView.findViewById(com.android.hfbaseapi.R.id.listInfo);
			// 栏目id
			photoADControls.listId = (TextView) convertView.findViewById(com.android.hfbaseapi.R.id.listId);

			convertView.setTag(photoADControls);
		}

		final PhotoADEntity item = photoADDataList.get(position);

		// 加载列表标题
		photoADControls.listTitle.setText(item.getPatitle());
		photoADControls.listTitle.setSelected(true);

		// 信息详情
		photoADControls.listInfo.setText(Html.fromHtml(item.getPamemo()));
		photoADControls.listInfo.setSelected(true);

		// 缩放图片
		int zoom = (int) (Global.density * 48.0F);
		item.setImage(ImageUtil.zoomImage(item.getImage(), zoom, zoom));
		photoADControls.listIcon.setImageBitmap(item.getImage());
		photoADControls.listIcon.setSelected(true);

		// Converted to a string so setText receives it as text.
		photoADControls.listId.setText(String.valueOf(item.getPaid()));
		photoADControls.listId.setSelected(true);

		return convertView;
	}
}
