package com.ixlerel.dev1159134.app1277572;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Tells whether a screen's parent can be navigated to.
 */
public class NavigationHelper {

	/**
	 * A parent is reachable when one of the activity's parent class names is an activity that
	 * this app declares.
	 */
	public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
		PackageManager packageManager = activity.getPackageManager();
		// Returns on the first declared name, and an empty array gives false. Only the package
		// manager's declaration is checked.
		for (String className : activity.getParentClassNamesArray()) {
			try {
				packageManager.getActivityInfo(new ComponentName(activity, className), 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// not declared here: try the next name
			}
		}
		return false;
	}
}
