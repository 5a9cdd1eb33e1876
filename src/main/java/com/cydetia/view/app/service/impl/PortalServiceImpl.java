package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.android.framework.provider.listener.impl.SimpleDownloadListener;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.android.tools.MD5Utils;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalListForDB;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PortalFeed;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.PortalAllGroupProvider;
import com.cydetia.view.app.provider.PortalGroupProvider;
import com.cydetia.view.app.provider.PortalListProvider;
import com.cydetia.view.app.provider.PortalProductProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.app.ui.AppBaseFragment;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.multimage.util.FileUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.libs.zip.ZipUtils;
import com.cydetia.view.other.util.DJFileUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortalServiceImpl extends BaseService implements PortalService {

    public PortalServiceImpl(Context mContext) {
        super(mContext);
    }


    @Override
    public void loadHomeUnread(final String communityID,
            DataCallbackHandler<Void, Void, MHomeUnReadObject> dataCallbackHandler) {

        MAsyncTask<Void, Void, MHomeUnReadObject> mAsyncTask =
                new MAsyncTask<Void, Void, MHomeUnReadObject>(dataCallbackHandler) {

                    @Override
                    protected MHomeUnReadObject doBackground(Void... params) {
                        MHomeUnReadObject mPortalUnReadObject = new MHomeUnReadObject();
                        mPortalUnReadObject.setCommunityID(communityID);
                        // topic
                        mPortalUnReadObject.setTopicPreset(new ArrayList<MHomeUnReadParam>());
                        TopicReceiveProvider mTopicProvider =
                                ProviderFactory.getTopicReceiveProviderDB(mContext);
                        List<PresetMenu> mPresetList = mTopicProvider.list(communityID);
                        if (mPresetList != null) {
                            for (Iterator<PresetMenu> iterator = mPresetList.iterator(); iterator.hasNext();) {
                                PresetMenu mPresetMenu = iterator.next();
                                MHomeUnReadParam mParam = new MHomeUnReadParam();
                                mParam.setTagID(mPresetMenu.getmID());
                                mParam.setTagName(mPresetMenu.getmName());
                                mParam.setTime(mPresetMenu.getUnreadUpdateTime());
                                mParam.setCount(mPresetMenu.getUnReadNum());
                                mPortalUnReadObject.getTopicPreset().add(mParam);
                            }
                        }
                        // group
                        mPortalUnReadObject.setGroup(new ArrayList<MHomeUnReadParam>());
                        PortalGroupProvider groupProvider =
                                ProviderFactory.getPortalGroupProvider(mContext);
                        MPortalGroup homeGroup = new MPortalGroup();
                        homeGroup.setcID(communityID);
                        homeGroup.setuID(DJCacheUtil.readPersonID());
                        List<MPortalGroup> groupList = groupProvider.list(homeGroup);
                        if (groupList != null) {
                            for (Iterator<MPortalGroup> iterator = groupList.iterator(); iterator.hasNext();) {
                                MPortalGroup mPortalGroup = iterator.next();
                                MHomeUnReadParam mParam = new MHomeUnReadParam();
                                mParam.setTagID(mPortalGroup.getGroupID());
                                mParam.setTagName(mPortalGroup.getGroupName());
                                mParam.setTime(mPortalGroup.getUnreadUpdateTime());
                                mParam.setCount(mPortalGroup.getUnreadCount());
                                mPortalUnReadObject.getGroup().add(mParam);
                            }
                        }
                        return mPortalUnReadObject;
                    }
                };
        mAsyncTask.execute();
    }


    @Override
    public void forward(final String pageID, final String pageType, final String targetType,
            final boolean isPreview, DataCallbackHandler<Void, Void, Void> dataCallbackHandler) {

        MAsyncTask<Void, Void, Void> mAsyncTask =
                new MAsyncTask<Void, Void, Void>(dataCallbackHandler) {

                    @Override
                    protected Void doBackground(Void... params) {
                        ProviderFactory.getPortalProvider(mContext)
                                .forward(pageID, pageType, targetType, isPreview);
                        return null;
                    }
                };

        mAsyncTask.execute();
    }


    @Override
    public void loadHomePage(final String communityID, final boolean loadCache, final String portalID,
            DataCallbackHandler<Void, Integer, Response<String>> dataCallbackHandler) {
        MAsyncTask<Void, Integer, Response<String>> mAsyncTask =
                new MAsyncTask<Void, Integer, Response<String>>(dataCallbackHandler) {

                    @Override
                    protected Response<String> doBackground(Void... params) {
                        return loadSource(communityID, loadCache, portalID, new SimpleDownloadListener() {
                            private int currentItem = 0;

                            @Override
                            public void downloadProgress(int current, int total) {
                                float mProgree = 100.0f;
                                if (total != 0 && total >= current) {
                                    mProgree =
                                            (currentItem == 0 ? 0 : 50) +
                                                    (current * 100f / total / 2.0f);
                                } else {
                                    if (currentItem == 0) {
                                        mProgree = 50.0f;
                                    }
                                }
                                publishProgress((int) mProgree);
                                super.downloadProgress(current, total);
                            }

                            @Override
                            public void downloadEnd() {
                                if (currentItem == 0) {
                                    currentItem++;
                                    publishProgress(50);
                                } else {
                                    publishProgress(100);
                                }
                                super.downloadEnd();
                            }
                        });
                    }

                };
        mAsyncTask.execute();
    }

    public synchronized Response<String> loadSource(final String communityID,
            final boolean loadCache, final String portalID, IDownloadListener mListener) {
        Response<String> mResponse = new Response<String>();

        String preKey = DJCacheUtil.readPersonID() + "_";
        String htmlPreKey =
                DJCacheUtil.readPersonID() + "_" + communityID
                        + (portalID == null ? "" : "_" + portalID);
        String resourceFileName = preKey + "portal.zip";
        String htmlFileName = htmlPreKey + "portal.html";

        if (!CacheAppData.readBoolean(mContext, "appFilePathChange552", false)) {
            CacheAppData.keepInt(mContext, preKey + "sourceVersion", -1);
            DJCacheUtil.keep(htmlPreKey + "htmlVersion", "");
            CacheAppData.keepBoolean(mContext, "appFilePathChange552", true);
        }

        File mResDir = new File(DJFileUtil.getPortalFolder() + "/" + DJCacheUtil.readPersonID());
        if (!mResDir.exists()) {
            mResDir.mkdirs();
        }

        File mHtmlFile = new File(mResDir, htmlFileName);
        // load resource data from server first.
        MHomeResource mHomeResource =
                ProviderFactory.getTopicProvider(mContext).getHomeTemplate(communityID,
                        CacheAppData.readInt(mContext, preKey + "sourceVersion", -1),
                        DJCacheUtil.read(htmlPreKey + "htmlVersion"), portalID);

        if (mHomeResource != null) {
            int currentStatus =
                    DJCacheUtil.readInt(mContext,
                            "CStatus_" + communityID + DJCacheUtil.readPersonID(),
                            -1);
            if (mHomeResource.getPcStatus() != null &&
                    currentStatus != -1 &&
                    mHomeResource.getPcStatus().intValue() != currentStatus) {
                DJCacheUtil.remove(StringUtil.makeupStringWithUnderline(
                        DJCacheUtil.readPersonID(), communityID, "Tab2"));
                if (mResDir.exists()) {
                    mResDir.delete();
                    mHtmlFile.delete();
                }
                DJCacheUtil.keep(htmlPreKey + "htmlVersion", "");
                if (mHomeResource.getPcStatus() == 0) {
                    mResponse.setCode(AppBaseFragment.RESPONSE_CODE_TO_MEMBER);
                } else {
                    mResponse.setCode(AppBaseFragment.RESPONSE_CODE_TO_VISITOR);
                }
                return mResponse;
            }
            mResponse.setCode(AppBaseFragment.RESPONSE_CODE_IS_NEW);// 最新数据
            mResponse.setData(mHtmlFile.getAbsolutePath());

            if (loadCache && mHtmlFile.exists()) {// 读取本地缓存的html
                mResponse.setCode(AppBaseFragment.RESPONSE_CODE_READ_CACHE);
            } else {
                // load theme data
                if (StringUtil.isEmpty(portalID)) {
                    ThemeEngine.getInstance().loadThemeColorByJson(
                            JSONUtil.toJSON(mHomeResource.getTheme()));
                }
                if (StringUtil.isEmpty(portalID)) {
                    // load bottom data
                    ConfigManager.keepBottoms(mContext, mHomeResource.getBottom());
                }

                try {
                    if (StringUtil.isNotEmpty(mHomeResource.getSourceURL())) {
                        // if there are any difference in current resource,
                        // download zip file and reset content.
                        File mSuccessFlag = new File(mResDir, "success");

                        if (mSuccessFlag.exists()) {
                            mSuccessFlag.delete();
                        }

                        File mResFile =
                                ProviderFactory.getFileProvider(mContext).downloadFile(
                                        mHomeResource.getSourceURL(), mResDir.getAbsolutePath(),
                                        resourceFileName, mListener);
                        if (!checkFiles(mResFile, mResDir, false)) {
                            mResponse.setCode(AppBaseFragment.RESPONSE_CODE_FAILED);
                            return mResponse;
                        }
                        mResponse.setCode(AppBaseFragment.RESPONSE_CODE_NEED_UPDATE);
                        mSuccessFlag.createNewFile();
                        FileUtil.writeToFile(mSuccessFlag,
                                "SourceVersion: " + mHomeResource.getSourceVersion());
                        CacheAppData.keepInt(mContext, preKey + "sourceVersion",
                                mHomeResource.getSourceVersion().intValue());
                    } else {
                        if (mListener != null) {
                            mListener.downloadEnd();
                        }
                    }

                    if (StringUtil.isNotEmpty(mHomeResource.getHtmlURL())) {
                        // if there are any difference in current html file,
                        // download file and reset content.
                        File mHtmlTempFile =
                                ProviderFactory.getFileProvider(mContext).downloadFile(
                                        mHomeResource.getHtmlURL(), mResDir.getAbsolutePath(),
                                        htmlFileName + "_html");

                        try {
                            File fromFile = new File(mHtmlTempFile.getAbsolutePath());
                            fromFile.renameTo(mHtmlFile);
                            DJCacheUtil.keep(htmlPreKey + "htmlVersion", mHomeResource.getHtmlID());
                            mResponse.setCode(AppBaseFragment.RESPONSE_CODE_NEED_UPDATE);
                        } catch (Exception e) {
                            Logger.E(this.getClass().getSimpleName(), "html文件下载失败" + e);
                            mResponse.setCode(AppBaseFragment.RESPONSE_CODE_FAILED);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.downloadEnd();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mResponse.setCode(AppBaseFragment.RESPONSE_CODE_FAILED);
                    return mResponse;
                }
                // send topic receive request.
                ServiceFactory.getTopicService(mContext).receive(communityID, null);
            }
        }
        return mResponse;
    }

    // true is ok
    private boolean checkFiles(File mResFile, File mResDir, boolean tested) throws IOException {
        boolean mResult = true;
        ZipFile mZipFile = new ZipFile(mResFile);
        try {
            Enumeration<? extends ZipEntry> entries = mZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (!isInsideDir(mResDir, new File(mResDir, zipEntry.getName()))) {
                    return false;
                }
            }
        } finally {
            mZipFile.close();
        }
        ZipUtils.decompressionFile(mResFile.getAbsolutePath(), mResDir.getAbsolutePath());

        String noteFileName = mResDir.getAbsolutePath() + "/note";

        String noteStr = FileUtil.getFileContent(noteFileName);
        if (StringUtil.isNotEmpty(noteStr)) {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> mMap = JSONUtil.parseJSON(noteStr, type);
            Iterator<Map.Entry<String, String>> iterator = mMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Logger.D("djsq", "key= " + entry.getKey() + " and value= "
                        + entry.getValue());
                File fileCur = new File(mResDir.getAbsolutePath() + "/" + entry.getKey());
                if (!isInsideDir(mResDir, fileCur)) {
                    return false;
                }
                String mdCur = MD5Utils.getMd5ByFile(fileCur);
                if (!mdCur.equalsIgnoreCase(entry.getValue())) {
                    if (tested) {
                        mResult = false;
                        break;
                    }
                    if (mResDir.exists()) {
                        // md5 mismatch: delete the unpacked files and unpack once more
                        mResDir.delete();
                        mResult = checkFiles(mResFile,
                                new File(DJFileUtil.getPortalFolder() + "/"
                                        + DJCacheUtil.readPersonID()), true);
                        break;
                    }
                }
            }
            return mResult;
        } else {
            return false;
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public void loadPortalGroupInCache(final String communityID, final String count,
            DataCallbackHandler<Void, Void, List<MPortalGroup>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<MPortalGroup>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MPortalGroup>>(dataCallbackHandler) {
                    @Override
                    protected List<MPortalGroup> doBackground(Void... params) {
                        int countInt = 5;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalGroupProvider mGroupProvider =
                                ProviderFactory.getPortalGroupProvider(mContext);
                        MPortalGroup homeGroup = new MPortalGroup();
                        homeGroup.setuID(DJCacheUtil.readPersonID());
                        homeGroup.setcID(communityID);
                        List<MPortalGroup> mList = mGroupProvider.list(homeGroup);
                        if (mList != null) {
                            if (mList.size() <= countInt) {
                                countInt = mList.size();
                            }
                            return mList.subList(0, countInt);
                        }
                        return null;
                    }

                };
        mAsyncTask.execute();
    }

    @Override
    public void loadAllGroupInCache(final String communityID, final String count,
            DataCallbackHandler<Void, Void, List<MGroup>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<MGroup>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MGroup>>(dataCallbackHandler) {
                    @Override
                    protected List<MGroup> doBackground(Void... params) {
                        int countInt = 5;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalAllGroupProvider mGroupProvider =
                                ProviderFactory.getPortalAllGroupProvider(mContext);
                        MGroup homeGroup = new MGroup();
                        homeGroup.setcID(communityID);
                        List<MGroup> mList = mGroupProvider.list(homeGroup);
                        if (mList != null) {
                            if (mList.size() <= countInt) {
                                countInt = mList.size();
                            }
                            return mList.subList(0, countInt);
                        }
                        return null;
                    }
                };
        mAsyncTask.execute();
    }

    @Override
    public void loadPortalGroup(final String communityID, final Integer page, final String count,
            DataCallbackHandler<Void, Void, List<MPortalGroup>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<MPortalGroup>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MPortalGroup>>(dataCallbackHandler) {
                    @Override
                    protected List<MPortalGroup> doBackground(Void... params) {
                        int countInt = 5;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalGroupProvider mGroupProvider =
                                ProviderFactory.getPortalGroupProvider(mContext);
                        List<MPortalGroup> mHomeGroup =
                                ProviderFactory.getTopicProvider(mContext).getPortalGroup(communityID, page, 10);
                        if (Integer.valueOf(1).equals(page) && mHomeGroup != null) {
                            MPortalGroup protalGroup = new MPortalGroup();
                            protalGroup.setuID(DJCacheUtil.readPersonID());
                            protalGroup.setcID(communityID);
                            List<MPortalGroup> oldGroupList =
                                    ProviderFactory.getPortalGroupProvider(mContext).list(protalGroup);
                            String t =
                                    DateUtil.timeStampToString(new Timestamp(DateUtil.currentTimestamp()
                                            .getTime()
                                            + CacheAppData.readLong(mContext, "diffTime", 0L)));
                            for (MPortalGroup mHomeGroupLocal : mHomeGroup) {
                                mHomeGroupLocal.setuID(DJCacheUtil.readPersonID());
                                mHomeGroupLocal.setcID(communityID);
                                mHomeGroupLocal.setUnreadUpdateTime(t);
                                mHomeGroupLocal.setUnreadCount(0);
                                if (oldGroupList != null) {
                                    for (Iterator<MPortalGroup> iterator = oldGroupList.iterator(); iterator.hasNext();) {
                                        MPortalGroup mPortalGroup = iterator.next();
                                        if (mPortalGroup != null &&
                                                StringUtil.isNotEmpty(mPortalGroup.getGroupID()) &&
                                                mPortalGroup.getGroupID().equals(
                                                        mHomeGroupLocal.getGroupID())) {
                                            if (StringUtil.isNotEmpty(mPortalGroup.getUnreadUpdateTime())) {
                                                mHomeGroupLocal.setUnreadUpdateTime(mPortalGroup.getUnreadUpdateTime());
                                            }
                                            mHomeGroupLocal.setUnreadCount(mPortalGroup.getUnreadCount());
                                            break;
                                        }
                                    }
                                }
                            }
                            mGroupProvider.saveGroup(protalGroup, mHomeGroup);
                        }
                        if (mHomeGroup != null && mHomeGroup.size() > countInt) {
                            return mHomeGroup.subList(0, countInt);
                        }
                        return mHomeGroup;
                    }
                };
        mAsyncTask.execute();
    }

    @Override
    public void loadAllPortalGroup(final String communityID, final Integer page,
            final String count, DataCallbackHandler<Void, Void, List<MGroup>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<MGroup>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MGroup>>(dataCallbackHandler) {
                    @Override
                    protected List<MGroup> doBackground(Void... params) {
                        int countInt = 5;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalAllGroupProvider mAGroupProvider =
                                ProviderFactory.getPortalAllGroupProvider(mContext);
                        MPageObject<MGroup> mPortalGroup =
                                ProviderFactory.getTopicProvider(mContext).getPortalAllGroup(communityID, page, countInt);
                        List<MGroup> mHomeGroup = mPortalGroup.getContent();
                        if (mHomeGroup != null) {
                            MGroup mDBGroup = new MGroup();
                            mDBGroup.setcID(communityID);
                            mAGroupProvider.saveGroup(mDBGroup, mHomeGroup);
                        }
                        if (mHomeGroup != null && mHomeGroup.size() > countInt) {
                            return mHomeGroup.subList(0, countInt);
                        }
                        return mHomeGroup;
                    }

                };
        mAsyncTask.execute();
    }

    @Override
    public void loadPortalFeedInCache(final String communityID, final String tagID,
            final String tagName, final String count,
            DataCallbackHandler<Void, Void, List<PortalFeed>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<PortalFeed>> mAsyncTask =
                new MAsyncTask<Void, Void, List<PortalFeed>>(dataCallbackHandler) {

                    @Override
                    protected List<PortalFeed> doBackground(Void... params) {
                        return FeedUtil.convertFeedToPortal(loadFeedInCache(communityID, tagID,
                                tagName, count));
                    }
                };
        mAsyncTask.execute();
    }

    @Override
    public void loadFeedInCache(final String communityID, final String tagID, final String tagName,
            final String count, DataCallbackHandler<Void, Void, List<MFeed>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<MFeed>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MFeed>>(dataCallbackHandler) {
                    @Override
                    protected List<MFeed> doBackground(Void... params) {
                        return loadFeedInCache(communityID, tagID, tagName, count);
                    }
                };
        mAsyncTask.execute();
    }

    private List<MFeed> loadFeedInCache(final String communityID, final String tagID,
            final String tagName, final String count) {
        int countInt = 3;
        if (StringUtil.isNotEmpty(count)) {
            countInt = Integer.parseInt(count);
        }
        FeedRelationProvider rProvider =
                ProviderFactory.getFeedRelationDBProvider(mContext);
        FeedDBProvider dProvider = ProviderFactory.getFeedDBProvider(mContext);
        List<FeedRelation> mFList = rProvider.findFeedByType(communityID, tagID);
        if (mFList != null && mFList.size() > 0) {
            List<MFeed> mFeedList = new ArrayList<MFeed>();
            for (FeedRelation feedRelation : mFList) {
                MFeedDB mdb = dProvider.find(feedRelation.getFeedID(), communityID);
                if (mdb != null && StringUtil.isNotEmpty(mdb.getFeedJson())) {
                    MFeed mFeed = JSONUtil.parseJSON(mdb.getFeedJson(), MFeed.class);
                    mFeedList.add(mFeed);
                } else {
                    rProvider.clearRelationByFeedID(communityID, feedRelation.getFeedID());
                }
            }
            if (mFeedList.size() > countInt) {
                mFeedList = mFeedList.subList(0, countInt);
            }
            return resetFeedList(mFeedList);
        } else {
            return null;
        }
    }

    private List<MFeed> resetFeedList(List<MFeed> mFeedList) {
        if (mFeedList != null) {
            for (MFeed mFeed : mFeedList) {
                if (mFeed.getContent() != null) {
                    mFeed.setContent(replaceChar(mFeed.getContent(), "\"", "\\\""));
                }
                if (mFeed.getContentFwd() != null) {
                    mFeed.setContentFwd(replaceChar(mFeed.getContentFwd(), "\"", "\\\""));
                }
                if (mFeed.getText() != null) {
                    mFeed.getText().setTitle(replaceChar(mFeed.getText().getTitle(), "\\", " "));
                    mFeed.getText().setContent(replaceChar(mFeed.getText().getContent(), "\\", " "));
                    mFeed.getText().setSummary(
                            replaceChar(mFeed.getText().getSummary(), "\\", " "));
                }
                if (mFeed.getTextFwd() != null) {
                    mFeed.getTextFwd().setTitle(
                            replaceChar(mFeed.getTextFwd().getTitle(), "\\", " "));
                    mFeed.getTextFwd().setContent(
                            replaceChar(mFeed.getTextFwd().getContent(), "\\", " "));
                    mFeed.getTextFwd()
                            .setSummary(replaceChar(mFeed.getTextFwd().getSummary(), "\\", " "));
                }
            }
        }
        return mFeedList;
    }

    private String replaceChar(String str, String old, String newc) {
        return StringUtil.isNotEmpty(str) ? str.replace(old, newc) : str;
    }

    @Override
    public void loadPortalFeed(final String communityID, final String tagID, final String tagName,
            final Integer page, final String count, final String sinceTime,
            DataCallbackHandler<Void, Void, List<PortalFeed>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<PortalFeed>> mAsyncTask =
                new MAsyncTask<Void, Void, List<PortalFeed>>(dataCallbackHandler) {

                    @Override
                    protected List<PortalFeed> doBackground(Void... params) {
                        return FeedUtil.convertFeedToPortal(loadFeed(communityID, tagID, tagName,
                                page, count, sinceTime));
                    }
                };
        mAsyncTask.execute();
    }


    @Override
    public void loadFeed(final String communityID, final String tagID, final String tagName,
            final Integer page, final String count, final String maxTime,
            DataCallbackHandler<Void, Void, List<MFeed>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<MFeed>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MFeed>>(dataCallbackHandler) {
                    @Override
                    protected List<MFeed> doBackground(Void... params) {
                        return loadFeed(communityID, tagID, tagName, page, count, maxTime);
                    }
                };
        mAsyncTask.execute();
    }


    public List<MFeed> loadFeed(final String communityID, final String tagID, final String tagName,
            final Integer page, final String count, final String maxTime) {
        int countInt = 3;
        if (StringUtil.isNotEmpty(count)) {
            countInt = Integer.parseInt(count);
        }
        MPageObject<MFeed> mPageObject =
                ProviderFactory.getFeedHttpProvider(mContext).findTimelineFeed(communityID, page, 10, null,
                        maxTime, null, null, tagID, tagName);
        if (mPageObject != null) {
            FeedDBProvider dbFProvider = ProviderFactory.getFeedDBProvider(mContext);
            if (mPageObject.getContent() != null && Integer.valueOf(1).equals(page)) {
                if (StringUtil.isNotEmpty(mPageObject.getQueryTime())) {
                    TopicReceiveProvider mTopicProvider =
                            ProviderFactory.getTopicReceiveProviderDB(mContext);
                    mTopicProvider.updateUnreadCount(communityID, tagID, 0,
                            mPageObject.getQueryTime());
                }

                FeedRelationProvider rProvider =
                        ProviderFactory.getFeedRelationDBProvider(mContext);
                List<MFeed> mList = mPageObject.getContent();
                List<FeedRelation> mRList = new ArrayList<FeedRelation>();
                for (int j = 0; j < mList.size(); j++) {
                    // load data into sqlite for feed relation.
                    MFeed mFeed = mList.get(j);
                    MFeedRichText text = mFeed.getText();
                    if (text != null) {
                        String title = text.getTitle();
                        if (StringUtil.isNotBlank(title)) {
                            title = title.replaceAll("\"", "&quot;");
                            title = title.replaceAll("\n", " ");
                            title = title.replaceAll("\r", " ");
                            title = title.replaceAll("\t", " ");
                            title = title.replaceAll("\b", " ");
                            title = title.replaceAll("\0", " ");
                        }
                        String content = text.getContent();
                        if (StringUtil.isNotBlank(content)) {
                            content = content.replaceAll("\"", "&quot;");
                            content = content.replaceAll("\n", " ");
                            content = content.replaceAll("\r", " ");
                            content = content.replaceAll("\t", " ");
                            content = content.replaceAll("\b", " ");
                            content = content.replaceAll("\0", " ");
                        }
                        text.setTitle(title);
                        text.setContent(content);
                    }
                    MFeedDB db = new MFeedDB();
                    db.setUid(DJCacheUtil.readPersonID());
                    db.setCommunityID(mFeed.getCommunityID());
                    db.setFeedID(mFeed.getFeedID());

                    dbFProvider.deleteFeed(db);

                    db.setFeedJson(JSONUtil.toJSON(mFeed));
                    dbFProvider.insertFeed(db);

                    FeedRelation mRalation = new FeedRelation();
                    mRalation.setcID(communityID);
                    mRalation.setuID(DJCacheUtil.readPersonID());
                    mRalation.setFeedID(mFeed.getFeedID());
                    mRalation.setSeq(j);
                    mRalation.setType(tagID);
                    mRList.add(mRalation);
                }
                rProvider.deleteAndSave(communityID, tagID, mRList);
                dbFProvider.clearRelation(communityID);
            }
            List<MFeed> mFeedList = mPageObject.getContent();
            if (mPageObject.getContent() != null && mPageObject.getContent().size() > countInt) {
                mFeedList = mPageObject.getContent().subList(0, countInt);
            }
            return resetFeedList(mFeedList);
        }
        return null;
    }

    @Override
    public void loadPortalProductInCache(final String communityID, final String count,
            DataCallbackHandler<Void, Void, List<MPortalProduct>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<MPortalProduct>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MPortalProduct>>(dataCallbackHandler) {
                    @Override
                    protected List<MPortalProduct> doBackground(Void... params) {
                        int countInt = 3;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalProductProvider mPProvider =
                                ProviderFactory.getProductDBProvider(mContext);
                        MPortalProduct mProduct = new MPortalProduct();
                        mProduct.setuID(DJCacheUtil.readPersonID());
                        mProduct.setcID(communityID);
                        List<MPortalProduct> mList = mPProvider.list(mProduct);

                        if (mList != null && mList.size() > countInt) {
                            return mList.subList(0, countInt);
                        }
                        return mList;

                    }

                };
        mAsyncTask.execute();
    }

    @Override
    public void loadPortalProduct(final String page, final String count, final String communityID,
            final String companyMenuID, final String lon, final String lat,
            DataCallbackHandler<Void, Void, List<MPortalProduct>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<MPortalProduct>> mAsyncTask =
                new MAsyncTask<Void, Void, List<MPortalProduct>>(dataCallbackHandler) {
                    @Override
                    protected List<MPortalProduct> doBackground(Void... params) {
                        int countInt = 3;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalProductProvider mPProvider =
                                ProviderFactory.getProductDBProvider(mContext);
                        MPageObject<MPortalProduct> portalProductList =
                                ProviderFactory.getTopicProvider(mContext).getPortalProduct(page, "" + countInt,
                                        communityID, companyMenuID, lon, lat);
                        if ("1".equals(page) && portalProductList != null &&
                                portalProductList.getContent() != null) {
                            for (MPortalProduct mProduct : portalProductList.getContent()) {
                                mProduct.setcID(communityID);
                                mProduct.setuID(DJCacheUtil.readPersonID());
                            }
                            mPProvider.saveProduct(new MPortalProduct(),
                                    portalProductList.getContent());
                        }
                        if (portalProductList == null) {
                            return null;
                        }
                        if (portalProductList.getContent() != null &&
                                portalProductList.getContent().size() > countInt) {
                            return portalProductList.getContent().subList(0, countInt);
                        }
                        return portalProductList.getContent();
                    }

                };
        mAsyncTask.execute();
    }

    @Override
    public void loadPortalListInCache(final String count, final String communityID,
            final String tagID,
            DataCallbackHandler<Void, Void, List<Map<String, Object>>> dataCallbackHandler) {

        MAsyncTask<Void, Void, List<Map<String, Object>>> mAsyncTask =
                new MAsyncTask<Void, Void, List<Map<String, Object>>>(dataCallbackHandler) {

                    @Override
                    protected List<Map<String, Object>> doBackground(Void... params) {
                        int countInt = 3;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalListProvider mPLProvider =
                                ProviderFactory.getPortalListDBProvider(mContext);
                        MPortalListForDB pl = new MPortalListForDB();
                        pl.setUserID(DJCacheUtil.readPersonID());
                        pl.setCommunityID(communityID);
                        pl.setTagID(tagID);
                        List<MPortalListForDB> mlist = mPLProvider.list(pl);
                        List<Map<String, Object>> portalList =
                                new ArrayList<Map<String, Object>>();
                        for (MPortalListForDB mPortalListForDB : mlist) {
                            String content = mPortalListForDB.getContent();
                            Map<String, Object> map = new HashMap<String, Object>();
                            Type type = new TypeToken<Map<String, Object>>() {}.getType();
                            map = JSONUtil.parseJSON(content, type);
                            portalList.add(map);
                        }
                        if (portalList != null && portalList.size() > countInt) {
                            return portalList.subList(0, countInt);
                        }
                        return portalList;
                    }

                };
        mAsyncTask.execute();
    }

    @Override
    public void loadPortalList(final String page, final String count, final String communityID,
            final String tagID, final String lon, final String lat,
            DataCallbackHandler<Void, Void, List<Map<String, Object>>> dataCallbackHandler) {
        MAsyncTask<Void, Void, List<Map<String, Object>>> mAsyncTask =
                new MAsyncTask<Void, Void, List<Map<String, Object>>>(dataCallbackHandler) {
                    @Override
                    protected List<Map<String, Object>> doBackground(Void... params) {
                        int countInt = 3;
                        if (StringUtil.isNotEmpty(count)) {
                            countInt = Integer.parseInt(count);
                        }
                        PortalListProvider mPLProvider =
                                ProviderFactory.getPortalListDBProvider(mContext);
                        MPageObject<Map<String, Object>> portalList =
                                ProviderFactory.getTopicProvider(mContext).getPortalList(page, "" + countInt,
                                        communityID, tagID, lon, lat);
                        List<Map<String, Object>> allList =
                                portalList == null ? null : portalList.getContent();
                        List<MPortalListForDB> mPLFList = new ArrayList<MPortalListForDB>();
                        if (allList != null) {
                            if ("1".equals(page) && portalList != null) {
                                for (Map<String, Object> mPortalList : allList) {
                                    MPortalListForDB mPListForDB = new MPortalListForDB();
                                    mPListForDB.setTagID(tagID);
                                    mPListForDB.setUserID(DJCacheUtil.readPersonID());
                                    mPListForDB.setCommunityID(communityID);
                                    String temp = JSONUtil.toJSON(mPortalList);
                                    temp = temp.replaceAll("\\\\n", "");
                                    temp = temp.replaceAll("\\\\r", "");
                                    temp = temp.replaceAll("\\\\t", "");
                                    temp = temp.replaceAll("\\\\b", "");
                                    temp = temp.replaceAll("\\\\u0000", "");
                                    mPListForDB.setContent(temp);
                                    mPLFList.add(mPListForDB);
                                }
                                MPortalListForDB l = new MPortalListForDB();
                                l.setTagID(tagID);
                                l.setUserID(DJCacheUtil.readPersonID());
                                l.setCommunityID(communityID);
                                mPLProvider.savePortalList(l, mPLFList);
                            }

                            String listJson = JSONUtil.toJSON(allList);
                            listJson = listJson.replaceAll("\\\\n", "");// 去换行符
                            listJson = listJson.replaceAll("\\\\r", "");// 去回车符
                            listJson = listJson.replaceAll("\\\\t", "");// 去制表符
                            listJson = listJson.replaceAll("\\\\b", "");// 去退格符
                            listJson = listJson.replaceAll("\\\\u0000", "");// 去空字符
                            List<Map<String, Object>> list =
                                    JSONUtil.parseJSON(listJson,
                                            new TypeToken<List<Map<String, Object>>>() {}.getType());
                            if (list != null && list.size() > countInt) {
                                return list.subList(0, countInt);
                            }
                            return list;
                        } else {
                            return new ArrayList<Map<String, Object>>();
                        }
                    }
                };
        mAsyncTask.execute();
    }
}
