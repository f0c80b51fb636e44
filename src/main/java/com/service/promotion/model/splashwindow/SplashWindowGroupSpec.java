package com.service.promotion.model.splashwindow;

import com.service.promotion.model.topapps.TopAppSpec;

/**
 * The parsed spec: how often to sync, and the parts each module keeps.
 */
public class SplashWindowGroupSpec {
	private final long mRequestFrequency;
	private final String mQuitPromoteSpecContent;
	private final TopAppSpec mTopAppSpec;

	public SplashWindowGroupSpec(long requestFrequency, String quitPromoteSpecContent, TopAppSpec topAppSpec) {
		mRequestFrequency = requestFrequency;
		mQuitPromoteSpecContent = quitPromoteSpecContent;
		mTopAppSpec = topAppSpec;
	}

	/** Milliseconds between two syncs. */
	public long getRequestFrequency() {
		return mRequestFrequency;
	}

	/** The quit-promote part as JSON text, null when the spec has none. */
	public String getQuitPromoteSpecContent() {
		return mQuitPromoteSpecContent;
	}

	/** Null when the spec has no top-app part. */
	public TopAppSpec getTopAppSpec() {
		return mTopAppSpec;
	}
}
