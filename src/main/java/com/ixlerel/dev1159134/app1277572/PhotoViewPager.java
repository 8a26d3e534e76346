package com.ixlerel.dev1159134.app1277572;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * currentView is public and is set by callers; nothing in this class writes it.
 */
public class PhotoViewPager extends ViewPager {

	/** The page view last shown; cleared when another page is selected. */
	public View currentView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
