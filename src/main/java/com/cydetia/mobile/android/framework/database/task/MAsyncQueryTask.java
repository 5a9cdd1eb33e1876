/*
 * Runs a ContentResolver query in the background through AsyncQueryHandler and delivers the rows
 * to a callback as a typed list. query stamps each request with a token, and onQueryComplete
 * answers only the latest one. Cursor rows become maps, are serialized to JSON, then parsed into
 * the callback's result type.
 */
package com.cydetia.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.db.DBUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Description:批量查询 <br/>
 */
public class MAsyncQueryTask<T> extends AsyncQueryHandler {

    public MAsyncQueryTask(ContentResolver cr) {
        super(cr);
    }

    private int token;

    protected DataCallbackHandler<Void, Void, List<T>> handler;

    public MAsyncQueryTask(ContentResolver cr, DataCallbackHandler<Void, Void, List<T>> handler) {
        super(cr);
        this.handler = handler;
    }

    /**
     * @param uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param orderBy
     */
    public void query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        // The clock in milliseconds, cut to int. A later call replaces the token, so results of
        // earlier queries still in flight are dropped.
        token = (int)new Date().getTime();
        super.startQuery(token, null, uri, projection, selection, selectionArgs, orderBy);
    }

    /**
     * @see android.content.AsyncQueryHandler#onQueryComplete(int,
     *      java.lang.Object, android.database.Cursor)
     */
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (handler != null && this.token == token) {
            List<Map<String, Object>> res = DBUtil.parseCursor(cursor);
            if (res != null && !res.isEmpty()) {
                // 列表的元素类型取自回调所声明的结果类型（List<T>的T在运行时已擦除）
                Type type = ((ParameterizedType) handler.getClass().getGenericSuperclass()).getActualTypeArguments()[2];
                List<T> result = (List<T>) JSONUtil.parseJSON(JSONUtil.toJSON(res), type);
                handler.onSuccess(result);
                return;
            }
            // A null or empty parse result is reported as null, not as an empty list.
            handler.onSuccess(null);
        }
    }
}
