/*
 * Wraps one SQLite file, sql.db at version 1, with helpers that build SQL text from maps: keys
 * become column names, and values are bound as strings through ? placeholders. onCreate makes a
 * user table, and createTable adds further tables on demand. CreateData, getdata, getdata_img,
 * updateData and deleteRow then insert, read, update and delete rows. Each of these helpers opens
 * the database through the SQLiteOpenHelper getters and closes it at the end of its work.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper{
	//数据库文件名
	public static final String BDNAME = "sql.db";
	//数据库版本号
	public static final int VERSION = 1;
	public DatabaseHelper(Context context, String name, CursorFactory factory,int version) {
		super(context, name, factory, version);
	}
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	public DatabaseHelper(Context context) {
		this(context, BDNAME, VERSION);
	}
	//在第一次创建数据库时调用的方法
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table user(id int,name varchar(20))");
	}
	//当版本号大于VERSION的时候会调用的方法
	@Override
	public void onUpgrade(SQLiteDatabase db, int version1, int version2) {
		
	}
	/**
	 * 
	 * @param table_name表名
	 * @param params	参数
	 * @param primarykey	主键
	 */
	@SuppressWarnings("rawtypes")
	public void createTable(String table_name,Map<String,Object> params,String primarykey){
		// Every key except primarykey becomes a text column, and the key column is added
		// separately as an autoincrementing integer. Example: keys keyid, name and age with
		// primarykey keyid give "keyid INTEGER PRIMARY KEY AUTOINCREMENT,name text,age text",
		// though map order may vary.
		StringBuffer sql_param=new StringBuffer();
		for (String key : params.keySet()) {
			if (key.equals(primarykey)) {
				continue;
			}else{
				sql_param.append(key+" text,");
			}
		}
		SQLiteDatabase db=this.getWritableDatabase();
		// The last character of sql_param is a trailing comma and is dropped here. With no non-key
		// column, sql_param is empty and subSequence(0, -1) throws
		// StringIndexOutOfBoundsException.
		String createsql = "create table if not exists " + table_name
				+ "("+primarykey+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+sql_param.subSequence(0, sql_param.toString().length()-1) 
				+")";
		db.execSQL(createsql);
		db.close();
	}
	/**
	 * 添加数据
	 * @param table_name
	 * @param params
	 */
	@SuppressWarnings("rawtypes")
	public void CreateData(String table_name,Map<String,Object> params) {
		StringBuffer str1=new StringBuffer();
		// Both loops walk the same unmodified key set, so the nth column name lines up with the
		// nth bound value.
		for (String key : params.keySet()) {
			str1.append(key+",");
		}
		StringBuffer str2=new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		for (String key : params.keySet()) {
			str2.append("?,");
			// Values are bound via String.valueOf, so a null value is stored as the text "null"
			// and numbers as their decimal text.
			args.add(String.valueOf(params.get(key)));
		}
		String sql="insert into "+table_name+"("
				+str1.subSequence(0,str1.toString().length()-1)
				+") values("+str2.subSequence(0,str2.toString().length()-1)+")";
		// Errors from the insert reach the caller, as they do from the other methods here.
		try {
			 // The finally block closes the database even when the insert throws.
			 this.getReadableDatabase().execSQL(sql, args.toArray());
		}finally{
			this.getReadableDatabase().close();
		}
	}
	/**
	 * 查询数据
	 * @param table_name
	 * @param where
	 * @param set
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map> getdata(String table_name,Map<String,Object> where,Map<String,Object> set){
		// Only the columns named by set's keys are copied into each row map, read as strings;
		// set's values are ignored, and a null set throws NullPointerException once a row exists.
		List<Map> arraylist = new ArrayList<Map>();
		Map<String, Object> map;
		String sql_detail = "select * from " + table_name;
		List<String> args = new ArrayList<String>();
		if(where!=null&&where.size()>0){
			StringBuffer wh = new StringBuffer(); 
			for (String key : where.keySet()) {
				wh.append(key+"=? and ");
				args.add(String.valueOf(where.get(key)));
			}
			// Trimming four characters removes the last "and " and leaves a space before order by.
			// Example: where with name "a" and id 3 gives "name=? and id=? " with args "a" and
			// "3". Sorting by keyid applies only when a where map is given; an unfiltered read
			// comes back in SQLite's unspecified order.
			sql_detail +=  " where "+(wh.toString().substring(0,wh.toString().length()-4))+" order by keyid desc";
		}
		Cursor cursor = this.getReadableDatabase().rawQuery(sql_detail, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			map = new HashMap<String, Object>();
			for (String key : set.keySet()) {
				map.put(key,cursor.getString(cursor.getColumnIndex(key)));
			}
			arraylist.add(map);
		}
		cursor.close();
		this.getReadableDatabase().close();
		return arraylist;
	}
	/**
	 * 查询图片数据
	 * @param table_name
	 * @param where
	 * @return
	 */
	public byte[] getdata_img(String table_name,Map<String,Object> where){
		byte[] data = null;
		StringBuffer wh = new StringBuffer(); 
		List<String> args = new ArrayList<String>();
		// An empty where map leaves wh empty, so substring(0, -4) throws; at least one condition
		// is required.
		for (String key : where.keySet()) {
			wh.append(key+"=? and ");
			args.add(String.valueOf(where.get(key)));
		}
		String sql_detail = "select data from " + table_name
				+ " where "+(wh.toString().substring(0,wh.toString().length()-4));
		Cursor cursor = this.getReadableDatabase().rawQuery(sql_detail, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			// Each row overwrites data, so the blob of the last matching row is returned, or null
			// when no row matches.
			data =  cursor.getBlob(cursor.getColumnIndex("data"));
		}
		cursor.close();
		this.getReadableDatabase().close();
		return data;
	}
	/**
	 * 更新数据
	 * @param table_name
	 * @param table_set
	 * @param table_where
	 */
	public void updateData(String table_name,Map<String,Object> table_set,Map<String,Object> table_where){
		List<Object> args = new ArrayList<Object>();
		StringBuffer set = new StringBuffer(); 
		for (String key : table_set.keySet()) {
			set.append(key+"=?,");
			args.add(String.valueOf(table_set.get(key)));
		} 
		StringBuffer where = new StringBuffer(); 
		for (String key : table_where.keySet()) {
			where.append(key+"=? and ");
			args.add(String.valueOf(table_where.get(key)));
		}
		String sql = "update " + table_name + 
				" set "+set.toString().substring(0,set.toString().length()-1)+
				" where "+where.toString().substring(0,where.toString().length()-4);
		this.getWritableDatabase().execSQL(sql, args.toArray());
		this.getWritableDatabase().close();
	}
	/**
	 * 删除一行数据
	 * @param table_name
	 * @param where
	 */
	public void deleteRow(String table_name,Map<String,Object> where){
		StringBuffer wh = new StringBuffer(); 
		List<Object> args = new ArrayList<Object>();
		for (String key : where.keySet()) {
			wh.append(key+"=? and ");
			args.add(String.valueOf(where.get(key)));
		}
		// As in getdata_img, an empty where map makes the substring call throw before any row is
		// touched.
		String sql = "delete from " + table_name + " where "+(wh.toString().substring(0,wh.toString().length()-4));
		this.getWritableDatabase().execSQL(sql, args.toArray());
		this.getReadableDatabase().close();
	}
}
