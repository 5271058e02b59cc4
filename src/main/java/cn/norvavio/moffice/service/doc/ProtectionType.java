/*
 * Document-protection modes with codes -1 to 3, parcelled by code. writeToParcel writes value, and
 * ProtectionTypeCreator maps it back with fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ProtectionType implements Parcelable
{
    wdNoProtection(-1), // 不受保护
    wdAllowOnlyRevisions(0), // 只允许修订方式
    wdAllowOnlyComments(1), // 只允许批注方式
    wdAllowOnlyFormFields(2), // 只允许窗体域方式
    wdAllowOnlyReading(3); // 只允许阅读方式

    private static ProtectionType[] sTypes =
    { wdNoProtection, wdAllowOnlyRevisions, wdAllowOnlyComments, wdAllowOnlyFormFields, wdAllowOnlyReading };

    static ProtectionType fromValue(int value)
    {
        // Shifts by one because codes start at -1: fromValue(-1) gives sTypes[0], wdNoProtection,
        // and fromValue(3) gives sTypes[4], wdAllowOnlyReading. Other inputs throw
        // ArrayIndexOutOfBoundsException.
        return sTypes[value + 1];
    }

    private int value;

    private ProtectionType(int val)
    {
        value = val;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return this.value;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(value);
    }

    public final static Parcelable.Creator<ProtectionType> CREATOR = new ProtectionTypeCreator();
}
