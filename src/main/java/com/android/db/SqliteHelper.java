/*
 * Wraps a ReleaseDataBase with synchronized methods and adds SQL text helpers. getInstance only
 * stores a Context in a static field and must run before the constructor, which hands that context
 * to the ReleaseDataBase. Each execute method opens the connection, delegates, and closes only if
 * it did the opening, a close that is skipped inside a transaction. Scalar reads log failures and
 * return an empty string or null instead of throwing. Other helpers build SQL literals for dates
 * and booleans and query sqlite_master for columns and indexes.
 */
package com.android.db;

import android.content.Context;
import android.database.Cursor;

import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;

import java.util.Date;

public class SqliteHelper
{
	/**
	 * Static lock also taken by the open and begin calls, so these serialize across all helper
	 * instances, not only on each one's own monitor.
	 */
	private static Object INSTANCE_LOCK = new Object();
	private ReleaseDataBase db;
	private static Context _context;

	public synchronized static void getInstance(Context context)
	{
		_context = context;
	}

	public SqliteHelper()
	{
		if (db == null)
			db = new ReleaseDataBase(_context);
	}

	/** 开启数据库 */
	public synchronized boolean OpenDataBase()
	{
		synchronized (INSTANCE_LOCK)
		{
			return db.OpenDataBase();
		}
	}
	
	/** 开启只读数据库 */
	public synchronized boolean OpenReadDataBase(){
		synchronized (INSTANCE_LOCK)
		{
			return db.OpenReadDataBase();
		}
	}
	/** 关闭数据库 */
	public synchronized void CloseDataBase()
	{
		db.CloseDataBase();
	}
	/** 开启事务 */
	public synchronized void BeginTran()
	{
		synchronized (INSTANCE_LOCK)
		{
			db.BeginTran();
		}
	}
	/** 提交事务 */
	public synchronized void CommitTran()
	{
		db.CommitTran();
	}
	/** 回滚事务 */
	public synchronized void RollbackTran()
	{
		db.RollbackTran();
	}

	public boolean HasTransaction()
	{
		return db.HasTransaction();
	}

	/** 执行SQL语句，无返回值 */  
	public synchronized void ExecuteNonQuery(String sql)
	{
		ExecuteNonQuery(sql, null);
	}

	/**
	 * Exceptions are printed and rethrown as unchecked exceptions, so a failed statement reaches the caller.
	 */
	public synchronized void ExecuteNonQuery(String sql, Object[] objParams)
	{
		boolean isNew = false;
		// Opening here first makes the inner call see an open connection, so it leaves the closing
		// to the finally block below.
		isNew = db.OpenDataBase();
		try
		{
			db.ExecuteNonQuery(sql, objParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();	
			if (e instanceof RuntimeException)
				throw (RuntimeException) e;
			throw new RuntimeException(e);
		}
		finally 
		{
			if(isNew){
				db.CloseDataBase();
			}
		}

	}
	
	/** 返回第一行第一列的值 */
	public String ExecuteScalar(String sql)
	{
		return ExecuteScalar(sql, null);
	}
	/** 返回第一行列的值 */
	public String ExecuteScalar(String sql, String[] objParams)
	{
		// An empty statement returns "" without touching the database; a failed query also returns
		// "", while a query with no rows returns null.
		if (StringUtil.isEmpty(sql))
			return "";

		boolean isNew=false;
		isNew = db.OpenReadDataBase();
		try
		{
			return db.ExecuteScalar(sql, objParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(isNew){
				db.CloseDataBase();
			}
		}
		return "";

	}
	
	/** 返回第一行列的值 , byte[]*/
	public byte [] ExecuteScalarOfByte(String sql, String[] objParams)
	{
		boolean isNew=false;
		// Returns null both when there is no row and when the query fails.
		isNew = db.OpenReadDataBase();
		try
		{
			return db.ExecuteScalarOfByte(sql, objParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(isNew){
				db.CloseDataBase();
			}
		}
		return null;
	}

	/** 查询，返回Cursor */
	public Cursor ExecuteDataReader(String sql)
	{
		return ExecuteDataReader(sql, null);
	}
	/** 查询，返回Cursor */
	public Cursor ExecuteDataReader(String sql, String[] objParams)
	{
		boolean isNew=false;
		isNew = db.OpenReadDataBase();
		Cursor cursor = null;
		try
		{
			// A connection that this call opened stays open for the returned cursor; it is
			// closed here only when the query failed.
			cursor = db.ExecuteDataReader(sql, objParams);
			return cursor;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}finally
		{
			if(isNew && cursor == null){
				db.CloseDataBase();
			}
		}

	}

	public String GetDateStringInSql(Date datetime)
	{
		// Yields an SQL literal to splice into a statement: the unquoted keyword null, or the
		// formatted date in single quotes.
		if (datetime == null) return "null";
		return "'" + TypeConvert.toDateTimeString(datetime) + "'";
	}

	public String GetDateStringInSql(String datetime)
	{
		// An empty string is treated like null and gives the keyword null.
		if (datetime == null || datetime.length() == 0)
		{
			return "null";
		}
		else
		{
			return "'" + TypeConvert.toDateTimeString(datetime) + "'";
		}
	}

	public String GetDateNow()
	{
		// Reads the current local time from SQLite itself through ServerTimeFunctionName, then
		// reformats it.
		return TypeConvert.toDateTimeString(ExecuteScalar("select " + ServerTimeFunctionName()));
	}
	
	/**
	 * 判断字段是否存在
	 **/
	public boolean ExistCol(String tableName, String colName)
	{
		// Matches the column name wrapped in square brackets anywhere in the table's stored CREATE
		// text; for colName age the pattern is %[age]%, so a column declared without brackets is
		// not found.
		String sql = "select name from sqlite_master where tbl_name=?  and sql like '%[' || ? || ']%'";

		return StringUtil.isEmpty(ExecuteScalar(sql, new String[] { tableName, colName })) ? false : true;
	}
	
	
	public boolean ExistIndex(String indexName){
		// True when an index with exactly that name exists on any table.
		String sql = "select name from sqlite_master where type='index' and name=?";

		return StringUtil.isEmpty(ExecuteScalar(sql, new String[] { indexName })) ? false : true;
	}
	/**将boolean值转化为sql值（1/0）到字符串中**/
	public String GetBooleanValueInSql(boolean value)
	{
		return value ? "1" : "0";
	}

	public String ServerTimeFunctionName()
	{
		// Expression text for SQLite's current local date and time, used inside select statements.
		return "datetime('now','localtime')";
	}

}
