/*
 * Stand-in for the ad service's AdListener. No ad ever loads, so it is never called.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}
