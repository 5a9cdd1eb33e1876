/*
 * Shows one folder's images in a grid and toggles their selection on tap, with the adapter
 * registering itself as the grid's click listener. The selection list comes from
 * Util.getSeletedImages, so it can hold paths chosen in other folders; the adapter edits that list
 * in place and reports each change to an optional listener. A tap that would add beyond the limit,
 * counting earlier picks through haveSelectedCount, shows a toast and changes nothing.
 * refreshListAdapter reloads both the images and the selection.
 */
package com.cydetia.view.other.component.multimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.multimage.listener.OnImageSelectedListener;
import com.cydetia.view.other.component.multimage.util.Util;

import java.util.ArrayList;

/**
 * 一个文件夹中的图片：点击选中或取消，总数（含之前已选的）不超过9张
 */
public class ImageListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/** 最多可选的图片数 */
	private static final int MAX_COUNT = 9;

	private Context mContext;

	private ArrayList<String> mDataList;

	/** 已选中的图片（含其他文件夹中选中的） */
	private ArrayList<String> mSelectedList;

	/** 之前已选择（已发送的）的数量 */
	private int haveSelectedCount;

	private OnImageSelectedListener mImageSelectedListener;

	public ImageListAdapter(Context context, ArrayList<String> list, GridView gridView, int haveSelectedCount) {
		mContext = context;
		mDataList = list == null ? new ArrayList<String>() : list;
		// The selection is read through Util rather than passed in, so adapters for different
		// folders start from whatever Util returns.
		mSelectedList = Util.getSeletedImages(context);
		this.haveSelectedCount = haveSelectedCount;
		// Setting this replaces any item click listener already on the grid, so the adapter
		// handles every tap itself.
		gridView.setOnItemClickListener(this);
	}

	public void setImageSelectedListener(OnImageSelectedListener listener) {
		mImageSelectedListener = listener;
	}

	/** 选中的图片 */
	public ArrayList<String> getSelectedImgs() {
		// Returns the live list rather than a copy, so a caller's edits appear in the grid at the
		// next redraw.
		return mSelectedList;
	}

	/** 刷新图片和选中状态（预览页返回后） */
	public void refreshListAdapter(Context context, ArrayList<String> list) {
		mDataList = list;
		mSelectedList = Util.getSeletedImages(context);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public String getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.adapter_image_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.child_image);
			holder.check = (ImageView) convertView.findViewById(R.id.child_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = getItem(position);
		holder.image.setImageResource(R.drawable.pic_default);
		ImageLoader.displayImage(FileUtil.urlFromPath(path), holder.image);
		// contains compares path strings with equals, so the check mark depends on the exact path
		// text.
		holder.check.setSelected(mSelectedList.contains(path));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = getItem(position);
		boolean isAdd = !mSelectedList.contains(path);
		if (isAdd) {
			// The check runs before adding and uses >=. Example: with 3 earlier picks and 6
			// selected here, 3+6=9 reaches MAX_COUNT, so a seventh tap here is refused. Removals
			// are never limited.
			if (haveSelectedCount + mSelectedList.size() >= MAX_COUNT) {
				Toast.makeText(mContext, mContext.getString(R.string.tips_overtop_pic_count, "" + MAX_COUNT),
						Toast.LENGTH_SHORT).show();
				return;
			}
			mSelectedList.add(path);
		} else {
			mSelectedList.remove(path);
		}
		// The grid is redrawn before the listener runs, so the check marks already match; the
		// listener gets the path with true for an add and false for a removal.
		notifyDataSetChanged();
		if (mImageSelectedListener != null) {
			mImageSelectedListener.onImageSeleted(path, isAdd);
		}
	}

	private static class ViewHolder {
		ImageView image;
		ImageView check;
	}
}
