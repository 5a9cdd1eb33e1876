/*
 * Builds and shows custom dialogs: a confirm dialog with an optional title and up to two buttons,
 * and a list menu with an optional title row and an optional trailing cancel row. Both kinds of
 * dialog inflate a layout into a Dialog themed with R.style.Dialog, center it at a fixed width of
 * 267dp converted to pixels with a WRAP_CONTENT height, show it, and return it so the caller can
 * dismiss it later. The list menu is drawn by AlertAdapter, which puts the title at row 0 and the
 * cancel text last. Its click handler maps the row position back to the caller's ListItem id.
 */
package com.cydetia.mobile.android.framework.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.framework.R;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
	
	/**
	 * Same as the titled overload, with the title passed as null so the title view is hidden.
	 */
	public static Dialog showAlert(Context context, String message, String negStr, DialogInterface.OnClickListener negLis, String posStr, DialogInterface.OnClickListener posLis, boolean isCancel) {
		
		return showAlert(context, null, message, negStr, negLis, posStr, posLis, isCancel);
	}
	
	/**
	 * Each button is shown only when its label is non-empty. A click only forwards to the
	 * listener, passing the dialog and 0 for both buttons, so the listener must dismiss the dialog
	 * itself.
	 */
	public static Dialog showAlert(Context context, String title, String message, String negStr, final DialogInterface.OnClickListener negLis, String posStr, final DialogInterface.OnClickListener posLis, boolean isCancel) {
		
        final Dialog dlg = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_confirm, null);
        
        TextView  dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView  dialog_message = (TextView) layout.findViewById(R.id.dialog_message);
        Button  button_pos = (Button) layout.findViewById(R.id.button_pos);
        Button  button_neg = (Button) layout.findViewById(R.id.button_neg);
            
        if (StringUtil.isEmpty(title)) {
        	dialog_title.setVisibility(View.GONE);
		} else {
			dialog_title.setVisibility(View.VISIBLE);
			dialog_title.setText(title);
		}
        
        // An empty message leaves the layout's own text in place rather than clearing it.
        if (!StringUtil.isEmpty(message)) {
        	dialog_message.setText(message);
		}
        
        if (StringUtil.isEmpty(posStr)) {
        	button_pos.setVisibility(View.GONE);
		} else {
			button_pos.setText(posStr);
			button_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (posLis != null) {
                    	posLis.onClick(dlg, 0);
					}
                }
            });
		}
        
        if (StringUtil.isEmpty(negStr)) {
        	button_neg.setVisibility(View.GONE);
		} else {
			button_neg.setText(negStr);
			button_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negLis != null) {
                    	negLis.onClick(dlg, 0);
					}
                }
            });
		}
        
        dlg.setContentView(layout);
        
        Window window = dlg.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PhoneUtil.dip2px(context, 267);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushing the edited attributes through onWindowAttributesChanged applies the centered
        // 267dp width before show().
        dlg.onWindowAttributesChanged(params);
        
        // 设置是否按返回键dialog消失; this also covers canceling by touching outside the dialog.
        dlg.setCancelable(isCancel);// 设置是否按返回键dialog消失
        
        dlg.show();
        
        return dlg;
    }
	
	/**
	 * 显示列表告警框
	 * 
	 * @param context
	 * @param title
	 * @param items
	 * @param cancel
	 * @param alertDo
	 * @param cancelListener
	 * @return
	 */
	public static Dialog showListAlert(Context context, final String title, final List<ListItem> items, final String cancel, final OnDialogItemClickListener alertDo, final DialogInterface.OnCancelListener cancelListener) {

		final Dialog dlg = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_menu, null);

		final ListView list = (ListView) layout.findViewById(R.id.content_list);
		AlertAdapter adapter = new AlertAdapter(context, title, items, cancel);
		
		list.setAdapter(adapter);
		list.setDividerHeight(0);
		// The dialog is dismissed before the callback runs, and the cancel-row and item callbacks
		// both fire only when alertDo is non-null.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dlg.dismiss();
				list.requestFocus();
				if (alertDo != null) {
					// With a title, row 0 is the title, so item index is position - 1. For
					// example, with title T, items A and B, and cancel C, the rows are T0 A1 B2
					// C3: position 2 gives items.get(1), which is B, and position 3 equals
					// items.size() + 1 and goes to the cancel path.
					if (StringUtil.isEmpty(title) == false && position - 1 >= 0) {
						if (StringUtil.isEmpty(cancel)) {
							alertDo.onDialogItemClick(items.get(position - 1).id);
						} else {
							if (items.size() + 1 != position) {
								alertDo.onDialogItemClick(items.get(position - 1).id);
							} else {
								// dismiss() does not fire the cancel listener, so tapping the
								// cancel row invokes onCancel explicitly.
								if (cancelListener != null) {
									cancelListener.onCancel(dlg);
								}
							}
						}
					} else {
						// Without a title, positions map directly to items. For example, with rows
						// A0 B1 C2, position 2 equals items.size() and is treated as the cancel
						// row.
						if (StringUtil.isEmpty(cancel)) {
							alertDo.onDialogItemClick(items.get(position).id);
						} else {
							if (position != items.size()) {
								alertDo.onDialogItemClick(items.get(position).id);
							} else {
								if (cancelListener != null) {
									cancelListener.onCancel(dlg);
								}
							}
						}
					}
				}
			}
		});

		dlg.setContentView(layout);

		Window window = dlg.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = PhoneUtil.dip2px(context, 267);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.onWindowAttributesChanged(params);
		// Touching outside or pressing back cancels the dialog, which reaches cancelListener
		// through setOnCancelListener below.
		dlg.setCanceledOnTouchOutside(true);
		
		if (cancelListener != null) {
			dlg.setOnCancelListener(cancelListener);
		} 
		dlg.show();

		return dlg;
	}
	
	/**
	 * 显示自定义告警框
	 * @param context
	 * @param title
	 * @param items
	 * @param cancel
	 * @param alertDo
	 * @param cancelListener
	 * @return
	 */
	public static Dialog showAlert(Context context, String title, List<String> items, String cancel, final OnDialogItemClickListener alertDo, final DialogInterface.OnCancelListener cancelListener) {
		// Each string's id is its index in the list, so onDialogItemClick receives 0 for the first
		// string, 1 for the second, and so on.
		List<ListItem> listItems = new ArrayList<ListItem>();
		for (int i = 0; i < items.size(); i++) {
			listItems.add(new ListItem(i, items.get(i)));
		}

		return showListAlert(context, title, listItems, cancel, alertDo, cancelListener);
	}

	/**
	 * Pairs the id reported to onDialogItemClick with the text shown in the row. The id is unboxed
	 * to int when reported, so it must be non-null.
	 */
	public static class ListItem {
		Integer id;
		String name;

		public ListItem(Integer id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public interface OnDialogItemClickListener {
		void onDialogItemClick(int id);
	}

	/**
	 * Flattens the title, the item names, and the cancel text into one list of strings. A parallel
	 * types array selects the row layout for each position.
	 */
	static class AlertAdapter extends BaseAdapter {
		private boolean isTitle = false;
		private List<String> items = new ArrayList<String>();
		private Context context;
		private int[] types;

		public static final int TYPE_BUTTON = 0;
		public static final int TYPE_TITLE = 1;
		public static final int TYPE_CANCEL = 3;

		public AlertAdapter(Context context, String title, List<ListItem> items, String cancel) {
			if (items != null) {
				for (ListItem listItem : items) {
					this.items.add(listItem.name);
				}
			}
			// The array is sized before the extras are added, leaving room for both the title and
			// the cancel row. Unset slots stay 0, which is TYPE_BUTTON.
			types = new int[this.items.size() + 2];
			this.context = context;
			if (StringUtil.isEmpty(title) == false) {
				types[0] = TYPE_TITLE;
				isTitle = true;
				this.items.add(0, title);
			}
			if (StringUtil.isEmpty(cancel) == false) {
				// items.size() already counts an inserted title, so with a title and two items the
				// cancel type lands at index 3 of a 4-slot array.
				types[this.items.size()] = TYPE_CANCEL;
				this.items.add(cancel);
			}
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * Row ids are unused because the click handler works from positions.
		 */
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only the title row is reported as disabled; every other row defers to BaseAdapter.
			return position == 0 && isTitle ? false : super.isEnabled(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			String textString = (String) getItem(position);
			ViewHolder holder = null;

			int type = types[position];
			// BaseAdapter reports one view type, so a recycled view may come from a different row
			// kind. It is reused only when its holder's type matches this row.
			if (convertView != null && ((ViewHolder) convertView.getTag()).type == type) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				// 这里有三种状态对应的三个布局
				if (type == TYPE_CANCEL) {
					convertView = View.inflate(context, R.layout.dialog_cancel, null);
				} else if (type == TYPE_TITLE) {
					convertView = View.inflate(context, R.layout.dialog_title, null);
				} else {
					convertView = View.inflate(context, R.layout.dialog_item, null);
				}
				holder.text = (TextView) convertView.findViewById(R.id.popup_text);
				holder.type = type;
				convertView.setTag(holder);
			}
			holder.text.setText(textString);

			return convertView;
		}
	}

	/**
	 * Caches a row's text view and the type of layout it was inflated from, for the reuse check in
	 * getView.
	 */
	static class ViewHolder {
		TextView text;
		int type;
	}
}
