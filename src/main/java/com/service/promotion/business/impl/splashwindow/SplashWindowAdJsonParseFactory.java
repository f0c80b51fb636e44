/*
 * Turns the server's JSON into spec objects in two steps: parseGroupSpec reads the sync interval,
 * keeps the quit-promote part as JSON text and reads the top-app version, and parseQuitPromoteSpec
 * later turns that text into ads and limits. Both return null instead of throwing when a required
 * field is missing or has the wrong type.
 */
package com.service.promotion.business.impl.splashwindow;

import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.model.splashwindow.SplashWindowGroupSpec;
import com.service.promotion.model.topapps.TopAppSpec;
import com.service.promotion.util.log.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the spec that the promotion server sends, e.g.
 * {"requestFrequency":86400000,"topApp":{"version":3},"quitPromote":{"version":2,"maxDisplayTimes":5,
 * "maxIgnoreTimes":3,"maxClickNotInstallTimes":2,"ads":[{"id":1,"label":"banner","priority":2,
 * "packageName":"com.example.app","mediaType":0,"mediaContent":"http://.../ad.png"}]}}
 */
public class SplashWindowAdJsonParseFactory {
	private static final String TAG = SplashWindowAdJsonParseFactory.class.getSimpleName();

	/**
	 * Null when the text is not a spec. The top-app and quit-promote parts may be absent.
	 */
	public SplashWindowGroupSpec parseGroupSpec(String json) {
		try {
			JSONObject spec = new JSONObject(json);
			JSONObject quitPromote = spec.optJSONObject("quitPromote");
			JSONObject topApp = spec.optJSONObject("topApp");
			// requestFrequency is required, and a topApp object without an int version fails the
			// whole spec, not just its top-app part.
			return new SplashWindowGroupSpec(spec.getLong("requestFrequency"),
					(quitPromote == null) ? null : quitPromote.toString(),
					(topApp == null) ? null : new TopAppSpec(topApp.getInt("version")));
		} catch (JSONException e) {
			LogHelper.e(TAG, "[parseGroupSpec]" + e.getMessage());
			return null;
		}
	}

	/**
	 * Null when the text is not a quit-promote spec.
	 */
	public QuitPromoteSpec parseQuitPromoteSpec(String json) {
		try {
			JSONObject spec = new JSONObject(json);
			// One ad missing any field drops the whole spec, since the exception leaves the loop;
			// an empty array gives a spec with no ads.
			JSONArray ads = spec.getJSONArray("ads");
			List<QuitPromoteAdInfo> adInfos = new ArrayList<QuitPromoteAdInfo>();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				// Ads keep the order of the JSON array; QuitPromoteAdStore.selectAd sorts its own
				// copy by priority.
				adInfos.add(new QuitPromoteAdInfo(ad.getInt("id"), ad.getString("label"), ad.getInt("priority"),
						ad.getString("packageName"), ad.getInt("mediaType"), ad.getString("mediaContent")));
			}
			return new QuitPromoteSpec(spec.getInt("version"), spec.getInt("maxDisplayTimes"),
					spec.getInt("maxIgnoreTimes"), spec.getInt("maxClickNotInstallTimes"), adInfos);
		} catch (JSONException e) {
			LogHelper.e(TAG, "[parseQuitPromoteSpec]" + e.getMessage());
			return null;
		}
	}
}
