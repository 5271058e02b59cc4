/*
 * A three-value parcelable enum whose rule numbers 0, 1 and 2 match positions in mRules;
 * writeToParcel stores that number, and MatchRuleCreator indexes mRules with it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MatchRule implements Parcelable {
    AUTO(0), EXACT(1), ATLEAST(2);
    
    static MatchRule[] mRules = new MatchRule[] { AUTO, EXACT, ATLEAST };

    int rule = 0;

    private MatchRule(int rule) {
        this.rule = rule;
    }
    
    public int getVal(){
        return rule;
    }

    /**
     * Out-of-range input falls back to AUTO: for example -1 or 3 return mRules[0], while 2 returns
     * ATLEAST.
     */
    public static MatchRule formValue(int value) {
        if (value < 0 || value >= mRules.length)
            return mRules[0];
        return mRules[value];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rule);
    }

    public static final Parcelable.Creator<MatchRule> CREATOR = new MatchRuleCreator();
}
