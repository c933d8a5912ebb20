/*
 * Stand-in for the ad network's banner sizes: only the smart banner that the app asks for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	int getHeightDp() {
		return heightDp;
	}
}
