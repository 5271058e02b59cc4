/*
 * Handles the ad reply for one location. It saves the returned modules through AdCache, or, when
 * the list is empty, removes that location's cached JSON and posts a bare AdItem. It then posts
 * matching ad items on BusProvider.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.eas.eclite.model.AdModule;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

final class AdDownloadCallback implements ResponseCallback<FormPostRequest> {
	final String location;

	AdDownloadCallback(String location) {
		this.location = location;
	}

	@Override
	public void onSuccess(int id, FormPostRequest response) {
		JSONArray data = response.jsonObject.optJSONArray("data");
		if (null != data) {
			List<AdModule> ads = AdModule.getAdList(data);
			if (null != ads && !ads.isEmpty()) {
				AdCache.saveAds(ads);
			} else {
				File file = new File(AdCache.cacheDir + location + "_ads.tmp");
				file.delete();

				AdItem adItem = new AdItem();
				adItem.location = location;
				BusProvider.post(adItem);
			}

			if (null != ads && !ads.isEmpty()) {
				AdModule item = ads.get(0);
				if (null != item && null != item.ads) {
					for (AdItem adItem : item.ads) {
						if (location.equals(adItem.location)) {
							// For "index", every matching item is handled and its image is fetched
							// only if its cache file is missing; items whose image is already
							// cached are not posted. Other locations post only the first match.
							if ("index".equals(location)) {
								String url = adItem.pictureUrl;
								if (!StringUtils2.isEmptyOrNullText(url)) {
									String cachePath = AdCache.getCachePath(url,
											location);
									File outputFile = new File(cachePath);
									if (!outputFile.exists()) {
										ImageUtils.downloadImage(adItem.pictureUrl,
												cachePath);
										BusProvider
												.post(adItem);
									}
								}
							} else {
								BusProvider
										.post(adItem);
								break;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int id, FormPostRequest response, AbsException ex) {
		DebugLog.error("download ads", ex.getMsg());
	}

}
