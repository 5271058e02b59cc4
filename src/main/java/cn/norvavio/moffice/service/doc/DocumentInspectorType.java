/*
 * Enumerates document-inspector categories, each carrying an int code read by getVal, and makes
 * them Parcelable. writeToParcel sends the ordinal rather than the code, and CREATOR is a
 * DocumentEnumCreator instance.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum DocumentInspectorType implements Parcelable
{
    wdRDIComments(1), // 注释
    wdRDIRevisions(2), // 修订
    wdRDIVersions(3), // 版本
    wdRDIRemovePersonalInformation(4), // 个人信息
    wdRDIEmailHeader(5), // 电子邮件
    wdRDIRoutingSlip(6), // 传阅文件
    wdRDISendForReview(7),
    wdRDIDocumentProperties(8), // 文档属性
    wdRDITemplate(9), // 模板
    wdRDIDocumentWorkspace(10), // 文件工作区
    wdRDIInkAnnotTations(11), // 墨迹注释
    wdRDIDocumentServerProperties(14), // 服务器属性
    wdRDIDocumentManagementPolicy(15), // 文档管理策略
    wdRDIContentType(16),
    wdRDITaskpaneWebExtensions(17), // 网络扩展器
    wdRDIAll(99); // 全部

    /**
     * Lists the constants in declaration order, so sTypes[i] is the constant whose ordinal is i.
     * The codes run 1 to 11, 14 to 17 and 99, so they are not indexes here.
     */
    private static DocumentInspectorType[] sTypes =
    { wdRDIComments, wdRDIRevisions, wdRDIVersions, wdRDIRemovePersonalInformation, wdRDIEmailHeader,
            wdRDIRoutingSlip, wdRDISendForReview, wdRDIDocumentProperties, wdRDITemplate, wdRDIDocumentWorkspace,
            wdRDIInkAnnotTations, wdRDIDocumentServerProperties, wdRDIDocumentManagementPolicy, wdRDIContentType,
            wdRDITaskpaneWebExtensions, wdRDIAll };

    /**
     * Indexes sTypes directly, so the argument is a position from 0 to 15, not a code:
     * fromValue(0) gives wdRDIComments (code 1) and 15 gives wdRDIAll. Anything outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    static DocumentInspectorType fromValue(int value)
    {
        return sTypes[value];
    }

    private int value;

    private DocumentInspectorType(int val)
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

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.ordinal());
    }

    public final static Parcelable.Creator<DocumentInspectorType> CREATOR = new DocumentEnumCreator();
}
