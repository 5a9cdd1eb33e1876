/*
 * Manages one shared SQLite helper whose schema comes from XML files bundled under /assets:
 * database.xml for version 1 and database.N.xml for each later version N. getInstance reads the
 * database name and version level once, creates the helper, and parses that version's insert
 * tables into the shared Database registry, which onCreate then turns into CREATE statements.
 * onUpgrade walks each version step between the old and new levels and applies that step's update
 * entries in their order, all inside one transaction. The helper, the cached read and write
 * connections, the name and the version are static, so every caller shares them.
 */
package com.cydetia.mobile.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.Exception.MDatabaseInitException;
import com.cydetia.mobile.android.framework.model.database.Column;
import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.model.database.Table;
import com.cydetia.mobile.android.tools.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DBHelper extends SQLiteOpenHelper {
	
private static String TAG = DBHelper.class.getSimpleName();
	
	/**
	 * 数据库更新级别
	 */
	private static int version = 1;	
	
	/**
	 * 数据库名称
	 */
	public static String DB_NAME = "cydetia.db";
	
	/**
	 * 数据库单例
	 */
	private static DBHelper database = null;
	
	/**
	 * 写链接
	 */
	private static SQLiteDatabase WriteConn = null;
	
	/**
	 * 读链接
	 */
	private static SQLiteDatabase ReadConn = null;
	
	/**
	 * 应用Context
	 */
	private static Context context = null;
	
	/**
	 * These prefixes are joined with the table name held in an update entry's value, so a clear
	 * entry for orders runs DELETE FROM orders and a drop entry runs DROP TABLE IF EXISTS orders.
	 */
	private static final String CLEAR_TABLE_PRE = "DELETE FROM ";
	private static final String DROP_TABLE_PRE = "DROP TABLE IF EXISTS ";
	
	/**
	 * Package-private, so other code reaches the helper through getInstance; the null cursor
	 * factory selects the default cursors.
	 */
	DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * Asks the singleton for a writable database only when nothing is cached or the cached
	 * connection has been closed, for example after deleteDatabase closed the helper.
	 */
	public static SQLiteDatabase getWriteConn(Context context) {
		if(WriteConn == null || !WriteConn.isOpen()) {
			WriteConn = getInstance(context).getWritableDatabase();
		}
		return WriteConn;
	}
	
	/**
	 * Uses the same caching rule as getWriteConn, but with its own readable connection.
	 */
	public static SQLiteDatabase getReadConn(Context context) {
		if(ReadConn == null || !ReadConn.isOpen()) {
			ReadConn = getInstance(context).getReadableDatabase();
		}
		return ReadConn;
	}
	

	/**
	 * Closes the helper, then deletes the file under the current DB_NAME; the table registry is
	 * emptied only when that delete succeeds. The singleton stays assigned, so later getInstance
	 * calls neither rebuild it nor parse the schema again.
	 */
	public static boolean deleteDatabase(Context context) {
		getInstance(context).close();
		Logger.E(TAG,"======================================================================关闭数据库");
		boolean suc = false;
		suc = context.deleteDatabase(DBHelper.DB_NAME);
		if (suc) {
			Logger.E(TAG,"======================================================================删除数据库");
			Database.setTables(null);
			Logger.E(TAG,"======================================================================清除数据库脚本");
		}
		return suc;
	}
	
	/**
	 * The given context is stored on every call, but the helper is built only on the first call.
	 */
	public static DBHelper getInstance(Context mContext) {
		context = mContext;
		if (database == null) {
			Logger.E(TAG,"======================================================================获取数据库实例");
			// 更新数据库名称
			String dbName = BaseConfiguration.getAppDBName();
			// A blank configured name keeps the default; otherwise the configured name also
			// replaces DB_NAME, so that deleteDatabase removes the same file.
			if (StringUtil.isBlank(dbName)) {
				dbName = DB_NAME;
			} else {
				DB_NAME = dbName;
			}
			// 更新数据库版本
			version = Integer.parseInt(mContext.getString(mContext.getResources().getIdentifier("app_db_level", "string", mContext.getPackageName()))); 
			// The level comes from the string resource app_db_level, and a value of 0 or below
			// becomes 1, which makes getDBDoc read database.xml; a non-numeric value makes
			// parseInt throw.
			if( version <= 0 ) {
				version = 1;
			}
			// The helper must exist before the schema is parsed, and the static version is already
			// set, so getInsertTables() reads the current level's file and fills the registry that
			// onCreate reads.
			database = new DBHelper(mContext, dbName, version);							
			// 解析数据库脚本文件
			getInsertTables();
		}
		return database;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables come from the current level's file, so a fresh install at level 3 builds the
		// schema straight from database.3.xml and runs no upgrade steps.
		List<Table> tables = Database.getTables();
		Logger.I(TAG, "======================================================================新建数据库");
		if( !StringUtil.isEmpty(tables) ) {
			// All creates share one transaction: an empty create statement is skipped, and any
			// failure rolls back every table and surfaces as MDatabaseInitException.
			try {
				db.beginTransaction();
				for( Table table : tables ) {
					String sql = table.getCreateSql();
					if( !StringUtil.isBlank(sql) ) {
						db.execSQL(sql);
					}
				}
				db.setTransactionSuccessful();
				Logger.I(TAG, "======================================================================新建数据库：成功建表数："+tables.size());
			} catch(Exception e) {
				throw new MDatabaseInitException("数据库表创建出错",e);
			} finally {
				db.endTransaction();
			}
		} 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 如果版本号大于1才进行升级操作
		if ( newVersion > 1 ) {
			try {
				Logger.E(TAG, "======================================================================数据库升级");
				db.beginTransaction();
				// Each level after the old one is handled in turn; going from 1 to 3 processes 2
				// and then 3, reading database.2.xml and then database.3.xml.
				for ( int i = oldVersion + 1;i <= newVersion;i++ ) {
					Logger.E(TAG, "======================================================================数据库升级，版本："+i);
					// 需要进行的升级语句和java代码
					List<MUpdateDB> sqlList = getUpdateSqls(i);
					Logger.E(TAG, "======================================================================数据库升级，升级语句数："+sqlList.size());
					// 如果存在Insert请求，则使用最新的Table
					Map<String,Table> tables = DBHelper.getInsertTables(i);
					Logger.E(TAG, "======================================================================数据库升级，表数量："+tables.size());
					if( !StringUtil.isEmpty(sqlList)) {
						// 对升级的语句或者java代码进行排序 order
						ComparatorMUpdateDB comparator = new ComparatorMUpdateDB();
						// Sorting puts entries in the order given by their order attribute, not in
						// the order they appear in the file.
						Collections.sort(sqlList,comparator);
						if( !StringUtil.isEmpty(sqlList) ) {
							for( MUpdateDB sql : sqlList ) {
								String value = sql.getValue();
								if( !StringUtil.isBlank(value) ) {
									if("sql".equals(sql.getType())) {
										// For a create entry the value is a table name; a name not
										// found among this level's insert tables is skipped
										// without error.
										if( "create".equalsIgnoreCase(sql.getSubType())) {
											Table table = tables.get(value);
											if( table != null ) {
												execSQL(db,table.getCreateSql());
											}
										} else if( "drop".equalsIgnoreCase(sql.getSubType())) {
											execSQL(db,DROP_TABLE_PRE+sql.getValue());
										} else if("clear".equalsIgnoreCase(sql.getSubType())) {
											execSQL(db,CLEAR_TABLE_PRE+sql.getValue());
										} else {
											execSQL(db,sql.getValue());
										}
									} else {
										// Any type other than sql treats the value as a fully
										// qualified class name, which is loaded, built through its
										// no-argument constructor, cast to UpgradeDB and run while
										// the transaction is still open.
										String cName = sql.getValue();
										Class<?> classT = Class.forName(cName);
										if ( classT == null ) {
											Logger.W(this.getClass().getName(),cName+" java升级类不存在");
											continue;
										}
										UpgradeDB up = (UpgradeDB)classT.newInstance();
										up.upgrade();	 
									}
								} // end if
							} // end for
						} // end if
						Logger.E(TAG, "======================================================================数据库升级，版本："+i+",success!");
					} // end if
				}
				// The transaction is marked successful only after every level has run; any SQL,
				// class-loading or cast error is wrapped, and endTransaction then rolls back all
				// levels together.
				db.setTransactionSuccessful();
				Logger.E(TAG, "======================================================================数据库升级，success!");
			} catch(Exception e) {
				throw new MDatabaseInitException("数据库结构升级出错",e);
			} finally {				
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Holds this helper's monitor while executing, so statements sent through it run one at a
	 * time.
	 */
	private synchronized void execSQL(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	/**
	 * Parses the insert tables of the current version level.
	 */
	public static Map<String, Table> getInsertTables() throws AppException  {
		return getInsertTables(version);
	}
	
	
	/**
	 * Every table element under each insert element becomes a Table keyed by its name and is also
	 * added to the shared Database registry, which is emptied first.
	 */
	private static Map<String,Table> getInsertTables(int level) throws AppException {
		Map<String,Table> tables = new HashMap<String,Table>();
		Document doc = getDBDoc(level);
		try {		
			Element rootElement = doc.getDocumentElement();
			NodeList tablesNodes = rootElement.getElementsByTagName("insert");
			Database.setTables(null);
			for (int i = 0; i < tablesNodes.getLength(); i++) {				
				Element tablesNode = (Element) tablesNodes.item(i);
				NodeList tableNodes = tablesNode.getElementsByTagName("table");
				if( tableNodes == null ) {
					continue;
				}
				for (int j = 0; j < tableNodes.getLength(); j++) {
					Element tableNode = (Element) tableNodes.item(j);					
					Table table = new Table();
					String tableName = tableNode.getAttribute("name");
					// A table without a name is skipped, while a column without a name aborts the
					// whole parse.
					if( StringUtil.isBlank(tableName) ) {
						continue;
					} else {
						table.setName(tableName);
					}
					NodeList columnsNodes = tableNode.getElementsByTagName("columns");
					if( columnsNodes == null ) {
						continue;
					}
					for( int k = 0;k<columnsNodes.getLength();k++ ) {
						Element columnsNode = (Element) columnsNodes.item(k);
						NodeList columnNodes = columnsNode.getElementsByTagName("column");	
						if( columnNodes == null ) {
							continue;
						}
						for( int l = 0;l < columnNodes.getLength();l++) {
							Element columnNode = (Element)columnNodes.item(l);
							Column column = new Column();
							String name = columnNode.getAttribute("name");
							if( StringUtil.isBlank(name) ) {
								throw new MDatabaseInitException(tableName+"数据库结构出错:字段名不存在");
							} else {
								column.setName( name );
							}
							String type = columnNode.getAttribute("type");
							// The type defaults to TEXT; length and size must be integers when
							// present, or parseInt fails and the error is wrapped.
							if( StringUtil.isBlank(type) ) {
								type = "TEXT";
							}
							column.setType( type );
							String length = columnNode.getAttribute("length");
							if( !StringUtil.isBlank(length) ) {
								column.setLength( Integer.parseInt(length) );
							}
							String size = columnNode.getAttribute("size");
							if( !StringUtil.isBlank(size) ) {
								column.setSize( Integer.parseInt(size) );
							}							
							String desc = columnNode.getAttribute("desc");
							if( !StringUtil.isBlank(desc) ) {
								column.setDesc(desc);
							}
							String isPK = columnNode.getAttribute("isPK");
							// Only the exact lowercase string true sets a flag; when several
							// columns are marked as primary key, the table keeps the last one's
							// name.
							if( "true".equals(isPK) ) {
								column.setPK(true);
								table.setPKColumn(name);
							}
							String isFK = columnNode.getAttribute("isFK");
							if( "true".equals(isFK) ) {
								column.setFK(true);
							}
							String isMK = columnNode.getAttribute("isMK");
							if( "true".equals(isMK) ) {
								column.setMK(true);
								table.addMKColumn(column);
							}
							table.addColumn(column);
						}
					}
					// A repeated table name replaces the earlier entry in the returned map.
					tables.put(tableName, table);
					Database.addTable(table);
					Logger.E(TAG, "addTable:"+tableName);
				}
			}
		} catch ( Exception e ) {
			// Any failure, including the null document that getDBDoc returns when it can't read a
			// file, surfaces as MDatabaseInitException.
			throw new MDatabaseInitException("获取数据库结构出错",e);
		}
		return tables;
	}
	
	/**
	 * Collects each sql element under the update elements of that level's file in document order,
	 * copying only non-blank attributes, so missing ones stay null.
	 */
	private List<MUpdateDB> getUpdateSqls(int version) throws AppException {
		List<MUpdateDB> sqlList = new LinkedList<MUpdateDB>();
		Document doc = getDBDoc(version);
		// When the file can't be read, the result is null rather than an empty list.
		if ( doc == null ) {
			sqlList = null;
		} else {
			try {
				Element rootElement = doc.getDocumentElement();
				if ( rootElement == null ) {
					sqlList = null;
				} else {
					NodeList updateNodes = rootElement.getElementsByTagName("update");
					if ( updateNodes == null ) {
						sqlList = null;
					} else {
						for (int i = 0; i < updateNodes.getLength(); i++) {				
							Element updateNode = (Element) updateNodes.item(i);
							NodeList sqlNodes = updateNode.getElementsByTagName("sql");
							if( sqlNodes == null ) {
								continue;
							}
							for( int k = 0;k < sqlNodes.getLength();k++ ) {
								Element sqlNode = (Element)sqlNodes.item(k);
								MUpdateDB updateDB = new MUpdateDB();
								String temp = sqlNode.getAttribute("type");
								if( !StringUtil.isBlank(temp) ) {
									updateDB.setType(temp);
								}
								temp = sqlNode.getAttribute("order");
								if( !StringUtil.isBlank(temp) ) {
									updateDB.setOrder(temp);
								}
								temp = sqlNode.getAttribute("subType");
								if( !StringUtil.isBlank(temp) ) {
									updateDB.setSubType(temp);
								}
								temp = sqlNode.getAttribute("value");
								if( !StringUtil.isBlank(temp) ) {
									updateDB.setValue(temp);
								}
								sqlList.add(updateDB);
							}
						}
					}
				}
			} catch ( Exception e ) {
				throw new MDatabaseInitException("获取数据库升级结构出错",e);
			}
		}		
		return sqlList;
	}
	
	private static Document getDBDoc(int version) {
		Document doc = null;
		InputStream is = null;
		try {
            // Level 1 and below read /assets/database.xml from the classpath, and higher levels
            // read a numbered file, so level 3 loads /assets/database.3.xml.
            if (version <= 1) {
                is = DBHelper.class.getResourceAsStream("/assets/database.xml");
            } else {
                is = DBHelper.class.getResourceAsStream("/assets/database."+version+".xml");
            }
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(is);
		} catch ( Exception e ) {
			// Read or parse errors are only logged, and the method returns null.
			Logger.E(TAG, "配置文件(database."+version+".xml)解析错误",e);
		}
		finally {
			// The stream is closed on every path, and a failure to close is only logged.
			if( is != null ) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.E(TAG, e);
                }
            }
        }
		return doc;
	}
	
	/**
	 * Holds one update entry: type is sql or marks a class name, order is an integer string,
	 * subType is create, drop or clear, and value holds a table name, SQL text or class name.
	 */
	class MUpdateDB {
		private String type;
		private String order;
		private String subType;
		private String value;
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getOrder() {
			return order;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getSubType() {
			return subType;
		}
		public void setSubType(String subType) {
			this.subType = subType;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		
	}
	
	class ComparatorMUpdateDB implements Comparator<MUpdateDB> {

		@Override
		public int compare(MUpdateDB lhs, MUpdateDB rhs) {
			// Entries with a blank order sort before numbered ones and keep their file order,
			// since Collections.sort is stable; numbered entries compare as integers, so orders
			// 10, blank, 2 run as blank, 2, 10. A non-numeric order makes Integer.valueOf throw.
			String v1 = lhs.getOrder();
			String v2 = rhs.getOrder();
			if( StringUtil.isBlank(v1) ) {
				if( StringUtil.isBlank(v2) ) {
					return 0;
				} else {
					return -1;
				}					
			} 
			if( StringUtil.isBlank(v2) ) {
				return 1;
			}
			return Integer.valueOf(v1).compareTo(Integer.valueOf(v2));
		}
	}
	
}
