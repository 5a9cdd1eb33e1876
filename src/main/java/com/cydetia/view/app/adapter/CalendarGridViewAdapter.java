/*
 * Builds a six-week calendar grid of dates for a grid view and marks days that have a mood with an
 * expression image. The two-argument constructor calls getDates, which moves the calendar to the
 * grid's first cell via UpdateStartDateForMonth and then collects 42 consecutive days.
 * refreshBySignIn fills a map from date string to mood and triggers a redraw. getView uses that
 * map to show either the day number or the mood image for each cell.
 */
package com.cydetia.view.app.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.util.Expression;
import com.cydetia.view.other.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarGridViewAdapter extends BaseAdapter {
	private Activity activity;
	private Calendar calStartDate = Calendar.getInstance();
	ArrayList<Date> titles;
	Resources resources;
	/**
	 * Month index, 0-based, of the month being shown, set when the grid is built; cells from other
	 * months render blank.
	 */
	private int iMonthViewCurrentMonth = 0;
	/**
	 * Keys are compared with dates formatted as yyyy-MM-dd in getView, so entries must use that
	 * format to match.
	 */
	private Map<String, String> moodMap;

	class ViewHolder {
		TextView day_tv;
		ImageView sign_iv;
	}

	public CalendarGridViewAdapter(Activity activity) {
		super();
		this.activity = activity;
		resources = this.activity.getResources();
	}

	public CalendarGridViewAdapter(Activity a, Calendar cal) {
		// The passed Calendar is used in place, so getDates leaves the caller's instance moved 42
		// days past the grid start.
		calStartDate = cal;
		this.activity = a;
		if (a != null) {
			resources = activity.getResources();
		}
		titles = getDates();
		moodMap = new HashMap<String, String>();
	}

	private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1);// update the calStartDate for month
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);

		// update days for week
		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;
		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 1;
		}

		if (iFirstDayOfWeek == Calendar.MONDAY) {
			// Sunday comes last in a week that starts on Monday
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
			if (iDay < 0)
				iDay = 6;
		}
		// Steps back to the Monday on or before the 1st, then one more day to a Sunday. If the 1st
		// is a Wednesday, DAY_OF_WEEK is 4, so iDay is 2, giving Monday and then Sunday. If the
		// 1st is a Sunday, iDay is 6, and the grid opens on the Sunday eight days earlier.
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		calStartDate.add(Calendar.DATE, -1);
	}

	/**
	 * 获取月视图中显示的42天日期
	 */
	private ArrayList<Date> getDates() {
		UpdateStartDateForMonth();
		ArrayList<Date> alArrayList = new ArrayList<Date>();

		for (int i = 1; i <= 42; i++) {
			alArrayList.add(calStartDate.getTime());
			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return alArrayList;

	}

	public void refreshBySignIn(List<MPersonMood> moodList) {
		// An empty or null list returns before the clear, so earlier marks stay shown.
		if (moodList == null || moodList.size() == 0) {
			return;
		}
		moodMap.clear();

		for (MPersonMood mood : moodList) {
			// A repeated date keeps the last mood in the list.
			moodMap.put(mood.getDate(), mood.getMood());
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.adapter_calendar_date, null);
			holder.day_tv = (TextView) convertView.findViewById(R.id.day_tv);
			holder.sign_iv = (ImageView) convertView.findViewById(R.id.sign_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Date myDate = (Date) getItem(position);

		Calendar calCalendar = Calendar.getInstance();
		calCalendar.setTime(myDate);
		int iMonth = calCalendar.get(Calendar.MONTH);

		String calDayStr = DateUtil.getDateFormat(myDate, "yyyy-MM-dd");
		// Only MONTH is compared, not the year; the 42-day span covers at most three adjacent
		// months.
		if (moodMap != null && (moodMap.get(calDayStr) != null) && (iMonth == iMonthViewCurrentMonth)) {
			holder.day_tv.setVisibility(View.GONE);
			holder.sign_iv.setVisibility(View.VISIBLE);
			int expressionResource = Expression.getBigExpressionByFaceStr(moodMap.get(calDayStr));
			// When no image is found for the mood, sign_iv keeps whatever image a recycled view
			// last held.
			if (-1 != expressionResource) {
				holder.sign_iv.setImageResource(expressionResource);
			}

		} else {

			holder.day_tv.setTextColor(activity.getResources().getColor(R.color.color_333333));
			holder.day_tv.setVisibility(View.VISIBLE);
			holder.sign_iv.setVisibility(View.GONE);

			int day = myDate.getDate();
			if (iMonth != iMonthViewCurrentMonth) {
				holder.day_tv.setText("");
			} else {
				holder.day_tv.setText(String.valueOf(day));
			}
		}

		return convertView;
	}
}
