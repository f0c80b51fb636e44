/*
 * Holds one quit-promote ad as parsed from the spec, each field set once in the constructor.
 * QuitPromoteAdStore ranks ads by priority, checks the image cache by mediaContent and the install
 * state by package name, and the counters are keyed by id.
 */
package com.service.promotion.model.quitpromote;

public class QuitPromoteAdInfo {
	private final int mId;
	private final String mLabel;
	private final int mPriority;
	private final String mPromotePackageName;
	private final int mMediaType;
	private final String mMediaContent;

	/**
	 * @param mediaType
	 *            0 and 1 for an image, 2 for a GIF.
	 * @param mediaContent
	 *            the URL of the ad's image.
	 */
	public QuitPromoteAdInfo(int id, String label, int priority, String promotePackageName, int mediaType,
			String mediaContent) {
		mId = id;
		mLabel = label;
		mPriority = priority;
		mPromotePackageName = promotePackageName;
		mMediaType = mediaType;
		mMediaContent = mediaContent;
	}

	public int getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}

	public int getPriority() {
		return mPriority;
	}

	public String getPromotePackageName() {
		return mPromotePackageName;
	}

	public int getMediaType() {
		return mMediaType;
	}

	public String getMediaContent() {
		return mMediaContent;
	}
}
