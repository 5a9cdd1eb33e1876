/*
 * Binds a list of comments to list rows, each showing an author header, the message text, an
 * optional location, pictures, a voice clip and file attachments. getView reuses a ViewHolder
 * cached in the row's tag, so most parts have their visibility set on both branches to clear state
 * left by the previous comment. Comma-separated ID and name fields are paired by index into
 * MAttachment objects for the picture grid, the voice button and the file rows. Row taps and long
 * presses go to a CommentListener set through setCommentListener. The voice listener reads and
 * writes a static playing-file ID so that recycled rows show the right play or stop icon.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;
import com.cydetia.mobile.android.framework.component.media.utils.AudioPlayerImageView;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.view.FeedHeaderView;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.FileActivity;
import com.cydetia.view.other.component.net.SoundDownloadUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.NeedModifyUtil;
import com.cydetia.view.other.util.PhoneUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.MTextView;
import com.cydetia.view.other.widget.NineImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comment list is kept by reference, so getCount and getItem read the caller's list as it
 * stands at each call.
 */
public class CommentAdapter extends MBaseAdapter{
	
	private List<MComment> mCommentList;
	/**
	 * Token and community ID are handed to the picture grid and to FileActivity when a file row is
	 * tapped.
	 */
	private String mAccessToken;
	private String mCommunityID;
	private String mUserID;
	
	/**
	 * Null until setCommentListener is called; both row handlers check it before calling.
	 */
	private CommentListener commentListener;
	
	public CommentAdapter(Context context,List<MComment> mCommentList,String accessToken,String userID,String communityID){
		super(context);
		this.mCommentList = mCommentList;
		this.mAccessToken = accessToken;
		this.mCommunityID = communityID;
		this.mUserID = userID;
	}
	@Override
	public int getCount() {
		return mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so IDs shift when comments are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final because the click listeners created below capture this comment.
		final MComment mComment = mCommentList.get(position);
		ViewHolder viewHolder;
		// Inflates only when no recycled row is offered; because the layout is inflated without a
		// parent, list layout params are set by hand.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_comment, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			viewHolder.publishView = (FeedHeaderView)convertView.findViewById(R.id.publishView);
			viewHolder.adapter_comment_content = (TextView)convertView.findViewById(R.id.adapter_comment_content);
			viewHolder.location_ll = (LinearLayout)convertView.findViewById(R.id.location_ll);
			viewHolder.comment_img_ll = (LinearLayout)convertView.findViewById(R.id.comment_img_ll);
			viewHolder.comment_imgs = (NineImageView)convertView.findViewById(R.id.comment_imgs);
			viewHolder.attachment_ll = (LinearLayout)convertView.findViewById(R.id.attachment_ll);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row still shows the previous comment, so every part below must be set or
			// hidden explicitly.
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Tag and level are hidden first; the level badge is shown again only in the app-code
		// branch further down.
		viewHolder.publishView.getTagName().setVisibility(View.GONE);
		viewHolder.publishView.getUserLevel().setVisibility(View.GONE);
		
		// The placeholder avatar depends on the app code, then the company key, and is set before
		// any remote load so a recycled row does not keep the previous author's picture.
		if(Configuration.getAppCode(mContext, R.string.app_code).equals("026")){
			viewHolder.publishView.getUserHead().setImageResource(R.drawable.user_head_def_xlt);
		}else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
			viewHolder.publishView.getUserHead().setImageResource(R.drawable.user_head_def_jth);
		}else{
			viewHolder.publishView.getUserHead().setImageResource(R.drawable.user_head_def);
		}
		// Only a comment with an author ID gets a profile link, a remote avatar and, for one app
		// code, a level badge.
		if(!StringUtil.isEmpty(mComment.getAuthorID())){
			if(Configuration.getAppCode(mContext, R.string.app_code).equals("024")){
				MemberIntegralDao memberIntegralDao = new MemberIntegralDao(mContext);
				// The badge needs a locally stored member record for the current person and this
				// author, with a nonzero level; Utils maps that level to a crown drawable.
				if(memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), mComment.getAuthorID()) != null){
					MMemberIntegral mMemberIntegral = memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), mComment.getAuthorID());
    				if(mMemberIntegral.getLevel() != 0){
    					viewHolder.publishView.getUserLevel().setVisibility(View.VISIBLE);					
    					viewHolder.publishView.getUserLevel().setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
    				}
				}
			}
			viewHolder.publishView.getUserHead().setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                	// Visitors who still need access are kept from opening the profile.
                	if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)){
	                    Intent mIntent = new Intent(mContext, PersonActivity.class);
	                    mIntent.putExtra("personID", mComment.getAuthorID());
	                    mContext.startActivity(mIntent);
                	}
                }
            });
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mComment.getAuthorID(), "1"), viewHolder.publishView.getUserHead());
		}
		viewHolder.publishView.getPublishAuthor().setText(StringUtil.filterNull(mComment.getAuthorName()));
		if(!StringUtil.isEmpty(mComment.getCommentTime())){
			// The shown time is relative to now; an empty comment time clears the field.
			viewHolder.publishView.getPublishTime().setText(DateUtil.getDateFot(new Date() ,mComment.getCommentTime()));
		}else{
			viewHolder.publishView.getPublishTime().setText("");
		}
		// Any non-null hiding value shows the hidden tag, whatever that value is.
		if(mComment.getMessageHiding() != null){
			viewHolder.publishView.getHiddenTag().setVisibility(View.VISIBLE);
		}else{
			viewHolder.publishView.getHiddenTag().setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(mComment.getMessage())){
			// The message is turned into styled text; a null or empty result hides the content
			// view, as does an empty message.
			SpannableStringBuilder spannableString = SpannableUtil.getSpannableString(mContext, null, mComment.getMessage(), null, true);  
			if (spannableString != null && spannableString.length() > 0) {
                viewHolder.adapter_comment_content.setVisibility(View.VISIBLE);
                // The link movement method lets spans inside the text react to taps.
                viewHolder.adapter_comment_content.setMovementMethod(MTextView.LocalLinkMovementMethod.getInstance());
                if (StringUtil.isEmpty(mComment.getToAuthorName())) {
                    viewHolder.adapter_comment_content.setText(spannableString);
                } else {
                    // A reply prefix is added only when a target name exists and the reply type is
                    // non-null and nonzero; for example type 1 with target name X shows the reply
                    // label, then "X:", then the message.
                    if (mComment.getReplyType() != null && mComment.getReplyType() != 0) {
                        viewHolder.adapter_comment_content.setText(mContext.getResources().getString(R.string.btn_recommend) + mComment.getToAuthorName() + ":");
                        viewHolder.adapter_comment_content.append(spannableString);
                    } else {
                        viewHolder.adapter_comment_content.setText(spannableString);
                    }
                }
            } else {
                viewHolder.adapter_comment_content.setVisibility(View.GONE);
            }
		}else{
			viewHolder.adapter_comment_content.setVisibility(View.GONE);
		}
		
		// Location display, including whether it is shown, is left to FeedViewUtils.
		FeedViewUtils.setupLocation(mContext, null, viewHolder.location_ll, mComment.getLbs());
		
		// A ready list of picture attachments takes priority over the comma-separated picture ID
		// string.
		if (mComment.getPics() != null && mComment.getPics().size() > 0) {
			viewHolder.comment_img_ll.setVisibility(View.VISIBLE);
			
			List<MAttachment> mPics = mComment.getPics();
			
			viewHolder.comment_imgs.setImageList(1, null, mContext, mAccessToken, mCommunityID, mPics);
		} else {
			
			if (StringUtil.isNotEmpty(mComment.getPicID())) {
				viewHolder.comment_img_ll.setVisibility(View.VISIBLE);
				
				// IDs and names are matched by index; with IDs "a,b" and name "p.jpg", a gets
				// p.jpg and b gets a timestamp name ending in .jpg.
				String[] picIDs = mComment.getPicID().split(",");
            	String[] picNames = null;
            	if (!StringUtil.isEmpty(mComment.getPicName())) {
                	picNames = mComment.getPicName().split(",");
            	}
            	List<MAttachment> mPics = new ArrayList<MAttachment>();
            	for (int i = 0; i < picIDs.length; i++) {
					MAttachment mAttachment = new MAttachment();
					mAttachment.setFileID(picIDs[i]);
					if(picNames != null && i < picNames.length && !StringUtil.isEmpty(picNames[i])){
						mAttachment.setFileName(picNames[i]);
					}else{
						mAttachment.setFileName(System.currentTimeMillis() + ".jpg");
					}
					mPics.add(mAttachment);
				}
            	
            	viewHolder.comment_imgs.setImageList(1, null, mContext, mAccessToken, mCommunityID, mPics);
			} else {
				viewHolder.comment_img_ll.setVisibility(View.GONE);
			}
		}
		// The voice views are looked up on each bind because the holder does not cache them.
		LinearLayout voice_ll = (LinearLayout)convertView.findViewById(R.id.voice_ll);
		if (!StringUtil.isEmpty(mComment.getSoundID())) {
			LinearLayout voice_play_ll = (LinearLayout) convertView.findViewById(R.id.voice_play_ll);
			ImageView button_play = (ImageView)convertView.findViewById(R.id.button_play);
			AudioPlayerImageView play_level = (AudioPlayerImageView)convertView.findViewById(R.id.play_level);
			TextView void_length = (TextView)convertView.findViewById(R.id.void_length);
			
			// All sound IDs are parsed the same way as pictures, with a timestamp .amr name when
			// no name matches.
			String[] soundIDs = mComment.getSoundID().split(",");
			String[] soundNames = null;
        	if (!StringUtil.isEmpty(mComment.getSoundName())) {
        		soundNames = mComment.getSoundName().split(",");
        	}
        	List<MAttachment> mSounds = new ArrayList<MAttachment>();
        	for (int i = 0; i < soundIDs.length; i++) {
				MAttachment mAttachment = new MAttachment();
				mAttachment.setFileID(soundIDs[i]);
				if(soundNames != null && i < soundNames.length && !StringUtil.isEmpty(soundNames[i])){
					mAttachment.setFileName(soundNames[i]);
				}else{
					mAttachment.setFileName(System.currentTimeMillis() + ".amr");
				}
				mSounds.add(mAttachment);
			}
        	
        	voice_ll.setVisibility(View.VISIBLE);
			// Only the first sound's ID reaches the listener; a new listener per bind also resets
			// the play icon for this file.
			voice_ll.setOnClickListener(new VOnClickListener(mContext,mSounds.get(0).getFileID() ,button_play,play_level));
			void_length.setVisibility(View.VISIBLE);
			// The length is shown with two apostrophes after it, so 12 becomes 12''.
			void_length.setText(mComment.getSoundLength() + "''");
		} else {
			voice_ll.setVisibility(View.GONE);
		}
		
		if (StringUtil.isEmpty(mComment.getFileID())) {
			viewHolder.attachment_ll.setVisibility(View.GONE);
        } else {
        	viewHolder.attachment_ll.setVisibility(View.VISIBLE);
        	// Recycled rows still hold the previous comment's file rows, so they are cleared
        	// before new ones are added.
        	viewHolder.attachment_ll.removeAllViews();
            String fileIDs[] = mComment.getFileID().split(",");
            String filesNames[] = null;
            if(!StringUtil.isEmpty(mComment.getFileName())){
            	filesNames = mComment.getFileName().split(",");
            }
            
            List<MAttachment> mFiles = new ArrayList<MAttachment>();
            for(int i = 0; i < fileIDs.length; i++){
            	MAttachment mAttachment = new MAttachment();
            	mAttachment.setFileID(fileIDs[i]);
            	if(filesNames != null && i < filesNames.length && !StringUtil.isEmpty(filesNames[i])){
            		mAttachment.setFileName(filesNames[i]);
            		// The suffix is the text after the last dot; "report.pdf" gives "pdf", and a
            		// name without a dot gives the whole name because lastIndexOf returns -1.
            		mAttachment.setFileSuffix(filesNames[i].substring(filesNames[i].lastIndexOf(".") + 1));
            	}else{
            		// Without a name the file is labelled with the current time in milliseconds
            		// and no suffix is set.
            		mAttachment.setFileName(System.currentTimeMillis() + "");
            	}
                mFiles.add(mAttachment);
            }
            
            for (final MAttachment mAttachment : mFiles) {
                if (mAttachment != null) {
                    View file_list_item = View.inflate(mContext, R.layout.file_list_item, null);
                    ImageView attach_icon = (ImageView) file_list_item.findViewById(R.id.attach_icon);
                    TextView attach_name = (TextView) file_list_item.findViewById(R.id.attach_name);
                    // Long file names are kept to about eight ems wide.
                    attach_name.setMaxEms(8);
                    TextView attach_size = (TextView) file_list_item.findViewById(R.id.attach_size);

                    FileUtil.fileView(mContext, attach_icon, mAttachment.getFileSuffix(), "45");
                    
                    attach_name.setText(mAttachment.getFileName());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.dip2px(mContext, 45));
                    params.topMargin = PhoneUtil.dip2px(mContext, 5);
                    viewHolder.attachment_ll.addView(file_list_item, params);

                    // A missing size is shown as 1KB rather than left blank.
                    if (mAttachment.getFileSize() != null) {
                        attach_size.setText(FileUtil.FormetFileSize(mAttachment.getFileSize()));
                    } else {
                        attach_size.setText("1KB");
                    }
                    file_list_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(mContext, FileActivity.class);
                            it.putExtra("accessToken", mAccessToken);
                            it.putExtra("communityID", mCommunityID);
                            // The attachment travels as an intent extra, so MAttachment must be
                            // one of the serializable or parcelable types putExtra accepts.
                            it.putExtra("mAttachment", mAttachment);
                            mContext.startActivity(it);
                        }
                    });
                }
            }
		}
		
		// A tap on the row is reported only for non-visitors and only when a listener is set.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext) && commentListener != null){
					commentListener.clickComment(mComment);
				}
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext) && commentListener != null){
					commentListener.longClickComment(mComment);
				}
				// Returns true even when nothing is called, so the long press is consumed and no
				// click follows it.
				return true;
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag; the voice views are looked up directly in
	 * getView instead.
	 */
	public class ViewHolder{
		FeedHeaderView publishView;
		TextView adapter_comment_content;
		LinearLayout adapter_comment_voice_ll;
		LinearLayout adapter_comment_voice_play_ll;
		public LinearLayout location_ll;
		LinearLayout comment_img_ll;
		NineImageView comment_imgs;
		LinearLayout attachment_ll;
	}
	
	/**
	 * Toggles playback of one voice file; the static NeedModifyUtil.playFileID marks which file is
	 * playing, shared by every row.
	 */
	public class VOnClickListener implements View.OnClickListener{
    	
    	public Context context;
    	ImageView buttonPlay;
    	String fileID;
    	AudioPlayerImageView play_level;
    	public VOnClickListener(Context context,String fileID,ImageView buttonPlay,AudioPlayerImageView play_level){
    		this.context = context;
    		this.fileID = fileID;
    		// Syncs a recycled row with the player: if this file is the one playing, the stop icon
    		// and level animation are shown, otherwise the play icon and a stopped level.
    		if(fileID.equals(NeedModifyUtil.playFileID)){
    			buttonPlay.setImageResource(R.drawable.button_stop);
    			play_level.start();
    		}else{
    			buttonPlay.setImageResource(R.drawable.button_play);
    			play_level.stop();
    		}
    		this.buttonPlay = buttonPlay;
    		this.play_level = play_level;
    		Logger.E("==="+NeedModifyUtil.playFileID);
    	}

		@Override
		public void onClick(View v) {
			// Tapping the file that is playing stops the player instead of starting it again.
			if(fileID.equals(NeedModifyUtil.playFileID)){
				DJPlayer.player().stop();
			}else{
				// Playback can start on two routes: a non-empty path returned by loadSound is
				// played right away below, and onSoundLoaded plays the path it is given; both use
				// the same listener logic.
				String soundPath = SoundDownloadUtil.loadSound(context, DJCacheUtil.readToken(),DJCacheUtil.readCommunityID() ,fileID, new SoundDownloadUtil.ISoundCallback() {
					
					@Override
					public void onSoundLoaded(String soundPath) {
						DJPlayer.player().play(soundPath,new IPlayerListener() {
							
							@Override
							public void onPlayStop() {
								// Clearing the shared ID lets rows bound later show the play icon
								// for this file.
								NeedModifyUtil.playFileID = null;
								play_level.stop();
								buttonPlay.setImageResource(R.drawable.button_play);
							}
							
							@Override
							public void onPlayStart() {
								// Recording the ID only once playback starts lets rows rebound
								// during playback show the stop icon.
								NeedModifyUtil.playFileID = fileID;
								buttonPlay.setImageResource(R.drawable.button_stop);
								play_level.start();
							}
							
							@Override
							public void onProgress(int curProgress) {

							}

                            @Override
                            public void onDurationGaint(int duration) {
                            }
                        });
					}
					
					@Override
					public void onSoundError() {
						// A failed download clears the shared ID, resets the icon and shows a
						// toast.
						NeedModifyUtil.playFileID = null;
						buttonPlay.setImageResource(R.drawable.button_play);
						DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.base_feed_view_download_failed));
					}
				});
				if(!StringUtil.isEmpty(soundPath)){
					DJPlayer.player().play(soundPath, new IPlayerListener() {

                        @Override
                        public void onPlayStop() {
                            NeedModifyUtil.playFileID = null;
                            play_level.stop();
                            buttonPlay.setImageResource(R.drawable.button_play);
                        }

                        @Override
                        public void onPlayStart() {
                            NeedModifyUtil.playFileID = fileID;
                            buttonPlay.setImageResource(R.drawable.button_stop);
                            play_level.start();
                        }

                        @Override
                        public void onProgress(int curProgress) {
                        }

                        @Override
                        public void onDurationGaint(int duration) {
                        }
                    });
				}
			}
		}
    }
	
	/**
	 * Passing null turns off both row callbacks, since the handlers check for null.
	 */
	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}


	/**
	 * Both callbacks receive the comment bound to the row that was tapped or long-pressed.
	 */
	public interface CommentListener{
		void clickComment(MComment mComment);
		
		void longClickComment(MComment mComment);
	}
}
