package com.ixlerel.dev1159134.app1277572;

import android.content.Context;

/**
 * Stand-in for the ad service's manager: one shared instance that the pages are handed; it
 * talks to no ad network.
 */
public class AdManager {
	private static AdManager instance;

	private AdManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The context is not
	 * kept.
	 */
	public static synchronized AdManager getInstance(Context context) {
		if (instance == null)
			instance = new AdManager();
		return instance;
	}
}
