/*
 * Shows each string of a list as one row and highlights the row whose position equals a selected
 * index. getView reuses recycled rows through a ViewHolder stored in the view tag, then sets the
 * colors again on every bind. changeSelected stores the index and refreshes the list. The index is
 * static, so every instance of this adapter shares it.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.component.skin.ThemeEngine;

import java.util.List;

/**
 * 动态类型选择Adapter
 */
public class OptionAdapter extends MBaseAdapter {
	private List<String> strs;

    /**
     * Static and starting at 0, so the first row is highlighted until changeSelected is called.
     * The value is shared across all instances.
     */
    public static int selectedId=0;

	public OptionAdapter(Context context, List<String> strs) {
		super(context);
		this.strs = strs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row must be inflated. Recycled rows already carry their
		// holder in the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_message_type,
					null);
			holder = new ViewHolder();
			holder.adapter_message_type_name = (TextView) convertView
					.findViewById(R.id.adapter_message_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        holder.adapter_message_type_name.setBackgroundDrawable(null);
        holder.adapter_message_type_name.setTextColor(skinManager.getColorValue(R.color.color_666666));

        // With selectedId 2, row 2 gets the theme's titleColor background and white text. Every
        // other row gets a white background and gray text.
        if(selectedId==position){
            holder.adapter_message_type_name.setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
            holder.adapter_message_type_name.setTextColor(skinManager.getColorValue(R.color.color_white));
        }else{
            holder.adapter_message_type_name.setBackgroundResource(R.color.color_white);
            holder.adapter_message_type_name.setTextColor(skinManager.getColorValue(R.color.color_666666));
        }
		holder.adapter_message_type_name.setText(strs.get(position));

		return convertView;
	}

	@Override
	public int getCount() {
		return strs.size();
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the list position.
		return position;
	}

	class ViewHolder {
		TextView adapter_message_type_name;
	}

	public List<String> getmList() {
		return strs;
	}

    public void changeSelected(int position){
        // No range check is made. A value outside 0 to getCount()-1 leaves no row highlighted.
        selectedId = position;
        notifyDataSetChanged();
    }

}
