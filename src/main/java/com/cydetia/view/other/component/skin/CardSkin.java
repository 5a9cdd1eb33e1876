/*
 * Pairs three card background drawables with an opaque ARGB accent color, picked by position
 * through get.
 */
package com.cydetia.view.other.component.skin;

import com.cydetia.view.ejia.R;

public enum CardSkin {
	CardSkin_fdd16e(R.drawable.bg_card_1, 0xfffdd16e),
	CardSkin_8fe5cc(R.drawable.bg_card_2, 0xff8fe5cc), 
	CardSkin_a9c782(R.drawable.bg_card_3, 0xffa9c782);

	private int backgroundRes;
	private int color;

	private CardSkin(int backgroundRes, int color) {
		this.backgroundRes = backgroundRes;
		this.color = color;
	}

	/**
	 * Indexes values() by declaration order, so only 0 to 2 are valid; any other order throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static CardSkin get(int order) {

		return CardSkin.values()[order];
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	/**
	 * Changes the shared enum constant, so every later get returns the new drawable.
	 */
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
