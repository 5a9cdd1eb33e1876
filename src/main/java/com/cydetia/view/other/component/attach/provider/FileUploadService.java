/*
 * Uploads a list of FileBean items on a background thread and writes the id each upload returns
 * back into its bean. Progress reaches an IFileUploadCallback through a Handler using integer
 * codes: 0 no network, 1 one file done, 2 upload error with an MError, 3 local or network failure.
 * The fields fileNum, currentUploadFilePosition and isSuccess are instance state shared by both
 * entry points. onSuccess fires when the count of code-1 messages reaches fileNum. uploadFileToCDN
 * first fetches a CDN token, then sends type-1 files through the file provider's CDN upload and
 * all other types through the server endpoint.
 */
package com.cydetia.view.other.component.attach.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.listener.CDNUploadListener;
import com.cydetia.mobile.esn.model.cdn.MCDNUploadToken;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.callback.IFileUploadCallback;
import com.cydetia.view.main.model.UploadFileList;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.NetUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.exception.FileErrorException;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.model.FormFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 将文件上传到服务器
 */
public class FileUploadService {
    /**
     * Resolved once in the constructor from the file_upload string resource; every server-side
     * upload posts to it.
     */
    private String requestUrl;
    /**
     * Total number of files to wait for; each upload call resets it to the list size, and the
     * handler compares it with currentUploadFilePosition.
     */
    private int fileNum = 0;
    /**
     * Counts code-1 messages handled on the handler thread; onSuccess is called at the moment it
     * equals fileNum.
     */
    private int currentUploadFilePosition = 0;

    private Context mContext;

    public FileUploadService(Context context) {
        mContext = context;
        requestUrl = UrlUtil.getRequestUrl(context, R.string.file_upload);
    }

    /**
     * Set false by the worker thread, the CDN error listener or the private upload on any failure;
     * the upload loops test it before each file, so the first failure stops further uploads.
     */
    private boolean isSuccess = true;

    /**
     * 用线程的方式上传多个文件,从服务器获取fileID 写回list
     * 
     * @param files
     */
    public void uploadFile(final String uid, final String communityID, final int from,
            final UploadFileList<FileBean> files, final IFileUploadCallback callback) {

        fileNum = files.size();
        // A Handler built without a Looper argument binds to the calling thread's Looper, so the
        // callback methods run on the thread that called this method, and that thread needs a
        // Looper.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        callback.onNoNetwork(files, "请检查你的网络", true);
                        break;
                    case 1:
                        // Example: with 3 files where one already has a fileID, that file sends
                        // code 1 at once and the two uploads each send one more, so the counter
                        // goes 1, 2, 3 and onSuccess fires on the third.
                        currentUploadFilePosition++;
                        if (fileNum == currentUploadFilePosition) {
                            callback.onSuccess(files, true);
                        }
                        break;
                    case 2:
                        callback.onUploadError(files, (MError) msg.obj, true);
                        break;
                    case 3:
                        callback.onLocaleError(files, "网络异常,请稍候再试", true);
                        break;
                }
                super.handleMessage(msg);
            }
        };
        new Thread() {

            @Override
            public void run() {
                // The loop ends early once isSuccess is false, so remaining files are not
                // attempted and onSuccess is not reached.
                for (int i = 0; isSuccess && i < files.size(); i++) {
                    FileBean fileBean = files.get(i);
                    // A bean that already has a fileID counts as uploaded without being sent
                    // again, so calling again after a partial failure skips finished files.
                    if (StringUtil.isNotBlank(fileBean.fileID)) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        continue;
                    }
                    // Network is checked per file; without it, code 0 is sent and the loop stops.
                    if (NetUtil.hasNetwork(mContext)) {
                        // Runs synchronously on this worker thread; on failure it sends code 2 or
                        // 3 itself and clears isSuccess.
                        uploadFile(fileBean, from, communityID, handler);
                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = null;
                        handler.sendMessage(msg);
                        isSuccess = false;
                    }
                }
            }
        }.start();
    }

    /**
     * 上传文件
     * 
     * @param fileBean
     * @param from
     * @param communityID
     * @param handler
     */
    private void uploadFile(FileBean fileBean, int from, String communityID, Handler handler) {
        try {
            File file = new File(fileBean.filePath);
            // Wraps the file as a multipart part named "file", using the file's own name.
            FormFile formfile = new FormFile("file", file.getName(), file, null);
            Map<String, String> params = new HashMap<String, String>();
            params.put("from", from + "");
            params.put("communityID", communityID);
            // The access token is read from the cache for every file.
            params.put("access_token", DJCacheUtil.readToken());

            Message msg = new Message();

            // Blocking upload; the reply must be JSON with a "fileID" key, otherwise the JSON
            // parsing throws and the catch below reports code 3.
            String result = NetUtil.uploadFile(requestUrl, params, formfile, mContext);
            JSONObject json = new JSONObject(result);
            fileBean.fileID = json.getString("fileID");

            // Per-file success flag on the bean, separate from the service-wide isSuccess field.
            fileBean.isSuccess = true;
            msg.what = 1;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Only a FileErrorException carries an MError for onUploadError; any other exception,
            // such as an I/O or JSON failure, becomes the generic network message.
            if (e instanceof FileErrorException) {
                Message msg = new Message();
                FileErrorException fee = (FileErrorException) e;
                MError vo = fee.getErrorVo();
                msg.what = 2;
                msg.obj = vo;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            isSuccess = false;
            e.printStackTrace();
        }
    }

    /**
     * 上传到cdn
     */
    public void uploadFileToCDN(final String communityID, final int from,
            final UploadFileList<FileBean> files, final IFileUploadCallback callback) {

        // Same message codes and callback mapping as the handler in the server-only upload.
        fileNum = files.size();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        callback.onNoNetwork(files, "请检查你的网络", true);
                        break;
                    case 1:
                        currentUploadFilePosition++;
                        if (fileNum == currentUploadFilePosition) {
                            callback.onSuccess(files, true);
                        }
                        break;
                    case 2:
                        callback.onUploadError(files, (MError) msg.obj, true);
                        break;
                    case 3:
                        callback.onLocaleError(files, "网络异常,请稍候再试", true);
                        break;
                }
                super.handleMessage(msg);
            }
        };
        new Thread() {

            @Override
            public void run() {
                // The token is fetched once per call on the worker thread; any exception is
                // swallowed and leaves the token null.
                MCDNUploadToken cdnUploadToken = null;
                try {
                    MReturnData<MCDNUploadToken> result = ProviderFactory.getCDNProvider(mContext)
                            .getUploadToken(true);
                    cdnUploadToken = result.getContent();
                    // The fetched token is also attached to the file list itself.
                    files.setCdnUploadToken(cdnUploadToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing token or one with an empty string aborts before any file is sent,
                // reported as code 3.
                if (cdnUploadToken == null || StringUtil.isEmpty(cdnUploadToken.getToken())) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    isSuccess = false;
                    return;
                }

                for (int i = 0; isSuccess && i < files.size(); i++) {
                    final FileBean fileBean = files.get(i);
                    if (StringUtil.isNotBlank(fileBean.fileID)) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        continue;
                    }
                    if (NetUtil.hasNetwork(mContext)) {
                        // Only fileType 1 goes to the CDN; every other type is uploaded
                        // synchronously through the server endpoint, and the loop then moves to
                        // the next file.
                        if (fileBean.fileType.intValue() != 1) {// 其他类型通过服务器接口上传文件
                            uploadFile(fileBean, from, communityID, handler);
                            continue;
                        }
                        // The outcome arrives through the listener; clearing isSuccess in onError
                        // only affects loop iterations that run after the listener fires.
                        ProviderFactory
                                .getFileProvider(mContext)
                                .uploadFileToCDN(
                                        communityID, cdnUploadToken.getToken(), fileBean.filePath,
                                        new CDNUploadListener() {
                                            @Override
                                            public void onSuccess(Map<String, String> data) {
                                                // The CDN reply's "hash" becomes the fileID, and its
                                                // "key" is kept separately on the bean.
                                                fileBean.fileID = data.get("hash");
                                                fileBean.key = data.get("key");
                                                Message msg = new Message();
                                                fileBean.isSuccess = true;
                                                msg.what = 1;
                                                handler.sendMessage(msg);
                                            }

                                            @Override
                                            public void onError() {
                                                // msg.obj is left unset here, so onUploadError
                                                // receives a null MError for CDN failures.
                                                Message msg = new Message();
                                                msg.what = 2;
                                                isSuccess = false;
                                                handler.sendMessage(msg);
                                            }
                                        });
                    } else {
                        // No network: code 0 is sent and the loop stops.
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                        isSuccess = false;
                    }
                }
            }
        }.start();
    }
}
