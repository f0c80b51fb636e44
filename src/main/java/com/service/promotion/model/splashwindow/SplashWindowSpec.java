package com.service.promotion.model.splashwindow;

/**
 * The spec as last synced with the server, kept as its JSON text.
 */
public class SplashWindowSpec {
	private final String mSpecContent;

	public SplashWindowSpec(String specContent) {
		mSpecContent = specContent;
	}

	public String getSpecContent() {
		return mSpecContent;
	}
}
