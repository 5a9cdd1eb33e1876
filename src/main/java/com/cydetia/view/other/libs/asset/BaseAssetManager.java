/*
 * Keeps a module's packaged asset files in sync with a local folder. The module's .property JSON
 * is parsed both from the local copy and from the packaged assets, and the versions are compared.
 * If they differ or an expected file is missing, copy() deletes the local folder and copies back
 * the property file, the index page and any resources a subclass adds. Subclasses supply the model
 * class and may add checks through checkChildNeedCopy and copying through copyResource.
 */
package com.cydetia.view.other.libs.asset;

import android.content.Context;
import android.text.TextUtils;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.other.util.DJFileUtil;

import java.io.File;
import java.io.IOException;

public abstract class BaseAssetManager {
	/**
	 * 上下文环境
	 */
	protected Context mContext;

	/**
	 * 本地文件
	 */
	protected File assetFilefile;
	/**
	 * 根目录
	 */
	protected String moduleName;
	/**
	 * 复制
	 */
	protected AssetCopyer copyer;

	/**
	 * 首页页面名称
	 */
	public String indexPage;

	public BaseAssetManager(Context context, String moduleName) {
		this.mContext = context;

		this.moduleName = moduleName;

		copyer = new AssetCopyer(mContext);

		// The local copy lives in DJFileUtil.getAssetFolder()/moduleName; getLocal reads from this
		// folder, and copy deletes and refills it.
		assetFilefile = new File(DJFileUtil.getAssetFolder().getAbsolutePath()
				+ "/" + this.moduleName);
	}

	/**
	 * Parses the local moduleName.property as getAssetModel(); returns null when the file is
	 * missing or empty.
	 */
	protected BaseAssetModel getLocal() {
		BaseAssetModel local = null;

		// 查询文件
		File file = new File(assetFilefile.getAbsolutePath(), moduleName
				+ ".property");
		// 如果文件存在
		if (file.exists()) {
			// 获取文件信息

			String portalStr = new String(FileUtil.getBytes(file));

			if (!TextUtils.isEmpty(portalStr)) {
				local = JSONUtil.parseJSON(portalStr, getAssetModel());
			}
		}
		return local;
	}

	protected BaseAssetModel getAsset() {
		AssetCopyer copyer = new AssetCopyer(mContext);

		BaseAssetModel newPortal = null;
		try {
			// The packaged path is moduleName/moduleName.property, e.g. portal/portal.property for
			// PortalManager; any failure is logged and yields null.
			String newPortalStr = copyer.getAssetsProperty(moduleName + "/"
					+ moduleName + ".property");

			if (!TextUtils.isEmpty(newPortalStr)) {
				newPortal = JSONUtil.parseJSON(newPortalStr, getAssetModel());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newPortal;
	}

	/**
	 * Starts true, so a copy is needed unless every check passes: both models parsed, both
	 * versions non-null and equal, the index page present locally, and checkChildNeedCopy
	 * returning false. E.g. local version "3" against packaged "4" gives true. On an exception it
	 * returns whatever value it held at that point.
	 */
	public boolean checkNeedCopy() {

		boolean needCopy = true;
		try {
			BaseAssetModel local = getLocal();
			BaseAssetModel newAsset = getAsset();
			
			//同步首页
			if(newAsset!=null){
				// indexPage is set only as a side effect of this check, and copy() uses it to name
				// the index page it copies.
				indexPage = newAsset.getFacade();
			}
 
			// 更新文件

			if (local != null && newAsset != null
					&& local.getVersion() != null
					&& newAsset.getVersion() != null
					&&
					// 比较本地与asset中的版本号
					local.getVersion().equals(newAsset.getVersion())) {
				needCopy = false;
				// 获取根目录对象
				File file = new File(DJFileUtil.getAssetFolder()
						.getAbsolutePath() + "/" + moduleName);

				if (!TextUtils.isEmpty(indexPage)) {
					File tempFile = new File(file, indexPage);
					if (!tempFile.exists()) {
						needCopy = true;
					}
				}
				if (!needCopy) {
					needCopy = checkChildNeedCopy(needCopy, newAsset);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return needCopy;
	}

	/**
	 * Subclass hook, reached only while needCopy is false; by default it returns the value
	 * unchanged.
	 */
	protected boolean checkChildNeedCopy(boolean needCopy,
			BaseAssetModel newAsset) {
		
		return needCopy;
	}

	/**
	 * 文件版本拷贝
	 */
	public void copy() {
		// 是否需要拷贝
		boolean needCopy = checkNeedCopy();

		if (needCopy) {
		// 删除所有文件
			FileUtil.deleteFile(assetFilefile.getAbsolutePath());
			BaseAssetModel newAsset = getAsset();
		
			if (newAsset != null) {
				// 拷贝配置文件
				try {
					// If this copy throws, the index page copy is skipped, but copyResource still
					// runs.
					copyer.copyFile(moduleName + "/" + moduleName + ".property",
							assetFilefile);
					// 拷贝首页
					copyer.copyFile(moduleName + "/" + indexPage, assetFilefile);

				} catch (IOException e) {
					e.printStackTrace();
				}
				copyResource(newAsset);
			}
		}
	}

	/**
	 * 拷贝资源文件
	 */
	protected void copyResource(BaseAssetModel newAsset) {

	}

	/**
	 * 首页页面名称
	 */
	public String getIndexPage() {
		return indexPage;
	}

	/**
	 * 子类必须返回对应类
	 */
	public abstract Class<? extends BaseAssetModel> getAssetModel();

}
