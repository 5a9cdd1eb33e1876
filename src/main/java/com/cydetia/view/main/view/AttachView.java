/*
 * Holds the attachments of an edit (picked pictures, mentioned people, the public flag and the
 * location) and mirrors them on the bar's buttons. Callers set the Activity, the edit type, the
 * EditText and an optional location view, then call buildView, which wires the click handlers and
 * the face panel. Results from the gallery and from the mention picker reach this view only
 * through onActivityResult, which the host Activity has to forward. Every change ends in
 * refreshAttachState, so the labels stay in step with the stored lists.
 */
package com.cydetia.view.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.AtOptionActivity;
import com.cydetia.view.feed.view.FacePanelView;
import com.cydetia.view.other.component.imagepicker.ImagePickerUtils;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑（评论）的附加栏：表情、图片、@人、公开/私密，以及位置
 */
public class AttachView extends MRelativeLayout implements View.OnClickListener, ImagePickerUtils.OnCapturePrepare {

	/** 最多可添加的图片数 */
	private static final int MAX_PICTURE = 9;
	/** @人的请求码 */
	private static final int REQUEST_AT = 0x301;

	/**
	 * Set only by setActivity; the mention button uses it and the picture button uses
	 * imagePickerUtils, so setActivity has to run before either can be tapped.
	 */
	private Activity mActivity;
	private ImagePickerUtils imagePickerUtils;

	/** 编辑类别：0 动态，1 评论 */
	private int editType;
	private EditText editText;
	private View locationView;

	private TextView attach_face;
	private TextView attach_pic;
	private TextView attach_at;
	private TextView attach_public;
	private FacePanelView face_panel;

	private List<FileBean> attachList = new ArrayList<FileBean>();
	/**
	 * Keyed by person ID, so selecting the same person twice replaces the entry and the count
	 * shown does not grow.
	 */
	private HashMap<String, MContactPerson> atPersonMap = new HashMap<String, MContactPerson>();
	private MLocation location;
	private boolean isPublic = true;

	public AttachView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AttachView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		inflate(mContext, R.layout.view_attach, this);
		attach_face = (TextView) findViewById(R.id.attach_face);
		attach_pic = (TextView) findViewById(R.id.attach_pic);
		attach_at = (TextView) findViewById(R.id.attach_at);
		attach_public = (TextView) findViewById(R.id.attach_public);
		face_panel = (FacePanelView) findViewById(R.id.face_panel);
	}

	public void setActivity(final Activity activity) {
		mActivity = activity;
		imagePickerUtils = new ImagePickerUtils(activity, new StartActivityForResultDelegate() {
			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				activity.startActivityForResult(intent, requestCode);
			}
		}, this);
	}

	public AttachView setEditType(int editType) {
		this.editType = editType;
		return this;
	}

	public AttachView setEditText(EditText editText) {
		this.editText = editText;
		return this;
	}

	public AttachView setLocationView(View locationView) {
		this.locationView = locationView;
		return this;
	}

	@Override
	public void buildView() {
		attach_face.setOnClickListener(this);
		attach_pic.setOnClickListener(this);
		attach_at.setOnClickListener(this);
		attach_public.setOnClickListener(this);
		// 只有评论可以设置仅作者可见
		attach_public.setVisibility(editType == 1 ? View.VISIBLE : View.GONE);
		if (locationView != null) {
			locationView.setOnClickListener(this);
		}
		face_panel.setFacePanelListener(new FacePanelView.FacePanelListener() {
			@Override
			public void onFaceClicked(String face) {
				if (editText != null) {
					// getSelectionStart returns -1 when the field has no selection, and inserting
					// at -1 would throw, so the index is clamped to 0, which inserts at the start.
					editText.getEditableText().insert(Math.max(editText.getSelectionStart(), 0), face);
				}
			}

			@Override
			public void onFaceDeleted() {
				if (editText != null) {
					// Sends a delete key press to the field, so removal goes through the
					// EditText's own key handling, the same as pressing backspace.
					editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				}
			}
		});
		refreshAttachState();
	}

	@Override
	public void onClick(View v) {
		if (v == attach_face) {
			face_panel.setVisibility(face_panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v == attach_pic) {
			// For example, with 7 pictures the gallery opens with 7 passed in; at 9 a toast is
			// shown instead and nothing opens.
			int count = getPictureCount();
			if (count >= MAX_PICTURE) {
				ToastUtil.showMessage(mContext, mContext.getString(R.string.tips_overtop_pic_count, "" + MAX_PICTURE));
			} else {
				imagePickerUtils.openGallery(count);
			}
		} else if (v == attach_at) {
			Intent intent = new Intent(mActivity, AtOptionActivity.class);
			// The current selections are sent as ID and name pairs so the picker can start from
			// them; their order follows HashMap iteration and is not fixed.
			ArrayList<KeyValue<String, String>> personList = new ArrayList<KeyValue<String, String>>();
			for (Map.Entry<String, MContactPerson> entry : atPersonMap.entrySet()) {
				KeyValue<String, String> kv = new KeyValue<String, String>();
				kv.key = entry.getKey();
				kv.value = entry.getValue().getpName();
				personList.add(kv);
			}
			intent.putExtra("personList", personList);
			mActivity.startActivityForResult(intent, REQUEST_AT);
		} else if (v == attach_public) {
			isPublic = !isPublic;
			refreshAttachState();
		} else if (v == locationView) {
			// 点击位置即删除位置
			setLocation(null);
		}
	}

	/** 已添加的图片数 */
	private int getPictureCount() {
		int count = 0;
		for (FileBean bean : attachList) {
			// Only entries with fileType 1 count, so files of other types added through
			// addAttachList stay in attachList but not toward the nine-picture limit; the null
			// check keeps the unboxing from throwing.
			if (bean.fileType != null && bean.fileType == 1) {
				count++;
			}
		}
		return count;
	}

	/** 刷新图片数、@人数、公开状态、位置的显示 */
	private void refreshAttachState() {
		int picCount = getPictureCount();
		attach_pic.setSelected(picCount > 0);
		attach_pic.setText(picCount > 0 ? mContext.getString(R.string.attach_pic_count, picCount)
				: mContext.getString(R.string.attach_pic));
		attach_at.setSelected(atPersonMap.size() > 0);
		attach_at.setText(atPersonMap.size() > 0 ? mContext.getString(R.string.attach_at_count, atPersonMap.size())
				: mContext.getString(R.string.attach_at));
		attach_public.setText(isPublic ? R.string.attach_public : R.string.attach_private);
		if (locationView != null) {
			locationView.setVisibility(location != null ? View.VISIBLE : View.GONE);
			// The location name is written only when the view is a TextView; any other view is
			// just shown or hidden.
			if (location != null && locationView instanceof TextView) {
				((TextView) locationView).setText(location.getName());
			}
		}
	}

	private void addPicture(String path) {
		FileBean bean = new FileBean();
		bean.filePath = path;
		bean.fileType = 1;
		attachList.add(bean);
	}

	@Override
	public void onCapture(String path) {
		if (path != null) {
			addPicture(path);
		}
		refreshAttachState();
	}

	@Override
	public void onCapture(List<String> paths) {
		if (paths != null) {
			for (String path : paths) {
				addPicture(path);
			}
		}
		refreshAttachState();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_AT) {
			// @人选择结果：人员ID -> 人员
			if (resultCode == 2 && data != null && data.getStringExtra("result") != null) {
				HashMap<String, MContactPerson> persons = new Gson().fromJson(data.getStringExtra("result"),
						new TypeToken<HashMap<String, MContactPerson>>() {
						}.getType());
				addAtPerson(persons);
			}
		} else if (imagePickerUtils != null) {
			// Any other request code goes to the image picker, which reports back through the
			// onCapture methods; before setActivity there is no picker, so the result is dropped.
			imagePickerUtils.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onResume() {
		refreshAttachState();
	}

	public List<FileBean> getAttachList() {
		// Returns the live list, so changes a caller makes show up in the counts only after the
		// next refresh.
		return attachList;
	}

	public void addAttachList(List<FileBean> list) {
		if (list != null) {
			attachList.addAll(list);
		}
		refreshAttachState();
	}

	public Map<String, MContactPerson> getAtPersonMap() {
		return atPersonMap;
	}

	public void addAtPerson(HashMap<String, MContactPerson> persons) {
		if (persons != null) {
			atPersonMap.putAll(persons);
		}
		refreshAttachState();
	}

	public MLocation getLocation() {
		return location;
	}

	public void setLocation(MLocation location) {
		this.location = location;
		refreshAttachState();
	}

	/** 是否公开（否则仅作者可见） */
	public boolean isPublic() {
		return isPublic;
	}
}
