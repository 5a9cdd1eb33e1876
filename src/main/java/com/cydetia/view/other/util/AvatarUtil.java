/*
 * Clears cached images held by Universal Image Loader: the avatar download folder on disk, and the
 * disk and memory cache entries for person, group and community avatar URLs plus the community QR
 * code. Each avatar method builds its URLs through UrlUtil for sizes "2" and "1" and removes both
 * from both caches, so the next load fetches them again. The Context parameters are not read.
 */
package com.cydetia.view.other.util;

import android.content.Context;

import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * 缓存相关的工具类 1.该类定义在此也是为了不影响基础模块
 * 2.主要是有一些deleteFile的操作
 * 3.和DJFileUtil的不同是，这里主要是会有一些对图片的直接缓存操作
 *
 */
public class AvatarUtil {

	/**
	 * 删除头像文件夹
	 * 
	 * @return
	 */
    public static boolean deleteAvatarDir() {
        // Stays true when the folder does not exist, so true means nothing failed rather than that
        // something was deleted.
        boolean success = true;

        File avatarFile = FileUtil.getDownloadAvatarFolder();
        if (avatarFile.exists() || avatarFile.exists()) {
            try {
                FileUtil.deleteFile(avatarFile);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }

        return success;
    }
    
    /**
	 * 根据用户Id清楚缓存头像
	 * @param userId
	 */
	public static void deleteUserAvatar(Context mContext,String userId) {
		
		// Both the personUrl_big and personUrl_small keys are removed, so neither size of the
		// avatar stays cached.
		String personUrl_big =UrlUtil.getPersonAvatarUrl(userId,"2");
		// The memory cache is cleared as well as the disk cache; otherwise ImageLoader could still
		// show the in-memory copy.
		DiskCacheUtils.removeFromCache(personUrl_big, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(personUrl_big, ImageLoader.getInstance().getMemoryCache());
		
		String personUrl_small =UrlUtil.getPersonAvatarUrl(userId,"1");
		DiskCacheUtils.removeFromCache(personUrl_small, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(personUrl_small, ImageLoader.getInstance().getMemoryCache());
		
	}

	/**
	 * 根据用户ID清楚缓存头像
	 * @param userID
	 */
	public static void deletePersonAvatar(String userID) {
		// Removes the same two keys as deleteUserAvatar but takes no Context.
		String personUrl_big =UrlUtil.getPersonAvatarUrl(userID,"2");
		DiskCacheUtils.removeFromCache(personUrl_big, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(personUrl_big, ImageLoader.getInstance().getMemoryCache());
		
		String personUrl_small =UrlUtil.getPersonAvatarUrl(userID,"1");
		DiskCacheUtils.removeFromCache(personUrl_small, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(personUrl_small, ImageLoader.getInstance().getMemoryCache());
	}
	
	
	/**
	 * 根据部门Id清楚缓存头像
	 * @param groupId
	 */
	public static void deleteGroupAvatar(Context mContext,String groupId) {
		// Group avatar URLs also include the community ID read from DJCacheUtil, so the entries
		// removed are those for the currently cached community.
		String groupUrl_big =UrlUtil.getGroupAvatarUrl(DJCacheUtil.readCommunityID(), groupId,"2");
		DiskCacheUtils.removeFromCache(groupUrl_big, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(groupUrl_big, ImageLoader.getInstance().getMemoryCache());
		String groupUrl_small =UrlUtil.getGroupAvatarUrl(DJCacheUtil.readCommunityID(), groupId,"1");
		DiskCacheUtils.removeFromCache(groupUrl_small, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(groupUrl_small, ImageLoader.getInstance().getMemoryCache());
	}
	
	/**
	 * 根据社区Id清楚缓存头像
	 * @param communityId
	 */
	public static void deleteCommunityAvatar(Context mContext,String communityId) {
		String communityUrl_big =UrlUtil.getCommunityAvatarUrl(communityId,"2");
		DiskCacheUtils.removeFromCache(communityUrl_big, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(communityUrl_big, ImageLoader.getInstance().getMemoryCache());
		String communityUrl_small =UrlUtil.getCommunityAvatarUrl(communityId, "1");
		DiskCacheUtils.removeFromCache(communityUrl_small, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(communityUrl_small, ImageLoader.getInstance().getMemoryCache());
	}
	
	public static void deleteCommunityQrCode(Context mContext,String communityId) {
		// Only one URL is built here, so a single key is removed from each cache.
		String qrUrl = UrlUtil.getQrcodeUrl(communityId);
		DiskCacheUtils.removeFromCache(qrUrl, ImageLoader.getInstance().getDiskCache());
		MemoryCacheUtils.removeFromCache(qrUrl, ImageLoader.getInstance().getMemoryCache());
	}
	
}
