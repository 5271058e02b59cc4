/*
 * Rebuilds PresetTextEffect values from a Parcel by reading the ordinal
 * PresetTextEffect.writeToParcel wrote and resolving it with fromValue, which gives msoTextEffect1
 * for ints outside 0 to 50; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PresetTextEffectCreator implements Parcelable.Creator {
	public PresetTextEffect readPresetTextEffect(Parcel v) {
		int wmode = v.readInt();
		return PresetTextEffect.fromValue(wmode);
	}

	public PresetTextEffect[] newPresetTextEffectArray(int size) {
		return new PresetTextEffect[size];
	}

	@Override
	public Object createFromParcel(Parcel v) {
		return readPresetTextEffect(v);
	}

	@Override
	public Object[] newArray(int size) {
		return newPresetTextEffectArray(size);
	}
}
