/*
 * Renders a pushed feed item. The setup call hides the panels this type does not use, picks one of
 * three layout variants from the rich text's list style, and fills that variant's cover image,
 * title and summary. switchType decides which of the three containers is visible and returns it.
 * setUpField then looks up child views by id inside that container, so each container must carry
 * the same child ids.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.ImageUtil;

import java.io.File;

/**
 * [推送类型]
 */
public class PFeedView extends BaseFeedView {
	/** 推送左图显示 **/
	public static final int PUSH_SHOW_TYPE_LEFT = 1;
	/** 推送右图显示 **/
	public static final int PUSH_SHOW_TYPE_RIGHT = 2;
	/** 推送顶图显示 **/
	public static final int PUSH_SHOW_TYPE_TOP = 3;

	public PFeedView(Context context, GlobalApplication app, Integer adapterType) {
		super(context, app, adapterType);
	}

	public PFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void setSettopView(MViewFeed viewFeed) {
		String title = null;// 标题
		// Clears the pinned text when the feed, its feed object or its rich text is missing, so no
		// earlier title stays shown.
		if (viewFeed != null && viewFeed.getFeed() != null && viewFeed.getFeed().getText() != null) {
			title = viewFeed.getFeed().getText().getTitle();
			settop_content.setText(title);
		} else {
			settop_content.setText(null);
		}
	}

	@Override
	public void setupContentView(final MViewFeed viewFeed) {
		// Only the push panel stays visible; the blog, message and apostrophe panels are hidden
		// for this type.
		feed_blog.setVisibility(View.GONE);
		feed_message.setVisibility(View.GONE);
		timeline_apostrophe.setVisibility(View.GONE);
		feed_push.setVisibility(View.VISIBLE);

		// The three containers are looked up again on every call, before switchType reads them.
		feed_push_rl1 = (RelativeLayout) findViewById(R.id.feed_push_rl1);
		feed_push_rl2 = (RelativeLayout) findViewById(R.id.feed_push_rl2);
		feed_push_rl3 = (RelativeLayout) findViewById(R.id.feed_push_rl3);
		MFeed mFeed = viewFeed.getFeed();

		MFeedRichText richText = mFeed.getText();
		if (richText != null) {
			// A null list style falls back to 1, the left-image layout. switchType also maps any
			// unknown value, such as 0 or 7, to that layout.
			RelativeLayout showView = switchType(richText.getListStyle() == null ? 1 : richText.getListStyle());
			setUpField(showView, richText);
		} else {
			// Without rich text there is nothing to fill, so the whole push panel is hidden.
			feed_push.setVisibility(View.GONE);
		}
	}

	private RelativeLayout feed_push_rl1;
	private RelativeLayout feed_push_rl2;
	private RelativeLayout feed_push_rl3;

	/**
	 * 根据类型切换显示效果
	 * 
	 * @param type
	 * @return
	 */
	private RelativeLayout switchType(int type) {
		// Exactly one of the three containers is made visible and returned. default shares the
		// left branch, so every value other than 2 and 3 gives rl1.
		RelativeLayout temp = null;
		switch (type) {
		case PUSH_SHOW_TYPE_LEFT:
		default:
			feed_push_rl1.setVisibility(View.VISIBLE);
			feed_push_rl2.setVisibility(View.GONE);
			feed_push_rl3.setVisibility(View.GONE);
			temp = feed_push_rl1;
			break;
		case PUSH_SHOW_TYPE_RIGHT:
			feed_push_rl1.setVisibility(View.GONE);
			feed_push_rl2.setVisibility(View.VISIBLE);
			feed_push_rl3.setVisibility(View.GONE);
			temp = feed_push_rl2;
			break;
		case PUSH_SHOW_TYPE_TOP:
			feed_push_rl1.setVisibility(View.GONE);
			feed_push_rl2.setVisibility(View.GONE);
			feed_push_rl3.setVisibility(View.VISIBLE);
			temp = feed_push_rl3;
			break;
		}
		return temp;
	}

	/**
	 * 设置界面显示
	 * 
	 * @param view
	 * @param richText
	 */
	private void setUpField(View view, MFeedRichText richText) {
		// Ids are resolved inside the chosen container, so the same ids reach that variant's own
		// views.
		ImageView feed_push_iv = (ImageView) view.findViewById(R.id.feed_push_iv);
		TextView feed_push_title = (TextView) view.findViewById(R.id.feed_push_title);
		TextView feed_push_summary = (TextView) view.findViewById(R.id.feed_push_summary);

		// The default picture is set before any URL is worked out, so it shows until the image
		// loader replaces it.
		feed_push_iv.setImageResource(R.drawable.pic_default);
		String imageUrl = null;
		// Cover choice: a blank cover id uses the local cover for the template id. A cover id with
		// an attachment list uses the attachment whose file id equals it, or the local cover if
		// none matches. A cover id without a list builds a download URL from the id.
		if (!StringUtil.isBlank(richText.getCoverPicID())) {
			if (richText.getAttList() != null) {// 刚发的动态，图片显示需先从附件中取。
				MAttachment attach = null;
				for (MAttachment temp : richText.getAttList()) {
					if (temp != null) {
						// Null entries are skipped and the first matching attachment wins.
						if (richText.getCoverPicID().equals(temp.getFileID())) {
							attach = temp;
							break;
						}
					}
				}
				if (attach != null) {
					imageUrl = UrlUtil.getImageUrl(DJCacheUtil.readCommunityID(), attach, 3);
				} else {// 图片显示默认图
					File localCover = ImageUtil.getLocalCover(mContext, richText.getTemplateID());
					imageUrl = "file://" + localCover.getAbsolutePath();

				}
			} else {
				imageUrl = UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), richText.getCoverPicID(),
						3);
			}

		} else {
			File localCover = ImageUtil.getLocalCover(mContext, richText.getTemplateID());
			imageUrl = "file://" + localCover.getAbsolutePath();
		}

		ImageLoader.displayImage(imageUrl, feed_push_iv);

		Log.e("PFeedView", richText.getTitle() + "");
		// A blank title or summary hides its view and empties its text; otherwise the view is
		// shown with the value.
		if (!StringUtil.isBlank(richText.getTitle())) {
			feed_push_title.setVisibility(View.VISIBLE);
			feed_push_title.setText(richText.getTitle());
		} else {
			feed_push_title.setVisibility(View.GONE);
			feed_push_title.setText("");
		}

		if (!StringUtil.isBlank(richText.getSummary())) {
			feed_push_summary.setVisibility(View.VISIBLE);
			feed_push_summary.setText(richText.getSummary());
		} else {
			feed_push_summary.setText("");
			feed_push_summary.setVisibility(View.GONE);
		}
	}
}
