// Stand-in for the ad network behind fw.ads.AdManager (banner and interstitial): it shows no ad
// and records each request, in order, with the banner's current state.
package com.example.ads;

import java.util.ArrayList;
import java.util.List;

public class AdNetwork {
	public static final List<String> requests = new ArrayList<>();
	private static boolean bannerShown;
	private static int bannerPosition;

	public static void showBanner() {
		bannerShown = true;
		requests.add("banner show");
	}

	public static void hideBanner() {
		bannerShown = false;
		requests.add("banner hide");
	}

	public static void setBannerPosition(int position) {
		bannerPosition = position;
		requests.add("banner position " + position);
	}

	public static void showInterstitial() {
		requests.add("interstitial");
	}

	public static boolean isBannerShown() {
		return bannerShown;
	}
}
