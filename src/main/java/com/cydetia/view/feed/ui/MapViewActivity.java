/*
 * Shows the place passed in the "location" extra and lists points of interest within 1000 meters
 * of it, using AMap's asynchronous PoiSearch. The results fill poiItems, which the PoiItemAdapter
 * displays. The adapter gets this activity as its IMapChoosedCallBack, and onChoosed returns the
 * chosen place as RESULT_OK with a "location" extra and closes the screen. Without a location
 * extra, the name, address and list stay empty and no search runs.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.PoiItemAdapter;
import com.cydetia.view.feed.callback.IMapChoosedCallBack;
import com.cydetia.view.main.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置：显示动态的位置，列出附近地点，选中后返回该地点
 */
public class MapViewActivity extends BaseTopActivity implements IMapChoosedCallBack, PoiSearch.OnPoiSearchListener {
	private MLocation location;
	private TextView map_name;
	private TextView map_address;
	private ListView poi_lv;
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	private PoiItemAdapter adapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_map_view);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_location);
		location = (MLocation) getIntent().getSerializableExtra("location");
	}

	@Override
	protected void findView() {
		map_name = (TextView) findViewById(R.id.map_name);
		map_address = (TextView) findViewById(R.id.map_address);
		poi_lv = (ListView) findViewById(R.id.poi_lv);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void processLogic() {
		adapter = new PoiItemAdapter(mContext, poiItems, this);
		poi_lv.setAdapter(adapter);
		// A null location skips both the labels and the search.
		if (location != null) {
			map_name.setText(StringUtil.filterNull(location.getName()));
			map_address.setText(StringUtil.filterNull(location.getAddr()));
			searchNearby();
		}
	}

	/**
	 * 搜索位置附近1公里内的地点
	 */
	private void searchNearby() {
		try {
			PoiSearch.Query query = new PoiSearch.Query("", "", "");
			// Each result page holds at most 20 places.
			query.setPageSize(20);
			PoiSearch poiSearch = new PoiSearch(mContext, query);
			// Latitude and longitude are stored as strings. A null value or bad format makes
			// parseDouble throw; the catch logs it and no search runs. The bound radius is 1000
			// meters.
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(location.getLat()),
					Double.parseDouble(location.getLon())), 1000));
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		} catch (Exception e) {
			Logger.E("MapViewActivity", e.getMessage());
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int code) {
		// A null result or null POI list keeps the previous list. The result code is not checked.
		if (result != null && result.getPois() != null) {
			poiItems.clear();
			poiItems.addAll(result.getPois());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int code) {
	}

	@Override
	public void onChoosed(MLocation mlocation) {
		Intent data = new Intent();
		data.putExtra("location", mlocation);
		// The chosen place goes back under the same "location" key the screen was opened with.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}
}
