/*
 * Maps any non-negative order to one of six opaque colors, cycling through them.
 */
package com.cydetia.view.other.component.skin;

public enum ReceiveSkinBox {
	COLOR_ff9318(0xffffb219),
	COLOR_abcb1b(0xff19d1aa), 
	COLOR_4faff2(0xff1ac5e8),
	COLOR_d787d0(0xff4faff2),
	COLOR_e872a3(0xffd787d0),
	COLOR_1ac5e8(0xffe872a3);
	

	private int color;
	
	private static ReceiveSkinBox[] colors = ReceiveSkinBox.values();

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	private ReceiveSkinBox(int color) {

		this.color = color;
	}

	/**
	 * Wraps with % 6 over the cached array, e.g. order 7 gives index 1, 0xff19d1aa; negative
	 * orders yield a negative index and throw.
	 */
	public static int get(int order) {
		return colors[order % 6].getColor();
	}
}
