/*
 * Converts beans or string maps into ContentValues for SQLite writes, and reads query cursors back
 * into lists of column-name maps. BeanToValues flattens a bean with JSONUtil.BeanToMap and passes
 * the result to getValues. The setIfNull flag decides whether null entries become explicit NULL
 * columns or are left out. parseCursor reads every column as a string, while parseCursor2 keeps
 * the SQLite column types. Both close the cursor they are given, and all methods wrap failures in
 * AppException with ErrorCode.e8016.
 */
package com.cydetia.mobile.android.tools.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：SQLITE通用操作
 *
 */
public class DBUtil {
	
	/**
	 * 对象转数据
	 */
	public static ContentValues BeanToValues(Object entity) throws AppException{
		// Defaults to writing NULL for null fields.
		return BeanToValues(entity,true);
	}
	
	/**
	 * 对象转数据
	 * @param setIfNull：是否对空值赋值
	 */
	public static ContentValues BeanToValues(Object entity,boolean setIfNull) throws AppException{
		// A null bean yields null, not an empty ContentValues.
		if(entity==null){
			return null;
		}else{
			Map<String,String> params = JSONUtil.BeanToMap(entity);
			return getValues(params,setIfNull);
		}
	}
	
	/**
	 * 获取values
	 */
	public static ContentValues getValues(Map<String,String> params){
		return getValues(params,true);
	}
	
	/**
	 * 获取values
	 * @param setIfNull：是否对空值赋值
	 */
	public static ContentValues getValues(Map<String,String> params,boolean setIfNull){
		ContentValues values = null;
		// Returns null instead of an empty ContentValues when StringUtil.isEmpty reports the map
		// empty.
		if(StringUtil.isEmpty(params)){
			return null;
		}else{
			try{
				values = new ContentValues();
				for(Map.Entry<String, String> entry:params.entrySet()){
					Object obj = entry.getValue();
					if(obj==null){
						// With {name=null}, true puts name as NULL, so an update clears that
						// column. False omits the key, so an update leaves the column as it was.
						if(setIfNull){
							values.putNull(entry.getKey());
						}
						continue;
					}
					// Each instanceof branch puts the value with a typed ContentValues overload
					// and then skips the rest.
					if(obj instanceof Boolean){
						values.put(entry.getKey(), Boolean.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Byte){
						values.put(entry.getKey(), Byte.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Byte[]){
						values.put(entry.getKey(), String.valueOf(obj).getBytes());
						continue;
					}
					if(obj instanceof Double){
						values.put(entry.getKey(), Double.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Float){
						values.put(entry.getKey(), Float.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Integer){
						values.put(entry.getKey(), Integer.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Long){
						values.put(entry.getKey(), Long.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof Short){
						values.put(entry.getKey(), Short.valueOf(String.valueOf(obj)));
						continue;
					}
					if(obj instanceof String){
						values.put(entry.getKey(), String.valueOf(obj));
						continue;
					}
					
					// Any other type is stored as its toString text.
					values.put(entry.getKey(), obj.toString());
				}
			}catch(Exception e){
				// Any failure during conversion is wrapped, and no partial values are returned.
				throw new AppException(ErrorCode.e8016,e);
			}
		}
		return values;
	}
	
	public static List<Map<String,Object>> parseCursor(Cursor c) throws AppException{
		// A null cursor or one with no rows gives an empty list.
		List<Map<String,Object>> values = new LinkedList<Map<String,Object>>();
		try{
			if(c!=null){
				if(c.moveToFirst()){
					do{
						Map<String,Object> map = new HashMap<String,Object>();
						values.add(map);
						for(int i=0;i<c.getColumnCount();i++){
							// Every column is read as a string via getString, whatever its stored
							// type.
							map.put(c.getColumnName(i), c.getString(i));
						}
					}while(c.moveToNext());
				}
			}
		}catch(Exception e){
			throw new AppException(ErrorCode.e8016,e);
		}finally{
			if(c!=null){
				// The cursor is closed even when reading fails, so the caller must not use it
				// afterwards.
				c.close();
			}
		}
		
		return values;
	}

	/**
	 * Cursor.getType requires API level 11.
	 */
	@TargetApi(11)
	public static List<Map<String,?>> parseCursor2(Cursor c) throws AppException{
		List<Map<String,?>> values = new LinkedList<Map<String,?>>();
		try{
			if(c.moveToFirst()){
				do{
					Map<String,Object> map = new HashMap<String,Object>();
					values.add(map);
					for(int i=0;i<c.getColumnCount();i++){
						switch(c.getType(i)){
						case Cursor.FIELD_TYPE_NULL:
							// Null columns map the key to getString's result for a null field.
							map.put(c.getColumnName(i), c.getString(i));
							break;
						case Cursor.FIELD_TYPE_INTEGER:
							// Integer columns are stored as Long, and float columns are read with
							// getFloat.
							map.put(c.getColumnName(i), c.getLong(i));
							break;
						case Cursor.FIELD_TYPE_FLOAT:
							map.put(c.getColumnName(i), c.getFloat(i));
							break;
						case Cursor.FIELD_TYPE_STRING:
							map.put(c.getColumnName(i), c.getString(i));
							break;
						case Cursor.FIELD_TYPE_BLOB:
							map.put(c.getColumnName(i), c.getBlob(i));
							break;
						}
					}
				}while(c.moveToNext());
			}
		}catch(Exception e){
			throw new AppException(ErrorCode.e8016,e);
		}finally{
			// The cursor is closed here on both success and failure.
			c.close();
		}
		
		return values;
	}
	
}
