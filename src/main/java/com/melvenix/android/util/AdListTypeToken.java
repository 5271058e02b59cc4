/*
 * Gson type token that AdCache.loadAds uses to parse one AdModule.
 */
package com.melvenix.android.util;

import com.google.gson.reflect.TypeToken;
import com.dornemex.eas.eclite.model.AdModule;

final class AdListTypeToken extends TypeToken<AdModule> {
}
