/*
 * Runs queued feed posts and comments in the background: each start command carries a serialized
 * bean and a message type, 0 for a feed and 1 for a comment, and other values are ignored. The
 * bean is first recorded in the upload table with status 1 and a queued notice is broadcast. If
 * the bean has files, they go to the CDN through FileUploadService, and only after the uploader
 * reports success is the feed or comment sent through FeedService or CommentService. Each outcome
 * rewrites the same upload record, with status 3 when the server returned an object and 2 on any
 * failure, and is announced by broadcasts limited to this app's package. The callbacks hold the
 * request's bean as a final local and share only the services, DAO and application context made in
 * onCreate.
 */
package com.cydetia.view.feed.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.main.callback.IFileUploadCallback;
import com.cydetia.view.main.model.UploadFileList;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.provider.FileUploadService;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.util.ArrayUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps no per-request state in fields: each request's bean is captured as a final local by its
 * own callbacks, so overlapping start commands do not overwrite each other's data.
 */
public class UploadService extends Service {
	/**
	 * Sends comments, either directly or after their files are on the CDN.
	 */
	private CommentService commentService;
	/**
	 * Sends feeds, and also raises a feed's comment count after a comment on it succeeds.
	 */
	private FeedService feedService;
	/**
	 * Application context taken in onCreate; used for string resources, for sending broadcasts,
	 * for the package name that restricts them, and for building the services and the DAO.
	 */
	private Context mContext;
	/**
	 * Fixed pool of ten threads, created in onCreate and shut down in onDestroy.
	 */
	private ExecutorService exec;
	/**
	 * Upload table access: a record is inserted with status 1 when a request arrives, and the
	 * completion paths rewrite it with the final status and fail type.
	 */
	private UploadDao uploadDao;
	/**
	 * Returning null means no client can bind; the service is driven only by start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds the pool, services and DAO here because Android calls onCreate before the first
	 * onStartCommand, so every start command finds them ready.
	 */
	@Override
	public void onCreate() {
		exec = Executors.newFixedThreadPool(10);
		mContext = getApplicationContext();
		feedService = ServiceFactory.getFeedService(mContext);
		uploadDao = new UploadDao(mContext);
		commentService = ServiceFactory.getCommentService(mContext);
		super.onCreate();
	}

	/**
	 * Handles one queued upload per call and returns without waiting; the result is handled later
	 * in the callbacks. A null intent, which Android can pass when it restarts a service, does
	 * nothing.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing extra gives -1, which matches no case and falls to default.
			int messageType = intent.getIntExtra("messageType", -1);
			// Called on every start, before any request for this command is sent.
			DJCacheUtil.readToken();
			switch (messageType) {
			// Feed request: the bean's file list decides whether the feed is sent at once or its
			// files are uploaded first.
			case 0:
				final UploadFeedBean mUploadFeedBean = 
						(UploadFeedBean) intent.getSerializableExtra("uploadFeedBean");
				// Any non-blank value marks a retry; it only changes the type of the queued
				// broadcast below.
				String resend = intent.getStringExtra("resend");
				
				// The record is inserted before any network call, so a row exists for every
				// outcome callback to update.
				uploadDao.insertToUpload(mUploadFeedBean.userID, ObjUtil.convertFeedToUpload(mUploadFeedBean), 
						1);
				if(mUploadFeedBean != null){
					final Intent msgIntent = new Intent();
					msgIntent.setAction("message");
					msgIntent.setPackage(mContext.getPackageName());
					msgIntent.putExtra("feedID", mUploadFeedBean.feedID);
					msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
					// Receivers get message_in_resending for retries and message_in_sending for
					// new posts, both with the upload_to_queue text, the feed ID and the bean.
					if(!StringUtil.isBlank(resend)){
						msgIntent.putExtra("type", "message_in_resending");
					}else{
						msgIntent.putExtra("type", "message_in_sending");
					}
					msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_to_queue));
					mContext.sendBroadcast(msgIntent);
					// A null or empty file list means nothing goes to the CDN, so the feed is sent
					// right away with a null bulk picture map.
					if(mUploadFeedBean.fileList == null || mUploadFeedBean.fileList.size() == 0){
						feedService.insertFeed(mUploadFeedBean.smsID, mUploadFeedBean.sendWeixin,
								mUploadFeedBean.feed, mUploadFeedBean.communityID, 
								mUploadFeedBean.atPersons, mUploadFeedBean.persons, 
								mUploadFeedBean.groups, mUploadFeedBean.categories, mUploadFeedBean.topicPresetID, null, mUploadFeedBean.sendNotice,
								new DataCallbackHandler<Void, Void, MReturnObject>() {
									// A non-null result counts as success: status 3 with the
									// server's fail type and message. A null result counts as
									// failure: status 2, and failType keeps its starting value 9.
									@Override
									public void onSuccess(MReturnObject obj) {
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										int sendStatus;
										int failType = 9;
										if(obj != null){

											sendStatus = 3;
											failType = obj.getFailType();
											msgIntent.putExtra("msg", obj.getMessage());
											msgIntent.putExtra("type", "feed_message_send_success");
										}else{
											sendStatus = 2;
											msgIntent.putExtra("msg",mContext.getResources().getString(R.string.upload_already_queue));
											msgIntent.putExtra("type", "message_send_fail");
										}
										// Both outcomes carry the bean and the feed ID, so
										// receivers can match the broadcast to the queued post.
										msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
										msgIntent.putExtra("feedID", mUploadFeedBean.feedID);
										mContext.sendBroadcast(msgIntent);
										
										//更新数据库
										uploadDao.updateToUpload(mUploadFeedBean.userID, 
												ObjUtil.convertFeedToUpload(mUploadFeedBean), sendStatus, failType);
										super.onSuccess(obj);
									}
									// Request error: the record gets status 2 and fail type 9, and
									// the broadcast carries msg, type and the bean but no feedID
									// extra.
									@Override
									public void onError(AppException e) {
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
										uploadDao.updateToUpload(mUploadFeedBean.userID, ObjUtil.convertFeedToUpload(mUploadFeedBean), 2,
												9);
										msgIntent.setAction("message");
										mContext.sendBroadcast(msgIntent);
										super.onError(e);
									}
								});
					}else{
						// Files first: the feed is sent only from onSuccess, after the uploader
						// reports that the CDN upload worked.
						FileUploadService fileUploadService = new FileUploadService(mContext);
						//先上传附件，成功后再发送动态
						UploadFileList<FileBean> uploadFileList = ArrayUtil.copy(mUploadFeedBean.fileList);
						// Of the four callbacks, only onSuccess goes on to send the feed; the
						// other three end the request with a failure record.
						fileUploadService.uploadFileToCDN(mUploadFeedBean.communityID, mUploadFeedBean.from, uploadFileList,
								new IFileUploadCallback() {
									@Override
									public void onSuccess(final UploadFileList<FileBean> fileList, boolean isWifiNetWork) {
										// Stays null unless an info type "13" feed has a non-cover
										// image, and that null is what insertFeed then receives.
										Map<String, String> bulkPicURLMap = null;
										String voiceStr = null;
										String fileStr = null;
										StringBuilder voiceStrBuilder = new StringBuilder();
										StringBuilder fileStrBuilder = new StringBuilder();
										// 判断附件类型
										List<MCDNFile> mcdnFileList = new ArrayList<MCDNFile>();
										// Sorts uploaded files by fileType: 1 becomes an MCDNFile
										// entry, 2 and 3 have their IDs joined into comma lists,
										// and other types are skipped.
										for(int n = 0; n < fileList.size(); n++){
											FileBean fileBean = fileList.get(n);
											if(fileBean.fileType == 1){// 图片
												
												// For info type "13" an image still becomes an
												// MCDNFile, and is then routed either to the cover
												// or to the bulk picture map.
												if("13".equals(mUploadFeedBean.feed.getInfoType())){
													MCDNFile mcdnFile = new MCDNFile();
													mcdnFile.setEtag(fileBean.fileID);
													mcdnFile.setPath(fileBean.key);
													File file = new File(fileBean.filePath);
													mcdnFile.setFileName(file.getName());
													// Name and size are read from the local file, so the
													// file must still be at filePath when this runs.
													mcdnFile.setFileSize(file.length());
													mcdnFile.setFileType(1);
													mcdnFileList.add(mcdnFile);
													
													
													// subFileType 2 sets the cover picture ID on the
													// feed text instead of adding an entry to the map.
													if(2 == fileBean.subFileType){
														//判断为封面，直接存ID
														mUploadFeedBean.feed.getText().setCoverPicID(fileBean.fileID);
													}else{
														if (bulkPicURLMap == null) {
															bulkPicURLMap = new HashMap<String, String>();
														}
														// Keyed by occupyKey; if two files share an
														// occupyKey, only the later file's ID is kept.
														bulkPicURLMap.put(fileBean.occupyKey, fileBean.fileID);
													}
												}else{
													//对新加附件进行处理
													MCDNFile mcdnFile = new MCDNFile();
													mcdnFile.setEtag(fileBean.fileID);
													mcdnFile.setPath(fileBean.key);
													File file = new File(fileBean.filePath);
													mcdnFile.setFileName(file.getName());
													mcdnFile.setFileSize(file.length());
													mcdnFile.setFileType(1);
													mcdnFileList.add(mcdnFile);
												}
												
											} else if (fileBean.fileType.intValue() == 2) {// 语音
												// Each ID is followed by a comma; the last comma is
												// trimmed after the loop.
												voiceStrBuilder.append(fileBean.fileID + ",");
											} else if (fileBean.fileType.intValue() == 3) {// 附件
												fileStrBuilder.append(fileBean.fileID+",");
											}
										}
										
										// Info type "13" puts the CDN list and gateway on the feed
										// text, other types put them on the feed itself; the
										// gateway is set only when the list carries a CDN token.
										if("13".equals(mUploadFeedBean.feed.getInfoType())){
											//CDD
											mUploadFeedBean.feed.getText().setCdnAtts(mcdnFileList);
											if (fileList.getCdnUploadToken() != null) {
												mUploadFeedBean.feed.getText().setCdnGateway(fileList.getCdnUploadToken().getCdnGateway());
											}
										}else{
											//feed
											mUploadFeedBean.feed.setCdnAtts(mcdnFileList);
											if (fileList.getCdnUploadToken() != null) {
												mUploadFeedBean.feed.setCdnGateway(fileList.getCdnUploadToken().getCdnGateway());
											}
										}
										
										// Drops the trailing comma: IDs a and b build "a,b," and
										// become "a,b". With no files of that type the string
										// stays null.
										if(!StringUtil.isEmpty(voiceStrBuilder.toString())){
											voiceStr = voiceStrBuilder.substring(0, voiceStrBuilder.length() - 1);
										}
										if(!StringUtil.isEmpty(fileStrBuilder.toString())){
											fileStr = fileStrBuilder.substring(0, fileStrBuilder.length() - 1);
										}
										// Null is passed when no file of that type was uploaded.
										mUploadFeedBean.feed.setSoundID(voiceStr);
										mUploadFeedBean.feed.setFileID(fileStr);
										//上传动态
										feedService.insertFeed(mUploadFeedBean.smsID, mUploadFeedBean.sendWeixin,
												mUploadFeedBean.feed, mUploadFeedBean.communityID, 
												mUploadFeedBean.atPersons, mUploadFeedBean.persons, 
												mUploadFeedBean.groups, mUploadFeedBean.categories, mUploadFeedBean.topicPresetID,
												bulkPicURLMap, mUploadFeedBean.sendNotice,
												new DataCallbackHandler<Void, Void, MReturnObject>() {
													// Handles results like the no-file path, except that
													// failType starts at 0, so a null result is recorded
													// as status 2 with fail type 0, and local files are
													// tidied only on a non-null result.
													@Override
													public void onSuccess(MReturnObject obj) {
														super.onSuccess(obj);
														Intent msgIntent = new Intent();
														msgIntent.setPackage(mContext.getPackageName());
														msgIntent.setAction("message");
														int sendStatus;
														int failType = 0;
														if(obj != null){
															sendStatus = 3;
															failType = obj.getFailType();
															msgIntent.putExtra("msg", obj.getMessage());
															msgIntent.putExtra("type", "feed_message_send_success");
															
															// Images are moved to the path
															// FileUtil.findDownloadPictureOrig gives for their
															// ID, and voice and attachment files are deleted. An
															// exception ends the loop, leaving later files in
															// place, and is only printed, so the broadcast and
															// record update still run.
															try {
																for(FileBean fileBean : fileList){
																	if(fileBean.fileType == 1){//照片
																		FileUtil.moveFile(fileBean.filePath, FileUtil.findDownloadPictureOrig(fileBean.fileID));
																	}else if(fileBean.fileType == 2 || fileBean.fileType == 3){
																		File file = new File(fileBean.filePath);
																		file.delete();
																	}
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}else{
															// A null result is reported with the
															// upload_already_queue text and type
															// message_send_fail.
															sendStatus = 2;
															msgIntent.putExtra("msg", 
																	mContext.getResources().getString(R.string.upload_already_queue));
															msgIntent.putExtra("type", "message_send_fail");
														}
														msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
														msgIntent.putExtra("feedID", mUploadFeedBean.feedID);
														mContext.sendBroadcast(msgIntent);
														
														//更新数据库
														uploadDao.updateToUpload(mUploadFeedBean.userID, 
																ObjUtil.convertFeedToUpload(mUploadFeedBean), sendStatus, failType);
													}
													// Send error after a good CDN upload: status 2 and
													// fail type 9, and the broadcast has no feedID
													// extra, as on the no-file error path.
													@Override
													public void onError(AppException e) {
														super.onError(e);
														Intent msgIntent = new Intent();
														msgIntent.setPackage(mContext.getPackageName());
														msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
														msgIntent.putExtra("type", "message_send_fail");
														msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
														uploadDao.updateToUpload(mUploadFeedBean.userID, 
																ObjUtil.convertFeedToUpload(mUploadFeedBean), 2,
																9);
														msgIntent.setAction("message");
														mContext.sendBroadcast(msgIntent);
													}
												});
									}
									
									// The three upload-failure callbacks each record status 2 with
									// fail type 9 and broadcast message_send_fail with the bean;
									// the feed is not sent from any of them.
									@Override
									public void onNoNetwork(UploadFileList<FileBean> fileList, String message, boolean isWifiNetWork) {
										// The update result is only printed to standard output;
										// the broadcast is sent either way.
										boolean isSuccess = uploadDao.updateToUpload(mUploadFeedBean.userID, 
												ObjUtil.convertFeedToUpload(mUploadFeedBean), 2,
												9);
										System.out.println("插入数据库："+isSuccess);
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
										mContext.sendBroadcast(msgIntent);
									}
									
									@Override
									public void onLocaleError(UploadFileList<FileBean> fileList, String message, boolean isWifiNetWork) {
										boolean isSuccess = uploadDao.updateToUpload(mUploadFeedBean.userID, 
												ObjUtil.convertFeedToUpload(mUploadFeedBean), 2,
												9);
										System.out.println("插入数据库："+isSuccess);
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
										mContext.sendBroadcast(msgIntent);
									}
									
									@Override
									public void onUploadError(UploadFileList<FileBean> fileList, Object error,boolean isWifiNetWork) {
										//动态附件上传失败
										uploadDao.updateToUpload(mUploadFeedBean.userID, ObjUtil.convertFeedToUpload(mUploadFeedBean), 
												2, 9);
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										// The error arrives untyped: an Exception is printed as a
										// stack trace, an MError is logged by its message, and
										// anything else is not reported.
										if(error instanceof Exception){
											((Exception)error).printStackTrace();
										}else if(error instanceof MError){
											Logger.E("UploadService", ((MError)error).getErrorMessage());
										}
										msgIntent.putExtra("msg",mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										msgIntent.putExtra("mUploadFeedBean", mUploadFeedBean);
										mContext.sendBroadcast(msgIntent);
									}
								});
					}
				}
				break;
			// Comment request: the same queue-then-send flow as feeds, but the queued broadcast
			// carries only msg, with no type, feed ID or bean extras.
			case 1:
				final UploadCommentBean mUploadCommentBean = (UploadCommentBean) intent.getSerializableExtra("uploadCommentBean");
				// Inserted with status 1 before the queued broadcast and before any send.
				uploadDao.insertToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 1);
				Intent msgIntents = new Intent();
				msgIntents.setPackage(mContext.getPackageName());
				msgIntents.setAction("message");
				msgIntents.putExtra("msg", mContext.getResources().getString(R.string.upload_to_queue));
				mContext.sendBroadcast(msgIntents);
				if(mUploadCommentBean != null){
					// No files: the comment is sent straight away.
					if(mUploadCommentBean.fileList == null || mUploadCommentBean.fileList.size() == 0){//判断有无附件
						commentService.insertComment(mUploadCommentBean.communityID, mUploadCommentBean.atPersons, mUploadCommentBean.comment,
							new DataCallbackHandler<Void, Void, MReturnObject>() {
								// On a non-null result the comment's object ID is used as the feed
								// ID, and if it is present that feed's comment count goes up by 1.
								@Override
								public void onSuccess(MReturnObject obj) {
									super.onSuccess(obj);
									Intent msgIntent = new Intent();
									msgIntent.setPackage(mContext.getPackageName());
									
									// failType starts at 0, so a null result is recorded as status
									// 2 with fail type 0.
									int sendStatus;
									int failType = 0;
									if(obj != null){
										if(mUploadCommentBean!=null&&mUploadCommentBean.comment!=null){
											String feedID = mUploadCommentBean.comment.getObjID();
											if(feedID != null){
												feedService.updateFeedCommentCount(mUploadCommentBean.communityID, feedID, 1);
											}
										}
										// A success is broadcast twice from the same intent: first
										// with action comment, then, after the action is reset
										// below, with action message.
										msgIntent.putExtra("msg", obj.getMessage());
										msgIntent.putExtra("feedID", mUploadCommentBean.comment.getObjID());
										msgIntent.putExtra("type", "message_send_success");
										msgIntent.setAction("comment");
										mContext.sendBroadcast(msgIntent);
										sendStatus = 3;
										failType = obj.getFailType();
									}else{
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										sendStatus = 2;
									}
									// Reached on both outcomes; on success this is the second send
									// of the same extras.
									msgIntent.setAction("message");
									mContext.sendBroadcast(msgIntent);
									//更新数据库
									uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), sendStatus, failType);
								}
								// Errors record status 2 with fail type 9; the broadcast carries
								// only msg and type.
								@Override
								public void onError(AppException e) {
									super.onError(e);
									Intent msgIntent = new Intent();
									msgIntent.setPackage(mContext.getPackageName());
									msgIntent.setAction("message");
									msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
									msgIntent.putExtra("type", "message_send_fail");
									uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 2, 9);
									mContext.sendBroadcast(msgIntent);
								}
						});
					}else{//有附件处理
						// Files first, as for feeds; only onSuccess sends the comment.
						FileUploadService fileUploadService = new FileUploadService(mContext);
						UploadFileList<FileBean> uploadFileList = ArrayUtil.copy(mUploadCommentBean.fileList);
						fileUploadService.uploadFileToCDN(mUploadCommentBean.communityID, mUploadCommentBean.from, uploadFileList,
								new IFileUploadCallback() {
									@Override
									public void onSuccess(final UploadFileList<FileBean> fileList, boolean isWifiNetWork) {
										String voiceStr = null;//语音ID字符串，以逗号隔开
										String fileStr = null;//附件ID字符串，以逗号隔开
										String voiceNameStr = null;//语音名字字符串，以逗号隔开
										String fileNameStr = null;//附件名字字符串，以逗号隔开
										StringBuilder voiceStrBuilder = new StringBuilder();
										StringBuilder voiceNameStrBuilder = new StringBuilder();
										StringBuilder fileStrBuilder = new StringBuilder();
										StringBuilder fileNameStrBuilder = new StringBuilder();
										// The gateway is taken from the list's CDN token before
										// any file is processed.
										mUploadCommentBean.comment.setCdnGateway(fileList.getCdnUploadToken().getCdnGateway());
										
										// The empty list is attached to the comment first; image
										// entries are then added through getCdnAtts rather than
										// through this local reference.
										List<MCDNFile> mcdnFileList = new ArrayList<MCDNFile>();
										mUploadCommentBean.comment.setCdnAtts(mcdnFileList);
										
										// fileType 1 adds an MCDNFile; 2 and 3 append both the
										// file ID and the file name to their own comma lists.
										for (int i = 0; i < fileList.size(); i++) {
											FileBean fileBean = fileList.get(i);
											if (fileBean.fileType == 1) {//图片
												MCDNFile mcdnFile = new MCDNFile();
												mcdnFile.setPath(fileBean.key);
												mcdnFile.setEtag(fileBean.fileID);
												File file = new File(fileBean.filePath);
												mcdnFile.setFileName(file.getName());
												mcdnFile.setFileSize(file.length());
												mcdnFile.setFileType(1);
												mUploadCommentBean.comment.getCdnAtts().add(mcdnFile);
												
											} else if (fileBean.fileType == 2) {//语音
												voiceStrBuilder.append(fileBean.fileID+",");
												File file = new File(fileBean.filePath);
												// Names ending in amr are sent with an mp3
												// extension: clip.amr becomes clip.mp3; other names
												// are kept as they are.
												if(file.getName().endsWith("amr")){
													String su = file.getName().substring(0, file.getName().lastIndexOf("."));
													voiceNameStrBuilder.append(su+".mp3,");
												}else{
													voiceNameStrBuilder.append(file.getName()+",");
												}
											} else if (fileBean.fileType == 3) {//附件
												fileStrBuilder.append(fileBean.fileID+",");
												File file = new File(fileBean.filePath);
												// Attachments get the same amr to mp3 renaming as
												// voice files.
												if(file.getName().endsWith("amr")){
													String su = file.getName().substring(0, file.getName().lastIndexOf("."));
													fileNameStrBuilder.append(su+".mp3,");
												}else{
													fileNameStrBuilder.append(file.getName()+",");
												}
											}
											// The joined strings are recomputed on every pass, so
											// after the loop each holds all entries of its type
											// without the last comma, or stays null if there were
											// none.
											if (!StringUtil.isEmpty(voiceStrBuilder.toString())) {
												voiceStr = voiceStrBuilder.substring(0, voiceStrBuilder.length() - 1);
											}
											if (!StringUtil.isEmpty(voiceNameStrBuilder.toString())) {
												voiceNameStr = voiceNameStrBuilder.substring(0, voiceNameStrBuilder.length() - 1);
											}
											if (!StringUtil.isEmpty(fileStrBuilder.toString())) {
												fileStr = fileStrBuilder.substring(0, fileStrBuilder.length() - 1);
											}
											if (!StringUtil.isEmpty(fileNameStrBuilder.toString())) {
												fileNameStr = fileNameStrBuilder.substring(0,fileNameStrBuilder.length() - 1);
											}
										}
										mUploadCommentBean.comment.setSoundID(voiceStr);
										mUploadCommentBean.comment.setSoundName(voiceNameStr);
										mUploadCommentBean.comment.setFileID(fileStr);
										mUploadCommentBean.comment.setFileName(fileNameStr);
										// Sends the comment with the IDs, names and CDN entries
										// set above.
										commentService.insertComment(mUploadCommentBean.communityID, mUploadCommentBean.atPersons, mUploadCommentBean.comment,
											new DataCallbackHandler<Void, Void, MReturnObject>() {
												@Override
												public void onSuccess(MReturnObject obj) {
													super.onSuccess(obj);
													Intent msgIntent = new Intent();
													msgIntent.setPackage(mContext.getPackageName());
													int sendStatus;
													int failType = 0;

													// Success: the same double broadcast and
													// comment-count increase as the no-file path,
													// followed by local file cleanup.
													if(obj != null){
														msgIntent.putExtra("msg",obj.getMessage());
														msgIntent.putExtra("feedID", mUploadCommentBean.comment.getObjID());
														msgIntent.putExtra("type", "message_send_success");
														msgIntent.setAction("comment");
														mContext.sendBroadcast(msgIntent);
														
														if(mUploadCommentBean!=null&&mUploadCommentBean.comment!=null){
															String feedID = mUploadCommentBean.comment.getObjID();
															if(feedID != null){
																feedService.updateFeedCommentCount(mUploadCommentBean.communityID,
																		feedID, 1);
															}
														}
														sendStatus = 3;
														failType = obj.getFailType();
														
														// Images are moved to the path
														// FileUtil.findDownloadPictureOrig gives for their
														// ID, and every other file type is deleted, while
														// the feed path deletes only types 2 and 3. An
														// exception stops the loop and is only printed.
														try {
															for(FileBean fileBean : fileList){
																if(fileBean.fileType == 1){//照片
																	FileUtil.moveFile(fileBean.filePath, FileUtil.findDownloadPictureOrig(fileBean.fileID));
																}else{
																	File file = new File(fileBean.filePath);
																	file.delete();
																}
																	
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}else{
														msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
														msgIntent.putExtra("type", "message_send_fail");
														sendStatus = 2;
													}
													// Reached on both outcomes; on success this resends
													// the same extras with action message.
													msgIntent.setAction("message");
													mContext.sendBroadcast(msgIntent);
													//更新数据库
													uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), sendStatus, failType);
												}
												// Send error after a good CDN upload: status 2 with
												// fail type 9, and a broadcast with only msg and
												// type.
												@Override
												public void onError(AppException e) {
													super.onError(e);
													Intent msgIntent = new Intent();
													msgIntent.setPackage(mContext.getPackageName());
													msgIntent.setAction("message");
													msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
													msgIntent.putExtra("type", "message_send_fail");
													uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 2, 9);
													mContext.sendBroadcast(msgIntent);
												}
											});
									}
									
									// No network, local error and upload error each record status
									// 2 with fail type 9 and broadcast message_send_fail without a
									// bean or feed ID.
									@Override
									public void onNoNetwork(UploadFileList<FileBean> fileList, String message, boolean isWifiNetWork) {
										uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 2, 9);
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										mContext.sendBroadcast(msgIntent);
									}
									
									@Override
									public void onLocaleError(UploadFileList<FileBean> fileList, String message, boolean isWifiNetWork) {
										uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 2, 9);
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										mContext.sendBroadcast(msgIntent);
									}
					
									@Override
									public void onUploadError(UploadFileList<FileBean> fileList, Object error, boolean isWifiNetWork) {
										uploadDao.updateToUpload(mUploadCommentBean.userID, ObjUtil.convertCommentToUpload(mUploadCommentBean), 2, 9);
										// Prints each file's path followed by the
										// upload_send_success or upload_send_failed string, chosen
										// by its isSuccess flag.
										for(FileBean fileBean : fileList){
											if(fileBean.isSuccess)System.out.println(fileBean.filePath+mContext.getResources().getString(R.string.upload_send_success));
											else System.out.println(fileBean.filePath+mContext.getResources().getString(R.string.upload_send_failed));
										}
										// An Exception and an MError are both logged under the
										// UploadService tag by their message; other error objects
										// are not logged.
										if(error instanceof Exception){
											Exception mError = (Exception)error;
											Logger.E("UploadService", mError.getMessage());
										}else if(error instanceof MError){
											MError mError = (MError)error;
											Logger.E("UploadService", mError.getErrorMessage());
										}
										Intent msgIntent = new Intent();
										msgIntent.setPackage(mContext.getPackageName());
										msgIntent.setAction("message");
										msgIntent.putExtra("msg", mContext.getResources().getString(R.string.upload_already_queue));
										msgIntent.putExtra("type", "message_send_fail");
										mContext.sendBroadcast(msgIntent);
									}
								});
					}
				}break;
			// Unknown or missing message types do nothing: no record and no broadcast.
			default:break;
			}
		}
		// The return value is the base Service's, so the restart behaviour is whatever
		// Service.onStartCommand chooses.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Shuts the pool down, so its threads stop once their queued tasks finish; callbacks already
	 * handed to the services are not cancelled here.
	 */
	@Override
	public void onDestroy() {
		// 关闭线程池
		if(exec != null){
			exec.shutdown();
		}
		super.onDestroy();
	}


	
}
