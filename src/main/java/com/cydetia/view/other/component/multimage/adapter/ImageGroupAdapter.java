/*
 * Adapts a list of image folders to a list view, one row per ImageGroup showing the folder name,
 * the number of images and the first image as a cover. Rows are recycled through a ViewHolder kept
 * in the view tag, so every bind sets each field again instead of trusting what a reused row still
 * shows.
 */
package com.cydetia.view.other.component.multimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.multimage.model.ImageGroup;

import java.util.ArrayList;

/**
 * 图片文件夹列表：封面、名称、张数
 */
public class ImageGroupAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<ImageGroup> mDataList;

	public ImageGroupAdapter(Context context, ArrayList<ImageGroup> list, ListView listView) {
		mContext = context;
		// A null list becomes an empty one, so getCount and getView never need a null check.
		mDataList = list == null ? new ArrayList<ImageGroup>() : list;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public ImageGroup getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_image_group, null);
			holder = new ViewHolder();
			holder.groupImage = (ImageView) convertView.findViewById(R.id.group_image);
			holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
			holder.groupCount = (TextView) convertView.findViewById(R.id.group_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageGroup group = mDataList.get(position);
		ArrayList<String> images = group.getImages();
		// A group whose image list is null counts as zero images and keeps only the placeholder.
		int count = images == null ? 0 : images.size();
		holder.groupName.setText(group.getDirName());
		holder.groupCount.setText(mContext.getString(R.string.image_count, count));
		// Resetting to the placeholder first stops a recycled row from showing the previous
		// folder's cover while the new one loads.
		holder.groupImage.setImageResource(R.drawable.pic_default);
		if (count > 0) {
			// The first path in the group serves as the cover, converted by urlFromPath into the
			// form the image loader takes.
			ImageLoader.displayImage(FileUtil.urlFromPath(images.get(0)), holder.groupImage);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView groupImage;
		TextView groupName;
		TextView groupCount;
	}
}
