/*
 * Carries server-side detail about a file: owner, size, share, download and preview links, read
 * and upload counts and permission flags, all as public fields that FileItem reads directly.
 */
package com.zenleMex.checkin.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.melvenix.android.base2.JsonModel;
import com.dornemex.eas.eclite.model.PersonDetail;

public class FileDetail extends JsonModel implements Serializable {
    public String appId;
    public String ownerId;
    public ArrayList<PersonDetail> personDetailList;
    public String fileId;
    public String fileName;
    public String fileExt;
    /**
     * FileItem treats zero as no length and then falls back to FileInfo's length.
     */
    public long fileLength = 0;
    public String shareURL;
    public String downloadURL;
    public String previewURL;
    public int readCount;
    public int uploadCount;
    public List<String> users;// 文件有权限的人员列表
    public boolean isEncrypted;
    public boolean isDelete;
    public boolean isSecret;
    public boolean isAuthority;// 是否有权限下载
    public String lappName;
}
