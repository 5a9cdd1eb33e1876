/*
 * Caches a community's plaza widget layout in the local plaza_widgets table. insertWidgets writes
 * one string column map per MCommunityPlazaWidget, getWidgets reads that community's rows ordered
 * by seq and rebuilds the widgets, and deleteWidgets removes them. Unlike the ranking caches, seq
 * here is the widget's own value rather than its position in the list.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.community.MCommunityPlazaWidget;
import com.cydetia.view.feed.provider.WidgetsReceiveProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetsReceiveProviderImpl extends
		BaseDaoProvider<MCommunityPlazaWidget> implements WidgetsReceiveProvider {

	private static final String table = "plaza_widgets";

	private static final String orderBy = "seq";

	public WidgetsReceiveProviderImpl(Context context) {
		super(context, table);
	}

	@Override
	public List<MCommunityPlazaWidget> getWidgets(String userId,
			String communityID) throws AppException {
		List<MCommunityPlazaWidget> widgets = new ArrayList<MCommunityPlazaWidget>();
		// 根据公司ID查询
		List<Map<String, Object>> temp = super.query(table, "communityID=?",
				new String[] { communityID }, orderBy);
		// A null query result gives an empty list.
		if (temp != null) {
			for (Map<String, Object> w : temp) {
				MCommunityPlazaWidget widget = new MCommunityPlazaWidget();
				// Each column is read with toString and, for seq and size, Integer.parseInt, so
				// these have to hold integer text such as "2".
				widget.setSeq(Integer.parseInt(w.get("seq").toString()));
				widget.setSize(Integer.parseInt(w.get("size").toString()));
				widget.setType(w.get("type").toString());
				widget.setwID(w.get("wid").toString());
				widget.setwName(w.get("wName").toString());
				widgets.add(widget);
			}
		}
		return widgets;
	}

	@Override
	public void deleteWidgets(String userId, String communityID) {
		// Only communityID selects the rows to remove.
		super.delete(table, "communityID", communityID);
	}

	@Override
	public void insertWidgets(String userId, String communityID,
			List<MCommunityPlazaWidget> widgets) {
		List<Map<String, String>> params = new ArrayList<Map<String, String>>();
		if (widgets != null) {
			MCommunityPlazaWidget widget;
			for (int i = 0; i < widgets.size(); i++) {
				widget = widgets.get(i);
				Map<String, String> param = new HashMap<String, String>();

				// String.valueOf turns the numeric seq and size into text, which getWidgets parses
				// back with Integer.parseInt.
				param.put("seq", String.valueOf(widget.getSeq()));
				param.put("size", String.valueOf(widget.getSize()));
				param.put("type", widget.getType());
				param.put("wid", widget.getwID());
				param.put("wName", widget.getwName());
				// userID is stored with each row, but reads and deletes filter on communityID
				// alone.
				param.put("userID", userId);
				param.put("communityID", communityID);
				params.add(param);
			}
		}
		super.insert(table, params);
	}
}
