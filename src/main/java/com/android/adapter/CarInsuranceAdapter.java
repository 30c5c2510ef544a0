/*
 * Binds a list of insurance types to a ListView as a form. Positions 0 and 1 are header rows, each
 * remaining item is a content row with an option price and a tick box, and three footer rows
 * follow for policy info, the summed reference price and a pre-order button. The kind of each row
 * depends only on its position relative to baoxianItem's size, and getView inflates and caches
 * views per kind through ViewHolder. Clicks either change the shared TypeOfInsuranceIn entries and
 * refresh the adapter held by CarInsuranceActivity, or call back through
 * CarInsuranceAdapterInterFace. The fields temp1–temp3 and ClickBtnPrice carry values from rows
 * bound earlier to rows bound later, so results depend on the order in which rows are bound.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.LoadInsuranceInfoEntity;
import com.android.entity.TypeOfInsuranceIn;
import com.android.entity.TypeOfInsuranceInInfo;
import com.android.hfcarcool.R;
import com.android.ui.CarInsuranceActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 车险adapter
 */
public class CarInsuranceAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Held by reference, not copied: check-box clicks and the SetId 4 binding write isSelect and
	 * isdefault into its entries, so the caller's list sees those changes.
	 */
	private List<TypeOfInsuranceIn> baoxianItem;// 不同险种信息list
	private CarInsuranceAdapterInterFace carInsuranceAdapterInterFace;
	private List<LoadInsuranceInfoEntity> mList;
	List<Boolean> mChecked;
	private String[] Data = new String[] { "交强险(950)+车船税(300)", "商业险", "第三责任险",
			"车辆损失险", "司机座位责任险", "发动机特别损失险", "自燃损失险", "玻璃单独破碎险", "车身划痕损失险" };
	private String[] data;
	/**
	 * The values 0–4 are the literal case labels in both switches of getView, so renumbering them
	 * means changing those cases too. TYPE_COUNT must stay above the largest value, because
	 * ListView keeps one recycle pool per kind and hands a convertView back only to a row of the
	 * same kind.
	 */
	private int TYPE_COUNT = 5, TYPE_TITLE = 0, TYPE_SYX_INFO = 1,
			TYPE_BJMP = 2, TYPE_CKBJ = 3, TYPE_YG = 4;
	/**
	 * The formatted total, written each time the reference-price row is bound and read when the
	 * pre-order button is clicked. It stays null until that row has been bound once.
	 */
	private String ClickBtnPrice;

	/**
	 * Index of the default option found in rows 2, 3 and 4 while they are bound; rows 5–7 or 9–11
	 * read these to show the price at the same option index. They start at 0, so a mirrored row
	 * bound before its source row uses option 0.
	 */
	int temp1, temp2, temp3;
	int temp_or1 = 0;
	int temp_or2 = 0;
	int temp_or3 = 0;


	public CarInsuranceAdapter(Context context,
			CarInsuranceAdapterInterFace carInsuranceAdapterInterFace,
			List<TypeOfInsuranceIn> baoxianItem) {
		this.context = context;
		this.baoxianItem = baoxianItem;
		mChecked = new ArrayList<Boolean>();
		this.carInsuranceAdapterInterFace = carInsuranceAdapterInterFace;
	}

	@Override
	public int getCount() {
		// The footers are at positions size, size+1 and size+2, so 12 items give 15 rows.
		return baoxianItem.size() + 3;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {// 列表项布局的种类数
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 1 are headers backed by baoxianItem.get(0) and get(1). Later item
		// indices become content rows, so item index and row position are the same up to size−1.
		if (position == 0) {
			return TYPE_TITLE;
		}

		if (position == 1) {
			return TYPE_TITLE;
		}

		if (position < baoxianItem.size()) {
			return TYPE_SYX_INFO;
		}
		if (position == baoxianItem.size()) {// 请填写保单用户信息
			return TYPE_BJMP;
		}
		if (position == baoxianItem.size() + 1) {
			return TYPE_CKBJ;
		}
		if (position == baoxianItem.size() + 2) {// 预购卡
			return TYPE_YG;
		}
		return TYPE_TITLE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Inflation happens only when there is no view to recycle; the holder kept in the tag
		// caches this kind's child views so rebinds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (getItemViewType(position)) {
				case 0:// 标题
					convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carinsurance_title, null);
					holder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
					holder.dprice = (TextView) convertView.findViewById(R.id.dprice);
					holder.check = (CheckBox) convertView.findViewById(R.id.check);
					break;
				case 1:// 内容
					convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carinsurance_syx_info, null);
					holder.insurance_coverage = (TextView) convertView.findViewById(R.id.insurance_coverage);
					holder.insurancetypeinfo = (TextView) convertView.findViewById(R.id.insurancetypeinfo);
					holder.insuranceprice = (TextView) convertView.findViewById(R.id.insuranceprice);
					holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
					holder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
					holder.check = (CheckBox) convertView.findViewById(R.id.check);
					holder.select = (LinearLayout) convertView.findViewById(R.id.select);
					holder.point = (ImageView) convertView.findViewById(R.id.point);
					//小提示
					holder.none = (TextView) convertView.findViewById(com.qmuiteam.qmui.R.id.none);
					break;
				case 2:// 修改保单信息
					convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carinsurance_bjmp, null);
					holder.xiugai = (TextView) convertView.findViewById(R.id.xiugai);
					break;
				case 3:// 参考保价
					convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carinsurance_ckbj, null);
					holder.lastprice = (TextView) convertView.findViewById(R.id.lastprice);
					break;
				case 4:// 预购卡
					convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carinsurance_yg, null);
					holder.yugou = (Button) convertView.findViewById(R.id.yugou);
					break;
				default:
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs on every call, whether or not the view was recycled. Texts, visibility,
		// checked state and listeners are all set here so nothing left over from a previous row
		// shows through.
		switch (getItemViewType(position)) {
			case 0:// 标题
				// The header box only mirrors whether the first option is the default; it is made
				// non-clickable so the user cannot change it.
				holder.check.setClickable(false);
				holder.title.setText(baoxianItem.get(position).getName());
				holder.dprice.setText(baoxianItem.get(position).getListItem()
						.get(0).getDprice() + "元");
				if (baoxianItem.get(position).getListItem().get(0).isIsdefault() == 1) {
					holder.check.setChecked(true);
				} else {
					holder.check.setChecked(false);
				}

				holder.check
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							}
						});

				break;
			case 1:// 修改项目
				// The box is hidden first and shown again only in the SetId 4 branch below;
				// resetting it here stops a recycled row from keeping an earlier visibility.
				holder.check.setVisibility(View.GONE);
				holder.title.setText(baoxianItem.get(position).getName());

				//小标点
				if (baoxianItem.get(position).getSubId() > 0) {
					holder.point.setVisibility(View.GONE);
				} else {
					holder.point.setVisibility(View.VISIBLE);
				}
				// With a single option there is nothing to choose, so the selector that opens the
				// popup is hidden.
				if (baoxianItem.get(position).getListItem().size() == 1) {
					holder.select.setVisibility(View.GONE);
				} else {
					holder.select.setVisibility(View.VISIBLE);
				}
				holder.insurancetypeinfo.setText(baoxianItem.get(position)
						.getInsuranceTypeInfo());

				// Shows the price and coverage of the option flagged isdefault == 1. If several
				// are flagged the last one wins; if none is flagged, these texts are not set in
				// this call.
				for (int i = 0; i < baoxianItem.get(position).getListItem()
						.size(); i++) {
					if (baoxianItem.get(position).getListItem().get(i)
							.isIsdefault() == 1) {
						holder.insuranceprice.setText(baoxianItem.get(position)
								.getListItem().get(i).getDprice() + "元");
						holder.insurance_coverage
								.setText(baoxianItem.get(position).getListItem()
										.get(i).getValue() + "");

						switch (position) {
							case 2:
								temp1 = i;
								break;
							case 3:
								temp2 = i;
								break;
							case 4:
								temp3 = i;
								break;
							default:
						}
					}
				}
				//保单类型
				CarInsuranceActivity carInsuranceActivity = new CarInsuranceActivity();
				switch (carInsuranceActivity.SetId) {
					// Example: if row 3's default is option 1, temp2 is 1 and row 6 shows the
					// price of its own option 1. Its selector is hidden so it cannot diverge.
					case 2:
						if (position >= 5) {
							holder.select.setVisibility(View.GONE);
							switch (position) {
								case 5:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp1).getDprice()
											+ "元");
									break;
								case 6:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp2).getDprice()
											+ "元");
									break;
								case 7:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp3).getDprice()
											+ "元");
									break;
								default:
									break;
							}
						}
						break;

					case 3:
						if (position >= 9) {
							holder.select.setVisibility(View.GONE);
							switch (position) {
								case 9:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp1).getDprice()
											+ "元");
									break;
								case 10:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp2).getDprice()
											+ "元");
									break;
								case 11:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp3).getDprice()
											+ "元");
									break;
								default:
									break;
							}
						}
						break;

					case 4:// 9/10/11 的默认项与 2/3/4 保持一致
						if (position >= 9) {
							holder.select.setVisibility(View.GONE);
							switch (position) {
								case 9:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp1).getDprice()
											+ "元");
									// Besides showing the mirrored price, SetId 4 rewrites
									// isdefault in this row so only the option at temp1 is
									// flagged, and the reference total then sums that option.
									for (int i = 0; i < baoxianItem
											.get(position).getListItem()
											.size(); i++) {
										if (temp1 == i) {
											baoxianItem.get(position)
													.getListItem().get(temp1)
													.setIsdefault(1);
										} else {
											baoxianItem.get(position)
													.getListItem().get(i)
													.setIsdefault(0);
										}
									}

									break;
								case 10:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp2).getDprice()
											+ "元");
									for (int i = 0; i < baoxianItem
											.get(position).getListItem()
											.size(); i++) {
										if (temp2 == i) {
											baoxianItem.get(position)
													.getListItem().get(temp2)
													.setIsdefault(1);
										} else {
											baoxianItem.get(position)
													.getListItem().get(i)
													.setIsdefault(0);
										}
									}
									break;
								case 11:
									holder.insuranceprice.setText(baoxianItem
											.get(position).getListItem()
											.get(temp3).getDprice()
											+ "元");
									for (int i = 0; i < baoxianItem
											.get(position).getListItem()
											.size(); i++) {
										if (temp3 == i) {
											baoxianItem.get(position)
													.getListItem().get(temp3)
													.setIsdefault(1);
										} else {
											baoxianItem.get(position)
													.getListItem().get(i)
													.setIsdefault(0);
										}
									}
									break;
								default:
									break;
							}
						}
						// Only SetId 4 shows the tick box on content rows, so this is the only
						// mode where the user can change isSelect and where the total filters on
						// it.
						holder.check.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				// 选项item点击事件
				holder.select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						carInsuranceAdapterInterFace.showPopupWindows(position);
					}
				});
				// checkbox点击事件
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 2/3/4 与 9/10/11 联动选中或取消
						if (baoxianItem.get(position).isSelect()) {
							// Unticking a source row (2–4) also unticks its partner. Unticking row
							// 9, 10 or 11 takes the else branch and leaves the source row ticked.
							if (position == 2 || position == 3 || position == 4) {
								switch (position) {
									case 2:
										baoxianItem.get(2).setSelect(false);
										baoxianItem.get(9).setSelect(false);
										break;
									case 3:
										baoxianItem.get(10).setSelect(false);
										baoxianItem.get(3).setSelect(false);

										break;
									case 4:
										baoxianItem.get(11).setSelect(false);
										baoxianItem.get(4).setSelect(false);

										break;
									default:
										break;
								}
							} else {
								baoxianItem.get(position).setSelect(false);
							}
						} else {
							if (position == 2 || position == 3 || position == 4) {
								switch (position) {
									case 2:
										baoxianItem.get(9).setSelect(true);
										baoxianItem.get(2).setSelect(true);
										break;
									case 3:
										baoxianItem.get(10).setSelect(true);
										baoxianItem.get(3).setSelect(true);
										break;
									case 4:
										baoxianItem.get(11).setSelect(true);
										baoxianItem.get(4).setSelect(true);
										break;
									default:
										break;
								}

							} else {
								baoxianItem.get(position).setSelect(true);
							}
							// Example: ticking row 10 while row 3 is unticked sets it true and
							// then back to false, so the box reverts after the refresh.
							switch (position) {
								// 9/10/11 只有在对应的 2/3/4 已选中时才能选中
								case 9:
									if (!baoxianItem.get(2).isSelect()) {
										baoxianItem.get(9).setSelect(false);
									}
									break;
								case 10:
									if (!baoxianItem.get(3).isSelect()) {
										baoxianItem.get(10).setSelect(false);
									}
									break;
								case 11:
									if (!baoxianItem.get(4).isSelect()) {
										baoxianItem.get(11).setSelect(false);
									}
									break;
								default:
									break;
							}
						}
						// The refresh goes through the adapter instance held statically by
						// CarInsuranceActivity, not through this. The paired row and the reference
						// total then rebind from the updated flags.
						CarInsuranceActivity.carInsuranceAdapter.notifyDataSetChanged();
					}
				});

				// The check state comes from isSelect, so it reflects any change made by the
				// listener after the refresh.
				if (baoxianItem.get(position).isSelect()) {
					holder.check.setChecked(true);
				} else {
					holder.check.setChecked(false);
				}
				break;

			case 2:// 修改保单信息
				// This footer passes its own position, equal to baoxianItem.size(), to the same
				// callback the option rows use.
				holder.xiugai.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						carInsuranceAdapterInterFace
								.showPopupWindows(position);
					}
				});
				break;
			case 3:// 参考保价
				double totalPrices=0;
				CarInsuranceActivity carInsuranceActivity1 = new CarInsuranceActivity();
				// With SetId 4 only ticked items count. Otherwise every item's default option
				// counts, including the two header rows: defaults of 950.0 and 300.0 give 1250.0.
				if (carInsuranceActivity1.SetId == 4) {
					for (int i = 0; i < baoxianItem.size(); i++) {// 累加默认险种的保费
						for (int j = 0; j < baoxianItem.get(i).getListItem()
								.size(); j++) {
							if (baoxianItem.get(i).getListItem().get(j)
									.isIsdefault() == 1) {
								// 只累加已选中险种的默认保费
								if (baoxianItem.get(i).isSelect()) {
									if (i == 11) {
										totalPrices += baoxianItem.get(11)
												.getListItem().get(j)
												.getDprice();
									} else {
										totalPrices += baoxianItem.get(i)
												.getListItem().get(j)
												.getDprice();
									}
								}
							}
						}
					}
				} else {
					for (int i = 0; i < baoxianItem.size(); i++) {// 累加默认险种的保费
						for (int j = 0; j < baoxianItem.get(i).getListItem()
								.size(); j++) {
							if (baoxianItem.get(i).getListItem().get(j)
									.isIsdefault() == 1) {
								totalPrices += baoxianItem.get(i).getListItem()
										.get(j).getDprice();
							}
						}
					}
				}
				// "#.00" keeps exactly two decimals and drops a leading zero: 1250.5 becomes
				// "1250.50" and 0.5 becomes ".50".
				DecimalFormat df = new DecimalFormat("#.00");
				// The same string is shown here and sent by the pre-order button.
				ClickBtnPrice = df.format(totalPrices);
				holder.lastprice.setText("￥" + ClickBtnPrice);
				break;

			case 4:// 预购卡
				holder.yugou.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The field is read at click time, so this sends the total from the latest
						// binding of the price row, not the value when this row was bound.
						carInsuranceAdapterInterFace.addOeder(ClickBtnPrice);
					}
				});
				break;

			default:
				break;
		}

		return convertView;
	}

	/**
	 * Only the fields for the kind of row the holder was created for are set; the rest stay null.
	 */
	class ViewHolder {
		TextView title, insurance_coverage, insuranceprice, insurancetypeinfo,
				firstprice, lastprice, xiugai, dprice,none;
		ImageView jiantou, point;
		CheckBox check;
		Button yugou;
		LinearLayout select;
	}

	/**
	 * Callbacks to the code that created the adapter. addOeder receives the formatted total, and
	 * showPopupWindows receives the position of the clicked row.
	 */
	public interface CarInsuranceAdapterInterFace {
		void addOeder(String price);

		void showPopupWindows(int obj);
	}

}
