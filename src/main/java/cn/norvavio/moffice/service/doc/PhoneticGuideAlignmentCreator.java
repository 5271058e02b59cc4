/*
 * Creator that turns the ordinal written by PhoneticGuideAlignment back into a constant, and
 * allocates arrays of it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneticGuideAlignmentCreator implements Parcelable.Creator<PhoneticGuideAlignment> {
    public PhoneticGuideAlignment readPhoneticGuideAlignment(Parcel in) {
        // An unknown int does not fail here; fromOrder substitutes wdPhoneticGuideAlignmentCenter.
        return PhoneticGuideAlignment.fromOrder(in.readInt());
    }

    public PhoneticGuideAlignment[] newPhoneticGuideAlignmentArray(int size) {
        // Elements start as null.
        return new PhoneticGuideAlignment[size];
    }

    @Override
    public PhoneticGuideAlignment createFromParcel(Parcel in) {
        return readPhoneticGuideAlignment(in);
    }

    @Override
    public PhoneticGuideAlignment[] newArray(int size) {
        return newPhoneticGuideAlignmentArray(size);
    }
}
