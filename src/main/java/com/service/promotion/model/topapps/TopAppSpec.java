/*
 * Holds the top-app version that decides when the new mark comes back.
 */
package com.service.promotion.model.topapps;

public class TopAppSpec {
	private final int mVersion;

	public TopAppSpec(int version) {
		mVersion = version;
	}

	public int getVersion() {
		return mVersion;
	}
}
