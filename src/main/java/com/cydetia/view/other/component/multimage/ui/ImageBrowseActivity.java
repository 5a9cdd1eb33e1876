/*
 * Shows the image paths passed in the launching intent as swipeable full-screen pages and lets the
 * user tick each page into a selection list. loadLayout inflates the layout, wires the views
 * through initViews and then reads the extras, so the views exist before any extra is applied. The
 * send button shows the running count against a cap, and a tap on the pager hides or shows the top
 * and bottom bars. Back stores the selection through Util unless the screen was opened from
 * "attach". Send either compresses the selected images first or, for "attach", returns the paths
 * directly.
 */
package com.cydetia.view.other.component.multimage.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.component.multimage.adapter.ImagePagerAdapter;
import com.cydetia.view.other.component.multimage.util.MultImageUtils;
import com.cydetia.view.other.component.multimage.util.Util;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.util.ArrayList;

/**
 * 图片浏览，有EXTRA_IMAGES时显示EXTRA_IMAGES，否则显示EXTRA_SELECTED_IMAGES
 */
public class ImageBrowseActivity extends CydetiaBaseActivity {

	/**
	 * Intent extra keys; EXTRA_SELECTED_IMAGES is both the initial selection and the list to
	 * browse when EXTRA_IMAGES is absent.
	 */
	public final static String EXTRA_IMAGES = "extra_images";
	public final static String EXTRA_SELECTED_IMAGES = "extra_selected_images";
	public final static String EXTRA_INDEX = "extra_index";
	public final static String EXTRA_TITLE = "extra_title";
	private ArrayList<String> mDatas = new ArrayList<String>();
	/**
	 * Paths the user has ticked; loadLayout replaces it with the intent list, or with an empty
	 * list when that extra is missing.
	 */
	private ArrayList<String> mSelectedDatas = new ArrayList<String>();

	private int mPageIndex = 0;
	private ImagePagerAdapter mImageAdapter = null;
	private ViewPager mViewPager = null;
	private TrackBackGroundButton btnSend;
	private RelativeLayout topbar;
	private Button cbChoose;
	/**
	 * Images already chosen before this screen opened; it only raises the number shown on the send
	 * button and is not part of the cap check.
	 */
	private int haveSelectedCount;
	private TextView tvPreview;
	private View rl_top;
	private View rl_bottom;
	private LinearLayout llReturn;
	private TextView tvCancel;
	private String title;

	private TextView tvTitle;
	private Context mContext;
	/**
	 * When this equals "attach", back does not save the selection and send returns paths without
	 * compressing them.
	 */
	String from;
	/**
	 * Maximum the user may tick here, read from the intent with a default of 9.
	 */
	int allImageCount;
	private void initViews() {
		mContext = this;
		mViewPager = (ViewPager) findViewById(R.id.image_vp);
		tvTitle= (TextView) findViewById(io.rong.imkit.R.id.tv_title);
		btnSend = (TrackBackGroundButton) findViewById(R.id.btn_send);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		cbChoose = (Button) findViewById(R.id.cb_choose);
		tvPreview = (TextView) findViewById(R.id.tv_preview);
		showImageCount();
		cbChoose.setVisibility(View.VISIBLE);
		tvPreview.setVisibility(View.GONE);
		rl_top = findViewById(R.id.rl_top);
		rl_bottom = findViewById(R.id.rl_bottom);

		llReturn = (LinearLayout) findViewById(R.id.ll_return);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		llReturn.setOnClickListener(this);

		btnSend.setOnClickListener(this);
		mViewPager.setOnClickListener(this);
		cbChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter resolves the current pager position to its image path, which is the
				// key stored in the selection.
				String path = (String) mImageAdapter.getItem(mViewPager.getCurrentItem());
				if (!cbChoose.isSelected()) {

					// Only paths ticked on this screen count toward the cap: with allImageCount 9
					// and 9 already ticked, a new tick shows the toast and the box stays clear.
					if (mSelectedDatas.size() < allImageCount) {
						cbChoose.setSelected(true);
						if (!mSelectedDatas.contains(path)) {
							mSelectedDatas.add(path);
						}
					} else {
						String tips=mContext.getString(R.string.tips_overtop_pic_count,""+allImageCount);
						Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
					}
				} else {
					cbChoose.setSelected(false);
					mSelectedDatas.remove(path);
				}
				// The label adds the earlier count, so 2 earlier and 3 ticked here with a cap of 9
				// shows "5/9".
				int size = mSelectedDatas.size();
				if (size > 0) {
					btnSend.getLeftText().setText(
							getString(R.string.btn_send_pic_1, haveSelectedCount + size + "/" + allImageCount));
				} else {
					btnSend.getLeftText().setText(R.string.btn_send_pic);
				}
			}
		});
	}

	@Override
	protected void addCutomeViews(){
		super.addCutomeViews();
		// Registers the top bar and send button to take the theme's "titleColor", with topbar_blue
		// as the fallback colour.
		customViews.add(new CustomView(topbar, 0,ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
		customViews.add(new CustomView(btnSend, 0,ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
	}

	private void showImageCount() {
		// Counts the selection stored through Util, not mSelectedDatas.
		ArrayList<String> lists = Util.getSeletedImages(this);
		int size = lists.size();
		if (haveSelectedCount + size > 0) {
			btnSend.getLeftText().setText(getString(R.string.btn_send_pic_1, haveSelectedCount + size + "/" + allImageCount));
			tvPreview.setText(getString(R.string.btn_preview_1, size));
		} else {
			btnSend.getLeftText().setText(R.string.btn_send_pic);
			tvPreview.setText(R.string.btn_preview);
		}

	}

	@Override
	public void onBackPressed() {
		// The selection is stored before finishing so that the screen that opened this one can
		// read it back through Util.
		if (mSelectedDatas != null && !"attach".equals(from)) {
			Util.saveSelectedImags(this, mSelectedDatas);
		}
		// Result code 1 tells the caller the user left by back or return, not by cancel or send.
		setResult(1);
		super.onBackPressed();
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_image_browse);
		initViews();
		Intent intent = getIntent();
		haveSelectedCount = intent.getIntExtra("haveSelectedCount", 0);
		allImageCount=intent.getIntExtra("allImageCount", 9);
		if (intent.hasExtra(EXTRA_IMAGES)) {
			mDatas = intent.getStringArrayListExtra(EXTRA_IMAGES);
		}else{
			mDatas = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
		}
		from=intent.getStringExtra("from");
		// Read separately from mDatas so the selection is a list of its own even when both come
		// from EXTRA_SELECTED_IMAGES.
		mSelectedDatas = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
		mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
		mImageAdapter = new ImagePagerAdapter(mDatas);
		mViewPager.setAdapter(mImageAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				mPageIndex = index;
				mViewPager.setCurrentItem(mPageIndex);
				// Syncs the tick box with the newly shown page, since each page can differ in
				// selection state.
				boolean isChecked = mSelectedDatas.contains(mImageAdapter.getItem(index));
				cbChoose.setSelected(isChecked);
				if (!TextUtils.isEmpty(title)) {
					// Shows a 1-based position, e.g. page index 2 of 5 images reads "title (3/5)".
					tvTitle.setText(title + " (" + (mPageIndex + 1) + "/" + mDatas.size() + ")");
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mViewPager.setCurrentItem(mPageIndex);
		// A missing selection extra becomes an empty list so later contains, add and remove calls
		// have a list to act on.
		if (mSelectedDatas == null) {
			mSelectedDatas = new ArrayList<String>();
		} else {
			int size = mSelectedDatas.size();
			if (size > 0) {
				btnSend.getLeftText().setText(
						String.format(getString(R.string.btn_send_pic_1), haveSelectedCount + size + "/" + allImageCount));
			}
		}
		// The first page shown gets no page-selected callback, so its tick state is set here.
		if (!StringUtil.isEmpty(mDatas)) {
			if (mSelectedDatas.contains(mDatas.get(mPageIndex))) {
				cbChoose.setSelected(true);
			}
		}
		// The title is read last, so the page-selected listener sees it only once it is set here.
		title = getIntent().getStringExtra(EXTRA_TITLE);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title + " (" + (mPageIndex + 1) + "/" + mDatas.size() + ")");
		}
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				// Result 0 equals RESULT_CANCELED.
				setResult(0);
				finish();
				break;
			case R.id.btn_send:
				if (!"attach".equals(from)) {
					if (mSelectedDatas==null||mSelectedDatas.size() == 0) {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.tips_no_choose_pic));
					} else {
						if(mSelectedDatas != null){
							this.progressShow(getResources().getString(R.string.processing_image_manage), false);
							// The progress dialog stays up until compression calls back, and the
							// activity finishes only inside that callback.
							MultImageUtils.compressImage(mSelectedDatas, new MultImageUtils.CompressListener() {
								@Override
								public void onCompressFinish(ArrayList<String> compressImageList) {
									progressHide();
									Intent intent = new Intent();
									// Original paths go under IMAGE_PATHS, and the compressed
									// copies go as file URIs under EXTRA_RETURN_RESULT.
									intent.putStringArrayListExtra(ImageFolerActivity.IMAGE_PATHS, mSelectedDatas);
									ArrayList<Uri> picuris = new ArrayList<Uri>();
									for (int i = 0; i < compressImageList.size(); i++) {
										String path = "file://" + compressImageList.get(i);
										picuris.add(Uri.parse(path));
									}
									intent.putExtra(Intent.EXTRA_RETURN_RESULT, picuris);
									setResult(RESULT_OK, intent);
									finish();
								}
							});
						}
					}
				}else{
					Intent intent = new Intent();
					intent.putStringArrayListExtra(ImageFolerActivity.IMAGE_PATHS, mSelectedDatas);
					setResult(RESULT_OK, intent);
					finish();
				}

				break;
			case R.id.ll_return:
				onBackPressed();
				break;
			case R.id.image_vp:
				// If either bar is visible both are hidden, otherwise both are shown, so the bars
				// always end in the same state.
				boolean isVisible = (rl_top.getVisibility() == View.VISIBLE || rl_bottom.getVisibility() == View.VISIBLE);
				rl_top.setVisibility(isVisible ? View.GONE : View.VISIBLE);
				rl_bottom.setVisibility(isVisible ? View.GONE : View.VISIBLE);
				break;
		}

	}

	@Override
	public String getPageID() {
		return null;
	}
}
