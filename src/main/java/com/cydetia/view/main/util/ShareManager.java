/*
 * Gathers what a WeChat web-page share needs (page URL, title, description, thumbnail bitmap and
 * its image URL) for a feed, a blog, a community or a portal image, then hands it to an
 * OnShareListener. Each shareWeixin overload first fills the title, content, request type and info
 * ID fields, then loads a thumbnail through Universal Image Loader, falling back to the community
 * avatar on failure or when there is no picture. Every path then reaches getPageUrl, which builds
 * or fetches the page URL and calls onPrepare. All steps share instance fields, and the
 * asynchronous loader callbacks read them when they fire.
 */
package com.cydetia.view.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.model.WeixinWebPageBean;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.util.SpannableUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 第三方分享
 */
public class ShareManager {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565 at 2 bytes per pixel, so a
	 * 100x100 thumbnail takes 20,000 bytes instead of the 40,000 that ARGB_8888 would take.
	 */
	private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * Null until a load succeeds; the final step replaces a null value with the app logo before
	 * reporting.
	 */
	private Bitmap weixinBmp;
	private String weixinTitle;
	private String weixinContent;
	/**
	 * 1 means feed, 2 means blog and 3 means community. getPageUrl uses it to choose the URL path,
	 * and it is also sent to getSharePage.
	 */
	private int requestType;
	/**
	 * ID sent to the server to look up the share page; community shares set it to null because
	 * their URL is built locally.
	 */
	private String infoId;
	private String weixinImageUrl;

	private OnShareListener onShareListener;

	public interface OnShareListener {
		/**
		 * webPageUrl is null when the share comes from the portal path through callback.
		 */
		public void onPrepare(String webPageUrl, String title,
				String description, Bitmap thumb, String image_url);

		public void onError(int error, String message);
	}
	
	/**
	 * Tries the given image first. If it is empty or fails to load, it tries the community avatar,
	 * and either way it ends in callback without a page URL. This method sets neither weixinTitle
	 * nor weixinContent, so it reports whatever those fields already hold.
	 */
	public void sharePortalWeixin(final Context context, final String accessToken, final String communityID, 
			String imageUrl, OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
		if(!StringUtil.isEmpty(imageUrl)) {
			imageLoader.loadImage(imageUrl, defaultOptions,
					new SimpleImageLoadingListener() {

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					loadCommunityIconWithPortal(context, accessToken, communityID);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					weixinBmp = loadedImage;
					weixinImageUrl = imageUri;
					callback(context);
				}
			});
		} else {
			loadCommunityIconWithPortal(context, accessToken, communityID);
		}
	}
	
	/**
	 * Requests the avatar with size argument "2". A failure still calls callback, so the listener
	 * receives onPrepare whatever the outcome.
	 */
	private void loadCommunityIconWithPortal(final Context context, final String accessToken, final String communityID) {
		imageLoader.loadImage(UrlUtil.getCommunityAvatarUrl(communityID, "2"),
				defaultOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						callback(context);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						weixinBmp = loadedImage;
						weixinImageUrl = imageUri;
						callback(context);
					}
				});
	}
	
	/**
	 * Reports with a null page URL. Unlike getPageUrl, it needs no server call, so it can report
	 * right after an image load.
	 */
	public void callback(Context context) {
		if(weixinBmp == null) {
			weixinBmp = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.app_logo);
		}
		if (onShareListener != null) {
			onShareListener.onPrepare(null, weixinTitle, weixinContent,
					weixinBmp, weixinImageUrl);
		}
	}

	/**
	 * A null feed is reported as deleted content. Otherwise the text is taken from the feed, and
	 * the thumbnail comes from, in order of preference, a rich-text cover, the first picture or
	 * the community avatar.
	 */
	public void shareWeixin(final Context context, final String accessToken, final String communityID, 
			MFeed mFeed, OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
		if (mFeed == null) {
			if (this.onShareListener != null) {
				this.onShareListener.onError(-1, context.getResources()
						.getString(R.string.share_content_deleted));
			}
		} else {
			FeedContent feedContent;
			if(!StringUtil.isEmpty(mFeed.getContent())) {
				Gson gson = new Gson();
				try {
					// Malformed JSON does not stop the share; it falls back to a fresh
					// FeedContent, so the blog branch below falls back to its defaults.
					feedContent = gson.fromJson(mFeed.getContent(), FeedContent.class);
				} catch (JsonParseException e) {
					feedContent = new FeedContent();
				}
				weixinContent = SpannableUtil.getText(mFeed.getContent());
				// Long plain text is cut to 40 characters plus "...", so a 50-character text
				// becomes 43 characters.
				if(weixinContent != null && weixinContent.length() > 40) {
					weixinContent = weixinContent.substring(0, 40) + "...";
				}
			} else {
				feedContent = new FeedContent();
			}
			weixinTitle = mFeed.getTagNames() == null ? context.getResources().getString(R.string.share_simple_name) : mFeed.getTagNames();
			infoId = mFeed.getFeedID();
			requestType = 1;
			// An info type of 2 or 5 with sub type 0 is shared as a blog. Title and summary come
			// from the parsed content, and the ID switches to the source info ID with request type
			// 2.
			if (("2".equals(mFeed.getInfoType())
					|| "5".equals(mFeed.getInfoType()))
					&& "0".equals(mFeed.getSubType())) {
				if(!StringUtil.isEmpty(feedContent.title)) {
					weixinTitle = feedContent.title;
				} else {
					weixinTitle = context.getResources().getString(
							R.string.share_blogs);
				}
				if (!StringUtil.isEmpty(feedContent.summary)) {
					weixinContent = feedContent.summary;
				}
				infoId = mFeed.getSourceInfoID();
				requestType = 2;
			}
			List<MAttachment> mPics = mFeed.getPics();
			MFeedRichText richText = mFeed.getText();
			// Info type 13 is rich text. Its cover picture is used if set; otherwise a template
			// cover is chosen by template ID.
			if("13".equals(mFeed.getInfoType()) && richText != null) {
				if(!StringUtil.isEmpty(richText.getCoverPicID())) {
					imageLoader.loadImage(
							UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), richText.getCoverPicID(), 3),
							defaultOptions, new SimpleImageLoadingListener() {

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									loadCommunityIcon(context, accessToken, communityID);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									weixinBmp = loadedImage;
									weixinImageUrl = imageUri;
									getPageUrl(context, accessToken, communityID);
								}
							});
				} else {
					// With template ID 3, the remote URL ends in index_richtext_cover_3.png and
					// the local drawable looked up is template_cover_3, with template_cover_2
					// passed as the fallback ID.
					weixinImageUrl = Configuration.getWebHost(context) + "/resources/v1/images/index_richtext_cover_" + richText.getTemplateID() + ".png";
					weixinBmp = ImageUtil.drawableToBitmap(context.getResources().getDrawable(ResourceUtils.getResourceID(context, "template_cover_" + richText.getTemplateID(), "drawable", R.drawable.template_cover_2)));
					getPageUrl(context, accessToken, communityID);
				}
			} else if (mPics != null && mPics.size() > 0) {
				// Only the first picture is used, requested with size argument 1.
				imageLoader.loadImage(
						UrlUtil.getImageUrl(communityID, mPics.get(0),
								1), defaultOptions,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								loadCommunityIcon(context, accessToken, communityID);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								weixinBmp = loadedImage;
								weixinImageUrl = imageUri;
								getPageUrl(context, accessToken, communityID);
							}
						});
			} else {
				loadCommunityIcon(context, accessToken, communityID);
			}
		}
	}

	/**
	 * Blogs always use request type 2. A missing title falls back to the generic blog string, and
	 * a missing picture ID goes straight to the community avatar.
	 */
	public void shareWeixin(final Context context, final String accessToken, final String communityID, 
			MBlog mBlog, OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
		if (mBlog == null) {
			if (this.onShareListener != null) {
				this.onShareListener.onError(-1, context.getResources()
						.getString(R.string.share_content_deleted));
			}
		} else {
			if(StringUtil.isEmpty(mBlog.getTitle())) {
				weixinTitle = context.getResources().getString(R.string.share_blogs);
			} else {
				weixinTitle = mBlog.getTitle();
			}
			weixinContent = mBlog.getSummary();
			requestType = 2;
			infoId = mBlog.getBlogID();
			if (!StringUtil.isEmpty(mBlog.getPicID())) {
				imageLoader.loadImage(UrlUtil.getPictureDownloadUrl(communityID, mBlog.getPicID(), 1), 
						defaultOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						loadCommunityIcon(context, accessToken, communityID);
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						weixinBmp = loadedImage;
						weixinImageUrl = imageUri;
						getPageUrl(context, accessToken, communityID);
					}
				});
			} else {
				loadCommunityIcon(context, accessToken, communityID);
			}
		}
	}

	/**
	 * An empty community ID ends the share with a share_failed error and loads nothing.
	 */
	public void shareWeixin(final Context context, final String accessToken, final String communityID, 
			String communityName, OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
		if (StringUtil.isEmpty(communityID)) {
			if (this.onShareListener != null) {
				this.onShareListener.onError(-1, context.getResources()
						.getString(R.string.share_failed));
			}
			return;
		} else {
			if(StringUtil.isEmpty(communityName)) {
				weixinTitle = context.getResources().getString(R.string.share_community_share);
				weixinContent = context.getResources().getString(R.string.share_welcom_join);
			} else {
				weixinTitle = communityName;
				// The welcome string and the name are joined with no separator, so a community
				// named "Run Club" gets the welcome text immediately followed by "Run Club".
				weixinContent = context.getResources().getString(R.string.share_welcom_join) + communityName;
			}
			requestType = 3;
			infoId = null;
			loadCommunityIcon(context, accessToken, communityID);
		}
	}

	/**
	 * Requests the avatar with size argument "1". Success and failure both continue to getPageUrl,
	 * so a missing image never stops the share.
	 */
	private void loadCommunityIcon(final Context context, final String accessToken, final String communityID) {
		imageLoader.loadImage(UrlUtil.getCommunityAvatarUrl(communityID, "1"),
				defaultOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						getPageUrl(context, accessToken, communityID);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						weixinBmp = loadedImage;
						weixinImageUrl = imageUri;
						getPageUrl(context, accessToken, communityID);
					}
				});
	}

	private void getPageUrl(
			final Context context,
			final String accessToken,
			final String communityID) {
		// Community shares build their URL locally as the QR-code path plus "?cID=" and the
		// community ID, with no network call.
		if (ShareManager.this.requestType == 3) {
			String webpageUrl = UrlUtil.getWeixinQrcodePath() + "?cID="
					+ communityID;
			if (weixinBmp == null) {
				weixinBmp = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.app_logo);
			}
			if (ShareManager.this.onShareListener != null) {
				ShareManager.this.onShareListener.onPrepare(webpageUrl,
						weixinTitle, weixinContent, weixinBmp, weixinImageUrl);
			}
		} else {
			FeedService feedService = ServiceFactory
					.getFeedService(context);
			// The server returns a JSON string whose detailID identifies the page. Type 1 uses the
			// feed path and any other type uses the blog path, so a detailID "abc" on a blog gives
			// the blog path plus "?sID=abc".
			feedService.getSharePage(communityID, infoId, requestType,
					new DataCallbackHandler<Void, Void, String>() {

						@Override
						public void onSuccess(String obj) {
							super.onSuccess(obj);
							// A null response reaches neither onPrepare nor onError.
							if (obj != null) {
								String webPageId = obj;
								Gson gson = new Gson();
								WeixinWebPageBean wxw = gson.fromJson(
										webPageId, WeixinWebPageBean.class);
								String webpageUrl;
								if (ShareManager.this.requestType == 1) {
									webpageUrl = UrlUtil.getWeixinNewFeedPath()
											+ "?sID=" + wxw.detailID;
								} else {
									webpageUrl = UrlUtil.getWeixinBlogPath()
											+ "?sID=" + wxw.detailID;
								}
								if (weixinBmp == null) {
									weixinBmp = BitmapFactory.decodeResource(
											context.getResources(),
											R.drawable.app_logo);
								}
								if (ShareManager.this.onShareListener != null) {
									ShareManager.this.onShareListener
											.onPrepare(
													webpageUrl,
													weixinTitle,
													weixinContent,
													weixinBmp,
													weixinImageUrl);
								}
							}
						}

						@Override
						public void onError(AppException e) {
							// Any server failure is reported to the listener as the generic
							// share_failed message.
							super.onError(e);
							if (ShareManager.this.onShareListener != null) {
								ShareManager.this.onShareListener
										.onError(-1, context.getResources()
												.getString(R.string.share_failed));
							}
						}

					});
		}
	}

	/**
	 * Pending loads and requests read this field when they finish, so replacing the listener
	 * redirects results that have not arrived yet.
	 */
	public void setOnShareListener(OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
	}

}
