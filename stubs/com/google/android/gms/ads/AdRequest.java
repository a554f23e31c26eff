/*
 * Stand-in for the ad service's AdRequest, so the app's screens run without the ad service.
 * It carries nothing; no ad is ever loaded with it.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
