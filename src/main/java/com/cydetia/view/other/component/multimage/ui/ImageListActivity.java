/*
 * Shows a grid of image paths passed in by the caller and lets the user pick images to send,
 * preview or cancel. loadLayout reads the intent extras, binds the views and builds an
 * ImageListAdapter. The adapter reports each selection change back through onImageSeleted, which
 * refreshes the send and preview labels. Back navigation stores the current selection through
 * Util. When the preview screen returns RESULT_FIRST_USER, the labels are recomputed from that
 * stored selection and the grid is rebuilt. Sending compresses the chosen files with
 * MultImageUtils and returns both plain paths and file Uris as the activity result.
 */
package com.cydetia.view.other.component.multimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.component.multimage.adapter.ImageListAdapter;
import com.cydetia.view.other.component.multimage.listener.OnImageSelectedListener;
import com.cydetia.view.other.component.multimage.util.MultImageUtils;
import com.cydetia.view.other.component.multimage.util.Util;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends CydetiaBaseActivity implements OnImageSelectedListener
{
    /**
     * Intent key for the top bar title; loadLayout reads it, and the same title is forwarded to
     * the preview screen.
     */
    public static final String EXTRA_TITLE = "extra_title";
    
    /**
     * Intent key for the ArrayList<String> of image paths to show; when it is absent no adapter is
     * created.
     */
    public static final String EXTRA_IMAGES_DATAS = "extra_images";
    
    private GridView mImagesGv = null;
    
    /**
     * Paths shown in the grid; loadLayout replaces this list with the intent's list, and a copy of
     * it is used when the grid is rebuilt.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    
    /**
     * Stays null when the intent carries no image list, which is why onBackPressed and the send
     * button check it first.
     */
    private ImageListAdapter mImageAdapter = null;

    private TrackBackGroundButton btnSend;

    private TextView tvPreview;

    private LinearLayout llReturn;

    private TextView tvCancel;

    private String title;

    private TextView tvTitle;

    private RelativeLayout topbar;

    /**
     * Count of images the caller already holds, read from the "haveSelectedCount" extra (default
     * 0); it is added to the current selection in the send label and passed to the adapter and the
     * preview screen.
     */
    private int haveSelectedCount;

    private void initView()
    {
        mImagesGv=(GridView) findViewById(R.id.images_gv);
        tvTitle = (TextView) findViewById(io.rong.imkit.R.id.tv_title);
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        btnSend = (TrackBackGroundButton) findViewById(R.id.btn_send);
        tvPreview = (TextView) findViewById(R.id.tv_preview);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        llReturn.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        // The top bar and the send button both take the themed "titleColor", falling back to
        // R.color.topbar_blue.
        topbar.setBackgroundColor(com.cydetia.view.other.component.skin.ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
        btnSend.setBackgroundColor(com.cydetia.view.other.component.skin.ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
    }

    private void setAdapter(ArrayList<String> datas)
    {
        // The adapter takes haveSelectedCount, and this activity is registered as its selection
        // listener only after the adapter is attached to the grid.
        mImageAdapter = new ImageListAdapter(this, datas, mImagesGv, haveSelectedCount);
        mImagesGv.setAdapter(mImageAdapter);
        mImageAdapter.setImageSelectedListener(this);
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            if (mImageAdapter != null)
            {
                // Persists the adapter's selection so that showImageCount, which reads the stored
                // list rather than the adapter, sees it on return.
                Util.saveSelectedImags(this, mImageAdapter.getSelectedImgs());
            }
        }
        finally
        {
            // Runs in finally so the progress dialog is hidden and RESULT_FIRST_USER is set even
            // if saving throws; super.onBackPressed then closes the screen with that result.
            progressHide();
            setResult(Activity.RESULT_FIRST_USER);
        }
        super.onBackPressed();
    }

    @Override
    public void onImageSeleted(String path, boolean selected)
    {
        List<String> lists = mImageAdapter.getSelectedImgs();
        int size = lists.size();
        if (size > 0)
        {
            // haveSelectedCount + size is added as ints before the "/9" suffix is appended, so 2
            // earlier images and 3 selected give "5/9"; the preview label shows only size.
            btnSend.getLeftText().setText(getString(R.string.btn_send_pic_1, haveSelectedCount+size + "/9"));
            tvPreview.setText(getString(R.string.btn_preview_1, size));
        }
        else
        {
            btnSend.getLeftText().setText(R.string.btn_send_pic);
            tvPreview.setText(R.string.btn_preview);
        }
    }
    
    private void showImageCount()
    {
        // Uses the selection stored by Util, not the adapter's live selection.
        ArrayList<String> lists = Util.getSeletedImages(this);
        int size = lists.size();
        // The test uses the sum. With haveSelectedCount 2 and nothing stored, the button still
        // shows "2/9" while the preview label shows 0.
        if (haveSelectedCount+size > 0)
        {
            btnSend.getLeftText().setText(getString(R.string.btn_send_pic_1, haveSelectedCount+size + "/9"));
            tvPreview.setText(getString(R.string.btn_preview_1, size));
        }
        else
        {
            btnSend.getLeftText().setText(R.string.btn_send_pic);
            tvPreview.setText(R.string.btn_preview);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined, so the result of any child screen is handled the same way;
        // startToPriview uses request code 2.
        switch (resultCode)
        {
            case RESULT_OK:
                // Forwards the child's data unchanged and closes, so the caller of this screen
                // receives the preview screen's result.
                setResult(RESULT_OK, data);
                finish();
                break;
            case RESULT_CANCELED:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case Activity.RESULT_FIRST_USER:
                // 更新图片列表
                showImageCount();
                // Passes a new copy of mImages to refreshListAdapter rather than the field itself.
                ArrayList<String> newImages = new ArrayList<String>(mImages);
                mImageAdapter.refreshListAdapter(this, newImages);
                break;
            default:
                
                break;
        }
    }
    
    /**
     * Opens ImageBrowseActivity with the same list as both the browsed images and the selected
     * images, starting at position, and waits for its result under request code 2.
     */
    private void startToPriview(ArrayList<String> mImages, int position, String title)
    {
        Intent i = new Intent(this, ImageBrowseActivity.class);
        i.putExtra("extra_images", mImages);
        i.putExtra("haveSelectedCount", haveSelectedCount);
        i.putExtra("extra_selected_images", mImages);
        i.putExtra("extra_index", position);
        i.putExtra("extra_title", title);
        startActivityForResult(i, 2);
    }

    @Override
    protected void findView()
    {
        
    }

    @Override
    protected void setListener()
    {
        
    }

    @Override
    protected void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_preview:
                // Preview opens only for a non-empty selection and always starts at its first
                // image.
                ArrayList<String> lists = mImageAdapter.getSelectedImgs();
                if (lists.size() > 0)
                {
                    startToPriview(lists, 0, title);
                }
                break;
            case R.id.btn_send:
                if (mImageAdapter != null)
                {
                    // An empty or null selection shows a toast and sends nothing.
                    if (mImageAdapter.getSelectedImgs() == null || mImageAdapter.getSelectedImgs().size() == 0)
                    {
                        ToastUtil.showMessage(this, getResources().getString(R.string.tips_no_choose_pic));
                        return;
                    }
                    progressShow(getResources().getString(R.string.processing_image_manage), false);
                    // compressImage runs on an AsyncTask and delivers its result through
                    // onPostExecute, so the progress dialog stays up until the callback hides it.
                    MultImageUtils.compressImage(mImageAdapter.getSelectedImgs(), new MultImageUtils.CompressListener(){

                        @Override
                        public void onCompressFinish(ArrayList<String> result)
                        {
                            progressHide();
                            Intent data = new Intent();
                            data.putStringArrayListExtra("image_paths", result);
                            ArrayList<Uri> uris = new ArrayList<Uri>();
                            for (int i=0; i<result.size(); i++)
                            {
                                String string = "file://"+result.get(i);
                                uris.add(Uri.parse(string));
                            }

                            // The Uri list goes under Intent.EXTRA_RETURN_RESULT, next to the
                            // plain path list under "image_paths".
                            data.putExtra(Intent.EXTRA_RETURN_RESULT, uris);
                            setResult(RESULT_OK, data);
                            ImageListActivity.this.finish();
                        }
                        
                    });
                   
                }
                break;
            case R.id.ll_return:
                // The return area behaves exactly like the back key, including saving the
                // selection.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void processLogic()
    {
        
    }

    @Override
    protected void loadLayout()
    {
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_image_list);
        
        // Read before setAdapter, because the adapter constructor takes this count.
        haveSelectedCount = getIntent().getIntExtra("haveSelectedCount", 0);
        initView();
        
        title = getIntent().getStringExtra(ImageListActivity.EXTRA_TITLE);
        // A missing or empty title leaves the title view as the layout defines it.
        if (!TextUtils.isEmpty(title))
        {
            tvTitle.setText(title);
        }
        if (getIntent().hasExtra(ImageListActivity.EXTRA_IMAGES_DATAS))
        {
            mImages = getIntent().getStringArrayListExtra(ImageListActivity.EXTRA_IMAGES_DATAS);
            setAdapter(mImages);
        }
        // The labels are set from the stored selection even when no adapter was created.
        showImageCount();
    }

    @Override
    public String getPageID()
    {
        return null;
    }
}
