/*
 * Runs a content-provider delete off the calling thread through AsyncQueryHandler and reports the
 * deleted-row count to an optional DataCallbackHandler. delete stores a token and starts the
 * operation. onDeleteComplete forwards the count only when the completing token matches the stored
 * one, so an earlier call's completion is dropped once delete is called again.
 */
package com.cydetia.mobile.android.framework.database.task;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.net.Uri;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Date;

public class MAsyncDeleteTask extends AsyncQueryHandler{

    public MAsyncDeleteTask(ContentResolver cr) {
        super(cr);
    }

    /**
     * Token of the most recent delete; each call overwrites it.
     */
    private int token;

    protected DataCallbackHandler<Void, Void, Integer> handler;

    public MAsyncDeleteTask(ContentResolver cr, DataCallbackHandler<Void, Void, Integer> handler) {
        super(cr);
        this.handler = handler;
    }

    /**
     * @param uri
     * @param selection
     * @param selectionArgs
     */
    public void delete(Uri uri, String selection, String[] selectionArgs) {
        // The int cast keeps only the low 32 bits of the millisecond time, so two calls in the
        // same millisecond share a token.
        token = (int)new Date().getTime();
        super.startDelete(token, null, uri, selection, selectionArgs);
    }
    /**
     * @see android.content.AsyncQueryHandler#onDeleteComplete(int, java.lang.Object, int)
     */
    protected void onDeleteComplete(int token, Object cookie, int result) {
        if(this.token == token && handler != null){
            handler.onSuccess(result);
        }
	}
}
