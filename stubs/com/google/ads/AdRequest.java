/*
 * Stand-in for the ad network's request: the test devices named are ignored; nothing is sent.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String device) {
		return this;
	}
}
