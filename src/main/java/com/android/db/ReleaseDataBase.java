/*
 * Manages one SQLite file, hfdata.db, through a connection held in a static field and shared by
 * every instance. The first instance fixes the directory for the process and saves it in the app's
 * config. The open methods report whether they opened a new connection, and each execute method
 * closes only what it opened, so work running inside a transaction or an outer open keeps the
 * connection alive. BeginTran, CommitTran and RollbackTran count nesting so that only the
 * outermost level starts and ends the real SQLite transaction. BuildDataBase creates the file by
 * copying a raw resource when it is absent.
 */
package com.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReleaseDataBase  {

	/** 数据库路径 */
    public static String DATABASE_PATH = "";
	public static String DATABASE_SUBPATH = "hfdata";
	/**
	 * Nesting depth of transactions begun through this instance; it is kept per instance, while
	 * the connection in _db is shared by all instances.
	 */
	int tranCount = 0;
	private Context context;
	
	private final static String DATABASE_FILENAME = "hfdata.db"; // 数据库的名字
	/**
	 * Null until the first open.
	 */
	private static SQLiteDatabase _db = null;

	public ReleaseDataBase(Context context) {
		this.context = context;
		// The path is resolved only while the static DATABASE_PATH is still empty, so the first
		// instance fixes it for the process; a stored config value wins over the computed
		// defaults.
		if(DATABASE_PATH.length()==0){
			String sDatabasePath = getDBPathFromConfig(context);
			
			if(!StringUtil.isEmpty(sDatabasePath)){
				
				DATABASE_PATH = sDatabasePath;
			}
			else{
				// 获取当前的外部存储状态。这里是为了确定是否能够读/写外部存储 
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
	
					// 获取外部存储的绝对路径
					 DATABASE_PATH = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/"+DATABASE_SUBPATH+"/";
				}
				else{
					// Without mounted external storage, falls back to the directory that holds the
					// app's own databases, plus the subfolder.
					DATABASE_PATH = this.context.getDatabasePath(this.DATABASE_FILENAME).getParent()+ "/"+DATABASE_SUBPATH+"/";
				}
				
				// Only a computed path is saved, so later launches read it back from the config
				// instead of recomputing it, even if the storage state has changed.
				updateDBPathToConfig(context,DATABASE_PATH);
			}	
		}

	}
	
	/***
	 * 取得数据库路径配置
	 * 
	 * @param context 上下文
	 * @return 数据库路径
	 */
	private String getDBPathFromConfig(Context context) {
		String sDataBasePath = ProfileUtil.getValue(context, "dbpath");

		return sDataBasePath;
	}
	
	
	private static void updateDBPathToConfig(Context context, String sDBPath){
		ProfileUtil.updateValue(context, "dbpath", sDBPath);
	}

	/**
	 * 开启数据库(读写方式)
	 */
	public boolean OpenDataBase() {
		// Returns false when a connection is already open, so a caller that gets true knows it
		// opened the connection and must close it.
		if (_db != null&&_db.isOpen())// 已经打开并且未关闭
			return false;
		_db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_FILENAME,
				null, SQLiteDatabase.OPEN_READWRITE);
		return true;
	}

	/**
	 * 开启供读取用的数据库(同样以读写方式打开)
	 */
	public boolean OpenReadDataBase() {
		// Behaves exactly like OpenDataBase, including the read-write mode and the meaning of the
		// result.
		if (_db != null&&_db.isOpen())// 已经打开并且未关闭
			return false;
		_db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_FILENAME,
				null,  SQLiteDatabase.OPEN_READWRITE);
		return true;
	}

	/**
	 * 关闭数据库
	 */
	public void CloseDataBase() {
		// Closing is skipped while this instance is inside a transaction, so callers that close
		// what they opened cannot cut an open transaction short.
		if (_db != null&&tranCount<=0&& _db.isOpen()) {
			_db.close();
		}
	}

	/**
	 * 判定当前状态是否在一个事务内
	 * @return
	 */
	public boolean HasTransaction()
	{
		return tranCount > 0;
	}
	
	/** 事务开始(所有的事务缺省用读写方式) */
	public void BeginTran() {
		// Only the outermost call opens and begins; nested calls just count, e.g. two BeginTran
		// calls leave tranCount at 2 with one SQLite transaction.
		if(tranCount<=0|| _db==null)
		{
			OpenDataBase();
			_db.beginTransaction();
		}
		tranCount++;
	}

	/** 事务提交 */
	public void CommitTran() {
		
		// Only the last outstanding level marks success, ends and closes: with tranCount 2 the
		// first commit only drops it to 1, and the second commits for real.
		if (tranCount == 1&&_db!=null) {
			_db.setTransactionSuccessful();
			_db.endTransaction();
			_db.close();
		}
		if(tranCount>0){
			tranCount--;
		}
	}

	/** 事务回滚 */
	public void RollbackTran() {
		// Ending without setTransactionSuccessful rolls the SQLite transaction back, so a rollback
		// at any depth discards all nested work and resets the count to zero.
		if (tranCount > 0&&_db!=null) {
			_db.endTransaction();
			_db.close();
			
		}
		tranCount=0;
	}

	/** 执行SQL语句，无返回值 */
	public void ExecuteNonQuery(String sql) {
		ExecuteNonQuery(sql, null);
	}

	/** 执行SQL语句，无返回值 */
	public void ExecuteNonQuery(String sql, Object[] objParams) {
		// Inside a transaction the connection is already open, isNew is false, and the statement
		// runs within that transaction without closing it.
		boolean isNew =OpenDataBase();
		try {
			if (objParams == null)
				this._db.execSQL(sql);
			else
				this._db.execSQL(sql, objParams);
		} finally {
			if (isNew)
				_db.close();
		}
	}

	/** 返回第一行第一列的值 */
	public String ExecuteScalar(String sql, String[] objParams) {
		// Returns the first column of the first row, or null when there are no rows; the cursor
		// and any connection opened here are closed on both the normal and the failing path, and
		// the error is rethrown.
		boolean isNew = false;
		String result = null;
		Cursor cursor = null;

		try {
			isNew = OpenDataBase();
			cursor = this._db.rawQuery(sql, objParams);
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
			cursor.close();
		} catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}

			if (isNew) {
				_db.close();
			}
			throw e;
		}
		if (isNew) {
			_db.close();
		}
		return result;
	}
	
	/** 返回第一行第一列的值， 返回byte[]类型
	 * 调方用保证SQL语句高字符串为正确的
	 * */
	public byte[]  ExecuteScalarOfByte(String sql, String[] objParams){
		// Same flow as ExecuteScalar, but reads the first column as a blob.
		byte [] result = null;
		boolean isNew = OpenDataBase();
		Cursor cursor = null;
		try {
			cursor = this._db.rawQuery(sql, objParams);
			if (cursor.moveToFirst()) {
				result = cursor.getBlob(0);;
			}
			cursor.close();
		} catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}

			if (isNew) {
				_db.close();
			}
			throw e;
		}
		if (isNew) {
			_db.close();
		}
		return result;
		
	}

	/** 查询，返回Cursor */
	public Cursor ExecuteDataReader(String sql, String[] objParams) {
		// Uses the connection as it stands without opening it, so the caller must open it first
		// and close the returned cursor.
		return this._db.rawQuery(sql,objParams);
	}
	
	/**
	 * 判断数据库是否存在
	 */
	public boolean checkDataBase() {
		try {
			// True only when both the directory and the file exist; any exception counts as
			// absent.
			String databaseFilename = DATABASE_PATH + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) { // 目录不存在返回false
				return false;
			}
			File dbf = new File(databaseFilename);
			if (!dbf.exists()) { // 数据库不存在返回false
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/** 删除数据库文件，并重建新的数据库
	 * @param resid
	 * @return true for success, otherwise false
	 */
	public boolean RebuildDataBase(int resid){
		
		// Returns false without copying when there is no file to delete or the delete fails.
		String databaseFilename = DATABASE_PATH + DATABASE_FILENAME;
		File dbFile = new File(databaseFilename);
		if(dbFile.exists()){
			if(dbFile.delete()){
				return BuildDataBase(resid);
			}
		}
		return false;
	}
	
	
	/**
	 * 存在数据库文件夹，不存在则创建；不存在数据库文件，数据库不存在直接复制
	 */
	public boolean BuildDataBase(int RESID) {
		try {

			String databaseFilename = DATABASE_PATH + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				// mkdirs also creates any missing parent directories.
				dir.mkdirs(); // 生成文件夹
				Log.i("ReleaseDataBase", "dir made:" + DATABASE_PATH);
			} else {
				Log.i("ReleaseDataBase", "dir exist:" + DATABASE_PATH);
			}

			try {
				File dbf = new File(databaseFilename);
				// An existing file is kept unchanged and counts as success; only a missing file is
				// copied from the raw resource.
				if (!dbf.exists()) {
					Log.i("ReleaseDataBase", "file not exist:"
							+ databaseFilename);
					InputStream is = this.context.getResources()
							.openRawResource(RESID);
					
					is.available();
					Log.i("ReleaseDataBase", "DATABASE_SIZE:1");
					int count = 0;
					Log.i("ReleaseDataBase", "count:" + count);
					FileOutputStream fos = new FileOutputStream(
							databaseFilename);
					byte[] buffer = new byte[1024 * 8];
					Log.i("ReleaseDataBase", "count:" + count);
					// Copies in 8 KB chunks until read signals the end of the stream.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.flush();// 刷新缓冲区
					fos.close();// 关闭流
					is.close();
					return true;
				} else {
					return true;
				}
			} catch (FileNotFoundException e) {
				// Falls through to the final return false after logging.
				Log.e("Database", "File not found");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("Database", "IO exception");
				e.printStackTrace();
				return false;
			}
		} catch (Exception e) {

		}
		// Reached after a missing file or any other exception, all of which are swallowed.
		return false;
	}
}
