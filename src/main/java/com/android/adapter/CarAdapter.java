/*
 * Shows car brands as rows with a logo and a name, grouped under letter headers taken from each
 * brand's first character. At construction it records, for each header letter, the index of the
 * first brand with that letter and hands this map to the QuickAlphabeticBar. getView shows a
 * header only where a row's letter differs from the previous row's, so headers group correctly
 * only when the list arrives ordered by that letter.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.CarBrandEntity;
import com.android.hfcarcool.R;
import com.android.widght.QuickAlphabeticBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CarAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarBrandEntity> list;
	private Context context;
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;

	// 构造方法
	public CarAdapter(Context context, List<CarBrandEntity> list,
			QuickAlphabeticBar alpha) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.alphaIndexer = new HashMap<String, Integer>();
		this.sections = new String[list.size()];
		setAlphaIndexer(alpha);
	}

	// 设置快速查询条
	private void setAlphaIndexer(QuickAlphabeticBar alpha) {
		// Only the first index per letter is kept, e.g. letters A, A, B give A→0 and B→2. All
		// non-letters share the "#" key.
		for (int i = 0; i < list.size(); i++) {
			// 获取首字母
			String pinyin = getAlpha(list.get(i).getFirstchar());
			if (!alphaIndexer.containsKey(pinyin)) {
				alphaIndexer.put(pinyin, i);
			}
		}

		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		// Letters are sorted, and "#" comes before A–Z because its character code is lower.
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);

		 alpha.setAlphaIndexer(alphaIndexer);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns the first brand instead; an empty list still throws.
		return list.size() > position ? list.get(position) : list.get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarBrandEntity entity = list.get(position);
		ViewHolderName holderName = null;
		if (convertView == null) {
			holderName = new ViewHolderName();
			convertView = inflater.inflate(R.layout.list_item_car, null);
			holderName.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holderName.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holderName.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(holderName);
		} else {
			holderName = (ViewHolderName) convertView.getTag();
		}
		// An empty image name shows the default drawable, which also resets an image left in a
		// recycled row.
		if (!StringUtil.isEmpty(entity.getImgfilename())) {
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/carbrand/" + entity.getImgfilename(),
					holderName.iv_image);// 加载图片
		} else {
			holderName.iv_image.setImageResource(R.drawable.addmycar_1);
		}
		holderName.tv_name.setText(entity.getCarbname());

		String currentStr = getAlpha(list.get(position).getFirstchar());
		// Position 0 is compared with " ", which getAlpha never returns, so the first row always
		// gets a header. For letters A, A, B, headers show on rows 0 and 2.
		String previewStr = (position - 1) >= 0 ? getAlpha(list
				.get(position - 1).getFirstchar()) : " ";
		if (!previewStr.equals(currentStr)) {
			holderName.alpha.setVisibility(View.VISIBLE);
			holderName.alpha.setText(currentStr);
		} else {
			holderName.alpha.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns the upper-case first non-space character when it is an ASCII letter, else "#". Null
	 * or blank input also gives "#", e.g. " bmw" gives "B" and "3" gives "#".
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	private class ViewHolderName {
		private TextView alpha;// 首字母
		private ImageView iv_image;// 图片
		private TextView tv_name;// 品牌名字
	}
}
