// Stand-in for the ad service's full-screen ad: none is ever loaded, so none is shown.
package com.google.android.gms.ads;

public final class InterstitialAd {
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
