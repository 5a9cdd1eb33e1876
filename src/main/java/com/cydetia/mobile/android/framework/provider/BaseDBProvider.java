package com.cydetia.mobile.android.framework.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.database.DBHelper;
import com.cydetia.mobile.android.framework.model.OperationColumn;
import com.cydetia.mobile.android.framework.model.database.Column;
import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.model.database.Table;
import com.cydetia.mobile.android.tools.db.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * service层的抽象父类
 */
public abstract class BaseDBProvider {

    private static Uri uri;

    protected Context mContext = null;

    private SQLiteDatabase writeConn = null;

    private SQLiteDatabase readConn = null;

    public BaseDBProvider(Context mContext) {
        this.mContext = mContext;
        this.writeConn = DBHelper.getWriteConn(mContext);
        this.readConn = DBHelper.getReadConn(mContext);
        uri = Uri.parse("content://" + mContext.getPackageName() + "/data/" + BaseConfiguration.getAppDBName());
    }

    protected void beginTransaction() {
        writeConn.beginTransaction();
    }

    protected void setTransactionSuccessful() {
        writeConn.setTransactionSuccessful();
    }

    protected void endTransaction() {
        writeConn.endTransaction();
    }

    public void execust(String sql) throws AppException {
        try {
            writeConn.execSQL(sql);
        } catch (SQLException e) {
            throw new AppException(ErrorCode.e8015, e);
        }
    }

    /**
     * 执行一条SQL
     * <p>
     * 
     * @param sql
     * @param param
     * @throws AppException
     */
    protected void execust(String sql, Object[] param) throws AppException {
        try {
            writeConn.execSQL(sql, param);
        } catch (SQLException e) {
            throw new AppException(ErrorCode.e8015, e);
        }
    }

    /**
     * 执行一组SQL语句
     * <p>
     * 
     * @param sqls
     * @throws AppException
     */
    protected void execust(List<String> sqls) throws AppException {
        try {
            writeConn.beginTransaction();
            for (String sql : sqls) {
                writeConn.execSQL(sql);
            }
            writeConn.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new AppException(ErrorCode.e8015, e);
        } finally {
            writeConn.endTransaction();
        }
    }

    /**
     * 插入一条数据，实体的成员名称和表字段将自动适配。
     * <p>
     * 
     * @param table
     * @param entity
     * @throws AppException
     */
    protected long insert(String table, Object entity) throws AppException {
        return insert(table, null, DBUtil.BeanToValues(entity));
    }

    /**
     * 插入一条数据
     * <p>
     * 
     * @param table
     * @param params
     * @throws AppException
     */
    protected long insert(String table, Map<String, String> params) throws AppException {
        return insert(table, null, DBUtil.getValues(params));
    }

    /**
     * 批量插入数据
     * <p>
     * 
     * @param table 表名
     * @param params 属性列表
     * @throws AppException
     */
    protected int insert(String table, List<Map<String, String>> params) throws AppException {
        if (StringUtil.isEmpty(params)) {
            return -1;
        }
        int count = 0;
        try {
            writeConn.beginTransaction();
            for (Map<String, String> map : params) {
                if (insert(table, null, DBUtil.getValues(map)) > 0) {
                    count++;
                }
            }
            writeConn.setTransactionSuccessful();
            return count;
        } finally {
            writeConn.endTransaction();
        }
    }

    protected long insert(String table, ContentValues values) throws AppException {
        return insert(table, null, values);
    }

    /**
     * 插入一条数据
     * <p>
     * 
     * @param table 表名
     * @param nullColumnHack SQL doesn't allow inserting a completely empty row
     *            without naming at least one column name. If your provided
     *            values is empty, no column names are known and an empty row
     *            can't be inserted.
     * @param values 属性列表
     * @throws AppException
     */
    protected long insert(String table, String nullColumnHack, ContentValues values) throws AppException {
        try {
            return values == null ? -1 : writeConn.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8017, e);
        }
    }

    /**
     * 根据ID删除一条或多条数据(where条件只有单个字段)
     * <p>
     * 
     * @param table
     * @param column
     * @param value
     * @throws AppException
     */
    protected int delete(String table, String column, String value) throws AppException {
        return delete(table, column + "=?", new String[] {
            value
        });
    }

    /**
     * 根据条件删除一条或多条数据
     * <p>
     * 
     * @param table
     * @param whereClause
     * @param whereValues
     * @throws AppException
     */
    protected int delete(String table, String whereClause, List<String> whereValues) throws AppException {
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return delete(table, whereClause, whereArgs);
    }

    /**
     * 根据条件删除一条或多条数据(where条件有多个字段)
     * <p>
     * 
     * @param table
     * @param whereColumns
     * @param whereArgs
     * @throws AppException
     */
    protected int delete(String table, List<String> whereColumns, String[] whereArgs) throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        return delete(table, where.toString(), whereArgs);
    }

    /**
     * 根据条件删除一条或多条数据
     * <p>
     * 
     * @param table
     * @param whereColumns
     * @param whereValues
     * @throws AppException
     */
    protected int delete(String table, List<String> whereColumns, List<String> whereValues) throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return delete(table, where.toString(), whereArgs);
    }

    /**
     * 根据条件字句删除一条或多条数据
     * <p>
     * 
     * @param table
     * @param whereClause 条件字句
     * @param whereArgs
     * @throws AppException
     */
    protected int delete(String table, String whereClause, String[] whereArgs) throws AppException {
        try {
            return writeConn.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8018, e);
        }
    }

    protected int deleteAll(String table) throws AppException {
        try {
            return writeConn.delete(table, null, null);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8018, e);
        }
    }

    /**
     * 根据ID更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param values
     * @param idColumn
     * @param idValue
     * @throws AppException
     */
    protected int update(String table, ContentValues values, String idColumn, String idValue) throws AppException {
        try {
            return writeConn.update(table, values, idColumn + " =? ", new String[] {
                idValue
            });
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8019, e);
        }
    }

    /**
     * 根据条件更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param values
     * @param whereClause
     * @param whereArgs
     * @throws AppException
     */
    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs)
            throws AppException {
        try {
            return writeConn.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8019, e);
        }

    }

    /**
     * 根据条件更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param values
     * @param whereColumns
     * @param whereValues
     * @throws AppException
     */
    protected int update(String table, ContentValues values, List<String> whereColumns, List<String> whereValues)
            throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return update(table, values, where.toString(), whereArgs);
    }

    /**
     * 根据条件更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param valuesMap
     * @param whereColumns
     * @param whereValues
     * @throws AppException
     */
    protected int update(String table, Map<String, String> valuesMap, List<String> whereColumns,
            List<String> whereValues) throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return update(table, DBUtil.getValues(valuesMap), where.toString(), whereArgs);
    }

    /**
     * 根据条件更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param valuesMap
     * @param wheres
     * @throws AppException
     */
    protected int update(String table, Map<String, String> valuesMap, Map<String, String> wheres) throws AppException {
        StringBuilder where = new StringBuilder();
        int i = 0;
        String[] whereArgs = new String[wheres.size()];
        for (Map.Entry<String, String> entry : wheres.entrySet()) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(entry.getKey()).append(" = ? ");
            whereArgs[i++] = entry.getValue();
        }
        return update(table, DBUtil.getValues(valuesMap), where.toString(), whereArgs);
    }

    /**
     * 根据条件更新一条或多条数据
     * <p>
     * 
     * @param table
     * @param valuesMap
     * @param wheres
     * @throws AppException
     */
    protected int update(String table, ContentValues valuesMap, Map<String, String> wheres) throws AppException {
        StringBuilder where = new StringBuilder();
        int i = 0;
        String[] whereArgs = new String[wheres.size()];
        for (Map.Entry<String, String> entry : wheres.entrySet()) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(entry.getKey()).append(" = ? ");
            whereArgs[i++] = entry.getValue();
        }
        return update(table, valuesMap, where.toString(), whereArgs);
    }

    /**
     * 查询操作
     * <p>
     * 
     * @param distinct
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) throws AppException {
        try {
            Cursor cursor = readConn.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                    limit);
            return DBUtil.parseCursor(cursor);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
    }

    /**
     * 查询操作
     * <p>
     * 
     * @param distinct
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected Cursor queryCursor(boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) throws AppException {
        try {
            Cursor cursor = readConn.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                    limit);
            return cursor;
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
    }

    /**
     * 根据条件子句查找数据
     * <p>
     * 
     * @param table
     * @param whereClause
     * @param whereArgs
     * @param orderBy
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(String table, String whereClause, String[] whereArgs, String orderBy)
            throws AppException {
        return query(false, table, null, whereClause, whereArgs, null, null, orderBy, null);
    }

    /**
     * 根据条件子句查找数据
     * <p>
     * 
     * @param table
     * @param whereClause
     * @param whereArgs
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(String table, String whereClause, String[] whereArgs, String orderBy,
            String limit) throws AppException {
        return query(false, table, null, whereClause, whereArgs, null, null, orderBy, limit);
    }

    /**
     * 根据条件子句查找数据
     * <p>
     * 
     * @param table
     * @param whereClause
     * @param whereValues
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(String table, String whereClause, List<String> whereValues,
            String orderBy, String limit) throws AppException {
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return query(false, table, null, whereClause, whereArgs, null, null, orderBy, limit);
    }

    /**
     * 根据条件查找数据
     * <p>
     * 
     * @param table
     * @param whereColumns
     * @param whereValues
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(String table, List<String> whereColumns, List<String> whereValues,
            String orderBy, String limit) throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        String[] whereArgs = new String[whereValues.size()];
        whereArgs = whereValues.toArray(whereArgs);
        return query(false, table, null, where.toString(), whereArgs, null, null, orderBy, limit);
    }

    /**
     * 根据条件查找数据
     * <p>
     * 
     * @param table
     * @param whereColumns
     * @param whereValues
     * @param orderBy
     * @param limit
     * @return
     * @throws AppException
     */
    protected List<Map<String, Object>> query(String table, List<String> whereColumns, String[] whereValues,
            String orderBy, String limit) throws AppException {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.size(); i++) {
            if (i > 0) {
                where.append(" and ");
            }
            where.append(whereColumns.get(i)).append(" = ? ");
        }
        return query(false, table, null, where.toString(), whereValues, null, null, orderBy, limit);
    }

    protected List<Map<String, Object>> queryBySql(String sql, String[] whereValues) throws AppException {
        try {
            Cursor cursor = readConn.rawQuery(sql, whereValues);
            return DBUtil.parseCursor(cursor);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
    }

    /**
     * 根据主键查找数据。
     * <p>
     * 
     * @param table 表名
     * @param idClumn 字段名
     * @param idValue 参数
     * @throws AppException
     */
    protected Map<String, Object> findById(String table, String idClumn, String idValue) throws AppException {
        List<Map<String, Object>> lists = query(table, idClumn + "=?", new String[] {
            idValue
        }, null, null);
        return !StringUtil.isEmpty(lists) ? lists.get(0) : null;
    }

    /**
     * 验证某字段值是否已经存在。
     * <p>
     * 
     * @param table 表名
     * @param clumnName 字段名
     * @param clumnValue 参数
     * @throws AppException
     */
    protected boolean exist(String table, String clumnName, String clumnValue) throws AppException {
        return exist(table, clumnName + "=?", new String[] {
            clumnValue
        });
    }

    /**
     * 验证某字段值是否已经存在。
     * <p>
     * 
     * @param table 表名
     * @param whereColumns 字段名
     * @param whereValues 参数
     * @throws AppException
     */
    protected boolean exist(String table, List<String> whereColumns, List<String> whereValues) throws AppException {
        String where = null;
        if (StringUtil.isNotEmpty(whereColumns)) {
            StringBuilder whereSB = new StringBuilder();
            for (int i = 0; i < whereColumns.size(); i++) {
                if (i > 0) {
                    whereSB.append(" and ");
                }
                whereSB.append(whereColumns.get(i)).append(" = ? ");
            }
            where = whereSB.toString();
        }
        return exist(table, where, whereValues);
    }

    /**
     * 验证某字段值是否已经存在。
     * <p>
     * 
     * @param table 表名
     * @param whereClause 条件字句
     * @param whereValues 参数
     * @throws AppException
     */
    protected boolean exist(String table, String whereClause, List<String> whereValues) throws AppException {
        try {
            String[] whereArgs = new String[whereValues.size()];
            whereArgs = whereValues.toArray(whereArgs);
            return exist(table, whereClause, whereArgs);
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        }
    }

    /**
     * 验证某字段值是否已经存在。
     * <p>
     * 
     * @param table 表名
     * @param whereClause 条件字句
     * @param whereArgs 参数
     * @throws AppException
     */
    protected boolean exist(String table, String whereClause, String[] whereArgs) throws AppException {
        Cursor cursor = null;
        try {
            cursor = readConn.query(table, new String[] {
                "count(*)"
            }, whereClause, whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
            return false;
        } catch (Exception e) {
            throw new AppException(ErrorCode.e8016, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 比较db中更新时的源数据和目标数据，返回差异的列
     * 
     * @param tableName
     * @param idColumn
     * @param idvalue
     * @param dest
     * @return
     */
    public List<OperationColumn> findUpdateColumn(String tableName, String idColumn, String idvalue,
            Map<String, String> dest) {
        List<OperationColumn> cList = new ArrayList<OperationColumn>();
        Table table = Database.getTable(tableName);
        if (table == null || table.getMKColumn() == null) {
            return cList;
        }
        Map<String, Object> source = findById(tableName, idColumn, idvalue);
        if (StringUtil.isNotEmpty(source)) {
            for (Column column : table.getMKColumn()) {
                String cName = column.getName();
                OperationColumn oc = null;
                Object sourceValue = source.get(cName);
                String destValue = dest.get(cName);
                boolean flag = false;
                if (sourceValue != null) {
                    if (!sourceValue.toString().equals(destValue)) {
                        flag = true;
                    }
                } else {
                    if (StringUtil.isNotBlank(destValue)) {
                        flag = true;
                    }
                }
                if (flag) {
                    oc = new OperationColumn();
                    oc.setColumnName(column.getDesc());
                    oc.setSourceValue(sourceValue == null ? null : sourceValue.toString());
                    oc.setDestValue(destValue);
                    cList.add(oc);
                }
            }
        }
        return cList;
    }

}
