/*
 * The car methods round-trip the whole cached list: read it, change it in memory, then write all
 * of it back under the same key. The district lookups query the local table and turn every miss or
 * error into "".
 */
package com.android.module.util;

import android.content.Context;

import com.android.db.SqliteHelper;
import com.android.entity.MyCarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库处理类:我的车辆(以 JSON 列表缓存于设置 "carList",由 LoadMyCarList 的结果写入)
 * 与本地区域表 district(由 ClientDataExchange 同步)。Context 取自 SqliteHelper.getInstance。
 */
public class CustomerUtil extends SqliteHelper {

	/**
	 * Set only by loadMyCars, so that call must come before updateMyCarSelectedFlag or
	 * deleteMyCar, which use it.
	 */
	private Context context;

	/** 缓存的车辆列表;没有缓存时为空列表 */
	public List<MyCarEntity> loadMyCars(Context context) {
		this.context = context;
		return new ArrayList<MyCarEntity>(JsonUtil.getEntityList(context, "carList", MyCarEntity.class));
	}

	/** 把 index(车辆ID)对应的车设为默认车,其余取消 */
	public void updateMyCarSelectedFlag(int index) {
		List<MyCarEntity> list = loadMyCars(context);
		for (MyCarEntity car : list) {
			// Both flags are set on every car, so only cars whose index matches end up selected,
			// and an unknown index clears them all.
			car.setSelected(car.getIndex() == index);
			car.setBselected(car.getIndex() == index ? "TRUE" : "FALSE");
		}
		JsonUtil.putEntity(context, "carList", list);
	}

	/** 从缓存中删除 index(车辆ID)对应的车 */
	public void deleteMyCar(int index) {
		List<MyCarEntity> list = loadMyCars(context);
		// Walks backwards so that a removal does not shift cars still to be checked; every
		// matching car is removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getIndex() == index) {
				list.remove(i);
			}
		}
		JsonUtil.putEntity(context, "carList", list);
	}

	/** 区域名称(区县)在本地区域表中的区域ID;不在服务范围或没有本地数据时为 "" */
	public String checkCity(String dcId) {
		return getDistrictId(dcId);
	}

	/** 城市名称在本地区域表中的区域ID;没有时为 "" */
	public String getCityId(String cityName) {
		return getDistrictId(cityName);
	}

	private String getDistrictId(String name) {
		try {
			// Matches either cdcname or csmpname, which is why the name is passed twice.
			String id = ExecuteScalar("select idcid from district where cdcname=? or csmpname=?",
					new String[] { name, name });
			return id == null ? "" : id;
		} catch (Exception e) {
			// 本地数据库尚未建立
			e.printStackTrace();
			return "";
		}
	}
}
