/*
 * Pairs three individual-center background drawables with an opaque ARGB color, chosen by position
 * via get, in the same layout as the card skins.
 */
package com.cydetia.view.other.component.skin;

import com.cydetia.view.ejia.R;

public enum SpaceSkin {
	SpaceSkin_fdd16e(R.drawable.bg_individualcenter_1, 0xfffdd16e),
	SpaceSkin_8fe5cc(R.drawable.bg_individualcenter_2, 0xff8fe5cc), 
	SpaceSkin_a9c782(R.drawable.bg_individualcenter_3, 0xffa9c782);

	private int backgroundRes;
	private int color;

	private SpaceSkin(int backgroundRes, int color) {
		this.backgroundRes = backgroundRes;
		this.color = color;
	}

	/**
	 * Returns values()[order], so only 0 to 2 are valid; get(1) yields the second drawable with
	 * 0xff8fe5cc.
	 */
	public static SpaceSkin get(int order) {

		return SpaceSkin.values()[order];
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
