/*
 * Names the XML elements and attributes that describe a database: a database node with tables,
 * insert nodes carrying sql entries with type, subtype, value and order, column definitions with
 * size and key flags, and an update node.
 */
package com.cydetia.mobile.android.base.constant;

public class DBConstants {
    // xml db
    public static final String DB_NODE = "database";
    public static final String DB_NAME = "name";
    public static final String DB_TABLE_NODE = "table";

    //xml insert
    public static final String DB_INSERT_NODE = "insert";
    /**
     * DB_NAME, DB_TABLE_NAME and DB_COLUMN_NAME all hold "name"; they are separate constants, so
     * editing one leaves the other two unchanged.
     */
    public static final String DB_TABLE_NAME = "name";
    public static final String DB_SQL_NODE = "sql";
    public static final String DB_SQL_TYPE = "type";
    public static final String DB_SQL_SUBTYPE = "subType";
    public static final String DB_SQL_VALUE = "value";
    public static final String DB_SQL_ORDER = "order";

    //xml columns
    public static final String DB_COLUMNS_NODE = "columns";
    public static final String DB_COLUMN_NODE = "column";
    public static final String DB_COLUMN_NAME = "name";
    public static final String DB_COLUMN_TYPE = "type";
    public static final String DB_COLUMN_LENGTH = "length";
    public static final String DB_COLUMN_SIZE = "size";
    public static final String DB_COLUMN_ISPK = "isPK";
    public static final String DB_COLUMN_ISFK = "isFK";
    public static final String DB_COLUMN_DESC = "desc";
    public static final String DB_COLUMN_ISMK = "isMK";

    public static final String DB_UPDATE_NODE = "update";
}
