/*
 * Groups the image file paths found in one folder under the folder's name. The list starts empty,
 * and callers add to the returned list directly, as the scan task does.
 */
package com.cydetia.view.other.component.multimage.model;

import java.util.ArrayList;

/**
 * 同一文件夹中的图片
 */
public class ImageGroup extends BaseModel {

	private String dirName;
	private ArrayList<String> images = new ArrayList<String>();

	public ImageGroup(String dirName) {
		this.dirName = dirName;
	}

	public String getDirName() {
		return dirName;
	}

	public ArrayList<String> getImages() {
		return images;
	}
}
