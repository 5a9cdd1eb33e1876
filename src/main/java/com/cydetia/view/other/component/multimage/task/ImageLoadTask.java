/*
 * Scans external storage in the background, walking every folder recursively, skipping any entry
 * whose name starts with a dot, and grouping image files by their parent folder. A LinkedHashMap
 * keyed by absolute folder path keeps the groups in the order their first image was found.
 * onPostExecute hands the resulting list to the listener on the UI thread.
 */
package com.cydetia.view.other.component.multimage.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.cydetia.view.other.component.multimage.listener.OnTaskResultListener;
import com.cydetia.view.other.component.multimage.model.ImageGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 扫描存储卡中的图片，按所在文件夹分组
 */
public class ImageLoadTask extends AsyncTask<Void, Void, ArrayList<ImageGroup>> {

	private OnTaskResultListener mListener;

	public ImageLoadTask(Context context, OnTaskResultListener listener) {
		mListener = listener;
	}

	@Override
	protected ArrayList<ImageGroup> doInBackground(Void... params) {
		Map<String, ImageGroup> groups = new LinkedHashMap<String, ImageGroup>();
		scan(Environment.getExternalStorageDirectory(), groups);
		return new ArrayList<ImageGroup>(groups.values());
	}

	@Override
	protected void onPostExecute(ArrayList<ImageGroup> result) {
		if (mListener != null) {
			// doInBackground always returns a list, possibly empty, so the success flag is true
			// whenever it completes; the second argument is always null.
			mListener.onResult(result != null, null, result);
		}
	}

	private void scan(File dir, Map<String, ImageGroup> groups) {
		File[] files = dir.listFiles();
		// listFiles gives null for unreadable folders or on I/O errors, and such folders are
		// skipped rather than ending the scan.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				scan(file, groups);
			} else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)$")) {
				// The key is the absolute path, so two folders with the same short name stay
				// separate groups even though each is labelled only by its short name.
				ImageGroup group = groups.get(dir.getAbsolutePath());
				if (group == null) {
					group = new ImageGroup(dir.getName());
					groups.put(dir.getAbsolutePath(), group);
				}
				group.getImages().add(file.getAbsolutePath());
			}
		}
	}
}
