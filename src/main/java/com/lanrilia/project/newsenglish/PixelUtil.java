package com.lanrilia.project.newsenglish;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels by the display density.
 */
public class PixelUtil {

	public static int pxToDp(Context context, int px) {
		return Math.round(px / context.getResources().getDisplayMetrics().density);
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
