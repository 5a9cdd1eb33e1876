/*
 * Cycles any non-negative order through eight opaque colors.
 */
package com.cydetia.view.other.component.skin;

public enum SkinCircle {
	COLOR_ff9318(0xffff9318),
	COLOR_ffb219(0xffffb219), 
	COLOR_abcb1b(0xffabcb1b),
	COLOR_19d1aa(0xff19d1aa),
	COLOR_1ac5e8(0xff1ac5e8),
	COLOR_4faff2(0xff4faff2),
	COLOR_d787d0(0xffd787d0),
	COLOR_e872a3(0xffe872a3);

	private int color;
	private static SkinCircle[] colors = SkinCircle.values();

	public int getColor() {
		return color;
	}

	/**
	 * Changes the shared constant, so every later get sees the new color.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	private SkinCircle(int color) {

		this.color = color;
	}

	/**
	 * Wraps with % 8 over the cached array, e.g. order 9 gives index 1, 0xffffb219; negative
	 * orders throw.
	 */
	public static int get(int order) {
		return colors[order % 8].getColor();
	}
}
