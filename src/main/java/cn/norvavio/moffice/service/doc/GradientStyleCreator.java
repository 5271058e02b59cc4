/*
 * Rebuilds GradientStyle values from a Parcel: createFromParcel reads the ordinal that
 * GradientStyle.writeToParcel wrote and resolves it with fromValue, so an unknown int yields
 * MsoGradientStyle; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class GradientStyleCreator implements Parcelable.Creator {
    public GradientStyle readGradientStyle(Parcel v) {
         int type = v.readInt();
         return GradientStyle.fromValue(type);
    }
    
    public GradientStyle[] newGradientStyleArray(int size) {
    	return new GradientStyle[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readGradientStyle(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newGradientStyleArray(size);
    }
}
