/*
 * Runs a content-provider insert asynchronously through AsyncQueryHandler and notifies an optional
 * DataCallbackHandler when it finishes. insert stores a token from the current time and starts the
 * operation. onInsertComplete calls onSuccess(null) only if that token is still the latest, so the
 * Uri of the new row is not passed on.
 */
package com.cydetia.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncInsertTask extends AsyncQueryHandler {

    public MAsyncInsertTask(ContentResolver cr) {
        super(cr);
    }

    private int token;

    protected DataCallbackHandler<Void, Void, Void> handler;

    public MAsyncInsertTask(ContentResolver cr, DataCallbackHandler<Void, Void, Void> handler) {
        super(cr);
        this.handler = handler;
    }

    /**
     * @param uri
     * @param insertvalues
     */
    public void insert(Uri uri, ContentValues insertvalues) {
        // Each call replaces the token, so only the newest insert's completion reaches the
        // handler.
        token = (int)new Date().getTime();
        super.startInsert(token, null, uri, insertvalues);
    }

    /**
     * @see android.content.AsyncQueryHandler#onInsertComplete(int,
     *      java.lang.Object, android.net.Uri)
     */
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        if (this.token == token && handler != null) {
            handler.onSuccess(null);
        }
    }
}
