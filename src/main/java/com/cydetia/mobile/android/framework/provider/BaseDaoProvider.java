/*
 * Maps plain objects of type T to rows of one named table by reflection, on top of the generic
 * insert, update, delete and query calls inherited from BaseDBProvider. The constructor resolves
 * the table schema once. Each write or query then turns the object into ContentValues by reading,
 * for every schema column, the object field of the same name, searched up the class hierarchy. For
 * delete, query, find and findPage, the non-null fields become "column = ? " conditions joined
 * with "and", while update and deleteByPK match on the primary key alone. Results come back as
 * maps, as beans built by JSONUtil, or through queryBean, which reads a cursor and sets fields
 * from string values converted to each field's type.
 */
package com.cydetia.mobile.android.framework.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.model.database.Column;
import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.model.database.Table;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.page.Page;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 可映射的抽象DB提供者
 *
 */
@SuppressLint("DefaultLocale")
public abstract class BaseDaoProvider<T> extends BaseDBProvider {
    private static final String TAG = "BaseDaoProvider";

    /**
     * Table name given to the constructor and passed as the table argument to every inherited
     * call.
     */
    private String tableName;

    /**
     * Schema resolved from Database at construction; its column list drives getTableValues and its
     * primary key column drives update, deleteByPK and the find-by-id lookups.
     */
    private Table table;

    /**
     * Throws AppException e8015 when Database has no table of this name, so the other methods can
     * use table without a null check.
     */
    public BaseDaoProvider(Context context, String name) {
        super(context);
        this.tableName = name;
        table = Database.getTable(tableName);
        if (table == null) {
            throw new AppException(ErrorCode.e8015, "库表(" + tableName + ")不存在");
        }
    }

    /**
     * Null fields are left out of the insert, so those columns are not given a value here; success
     * means the inherited insert did not return -1.
     */
    public boolean save(T domain) {
        ContentValues values = getTableValues(domain);
        return super.insert(tableName, values) != -1;
    }

    /**
     * Inserts one row per element in list order; the boolean result of each save is discarded.
     */
    public void saveAll(List<T> domains) {
        for (T domain : domains) {
            save(domain);
        }
    }

    /**
     * Same as update(domain, false): null fields are skipped, so the stored values for those
     * columns are left as they are.
     */
    public boolean update(T domain) {
        return update(domain, false);
    }


    /**
     * With setNull true, each schema column whose field is null is written as NULL; with false it
     * is skipped. Returns true only when exactly one row matched the primary key value, so zero
     * matches gives false.
     */
    public boolean update(T domain, boolean setNull) {
        return super.update(tableName,
                getTableValues(domain, setNull), table.getPKColumn() + " = ?",
                new String[] { getPKValue(domain) }) == 1 ? true : false;
    }

    /**
     * 根据实例内容删除数据
     */
    public Integer delete(T domain) {
        // Only non-null fields become conditions: an object with just name="a" and age=3 set
        // yields "name = ?  and age = ? " with args {"a","3"}. Placeholders and args are filled in
        // the same loop, so they stay paired whatever order ContentValues iterates in.
        ContentValues values = getTableValues(domain, false);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String[] whereArgs = new String[values.size()];
        for (Map.Entry<String, Object> map : values.valueSet()) {
            if (count > 0) {
                sb.append(" and ");
            }
            sb.append(map.getKey()).append(" = ? ");
            // Values are bound as text via String.valueOf, so an Integer 3 becomes "3" and a
            // Boolean becomes "true" or "false".
            whereArgs[count++] = String.valueOf(map.getValue());
        }
        return super.delete(tableName, sb.toString(), whereArgs);
    }

    /**
     * 根据主键删除数据
     */
    public boolean deleteByPK(T domain) {
        // Matches on the primary key value read from the object; true only when exactly one row
        // was removed.
        return super.delete(tableName,
                table.getPKColumn() + "= ?",
                new String[] { getPKValue(domain) }) == 1 ? true : false;
    }

    /**
     * The domain argument is not read; the row is looked up by id against the table's primary key
     * column.
     */
    public Map<String, Object> findById(T domain,String id) {
        return super.findById(tableName, table.getPKColumn(),id);
    }

    /**
     * domain supplies only its runtime class, which JSONUtil.mapToBean instantiates and fills from
     * the row map.
     */
    public T  findByPk(T domain,String id) {

        Map<String, Object> jsonObject  =super.findById(tableName, table.getPKColumn(),id);
        return JSONUtil.mapToBean(jsonObject, domain.getClass());

    }


    public List<Map<String, Object>> query(T domain) {
        return query(domain, null, 0);
    }

    public List<Map<String,Object>> query(T domain, String orderBy) {
        return query(domain, orderBy, 0);
    }

    /**
     * A limit of 0 selects the overload without a limit; any other value is passed as decimal
     * text, so 20 becomes "20".
     */
    public List<Map<String,Object>> query(T domain, String orderBy, int limit) {
        ContentValues values = getTableValues(domain, false);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String[] whereArgs = new String[values.size()];
        for (Map.Entry<String, Object> map : values.valueSet()) {
            if (count > 0) {
                sb.append(" and ");
            }
            sb.append(map.getKey()).append(" = ? ");
            whereArgs[count++] = String.valueOf(map.getValue());
        }
        return limit==0 ? super.query(tableName, sb.toString(), whereArgs,orderBy):super.query(tableName,
                sb.toString(),
                whereArgs,
                orderBy,
                ""+limit);



    }

    public List<T> find(T domain) {
        return find(domain, null);
    }

    /**
     * The unchecked cast relies on ListToBean producing instances of domain's runtime class, which
     * is T or a subclass of it.
     */
    @SuppressWarnings("unchecked")
    public List<T> find(T domain, String orderBy) {
        ContentValues values = getTableValues(domain, false);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String[] whereArgs = new String[values.size()];
        for (Map.Entry<String, Object> map : values.valueSet()) {
            if (count > 0) {
                sb.append(" and ");
            }
            sb.append(map.getKey()).append(" = ? ");
            whereArgs[count++] = String.valueOf(map.getValue());
        }
       List<Map<String, Object>> list = super.query(tableName, sb.toString(), whereArgs,orderBy);
       return (List<T>) JSONUtil.ListToBean(list,domain.getClass());
    }

    /**
     * Projection, grouping, having, ordering and limit all come from page, while the where clause
     * comes from the non-null fields of domain, as in query. The results are stored into the same
     * page instance, which is returned.
     */
    @SuppressWarnings("unchecked")
    public Page<T> findPage(T domain, Page<T> page) {

        ContentValues values = getTableValues(domain, false);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String[] whereArgs = new String[values.size()];
        for (Map.Entry<String, Object> map : values.valueSet()) {
            if (count > 0) {
                sb.append(" and ");
            }
            sb.append(map.getKey()).append(" = ? ");
            whereArgs[count++] = String.valueOf(map.getValue());
        }

        List<Map<String, Object>> list = super.query(false,
                tableName,
                page.getColumns(),
                sb.toString(),
                whereArgs,
                page.getGroupBy(),
                page.getHaving(),
                page.getOrderBy(),
                page.getLimit());

        if(page.isNeedTotal()){
            int total = 0;  //todo 查询数量
            page.setData((List<T>) JSONUtil.ListToBean(list, domain.getClass()),total);

        }else {
            page.setData((List<T>) JSONUtil.ListToBean(list, domain.getClass()));
        }

        return page;
    }

    private ContentValues getTableValues(T domain) throws AppException {
        return getTableValues(domain, false);
    }

    /**
     * Converts only String values, since parseCursor reads every column as a string. The field's
     * declared type picks the parse: "42" into an int field becomes Integer 42, and "1" or "TRUE"
     * into a boolean field becomes true, with any other text giving false. A malformed number
     * throws NumberFormatException, which setFieldValue catches and logs.
     */
    private Object convertValue(Class<?> type, Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String s = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(s);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(s);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(s);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        return value;
    }

    /**
     * 获取数据对象的键值集合
     */
    private ContentValues getTableValues(T model, boolean setNull) throws AppException {
        // Iterates schema columns, not object fields, so fields with no matching column are
        // ignored, and a column with no matching field reads as null through getFieldValue.
        ContentValues values = new ContentValues();
        for (Column col : table.getColumns()) {
            String cName = col.getName();
            Object value = getFieldValue(model, cName);
            if (value == null) {
                if (!setNull) {
                    continue;
                }
                values.putNull(cName);
                continue;
            }
            // Each supported boxed type goes through its own put overload so ContentValues keeps
            // the type; any other type, such as a nested object, is stored as its JSON text.
            if (value instanceof Byte) {
                values.put(cName, (Byte) value);
            } else if (value instanceof byte[]) {
                values.put(cName, (byte[]) value);
            } else if (value instanceof Short) {
                values.put(cName, (Short) value);
            } else if (value instanceof Integer) {
                values.put(cName, (Integer) value);
            } else if (value instanceof Long) {
                values.put(cName, (Long) value);
            } else if (value instanceof Float) {
                values.put(cName, (Float) value);
            } else if (value instanceof Double) {
                values.put(cName, (Double) value);
            } else if (value instanceof Boolean) {
                values.put(cName, (Boolean) value);
            } else if (value instanceof String) {
                values.put(cName, (String) value);
            } else {
                values.put(cName, JSONUtil.toJSON(value));
            }
        }
        return values;
    }

    /**
     * 根据主键的名称获取ID的值
     */
    private String getPKValue(T domain) {
        String pValue = null;
        try {
            String pName = table.getPKColumn();
            // If the field is missing or null, String.valueOf turns the null into the text "null",
            // and that text becomes the key argument.
            pValue = String.valueOf(getFieldValue(domain, pName));
        } catch (Exception e) {
            // Any exception is logged and the method returns null.
            Logger.E(TAG, e);
        }
        return pValue;
    }

    /**
     * 根据列名获取对象对应属性值
     */
    private Object getFieldValue(T domain, String pName) {
        // Walks from the runtime class up through the superclasses until one declares a field with
        // exactly this name, so private fields of parent classes are reachable. The loop stops
        // once getSuperclass returns null. A missing field or a failed read is logged and yields
        // null, which callers treat like an unset field.
        Field field = null;
        Class<?> clazz = domain.getClass();
        do {
            try {
                field = clazz.getDeclaredField(pName);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        } while (field == null && clazz != null);
        if (field == null) {
            Logger.E(TAG, domain.getClass().getSimpleName() + "." + pName
                    + "未找到");
        } else {
            try {
                field.setAccessible(true);
                return field.get(domain);
            } catch (Exception e) {
                Logger.E(TAG, e);
            }
        }
        return null;
    }

    /**
     * 根据类名和属性名称设置方法属性值
     */
    private void setFieldValue(T domain, String pName, Object value) {
        // Uses the same superclass walk as getFieldValue. A missing field or a failed set is
        // logged, and the field keeps its prior value.
        Field field = null;
        Class<?> clazz = domain.getClass();
        do {
            try {
                field = clazz.getDeclaredField(pName);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        } while (field == null && clazz != null);
        if (field == null) {
            Logger.E(TAG, domain.getClass().getSimpleName() + "." + pName
                    + "未找到");
        } else {
            try {
                field.setAccessible(true);
                field.set(domain, convertValue(field.getType(), value));
            } catch (Exception e) {
                Logger.E(TAG, e);
            }
        }
    }

    /**
     * Creates one instance per row with the no-argument constructor and sets each field named like
     * a result column from that column's string value. An exception, for example from newInstance,
     * stops parsing, and only the rows completed before it are returned.
     */
    private List<T> parseCursor(Class<T> clazz, Cursor cursor) {
        List<T> datas = new LinkedList<T>();
        T data = null;
        Object value;
        try {
            if (cursor.moveToFirst()) {
                do {
                    data = clazz.newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String cName = cursor.getColumnName(i);
                        value = cursor.getString(i);
                        setFieldValue(data, cName, value);
                    }
                    datas.add(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    protected List<T> queryBean(Class<T> clazz, String selection,
                                String[] selectionArgs, String sortOrder) throws AppException {
        // A null projection selects all columns, with no grouping, having or limit.
        Cursor cursor = queryCursor(false,
                tableName,
                null,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder,
                null);
        // The cursor is closed in finally even if parsing throws, and a null cursor is skipped.
        try {
            return parseCursor(clazz, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
