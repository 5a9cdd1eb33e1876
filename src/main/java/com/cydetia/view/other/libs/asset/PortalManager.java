/*
 * Asset manager for the "portal" module, whose property file parses into PortalAssetModel with
 * lists of css, js and html file names. Beyond the base checks, a copy is needed when any listed
 * file is missing, and copyResource copies every listed file into the local module folder.
 */
package com.cydetia.view.other.libs.asset;

import android.content.Context;

import java.io.File;

public class PortalManager extends BaseAssetManager {

	protected static final String MODULE_NAME = "portal";

	public PortalManager(Context context) {
		super(context, MODULE_NAME);
	}

	@Override
	public Class<? extends BaseAssetModel> getAssetModel() {
		return PortalAssetModel.class;
	}

	@Override
	protected boolean checkChildNeedCopy(boolean needCopy,
			BaseAssetModel basePortal) {
		// The cast holds because getAssetModel returns PortalAssetModel, which both parsed models
		// use.
		PortalAssetModel newAsset = (PortalAssetModel) basePortal;
		// 获取根目录对象
		File file = new File(mContext.getExternalFilesDir(null)
				.getAbsolutePath() + "/" + moduleName);
		// 遍历css文件是否存在
		for (String cssName : newAsset.getCss()) {
			File tempFile = new File(file, cssName);
			if (!tempFile.exists()) {
				needCopy = true;
				break;
			}
		}
		if (!needCopy) {
			for (String jsName : newAsset.getJs()) {
				File tempFile = new File(file, jsName);
				if (!tempFile.exists()) {
					needCopy = true;
					break;
				}
			}
		}

		if (!needCopy) {
			for (String htmlName : newAsset.getHtml()) {
				File tempFile = new File(file, htmlName);
				if (!tempFile.exists()) {
					needCopy = true;
					break;
				}
			}
		}
		return needCopy;
	}

	/**
	 * 拷贝资源文件
	 */
	@Override
	protected void copyResource(BaseAssetModel basePortal) {
		PortalAssetModel newAsset = (PortalAssetModel) basePortal;

		// Each file is copied in its own try, so a failing file is logged and the remaining files
		// are still copied.
		for (String cssName : newAsset.getCss()) {
			try {
				copyer.copyFile(moduleName + "/" + cssName, assetFilefile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		for (String jsName : newAsset.getJs()) {
			try {
				copyer.copyFile(moduleName + "/" + jsName, assetFilefile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		for (String htmlName : newAsset.getHtml()) {
			try {
				copyer.copyFile(moduleName + "/" + htmlName, assetFilefile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
