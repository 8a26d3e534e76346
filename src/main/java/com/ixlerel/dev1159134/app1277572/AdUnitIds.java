package com.ixlerel.dev1159134.app1277572;

/**
 * Stand-in for the ad service's unit ids: this project has no ad network, so the id is a
 * placeholder that the stand-in AdLoader shows as a plain banner.
 */
public class AdUnitIds {
	/**
	 * One shared, mutable instance: changing contentAdUnitId affects every later ad load in the
	 * process.
	 */
	public static final AdUnitIds instance = new AdUnitIds();

	/** An empty id turns the content ad slot off. */
	public String contentAdUnitId = "placeholder-content-ad";
}
