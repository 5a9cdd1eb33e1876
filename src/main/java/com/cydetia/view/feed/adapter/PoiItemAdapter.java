/*
 * Lists map POI search results as a title and an address line, and turns a tapped row into an
 * MLocation passed to IMapChoosedCallBack. Unlike the other adapters it extends BaseAdapter
 * directly and keeps its own Context. getLoc returns the location built from the first row, which
 * is stored only after that row has been tapped.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.callback.IMapChoosedCallBack;
import com.cydetia.view.other.widget.IconView;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<PoiItem> poiItemList;
    /**
     * Null until row 0 is tapped; a later tap on row 0 overwrites it with a new MLocation.
     */
    private MLocation loc;
	private IMapChoosedCallBack listener;

	public PoiItemAdapter(Context context, List<PoiItem> poiItemList, IMapChoosedCallBack listener) {
		super();
		mContext = context;
		this.poiItemList = poiItemList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return poiItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_poi, null);
			holder.poi_name = (TextView) convertView.findViewById(R.id.poi_name);
			holder.poi_detail = (TextView) convertView.findViewById(R.id.poi_detail);
			holder.poi_button = (IconView) convertView.findViewById(R.id.poi_selected);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		PoiItem poiItem = poiItemList.get(position);

		// The selection icon is hidden on every bind, whatever was chosen.
		holder.poi_button.setVisibility(View.GONE);
		
		// The parts are joined with no separator, and null parts are skipped. For example, city
		// "A", district null and snippet "C" give "AC".
		StringBuilder addr = new StringBuilder();
		if (poiItem.getCityName() != null) {
			addr.append(poiItem.getCityName());
		}

		if (poiItem.getAdName() != null) {
			addr.append(poiItem.getAdName());
		}
		if (poiItem.getSnippet() != null) {
			addr.append(poiItem.getSnippet());
		}

		holder.poi_name.setText(poiItem.getTitle());
		holder.poi_detail.setText(addr);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Built fresh on every tap with a new UUID, so two taps on the same row yield
				// different lIDs. Latitude and longitude are stored as strings.
				MLocation pos = new MLocation();
				pos.setFrom("1");
				pos.setName(poiItem.getTitle());
				pos.setAddr(addr.toString());
				pos.setLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
				pos.setLon(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
				pos.setlID(UUIDUtil.getUUID());
				// Only the first row's location is kept for getLoc; other rows only reach the
				// listener.
				if (position == 0) {
                    loc = pos;
				}
				listener.onChoosed(pos);
            }
        });

		return convertView;
	}

	public MLocation getLoc() {
		return loc;
	}

	class ViewHolder {
		public IconView poi_button;
		public TextView poi_detail;
		public TextView poi_name;
	}

}
