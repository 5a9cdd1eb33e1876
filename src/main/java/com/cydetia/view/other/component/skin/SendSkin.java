/*
 * Lists ten opaque colors selectable by their position.
 */
package com.cydetia.view.other.component.skin;

public enum SendSkin {
	COLOR_ed8282(0xffed8282),
	COLOR_d9a816(0xffd9a816), 
	COLOR_5acc8f(0xff5acc8f),
	COLOR_56bfa5(0xff56bfa5),
	COLOR_39b7d4(0xff39b7d4),
	COLOR_41a1d9(0xff41a1d9),
	COLOR_6c87d9(0xff6c87d9),
	COLOR_877cbf((int) 0xff877cbf),
	COLOR_d977b0(0xffd977b0),
	COLOR_cccccc(0xffcccccc);

	/**
	 * 当前色
	 */
	private int order;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	private SendSkin(int order) {

		this.order = order;
	}

	/**
	 * The order field holds the color itself, so get(2) returns 0xff5acc8f; indexes outside 0 to 9
	 * throw.
	 */
	public static int get(int order) {

		return SendSkin.values()[order].getOrder();
	}

}
