/*
 * Fixed color ints shared across the app. Color.rgb builds the first colors from three 0–255
 * channels with full alpha, and the rest reuse Color's own constants.
 */
package com.lanrivan.configs;

import android.graphics.Color;

public class Colors {
	public static final int red = Color.rgb(0xE8, 0x45, 0x3C);
	public static final int red_click = Color.rgb(0xB8, 0x30, 0x28);
	public static final int white = Color.WHITE;
	public static final int black = Color.BLACK;
	public static final int dark_grey = Color.rgb(0x66, 0x66, 0x66);
	public static final int tran = Color.TRANSPARENT;
}
