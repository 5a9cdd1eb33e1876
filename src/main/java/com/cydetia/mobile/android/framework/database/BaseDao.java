/*
 * Maps a subclass's own getter values onto a table row, and runs insert, update, delete and
 * equality queries through the inherited database provider. getTableValues looks up the columns
 * that Database reports for tableName and calls a matching getter on this object for each one. The
 * resulting ContentValues serve as the row to write, and in query and find as an equality filter
 * built from every non-null value. update and delete match the row by the primary-key column,
 * whose value getIDValue reads through a getter named after pkName. Query results come back as
 * maps and are turned into instances of the runtime subclass by JSONUtil.
 */
package com.cydetia.mobile.android.framework.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.model.database.Column;
import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.model.database.Table;
import com.cydetia.mobile.android.framework.provider.BaseDBProvider;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.page.Page;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: DAO 作为数据入口，所有子类的访问都需要经过此类间接的来访问数据
 * </p>
 * 
 */
public class BaseDao extends BaseDBProvider {

    // Column: UserID
    protected final static String COLUMN_USERID = "userID";

    // Column: CommunityID
    protected final static String COLUMN_COMMUNITYID = "communityID";

    /**
     * Written or filtered on only if the table's column list includes userID; getTableValues then
     * reads it through getUserID.
     */
    private String userID;

    private String communityID;

    private String tableName = null;

    /**
     * The constructor always overwrites this default, so a null pkName passed in breaks
     * getIDValue.
     */
    private String pkName = "id";

    /**
     * tableName must name a table registered in Database, otherwise every write and filter sees
     * empty values; pkName needs a getter named "get" plus its capitalised form.
     */
    public BaseDao(Context ct, String tableName, String pkName) {
        super(ct);
		this.tableName = tableName;
        this.pkName = pkName;
    }
    
    /**
     * 添加一条记录
     * 
     * @return
     */
    public boolean add() {
        // A result of -1 from the provider counts as failure.
        ContentValues values = getTableValues(tableName);
        return super.insert(tableName, values) != -1;
    }
    
    /**
     * 更新数据库
     * 
     * @return
     */
    public boolean update() {
        // Every mapped column is written, nulls included, and success means exactly one row
        // changed, so zero matches or a duplicated key both give false.
        return super.update(tableName, getTableValues(tableName), pkName + " = ?", new String[] { getIDValue() }) == 1;
    }
    
    /**
     * 删除数据库中的一条数据
     * 
     * @return
     */
    public boolean delete() {
        // As with update, true only when exactly one row matched the primary-key value.
        return super.delete(tableName, pkName + " = ?", new String[] { getIDValue() }) == 1;
    }

    /**
     * 按分页参数查询
     * @return
     */
    @SuppressLint("DefaultLocale")
    public <T> List<T> query(Page<?> page) {
        // The filter comes from this object's current field values, so set only the fields to
        // match on before calling.
        ContentValues ent = getTableValues(tableName);
        String selection = null;
        List<String> selectionArgs = new ArrayList<String>();
        String[] selectionArrays = null;
        boolean isLast = true;
        for (Map.Entry<String, Object> en : ent.valueSet()) {
            if (en.getValue() != null) {
                // Example: non-null userID "u1" and id "7" give "userID = ? AND id = ?" with args
                // ["u1", "7"], in ContentValues' iteration order; null fields are left out.
                selection = (isLast ? "" : selection + " AND ") + en.getKey() + " = ?";
                selectionArgs.add(String.valueOf(en.getValue()));
                isLast = false;
            }
        }
        // When every field was null, selection and selectionArrays stay null and the query is
        // unfiltered, limited only by page.
        if (!isLast) {
            selectionArrays = selectionArgs.toArray(new String[0]);
        }
        // Grouping, having, ordering and the row limit all come from page.
        List<Map<String, Object>> list = super.query(false, tableName, null, selection, selectionArrays, page.getGroupBy(), page.getHaving(), page.getOrderBy(), page.getLimit());
        // Each row map is converted into an instance of the runtime subclass, not of BaseDao.
        return JSONUtil.ListToBean(list, getClass());
    }
    
    @SuppressWarnings("unchecked")
    public <T> List<T> find() {
        ContentValues ent = getTableValues(tableName);
        String selection = null;
        List<String> selectionArgs = new ArrayList<String>();
        String[] selectionArrays = null;
        boolean isLast = true;
        for (Map.Entry<String, Object> en : ent.valueSet()) {
            if (en.getValue() != null) {
                selection = (isLast ? "" : selection + " AND ") + en.getKey() + " = ?";
                selectionArgs.add(String.valueOf(en.getValue()));
                isLast = false;
            }
        }
        if (!isLast) {
            selectionArrays = selectionArgs.toArray(new String[0]);
        }
        // Same equality filter as query, but with no grouping, ordering or paging.
        List<Map<String, Object>> list = super.query(tableName, selection, selectionArrays, null, null);
        return (List<T>) JSONUtil.ListToBean(list, getClass());
    }
    
    /**
     * 反射获得表中所有的值，并且作为ContentValues返回
     * 
     * @param tableName
     * @return
     */
    @SuppressLint("DefaultLocale")
    private ContentValues getTableValues(String tableName) {
        ContentValues values = new ContentValues();
        // An unknown table or an empty column list yields empty ContentValues.
        Table table = Database.getTable(tableName);
        if (table != null) {
            List<Column> columns = table.getColumns();
            if (!StringUtil.isEmpty(columns)) {
                Class<?> c = this.getClass();
                for (Column column : columns) {
                    String cName = column.getName();
                    Object r = null;
                    try {
                        Method method = null;
                        try {
                            // Column "userID" becomes "getUserID"; if no such getter exists, a
                            // method named exactly like the column is tried.
                            method = c.getMethod("get" + cName.toUpperCase().charAt(0) + cName.substring(1));
                        } catch (NoSuchMethodException e) {
                            method = c.getMethod(cName);
                        }
                        r = method.invoke(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Numeric and boolean wrappers keep their native type; anything else, such as
                    // a Date or BigDecimal, is stored as its toString text.
                    if (r instanceof Byte) {
                        values.put(cName, (Byte)r);
                    } else if (r instanceof Short) {
                        values.put(cName, (Short)r);
                    } else if (r instanceof Integer) {
                        values.put(cName, (Integer)r);
                    } else if (r instanceof Long) {
                        values.put(cName, (Long) r);
                    } else if (r instanceof Float) {
                        values.put(cName, (Float) r);
                    } else if (r instanceof Double) {
                        values.put(cName, (Double) r);
                    } else if (r instanceof Boolean) {
                        values.put(cName, (Boolean) r);
                    } else {
                        values.put(cName, r == null ? null : r.toString());
                    }
                }
            }
        }
        return values;
    }

    /**
     * 根据反射将获取到表的主键的值
     * 
     * @return
     */
    @SuppressLint("DefaultLocale")
    private String getIDValue() {
        String idValue = null;
        try {
            Class<?> c = this.getClass();
            // pkName "id" gives the getter name "getId".
            String pn = pkName.substring(0, 1).toUpperCase() + pkName.substring(1);
            Method method = c.getMethod("get" + pn);
            // The getter's result is cast to String; a non-String key throws here, is caught, and
            // leaves the id null.
            idValue = (String) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idValue;
    }

    /**
     * 根据反射将游标中的数据转换为对象列表
     * 
     * @return
     */
    @SuppressLint("DefaultLocale")
    private List<BaseDao> getListValue(Cursor cursor) {
        List<BaseDao> list = new LinkedList<BaseDao>();
        // An empty cursor returns an empty list.
        if (cursor.moveToFirst()) {
            Method[] methods = this.getClass().getMethods();
            do {
                BaseDao dao = null;
                try {
                    dao = this.getClass().newInstance();
                } catch (Exception e) {
                    Logger.E(this.toString(), e);
                }
                for (int i = 0; i < methods.length; i++) {
                    String method = methods[i].getName();
                    Class<?>[] cc = methods[i].getParameterTypes();
                    if (cc.length == 1 && method.startsWith("set") && method.startsWith("is")) {
                        String type = cc[0].getSimpleName();
                        try {
                            String value;
                            if (method.startsWith("is")) {
                                // "isActive" maps to column "active" and "setName" to "name".
                                value = method.substring(2, 3).toLowerCase() + method.substring(3);
                            } else {
                                value = method.substring(3, 4).toLowerCase() + method.substring(4);
                            }
                            System.out.println("value == " + value);
                            setValue(type, cursor.getColumnName(cursor.getColumnIndex(value)), methods[i], dao);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(dao);
                    }
                }
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * get user ID.
     *
     * @return the userID :
     */
    public String getUserID() {
        return userID;
    }

    /**
     * set user ID.
     *
     * @param userID :
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * get community ID.
     *
     * @return the communityID :
     */
    public String getCommunityID() {
        return communityID;
    }

    /**
     * set community ID.
     *
     * @param communityID :
     */
    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    /**
     * get table name.
     *
     * @return table name
     */
    public String getTableName() {
        return this.tableName;
    }

    /***
     * get primary key name.
     *
     * @return primary key name
     */
    public String getPkName() {
        return pkName;
    }

    /**
     * 设置属性值
     *
     * @param type
     * @param value
     * @param method
     * @param bean
     */
    @SuppressLint({ "UseValueOf", "SimpleDateFormat" })
    private static void setValue(String type, Object value, Method method, Object bean) {
        // Null or empty-string values are skipped entirely, so the bean keeps whatever the setter
        // last stored.
        if (value != null && !value.equals("")) {
            try {
                if (type.equals("String")) {
                    method.invoke(bean, value);
                } else if (type.equals("int") || type.equals("Integer")) {
                    // Conversion goes through string concatenation: 5L becomes "5", then Integer
                    // 5; non-numeric text throws NumberFormatException, which the catch below
                    // logs.
                    method.invoke(bean, new Integer("" + value));
                } else if (type.equals("double") || type.equals("Double")) {
                    method.invoke(bean, new Double("" + value));
                } else if (type.equals("float") || type.equals("Float")) {
                    method.invoke(bean, new Float("" + value));
                } else if (type.equals("long") || type.equals("Long")) {
                    method.invoke(bean, new Long("" + value));
                } else if (type.equals("boolean") || type.equals("Boolean")) {
                    // Only the text "true", in any case, gives true; every other value gives
                    // false.
                    method.invoke(bean, Boolean.valueOf("" + value));
                } else if (type.equals("BigDecimal")) {
                    method.invoke(bean, new BigDecimal("" + value));
                } else if (type.equals("Date")) {
                    Date date = null;
                    // A Date is passed through unchanged; any other value is cast to String, so a
                    // different type fails here and is logged.
                    if (value.getClass().getName().equals("java.util.Date")) {
                        date = (Date) value;
                    } else {
                        String dateFormatStr = "yyyy-MM-dd";
                        // Text with a colon after its first character is parsed with the
                        // date-and-time pattern, otherwise with the date-only pattern.
                        if (((String) value).indexOf(":") > 0) {
                            dateFormatStr = "yyyy-MM-dd hh:mm:ss";
                        }

                        SimpleDateFormat sf = new SimpleDateFormat();
                        sf.applyPattern(dateFormatStr);
                        date = sf.parse((String) value);
                    }
                    if (date != null) {
                        method.invoke(bean, date);
                    }
                } else if (type.equals("byte[]")) {
                    // The bytes come from the value's string form in the platform default charset.
                    method.invoke(bean, new Object[] { new String("" + value).getBytes() });
                }
            } catch (Exception e) {
                // Every conversion or invocation error ends here, so the setter is simply not
                // called for that field.
                System.out.println("将linkHashMap 或 HashTable 里的值填充到javabean时出错,请检查!");
                e.printStackTrace();
            }
        }
    }
}
