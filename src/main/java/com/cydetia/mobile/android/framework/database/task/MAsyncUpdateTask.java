/*
 * Runs a content-provider update asynchronously through AsyncQueryHandler and passes the
 * updated-row count to an optional DataCallbackHandler. update stores a token derived from the
 * current time and starts the update. onUpdateComplete forwards the count through onSuccess only
 * when the completing token equals the stored one and a handler exists.
 */
package com.cydetia.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncUpdateTask extends AsyncQueryHandler {

    public MAsyncUpdateTask(ContentResolver cr) {
        super(cr);
    }

    private int token;

    protected DataCallbackHandler<Void, Void, Integer> handler;

    public MAsyncUpdateTask(ContentResolver cr, DataCallbackHandler<Void, Void, Integer> handler) {
        super(cr);
        this.handler = handler;
    }

    /**
     * @param uri
     * @param values
     * @param selection
     * @param selectionArgs
     */
    public void update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Overwritten on every call, so the count from an earlier pending update is discarded; the
        // int cast keeps the low 32 bits of the milliseconds.
        token = (int)new Date().getTime();
        super.startUpdate(token, null, uri, values, selection, selectionArgs);
    }

    /**
     * @see android.content.AsyncQueryHandler#onUpdateComplete(int,
     *      java.lang.Object, int)
     */
    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        if (this.token == token && handler != null) {
            handler.onSuccess(result);
        }
    }
}
