package com.ixlerel.dev1159134.app1277572;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/** Old devices set the wallpaper directly rather than through a chooser. */
	public static boolean prefersChooser() {
		return false;
	}

	/** No fallback screen: a chooser that nothing takes ends in the direct WallpaperManager path. */
	public static boolean hasFallback() {
		return false;
	}

	/** Opens the system wallpaper picker. */
	public static void showFallback(Activity activity) {
		// ACTION_SET_WALLPAPER wrapped in a chooser, so the user picks the wallpaper app.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
