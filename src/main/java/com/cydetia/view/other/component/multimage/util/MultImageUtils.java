/*
 * Shrinks a list of image files on an AsyncTask and reports the paths of the smaller copies to a
 * listener. Each source that exists is passed to ImageUtil.getSmallerImage together with a target
 * file obtained from FileUtil for a freshly created picture name. onPostExecute then hands the
 * collected paths to the CompressListener.
 */
package com.cydetia.view.other.component.multimage.util;

import android.os.AsyncTask;

import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.other.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class MultImageUtils
{
    public static void compressImage(final ArrayList<String> pathList, final CompressListener compressListener)
    {
        // Null or empty input never starts a task; the listener is called at once, on the caller's
        // thread, with null instead of a list.
        if (pathList != null && pathList.size() > 0)
        {
            final AsyncTask<Void, Void, ArrayList<String>> task = new AsyncTask<Void, Void, ArrayList<String>>(){

                @Override
                protected ArrayList<String> doInBackground(Void... params)
                {
                    ArrayList<String> list = new ArrayList<String>();
                    for (String path : pathList)
                    {
                        File tempFile = FileUtil.findUploadPicture(FileUtil.createPictureName());
                        File file = new File(path);
                        // Missing sources are skipped, so the result can be shorter than the
                        // input: three paths with one missing give two results, in input order.
                        if(file.exists())
                        {
                            ImageUtil.getSmallerImage(path, tempFile);
                            list.add(tempFile.getAbsolutePath());
                        }
                    }
                    return list;
                }
                
                @Override
                protected void onPostExecute(ArrayList<String> result)
                {
                    // onPostExecute runs on the main thread, so the listener may touch views; a
                    // null listener makes the compression run with no one told.
                    if (compressListener != null)
                    {
                        compressListener.onCompressFinish(result);
                    }
                }
                
            };
            task.execute();
        }
        else
        {
            if (compressListener != null)
            {
                compressListener.onCompressFinish(null);
            }
        }
    }
    
    public interface CompressListener
    {
        public void onCompressFinish(ArrayList<String> result);
    }
}
