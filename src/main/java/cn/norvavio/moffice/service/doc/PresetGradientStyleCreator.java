/*
 * Rebuilds PresetGradientStyle values from a Parcel: createFromParcel reads the ordinal
 * PresetGradientStyle.writeToParcel wrote and resolves it with fromValue, which returns
 * msoGradientBrass for ints outside 0 to 24; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PresetGradientStyleCreator implements Parcelable.Creator {
	public PresetGradientStyle readPresetGradientStyle(Parcel v) {
		int type = v.readInt();
		return PresetGradientStyle.fromValue(type);
	}

	public PresetGradientStyle[] newPresetGradientStyleArray(int size) {
		return new PresetGradientStyle[size];
	}

	@Override
	public Object createFromParcel(Parcel v) {
		return readPresetGradientStyle(v);
	}

	@Override
	public Object[] newArray(int size) {
		return newPresetGradientStyleArray(size);
	}
}
