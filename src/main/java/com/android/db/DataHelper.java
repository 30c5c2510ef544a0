/*
 * Holds static path, file-name and version settings for a database file, with two instance fields
 * for a connection and a helper that the constructor, though given a Context, leaves null.
 */
package com.android.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@SuppressLint("SdCardPath")
public class DataHelper
{  
    /** 数据库路径 */
	public static String DATABASE_PATH = "/data/data/com.android/ttexam/";
	/** 数据库文件名称 */
	public static String DB_NAME = "ttexam.db";
	/** 数据库版本 */
	private static int DB_VERSION = 1;
	
	private SQLiteDatabase db;
	private SqliteHelper dbHelper;
	
	/** 类构造器 */
	@SuppressLint("SdCardPath")
	public DataHelper(Context context)
    {
	    
	}
}
