package com.service.promotion.model.quitpromote;

import java.util.List;

public class QuitPromoteSpec {
	private final int mVersion;
	private final int mMaxDisplayTimes;
	private final int mMaxIgnoreTimes;
	private final int mMaxClickNotInstallTimes;
	private final List<QuitPromoteAdInfo> mAdInfos;

	/**
	 * The three limits are per ad: once an ad has been shown, ignored or clicked without install
	 * that many times, it is no longer chosen.
	 */
	public QuitPromoteSpec(int version, int maxDisplayTimes, int maxIgnoreTimes, int maxClickNotInstallTimes,
			List<QuitPromoteAdInfo> adInfos) {
		mVersion = version;
		mMaxDisplayTimes = maxDisplayTimes;
		mMaxIgnoreTimes = maxIgnoreTimes;
		mMaxClickNotInstallTimes = maxClickNotInstallTimes;
		mAdInfos = adInfos;
	}

	public int getVersion() {
		return mVersion;
	}

	public int getMaxDisplayTimes() {
		return mMaxDisplayTimes;
	}

	public int getMaxIgnoreTimes() {
		return mMaxIgnoreTimes;
	}

	public int getMaxClickNotInstallTimes() {
		return mMaxClickNotInstallTimes;
	}

	public List<QuitPromoteAdInfo> getAdInfos() {
		return mAdInfos;
	}
}
