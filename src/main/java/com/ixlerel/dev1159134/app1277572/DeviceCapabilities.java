/*
 * Tells callers whether the running API level is below ECLAIR, where wallpaper support counts as
 * restricted.
 */
package com.ixlerel.dev1159134.app1277572;

import android.os.Build;

public final class DeviceCapabilities {

	private DeviceCapabilities() {
	}

	/** WallpaperManager exists from API 5 on. */
	public static boolean isWallpaperRestricted() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
