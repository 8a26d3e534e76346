package com.ixlerel.dev1159134.app1277572;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service's loader: it fetches no ad, it puts a plain placeholder banner in
 * the slot in place of what the slot held, and hides the slot when the unit id is empty.
 */
public final class AdLoader {

	private AdLoader() {
	}

	/**
	 * Rebuilds the slot on every call, so a second load replaces the earlier banner instead of
	 * adding one beside it. A null layout does nothing.
	 */
	public static void load(Activity activity, LinearLayout layout, String unitId) {
		if (layout == null)
			return;

		layout.removeAllViews();
		if (unitId == null || unitId.isEmpty()) {
			layout.setVisibility(View.GONE);
			return;
		}

		TextView banner = new TextView(activity);
		banner.setText(R.string.ad_placeholder);
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		// Fifty dp in pixels: at density 2.0 the banner is 100 px high, and at 1.5 it is 75 px.
		int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
		layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		layout.setVisibility(View.VISIBLE);
	}
}
