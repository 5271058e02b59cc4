/*
 * Reads one int from a parcel and returns the MatchRule at that index in MatchRule.mRules; unlike
 * formValue, it does no range check.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchRuleCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel in) {
        return readRule(in);
    }

    public MatchRule readRule(Parcel in) {
        int p = in.readInt();
        return MatchRule.mRules[p];
    }

    @Override
    public Object[] newArray(int size) {
        return newRuleArray(size);
    }

    public MatchRule[] newRuleArray(int size) {
        return new MatchRule[size];
    }

}
