/*
 * Keeps local SQLite reference tables in line with a remote web service. DownloadBaseItem()
 * compares the server's per-table change log with local sys_serverexchangeitem rows. For each
 * table whose server date is newer, it calls the four-argument overload, which fetches changed
 * rows, passes them to a table-specific writer and then stores the new date. Writers update or
 * insert rows after probing with "select 0", and drop rows flagged as stopped; images go through
 * the DownloadTableImage overloads into sys_tableimage. Each method that opens the database closes
 * it in a finally block, and only when its own open call returned true.
 */
package com.android.module.util;

import android.database.Cursor;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;
import com.android.db.SqliteHelper;
import com.android.entity.CarBrandEntity;
import com.android.entity.CusSettingEntity;
import com.android.entity.DistrictEntity;
import com.android.entity.MessageEntity;
import com.android.entity.PhotoADEntity;
import com.android.entity.ServerExchangeItemEntity;
import com.android.entity.ServiceItemEntity;
import com.android.entity.TableImageEntity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientDataExchange extends SqliteHelper {
	private static final String TAG = "ClientDataExchange";
	/**
	 * Every remote call in this class goes through this helper, which the constructor creates.
	 */
	public CarCoolWebServiceUtil service = null;

	public ClientDataExchange() {
		service = new CarCoolWebServiceUtil();
	}
     
	public String GetServerTime() throws Exception {
		return service.GetServerTime();
	}
	public boolean CheckIsOnline(int timeout) {
		return service.CheckIsOnline(timeout);
	}
	// 下载服务器 同步日志
	public HashMap<Integer, ServerExchangeItemEntity> LoadRemoteBaseItemChangeList() throws Exception {
		return service.LoadRemoteBaseItemChangeList();
	}
	// 读取当地 同步日志
	public HashMap<Integer, ServerExchangeItemEntity> LoadLocalBaseItemChangeList() {
		// The result is keyed by the id column; an empty table gives an empty map, not null.
		HashMap<Integer, ServerExchangeItemEntity> list = new HashMap<Integer, ServerExchangeItemEntity>();
		boolean openFlag = OpenReadDataBase();
		Cursor cursor = null;
		try {
			String sql = "select id,citemname, dupdatedate from sys_serverexchangeitem order by id";
			cursor = ExecuteDataReader(sql);
			while (cursor.moveToNext()) {
				ServerExchangeItemEntity item = new ServerExchangeItemEntity();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setItemname(cursor.getString(cursor.getColumnIndex("citemname")));
				item.setUpdatedate(TypeConvert.toDateTimeString(cursor.getString(cursor.getColumnIndex("dupdatedate"))));
				// Local rows have one date column, so the delete date is always set equal to the
				// update date here.
				item.setDeletedate(TypeConvert.toDateTimeString(cursor.getString(cursor.getColumnIndex("dupdatedate"))));
				list.put(item.getId(), item);
			}
		} finally {
			// The cursor is closed before the database, and both are closed even when reading
			// throws.
			if (cursor != null)
				cursor.close();
			if (openFlag)
				this.CloseDataBase();
		}
		return list;
	}

	public List<String> DownloadBaseItem() throws Exception {
		// 下载服务器同步日志
		HashMap<Integer, ServerExchangeItemEntity> rlist = service.LoadRemoteBaseItemChangeList();
		// Callers get null both here and when no table needed syncing, because changelist is
		// created only on the first change.
		if (rlist == null)
			return null;
		// 读取本地同步日志
		HashMap<Integer, ServerExchangeItemEntity> list = this.LoadLocalBaseItemChangeList();
		List<String> changelist = null;
		boolean openFlag = this.OpenDataBase();
		try {
			for (Map.Entry<Integer, ServerExchangeItemEntity> rentry : rlist.entrySet()) {
				// 遍历服务器同步日志 查找本地同步日志
				int key = rentry.getKey();
				ServerExchangeItemEntity ritem = rentry.getValue();
				// Server entries without an update date are skipped, as are tables that have no
				// local log row, so only tables already listed locally are synced.
				if (StringUtil.isEmpty(ritem.getUpdatedate()))
					continue;
				ServerExchangeItemEntity item = list.get(key);
				if (item == null)
					continue;
				String udate = item.getUpdatedate();
				// 本地同步日志 小于 服务器端同步日志 执行同步
				if (ritem.getUpdatedate().compareTo(udate) <= 0)
					continue;
				// A full reload is chosen when the local date is non-empty and sorts before the
				// server's delete date. For example, local "B" with server delete date "C" gives
				// true, while an empty local date gives false.
				boolean freshflag = udate.length() > 0 && udate.compareTo(ritem.getDeletedate()) < 0;
				this.DownloadBaseItem(item.getItemname(), freshflag, udate, ritem.getUpdatedate());
				if (changelist == null)
					changelist = new ArrayList<String>();
				// Table names are recorded in the HashMap's iteration order, not in the order of
				// their ids.
				changelist.add(item.getItemname());
			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
		return changelist;
	}

	// 同步各数据表
	public void DownloadBaseItem(String itemname, boolean fullreload,String oudate, String ndate) throws Exception {

		// When fullreload is set, an empty string is sent in place of the old local date.
		HashMap<String, Object> list = service.LoadBaseItemUpdateNewData(itemname, fullreload ? "" : oudate);
		// A null or empty answer still advances the stored date, so the table is not requested
		// again until the server's date moves on.
		if (list == null || list.size() == 0) {
			this.ExecuteNonQuery("update sys_serverexchangeitem set dupdatedate=? where citemname=?", new Object[] { ndate, itemname });
			return;
		}

		// Names are matched case-insensitively. An unknown name returns before the date update, so
		// it is requested again on every sync.
		if (itemname.equalsIgnoreCase("serviceitem"))
			this.DownloadServiceItem(list, fullreload);
		else if (itemname.equalsIgnoreCase("carbrand"))
			this.DownloadCarbrand(list, fullreload);
		else if (itemname.equalsIgnoreCase("district"))
			this.DownloadDistrict(list, fullreload);
		else if (itemname.equalsIgnoreCase("sys_cussetting"))			
			this.DownloadCusSetting(list, fullreload);
		else if (itemname.equalsIgnoreCase("sys_message"))			
			this.DownloadCusMessage(list, fullreload);
		else if (itemname.equalsIgnoreCase("sys_photoad"))			
			this.DownloadPhotoAD(list, fullreload);
		else
			return;

		// The date is stored only after the writer returns; a thrown exception skips this step, so
		// the table is retried on the next sync.
		this.ExecuteNonQuery("update sys_serverexchangeitem set dupdatedate=? where citemname=?", new Object[] { ndate, itemname });
	}

	private void DownloadServiceItem(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			// In a full reload, local rows that the lookup in the fetched map does not find are
			// deleted before the write loop runs.
			if (fullreload) {
				Cursor cursor = null;
				try {
					String sql = "select iitemid,dchangedate from serviceitem";
					cursor = ExecuteDataReader(sql);
					while (cursor.moveToNext()) {
						int lid = cursor.getInt(cursor.getColumnIndex("iitemid"));
						ServiceItemEntity item = (ServiceItemEntity) list.get(lid);
						if (item == null)
							this.ExecuteNonQuery("delete from serviceitem where iitemid="+ String.valueOf(lid));
						else if (TypeConvert.toDateTimeString(item.getChangedate()) == 
							TypeConvert.toDateTimeString(cursor.getString(cursor.getColumnIndex("dchangedate"))))
							list.remove(lid);
					}
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
			// Stopped items are deleted; other items are updated when the probe finds their id and
			// inserted when it does not.
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				ServiceItemEntity item = (ServiceItemEntity) entry.getValue();
				// 停用的删除
				if (item.isStopflag()) {
					ExecuteNonQuery("delete from serviceitem where iitemid=?", new Object[] { id });
					continue;
				}
				// The image is turned into bytes once, using its extension, and both branches
				// below reuse the result.
				Object[] args = new Object[] { TypeConvert.BitmapToBytes(item.getImage(), item.getExtname()), item.getExtname() };
				if (this.ExecuteScalar("select 0 from serviceitem where iitemid=" + toSqlText(id)) != null) {
					// Numbers, booleans and the date are spliced into the SQL through helpers, and
					// the text values are bound. The array order (name, short name, type name,
					// memo, image, extension, id) must match the order of the ? marks.
					ExecuteNonQuery("update serviceitem set "
									+ " citemname=?"
									+ ",csmpname=?"
									+ ",iindex="
									+ String.valueOf(item.getIndex())
									+ ",bmain="
									+ this.GetBooleanValueInSql(item.isMain())
									+ ",itype="
									+ String.valueOf(item.getType())
									+ ",ctypename=?"
									+ ",cmemo=?"
									+ ",dchangedate="
									+ this.GetDateStringInSql(item.getChangedate())
									+ ",pimage=?,cextname=?,bstopflag="+ this.GetBooleanValueInSql(item.isStopflag())
									+ " where iitemid=?",
									new Object[] { item.getItemname(), item.getSmpname(), item.getTypename(), item.getMemo(), args[0], args[1], id });
				} else {
					// The stop flag is written as a literal 0, which agrees with the item, because
					// stopped items were already handled above.
					ExecuteNonQuery("insert into serviceitem"
									+ "(iitemid, citemname,csmpname,iindex,bmain,itype,ctypename,cmemo,pimage,cextname,dchangedate, bstopflag) values ("
									+ "?,?,?,"
									+ String.valueOf(item.getIndex())
									+ ","
									+ this.GetBooleanValueInSql(item.isMain())
									+ ","
									+ String.valueOf(item.getType())
									+ ",?,?,?,?"
									+ ","
									+ this.GetDateStringInSql(item.getChangedate())
									+ ",0)",
									new Object[] { id, item.getItemname(), item.getSmpname(), item.getTypename(), item.getMemo(), args[0], args[1] });
				}

			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}

	private void DownloadCarbrand(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			if (fullreload) {
				Cursor cursor = null;
				try {
					String sql = "select icarbid,dchangedate from carbrand";
					cursor = ExecuteDataReader(sql);
					while (cursor.moveToNext()) {
						int lid = cursor.getInt(cursor.getColumnIndex("icarbid"));
						// Same full-reload step as for serviceitem, keyed by icarbid.
						CarBrandEntity item = (CarBrandEntity) list.get(lid);
						if (item == null)
							this.ExecuteNonQuery("delete from carbrand where icarbid="+ String.valueOf(lid));
						else if (TypeConvert.toDateTimeString(item.getChangedate()) == TypeConvert.toDateTimeString(cursor.getString(cursor.getColumnIndex("dchangedate"))))
							list.remove(lid);
					}
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				CarBrandEntity item = (CarBrandEntity) entry.getValue();
				// 停用的删除 
				if (item.isStopflag()) {
					ExecuteNonQuery("delete from carbrand where icarbid=?", new Object[] { id });
					continue;
				}
				// The third value, the image file name, fills the cimgfilename placeholder in both
				// statements.
				Object[] args = new Object[] {TypeConvert.BitmapToBytes(item.getImage(), item.getExtname()), item.getExtname(), item.getImgfilename() };
				if (this.ExecuteScalar("select 0 from carbrand where icarbid="+ toSqlText(id)) != null) {
					ExecuteNonQuery("update carbrand set "
									+ "ccarbname=?"
									+ ",cfirstchar=?"
									+ ",csmpname=?"
									+ ",iindex="
									+ String.valueOf(item.getIndex())
									+ ",cmemo=?"
									+ ",dchangedate="
									+ this.GetDateStringInSql(item.getChangedate())
									+ ",pimage=?,cextname=?,cimgfilename=?,bstopflag="
									+ this.GetBooleanValueInSql(item.isStopflag()) + " where icarbid=?",
									new Object[] { item.getCarbname(), item.getFirstchar(), item.getSmpname(), item.getMemo(), args[0], args[1], args[2], id });
				} else {
					// The stop flag comes from the item, but at this point it is always false,
					// because stopped items already continued.
					ExecuteNonQuery("insert into carbrand"
									+ "(icarbid, ccarbname,cfirstchar,csmpname,iindex,cmemo,dchangedate, pimage,cextname,cimgfilename, bstopflag) values ("
									+ "?,?,?,?,"
									+ String.valueOf(item.getIndex()) + ",?,"
									+ this.GetDateStringInSql(item.getChangedate())
									+ ",?,?,?," + this.GetBooleanValueInSql(item.isStopflag()) + ")",
									new Object[] { id, item.getCarbname(), item.getFirstchar(), item.getSmpname(), item.getMemo(), args[0], args[1], args[2] });
				}

			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}

	private void DownloadDistrict(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			// A full reload empties the table, so every entry is then inserted; otherwise the
			// probe on cdccode picks insert or update. This method deletes district rows only
			// during a full reload.
			if (fullreload)
				this.ExecuteNonQuery("delete from district");
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				DistrictEntity item = (DistrictEntity) entry.getValue();
				if (fullreload || this.ExecuteScalar("select 0 from district where cdccode="+ toSqlText(id)) == null)
					this.ExecuteNonQuery("insert into district(cdccode, cdcname,idcid,csmpname,bendgrade,igrade,cmemo, dchangedate) values (?,?,?,?,?,?,?,?)",
										new Object[] {id, item.getDcname(), item.getDcid(), item.getSmpname(), item.isEndgrade(), item.getGrade(), item.getMemo(), item.getChangedate()});
				else
					this.ExecuteNonQuery("update district set cdcname=?,idcid=?,csmpname=?,bendgrade=?,igrade=?,cmemo=?,dchangedate=? where cdccode=?",
							new Object[] {item.getDcname(), item.getDcid(),item.getSmpname(), item.isEndgrade(), item.getGrade(), item.getMemo(), item.getChangedate(), id });

			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}

	private void DownloadCusSetting(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			// Same empty-then-insert or probe-by-key pattern as district, keyed by cname.
			if (fullreload)
				this.ExecuteNonQuery("delete from sys_cussetting");
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				CusSettingEntity item = (CusSettingEntity) entry.getValue();
				if (fullreload || this.ExecuteScalar("select 0 from sys_cussetting where cname="+ toSqlText(id)) == null)
					this.ExecuteNonQuery("insert into sys_cussetting(cname, cvalue, dchangedate) values (?,?,?)",new Object[] {id, item.getValue(), item.getChangedate()});
				else
					this.ExecuteNonQuery("update sys_cussetting set cvalue=?,dchangedate=? where cname=?",new Object[] { item.getValue(), item.getChangedate(), id });
				// A setting whose value is "tableimage" in any case, and whose name does not start
				// with "psystemimage", also has its image fetched and stored under table
				// sys_cussetting with the setting name as source id.
				if (item.getValue().equalsIgnoreCase("tableimage")&& !id.startsWith("psystemimage"))
					this.DownloadTableImage("sys_cussetting", id);

			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}

	private void DownloadCusMessage(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			// A full reload clears the table first. Stopped messages are then deleted, and the
			// rest go through insert or update keyed by imsgid.
			if (fullreload)
				this.ExecuteNonQuery("delete from sys_message");
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				MessageEntity item = (MessageEntity) entry.getValue();
				//停用的删除
				if (item.isStopflag()){
					ExecuteNonQuery("delete from sys_message where imsgid=?", new Object[] { id });
					continue;
				}
				if (fullreload|| this.ExecuteScalar("select 0 from sys_message where imsgid="+ toSqlText(id)) == null)
					this.ExecuteNonQuery("insert into sys_message(imsgid, cmsgtitle, cmsgurl, ctype, iindex, idcid,bstopflag, dchangedate,dstartdate,denddate) values (?,?,?,?,?,?,?,?,?,?)",
										new Object[] {id, item.getMsgtitle(), item.getMsgurl(), item.getType(), item.getIndex(),item.getDcid(),item.isStopflag(), item.getChangedate(), item.getStartdate(), item.getEnddate() });
				else
					this.ExecuteNonQuery("update sys_message set cmsgtitle=?,cmsgurl=?,ctype=?,iindex=?,idcid=?,bstopflag=?,dchangedate=?,dstartdate=?,denddate=? where imsgid=?",
							new Object[] {item.getMsgtitle(), item.getMsgurl(), item.getType(), item.getIndex(),item.getDcid(),item.isStopflag(), item.getChangedate(), item.getStartdate(), item.getEnddate(), id });

			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}

	private void DownloadPhotoAD(HashMap<String, Object> list, boolean fullreload) throws Exception {
		boolean openFlag = this.OpenDataBase();
		try {
			// Same pattern as sys_message, keyed by ipaid. The image is turned into bytes
			// separately in each branch.
			if (fullreload)
				this.ExecuteNonQuery("delete from sys_photoad");
			for (Map.Entry<String, Object> entry : list.entrySet()) {
				String id = entry.getKey();
				PhotoADEntity item = (PhotoADEntity) entry.getValue();
				//停用的删除
				if (item.isStopflag()){
					ExecuteNonQuery("delete from sys_photoad where ipaid=?", new Object[] { id });
					continue;
				}
				if (fullreload || this.ExecuteScalar("select 0 from sys_photoad where ipaid="+ toSqlText(id)) == null)
					this.ExecuteNonQuery("insert into sys_photoad(ipaid, cpatitle, cpamemo, idcid, pimage, curl,cextname, iindex,bstopflag,dchangedate,dstartdate,denddate,ctitlecolor,cmemocolor) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] {id, item.getPatitle(), item.getPamemo(), item.getDcid(), TypeConvert.BitmapToBytes(item.getImage(), item.getExtname()), item.getUrl(), item.getExtname(), item.getIndex(),item.isStopflag(),item.getChangedate(),item.getStartdate(),item.getEnddate(),item.getTitlecolor(),item.getMemocolor()});
				else
					this.ExecuteNonQuery("update sys_photoad set cpatitle=?,cpamemo=?,idcid=?,pimage=?,curl=?,cextname=?,iindex=?,bstopflag=?,dchangedate=?,dstartdate=?,denddate=?,ctitlecolor=?,cmemocolor=? where ipaid=?",
							new Object[] {item.getPatitle(), item.getPamemo(), item.getDcid(),TypeConvert.BitmapToBytes(item.getImage(), item.getExtname()), item.getUrl(), item.getExtname(),item.getIndex(),item.isStopflag(),item.getChangedate(),item.getStartdate(),item.getEnddate(),item.getTitlecolor(),item.getMemocolor(), id });
			}
		} finally {
			if (openFlag)
				this.CloseDataBase();
		}
	}
	public void DownloadTableImage(String idresult) throws Exception {
		// An empty string or the literal "anyType{}" means there is nothing to store. Otherwise
		// the text must parse as a JSON array, or JSONArray throws.
		if (idresult.length() == 0 || idresult.equalsIgnoreCase("anyType{}"))
			return;
		JSONArray arr = new JSONArray(idresult);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject jo = arr.getJSONObject(i);
			// Each array element becomes an entity through the service and is stored under the
			// table name and source id it carries.
			TableImageEntity item = service.LoadTableImageInfo(jo);
			this.DownloadTableImage(item, item.getTblname(), item.getSourceid());
		}
	}

	public void DownloadTableImage(String tblname, String sourceid) throws Exception {
		TableImageEntity item = service.LoadTableImage(tblname, sourceid);
		// A null entity leaves sys_tableimage unchanged, whereas an entity with a null image
		// deletes the row.
		if (item == null)
			return;
		this.DownloadTableImage(item, tblname, sourceid);
	}

	public void DownloadTableImage(TableImageEntity item, String tblname, String sourceid) {
		// A missing image deletes the row from sys_tableimage, while stored images go to
		// sys_tableimage.
		if (item.getImage() == null)
			this.ExecuteNonQuery("delete from sys_tableimage where ctblname=? and csourceid=?", new Object[] { tblname, sourceid });
		else
			try {
				// The bytes are computed once and used by whichever of update or insert runs.
				Object[] args = new Object[] { TypeConvert.BitmapToBytes(item.getImage(), item.getExtname()) };
				// Both keys are quoted with toSqlText before being spliced into this existence
				// probe.
				if (this.ExecuteScalar("select 0 from sys_tableimage where ctblname="+ toSqlText(tblname) + " and csourceid=" + toSqlText(sourceid)) != null)
					this.ExecuteNonQuery("update sys_tableimage set "
									+ "pimage=?"
									+ ",cextname=?"
									+ " where ctblname=?"
									+ " and csourceid=?",
									new Object[] { args[0], item.getExtname(), tblname, sourceid });
				else {
					// On insert, dchangedate is set from the SQL text returned by
					// ServerTimeFunctionName; the update branch leaves dchangedate unchanged.
					this.ExecuteNonQuery("insert into sys_tableimage"
									+ "(ctblname,csourceid,pimage,cextname,dchangedate)"
									+ " values"
									+ "(?,?,?,?,"
									+ this.ServerTimeFunctionName()
									+ ")",
									new Object[] { tblname, sourceid, args[0], item.getExtname() });
				}
				// After a successful write the bitmap is recycled and cleared, so the entity no
				// longer holds its pixels. If an exception is thrown earlier in this branch, it is
				// discarded and these two steps do not run.
				item.getImage().recycle();
				item.setImage(null);
			} catch (Exception ex) {
			}
	}
	/**
	 * Turns a value into a SQL string literal by doubling single quotes, so a'b becomes 'a''b';
	 * null gives the bare keyword NULL.
	 */
	private static String toSqlText(String value) {
		if (value == null)
			return "NULL";
		return "'" + value.replace("'", "''") + "'";
	}
	/**
	 * Returns the login name when it is non-empty, and the device id otherwise.
	 */
	private String getUserId() {
		if (Global.loginUserName.length() > 0)
			return Global.loginUserName;
		else
			return Global.DeviceId;
	}
}
