/*
 * Returns the shorter screen side in pixels, read from the system-wide display metrics rather than
 * an activity's resources.
 */
package jp.co.alneto.android.wareki;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayInfoTool {
	/**
	 * 画面の短い辺の長さ(px)
	 */
	public static float getShorterLength() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
