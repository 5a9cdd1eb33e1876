/*
 * Downloads a file over HTTP GET into a local folder and reports progress, errors and results
 * through IFileCallback. downloadFile builds the request URL, either from a ready-made fileURL
 * entry or from a base URL plus a query string. It then checks the response code, streams the body
 * to a temporary file through saveStreamToFile and renames that file to its final name, logging
 * timing and byte count on every exit. loadFile is the asynchronous front end for attachments: it
 * returns the local path at once when the file already exists, otherwise it runs downloadFile on
 * an AsyncTask and delivers the outcome to the caller's callback on the main thread. Server errors
 * travel as a FileErrorException carrying a parsed MError, and other failures as plain exceptions,
 * which loadFile turns into result codes.
 */
package com.cydetia.view.other.component.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.exception.FileErrorException;
import com.cydetia.view.other.exception.SDCardNoFoundException;
import com.cydetia.view.other.model.DownloadResultVo;
import com.cydetia.view.other.model.FileDownloadVo;
import com.cydetia.view.other.parser.ErrorParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 下载文件
 */
public class FileDownloadManager
{

    public static String downloadFile(FileDownloadVo vo, String postfix) throws Exception
    {
        // Same as the three-argument form with no callback, so no progress is reported.
        return downloadFile(vo, postfix, null);
    }

    /**
     * http 下载文件
     */
    public static String downloadFile(FileDownloadVo vo, String postfix, IFileCallback callback) throws Exception
    {
        // requestTime and flow feed the MLogger.http call in the finally block, which records
        // elapsed milliseconds and counted bytes whether the method returns a path, returns null
        // or throws.
        long requestTime = new Date().getTime();
        String context = null;
        int flow = 0;
        boolean isSuccess = false;
        Map<String, Object> logDesc = new HashMap<String, Object>();
        try
        {
            StringBuilder sb = new StringBuilder();
            sb.append(UrlUtil.getRequestUrl(vo.context, vo.requestUrl));

            HashMap<String, Object> map = vo.requestDataMap;
            String reqUrl = null;
            if (map != null && map.size() > 0)
            {
                // A non-null fileURL entry is used as the complete request URL, and the base URL
                // and every other map entry are then ignored.
                if (map.get("fileURL") != null)
                {
                    reqUrl = (String) map.get("fileURL");
                }
                else
                {
                    // 从集合内部遍历
                    sb.append("?");
                    // Each entry is appended as key=value& in HashMap iteration order, and the
                    // trailing & is cut off below; for base B and entries a=1, b=2 the result is
                    // B?a=1&b=2 or B?b=2&a=1.
                    for (java.util.Map.Entry<String, Object> entry : map.entrySet())
                    {
                        sb.append((String) entry.getKey() + "=" + entry.getValue() + "&");
                    }
                    reqUrl = sb.substring(0, sb.length() - 1);
                }
            }
            else
            {
                // With no request data, only the base URL is fetched.
                reqUrl = sb.toString();
            }
            if (reqUrl == null)
            {
                return null;
            }
            Logger.E("FileDownloadManager", reqUrl);
            URL url = new URL(reqUrl);
            // Used only for the log entry written in the finally block.
            context = BaseHttpProvider.getUrlContext(url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30000);// 读取超时
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");
            conn.connect();

            int responseCode = conn.getResponseCode();
            // Only 200 and 201 count as success; any other code reads the error body and ends in a
            // FileErrorException.
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED)
            {
                // The error body is read one character at a time as UTF-8 text so ErrorParser can
                // turn it into an MError, which loadFile later reads from the exception.
                java.io.Reader is = new java.io.InputStreamReader(conn.getErrorStream(), "UTF-8");
                StringBuilder b = new StringBuilder();
                while (true)
                {
                    int ch = is.read();
                    if (ch == -1)
                    {
                        break;

                    }
                    b.append((char) ch);

                }
                Logger.E("FileDownloadManager", b.toString());
                conn.disconnect();
                FileErrorException ex = new FileErrorException();
                ErrorParser errorParser = new ErrorParser();
                MError error = errorParser.parse(b.toString());
                ex.setErrorVo(error);
                throw ex;
            }
            //获取文件大小
            if(callback != null)
                callback.onProgressUpdate(conn.getContentLength());
            // Before this, callback received the Content-Length (-1 when the server sends none) as
            // its first progress value; saveStreamToFile then reports cumulative byte counts
            // through the same method.
            InputStream is = conn.getInputStream();
            // 获取流量详细
            flow += conn.getContentLength();

            File dir = new File(vo.filePath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            // The body is written under fileName_temp plus postfix and renamed afterwards, so the
            // final name appears only after the stream has been fully copied; with fileName
            // report.pdf and an empty postfix, report.pdf_temp becomes report.pdf.
            File file = new File(dir, vo.fileName + "_temp" + postfix);
            saveStreamToFile(is, file.getAbsolutePath(), callback);
            File picFile = new File(dir, vo.fileName + postfix);
            if (file != null)
            {
                file.renameTo(picFile);
            }
            conn.disconnect();
            return picFile.getAbsolutePath();
        }
        finally
        {
            MLogger.http(vo.context, context, new Date().getTime() - requestTime, flow, isSuccess, logDesc);
        }
    }

    /**
     * Returns the local path synchronously only when the attachment already exists; otherwise it
     * returns null, starts a background download and reports the outcome later through callback.
     * With no usable SD card it returns null and never calls callback.
     */
    public static String loadFile(Context context, String access_token, MAttachment attachmentfile, String communityID,
            IFileCallback callback)
    {
        File file = null;
        String path = null;

        if (SDCardUtil.checkSDCardState())
        {
            FileDownloadVo vo = new FileDownloadVo();
            vo.isPost = false;
            vo.context = context;
            vo.requestUrl = R.string.file_download;
            // The existing copy is looked up by the attachment's own file name, while a new
            // download is saved under the filtered name built below.
            file = FileUtil.findDownloadAttach(attachmentfile.getFileName());
            if (file.exists())
            {
                path = file.getAbsolutePath();
            }
            else
            {
                // If filtering leaves nothing, the name falls back to the file ID plus the
                // original extension, so ID 42 and name x.docx give 42.docx; this step expects the
                // original name to contain a dot.
                String localFileName = StringUtil.stringFilter(attachmentfile.getFileName());
                if (StringUtil.isEmpty(localFileName))
                {
                    String endFix = attachmentfile.getFileName().substring(
                            attachmentfile.getFileName().lastIndexOf("."));
                    localFileName = attachmentfile.getFileID() + endFix;
                }
                vo.filePath = FileUtil.getDownloadAttachFolder().getAbsolutePath();
                vo.fileName = localFileName;
                vo.requestDataMap = new HashMap<String, Object>();
                vo.requestDataMap.put("access_token", access_token);
                vo.requestDataMap.put("fileID", attachmentfile.getFileID());
                // Because fileURL is set, downloadFile fetches the attachment's path directly, and
                // the other entries, including access_token, are sent as a query only when that
                // path is null.
                vo.requestDataMap.put("fileURL", attachmentfile.getFilePath());
                vo.requestDataMap.put("communityID", communityID);

                AsyncTask<FileDownloadVo, Integer, DownloadResultVo> task = new AsyncTask<FileDownloadVo, Integer, DownloadResultVo>()
                {

                    @Override
                    protected void onPreExecute()
                    {
                        // The card is checked again on the main thread before work starts;
                        // cancel(true) here makes the task finish through onCancelled instead of
                        // onPostExecute, so callback gets no result.
                        if (!SDCardUtil.checkSDCardState())
                        {
                            cancel(true);
                        }
                        else
                        {
                            super.onPreExecute();
                        }
                    }

                    @Override
                    protected void onPostExecute(DownloadResultVo resultVo)
                    {
                        // Result codes come from doInBackground: 0 means the server answered with
                        // an error body, 1 a local or network failure or a null path, and 2 a
                        // saved file.
                        switch (resultVo.mResultCode)
                        {
                            // 服务端返回错误
                            case 0:
                                if (resultVo != null)
                                {
                                    // Error code 2006 is shown with a fixed message; any other
                                    // server error passes on the server's own message.
                                    if (resultVo.mError.getErrorCode() == 2006)
                                    {
                                        callback.onFileError("文件已删除");
                                    }
                                    else
                                    {
                                        callback.onFileError(resultVo.mError.getErrorMessage());
                                    }
                                }
                                break;
                            // 下载失败
                            case 1:
                                callback.onFileError(resultVo.message);
                                break;
                            // 下载成功
                            case 2:
                                String filePath = resultVo.mFilePath;
                                callback.onFileLoaded(filePath);
                                break;

                        }
                        super.onPostExecute(resultVo);
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values)
                    {
                        // Values arrive here on the main thread through publishProgress, so the
                        // caller's callback runs on that thread for both the content length and
                        // the running byte count.
                        callback.onProgressUpdate(values[0]);
                        super.onProgressUpdate(values);
                    }

                    @Override
                    protected void onCancelled()
                    {
                        super.onCancelled();
                    }

                    @Override
                    protected DownloadResultVo doInBackground(FileDownloadVo... params)
                    {
                        // The captured vo is downloaded rather than params, which holds the same
                        // object passed to execute.
                        DownloadResultVo resultVo = new DownloadResultVo();
                        try
                        {
                            // 进度经publishProgress回到主线程再交给callback
                            String filePath = FileDownloadManager.downloadFile(vo, "", new IFileCallback()
                            {
                                @Override
                                public void onFileError(String errorMsg)
                                {
                                }

                                @Override
                                public void onFileLoaded(String filePath)
                                {
                                }

                                @Override
                                public void onProgressUpdate(int fileSize)
                                {
                                    publishProgress(fileSize);
                                }
                            });
                            if (filePath == null)
                            {
                                resultVo.mResultCode = 1;
                            }
                            else
                            {
                                resultVo.mFilePath = filePath;
                                resultVo.mResultCode = 2;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // FileErrorException is the only exception that carries a parsed
                            // server error; everything else, including SDCardNoFoundException from
                            // saveStreamToFile, is reported by its message.
                            if (e instanceof FileErrorException)
                            {
                                resultVo.mResultCode = 0;
                                resultVo.mError = ((FileErrorException) e).getErrorVo();
                            }
                            else
                            {
                                resultVo.mResultCode = 1;
                                resultVo.message = e.getMessage();
                            }
                        }
                        return resultVo;
                    }
                };
                task.execute(vo);
            }
        }
        return path;
    }

    /**
     * 文件下载
     * @param in
     * @throws SDCardNoFoundException 
     */
    public static void saveStreamToFile(InputStream in, String filePath, IFileCallback callback) throws SDCardNoFoundException
    {
        // External storage must be mounted; otherwise nothing is read and SDCardNoFoundException
        // is thrown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        { // 如果SD卡存在
            try
            {
                FileOutputStream fos = new FileOutputStream(filePath);
                // The stream is copied in 1 KB chunks with a flush after each, and the running
                // total is reported: a 2500-byte stream gives progress calls of 1024, 2048 and
                // 2500.
                byte[] buf = new byte[1024];
                int len;
                int sum = 0;
                while ((len = in.read(buf)) != -1)
                {
                    fos.write(buf, 0, len);
                    fos.flush();
                    //控制进度
                    if(callback != null)
                    {
                        sum += len;
                        callback.onProgressUpdate(sum);
                    }
                }
                fos.close();
            }
            catch (Exception e)
            {
                // Any failure while opening, reading or writing is rethrown as
                // SDCardNoFoundException, so callers cannot tell a network read error from a
                // storage error.
                e.printStackTrace();
                throw new SDCardNoFoundException();
            }
        }
        else
        {
            //SD卡不存在
            throw new SDCardNoFoundException();
        }

    }

    /**
     * downloadFile and saveStreamToFile call only onProgressUpdate; loadFile's task calls
     * onFileError or onFileLoaded once when it finishes.
     */
    public static interface IFileCallback
    {
        public void onFileError(String errorMsg);

        public void onFileLoaded(String filePath);
        
        /**
         * 通过fileSize控制进度      
         * @param fileSize  传文件的size方便计算百分比
         */
        public void onProgressUpdate(int fileSize);
    }
}
