/*
 * Coordinates attendance signs: regular signs, amends of the current record with or without
 * attachments, photo signs and the attendance-type query. Each public entry point builds a
 * request, submits it to the shared limited network engine and remembers its id for cancelRequest.
 * The callbacks in this package read and write the manager's package fields and report back
 * through dispatchEvent. Attachment and photo signs run in two steps, a file upload and then the
 * sign carrying the returned file ids, with pendingRequest and attachments holding the sign in
 * between. Signs that cannot be sent are stored in an offline store and mirrored as offline
 * records.
 */
package com.zenleMex.checkin.sync;

import android.content.Context;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.exception.NetworkException;
import com.zenleMex.checkin.share2.DeviceChecker;
import com.zenleMex.checkin.storage.OfflineSignDao;
import com.zenleMex.checkin.storage.SignDao;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.SetAttendanceInfoRequest;
import com.melvenix.android.request.UpdateSignRequest;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.request2.ClockInRequest;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInManager {

    /**
     * Weak references, so the manager does not keep a registered listener alive; cleared entries
     * are dropped during dispatch, add and remove.
     */
    private ArrayList<WeakReference<CheckInListener>> listeners = new ArrayList<WeakReference<CheckInListener>>();
    /**
     * Id of the last submitted request, -1 until one is sent; cancelRequest acts only on this one.
     */
    int requestId = -1;
    /**
     * Last record returned by the server. The amend paths need it to be non-null and use its id.
     */
    SignRecord currentRecord;
    /**
     * Sign waiting for its file upload, set by checkInWithAttachmentsAndType and checkInPhoto and
     * read later by their callbacks. Starting a second such sign before the first finishes
     * replaces what the first one's callbacks send or save.
     */
    UpdateSignRequest.SignInData pendingRequest;
    ArrayList<Attachment> attachments;
    SignDao recordStore;
    private OfflineSignDao offlineStore;
    private Context mContext;
    private String emptyText = "";
    /**
     * Text that PhotoCheckInCallback attaches to a record on the first photo sign shared on a
     * network; shareContent puts the auto check-in string in front of it.
     */
    String mContent = DeviceInfo.getAppString(R.string.mobilesign_setcheckpoint_pic);
    String shareContent = AppUtils.getAppString(R.string.check_in_auto) + mContent;

    public enum CheckInEvent {
        PHOTO_CHECK_IN_SUCCESS,//拍照打卡成功
        AMEND_CHECK_IN_SUCCESS,//补打卡成功
        CHECK_IN_SUCCESS,//考勤打卡成功
        CHECK_IN_FAIL,//打卡异常失败
        CHECK_IN_FAIL_DATA_SAVE,//打卡失败，离线数据保存
        CHECK_IN_TYPE_GET,//获取考勤保存类型
    }

    public CheckInManager(Context context) {
        mContext = context;
        recordStore = new SignDao("");
        offlineStore = new OfflineSignDao("");
    }

    /**
     * Each event expects its data in a fixed order: PHOTO_CHECK_IN_SUCCESS and
     * CHECK_IN_FAIL_DATA_SAVE take a SignRecord, AMEND_CHECK_IN_SUCCESS and CHECK_IN_SUCCESS a
     * Boolean then a SignRecord, CHECK_IN_FAIL a Boolean and CHECK_IN_TYPE_GET an Integer. With
     * too few values the listener call is skipped, and a value of the wrong type throws
     * ClassCastException.
     */
    void dispatchEvent(CheckInEvent event, Object... data) {
        Iterator<WeakReference<CheckInListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            CheckInListener listener = iterator.next().get();
            if (listener == null) {
                // Removing through the iterator drops a cleared entry mid-loop without a
                // ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            switch (event) {
                case PHOTO_CHECK_IN_SUCCESS:
                    if (data != null && data.length >= 1) {
                        listener.onPhotoCheckInSuccess((SignRecord) data[0]);
                    }
                    break;
                case AMEND_CHECK_IN_SUCCESS:
                    if (data != null && data.length >= 2) {
                        listener.onAmendCheckInSuccess((Boolean) data[0], (SignRecord) data[1]);
                    }
                    break;
                case CHECK_IN_SUCCESS:
                    if (data != null && data.length >= 2) {
                        listener.onCheckInSuccess((Boolean) data[0], (SignRecord) data[1]);
                    }
                    break;
                case CHECK_IN_FAIL:
                    if (data != null && data.length > 0) {
                        listener.onCheckInFail((Boolean) data[0]);
                    }
                    break;
                case CHECK_IN_FAIL_DATA_SAVE:
                    if (data != null && data.length > 0) {
                        listener.onCheckInFailDataSaved((SignRecord) data[0]);
                    }
                    break;
                case CHECK_IN_TYPE_GET:
                    if (data != null && data.length > 0) {
                        listener.onCheckInTypeGet((Integer) data[0]);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps a sign offline without pictures.
     */
    void saveOfflineRecord(UpdateSignRequest.SignInData data) {
        saveOfflineRecordWithAttachments(data, null);
    }

    /**
     * Turns the sign into a SignInInfo, adds the pictures when they are given and stores it in the
     * offline store. It then stores a matching SignRecord flagged isOffLine with the same id and
     * emits CHECK_IN_FAIL_DATA_SAVE with that record. Callers that also report CHECK_IN_FAIL
     * dispatch it themselves.
     */
    void saveOfflineRecordWithAttachments(UpdateSignRequest.SignInData data,
                                          ArrayList<Attachment> attachments) {
        SignInInfo offLineSignData = SignInInfo.saveDataSignInfoOffline(data);
        //保存离线图片数据
        if( attachments != null ){
            offLineSignData.attachment = attachments;
        }
        offlineStore.insertSignInfo(offLineSignData);
        SignRecord offLineRecord = new SignRecord();
        offLineRecord.datetime = offLineSignData.getClockInTime();
        offLineRecord.featureName = offLineSignData.getFeatureName();
        offLineRecord.extraRemark = offLineSignData.getRemark();
        offLineRecord.clockInType = offLineSignData.getClockInType();
        offLineRecord.isOffLine = true;
        offLineRecord.id = offLineSignData.id;
        recordStore.insertRecord(offLineRecord);
        dispatchEvent(CheckInEvent.CHECK_IN_FAIL_DATA_SAVE, offLineRecord);
    }

    /**
     * Lower-cases the name and returns the text after the last dot, e.g. "IMG.Photo.JPG" gives
     * "jpg". A name with no dot, or with a dot at position 0 such as ".png", gives "", and so does
     * "a.".
     */
    private String getFileExtension(String fileName) {
        String fileNameLC = fileName.toLowerCase();
        if (fileNameLC.indexOf(".") > 0) {
            return fileNameLC.substring(fileNameLC.lastIndexOf('.')
                    + 1, fileNameLC.length());
        } else {
            return "";
        }
    }

    /**
     * A null or empty string gives an empty list. Any failure is wrapped in NetworkException, for
     * example malformed JSON, or an entry that is not an object, for which optJSONObject returns
     * null and parseFileInfo then fails.
     */
    final List<FileItem> parseFileList(String fileJson) throws NetworkException {
        ArrayList<FileItem> fileInfos = new ArrayList<FileItem>();
        if (fileJson == null || fileJson.isEmpty()) {
            return fileInfos;
        }
        try {
            JSONArray jsonArray = new JSONArray(fileJson);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    FileItem fileInfo = parseFileInfo(jsonArray.optJSONObject(i));
                    fileInfos.add(fileInfo);
                }
            }
        } catch (Exception e) {
            throw new NetworkException(e);
        }
        return fileInfos;
    }

    /**
     * Second step of an amend with attachments: it sends the amend with the uploaded file ids, and
     * AmendAttachmentCallback handles the reply. A null or empty file list sends nothing and keeps
     * the pending sign offline, which emits CHECK_IN_FAIL_DATA_SAVE but no CHECK_IN_FAIL.
     */
    final void uploadAttachments(List<FileItem> fileList, Context context) {
        if (fileList != null && !fileList.isEmpty()) {
            ArrayList<String> fileIds = new ArrayList<String>();
            for (FileItem fileItem : fileList) {
                fileIds.add(fileItem.getFileId());
            }
            UpdateSignRequest request = new UpdateSignRequest();
            request.setSignData(pendingRequest);
            request.setPhotoId(joinFileIds(fileIds));
            requestId = NetworkManager.getInstance().getLimitedEngine().submit(request, context, new AmendAttachmentCallback(this));
        } else {
            saveOfflineRecordWithAttachments(pendingRequest, attachments);
        }
    }

    /**
     * Photo counterpart of uploadAttachments: it sends a ClockInRequest with the file ids,
     * answered by PhotoCheckInCallback, or keeps the sign offline when no files came back.
     */
    final void uploadPhotoAttachments(List<FileItem> fileList, Context context) {
        if (fileList != null && !fileList.isEmpty()) {
            ArrayList<String> fileIds = new ArrayList<String>();
            for (FileItem fileItem : fileList) {
                fileIds.add(fileItem.getFileId());
            }
            ClockInRequest request = new ClockInRequest();
            request.setClockInInfo(pendingRequest);
            request.setPhotoId(joinFileIds(fileIds));
            requestId = NetworkManager.getInstance().getLimitedEngine().submit(request, context, new PhotoCheckInCallback(this));
        } else {
            saveOfflineRecordWithAttachments(pendingRequest, attachments);
        }

    }

    /**
     * Appends a comma after each id, e.g. ids a and b give "a,b,"; an empty list gives "".
     */
    private String joinFileIds(ArrayList<String> fileIds) {
        StringBuilder fileIdsStr = new StringBuilder();
        for (String fileId : fileIds) {
            fileIdsStr.append(fileId).append(",");
        }
        return fileIdsStr.toString();
    }

    /**
     * Missing fields fall back to the opt defaults, "" for strings and 0 for length.
     */
    private FileItem parseFileInfo(JSONObject jsonObject) {
        String id = jsonObject.optString("fileId");
        int length = jsonObject.optInt("length");
        String name = jsonObject.optString("fileName");
        String ext = getFileExtension(name);
        String date = jsonObject.optString("uploadDate");
        return new FileItem(id, name, ext, length, date);
    }

    /**
     * Amends the current record with type "manual".
     */
    public void checkIn(double lng1, double lat1, double lng2, double lat2,
                        String loc, String remark, String sigm, Context context) {
        checkInWithType(lng1, lat1, lng2, lat2, loc, remark, sigm,
                "manual", context);
    }

    /**
     * Does nothing, and sends no event, when there is no current record. The sign data takes sigm
     * before remark, which is the reverse of this method's parameters.
     */
    public void checkInWithType(double lng1, double lat1, double lng2, double lat2,
                                String loc, String remark, String sigm, String type,
                                Context context) {
        if (currentRecord != null) {
            UpdateSignRequest.SignInData signRequest = new UpdateSignRequest.SignInData(currentRecord.id,
                    lng1, lat1, lng2, lat2, loc, sigm, remark, type);
            UpdateSignRequest request = new UpdateSignRequest();
            request.setSignData(signRequest);
            requestId = NetworkManager.getInstance().getLimitedEngine().submit(request, context, new AmendCheckInCallback(this, signRequest));
        }
    }

    public void checkInWithAttachments(double lng1, double lat1,
                                       double lng2, double lat2, String loc, String remark, String sigm,
                                       ArrayList<Attachment> attachments,
                                       Context context) {
        checkInWithAttachmentsAndType(lng1, lat1, lng2, lat2, loc, remark, sigm, attachments,
                "manual", context);
    }

    /**
     * @param type 打卡类型
     */
    public void checkInWithAttachmentsAndType(double lng1, double lat1,
                                              double lng2, double lat2, String loc, String remark, String sigm,
                                              ArrayList<Attachment> attachments, String type,
                                              Context context) {
        // With attachments, the files are uploaded first and the amend follows in
        // AttachmentLoadCallback. Without them, the amend is sent at once with the type passed here.
        if (attachments != null && !attachments.isEmpty()) {
            // With attachments but no current record, nothing is sent and no event fires.
            if (currentRecord != null) {
                pendingRequest = new UpdateSignRequest.SignInData(currentRecord.id,
                        lng1, lat1, lng2, lat2, loc, sigm, remark, type);
                this.attachments = attachments;
                AsyncTaskUtils.executeTask(new AttachmentLoadTask(this, context), new Void[0]);
            }
        } else {
            checkInWithType(lng1, lat1, lng2, lat2, loc, remark, sigm, type, context);
        }
    }

    /**
     * Asks for the attendance type at a position; the reply arrives as CHECK_IN_TYPE_GET.
     */
    public void queryLocationInfo(double lng1, double lat1, Context context) {
        SetAttendanceInfoRequest req = new SetAttendanceInfoRequest(lng1, lat1);
        requestId = NetworkManager.getInstance().getLimitedEngine().submit(req, context, new AttendanceLabelCallback(this));
    }

    /**
     * Sends a regular sign together with device info. The SignInData given to CheckInCallback
     * repeats the one coordinate pair for both pairs and carries position as its type; it is used
     * only if the sign has to be kept offline.
     */
    public void requestAddress(double lng1, double lat1, String position,
                               boolean isWifi, Context context) {
        FormPostRequest request = AttendanceApi.signIn(lng1,
                lat1, position, isWifi, DeviceChecker.buildDeviceInfo());
        requestId = NetworkManager.getInstance().getLimitedEngine().submit(request, context, new CheckInCallback(this,
                new UpdateSignRequest.SignInData(null, lng1, lat1, lng1, lat1, null, null, null, position)));
    }

    public void requestAddressDefault(double lng1, double lat1,
                                      boolean isWifi, Context context) {
        requestAddress(lng1, lat1, "manual", isWifi, context);
    }

    /**
     * Registers a listener once, since an instance already present, compared by identity, is not
     * added again; null is ignored. The backward scan removes cleared entries without skipping the
     * next index.
     */
    public void addListener(CheckInListener listener) {
        if (listener != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                CheckInListener inner = listeners.get(i).get();
                if (inner == null) {
                    listeners.remove(i);
                } else if (inner == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<CheckInListener>(listener));
        }
    }

    /**
     * Photo sign, which needs no current record. The sign data uses type "photo", and
     * PhotoAttachmentLoadTask uploads the pictures first.
     */
    public void checkInPhoto(String pictureUrls, String msg, int picNum, ArrayList<Attachment> signPicList, Context context) {
        pendingRequest = new UpdateSignRequest.SignInData(pictureUrls, "photo", msg, picNum);
        this.attachments = signPicList;
        AsyncTaskUtils.executeTask(new PhotoAttachmentLoadTask(this, context), new Void[0]);
    }

    /**
     * Removes every entry for this listener as well as any cleared entry.
     */
    public void removeListener(CheckInListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            CheckInListener l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            } else if (l == listener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Cancels only the request whose id was stored last; during a two-step sign that is either the
     * upload or the sign, whichever was submitted most recently.
     */
    public void cancelRequest() {
        NetworkManager.getInstance().getLimitedEngine().cancel(requestId,
                true);
    }

    public interface CheckInListener {
        /**
         * For this event, showShare is true when the returned status is not 1.
         */
        void onCheckInSuccess(boolean showShare, SignRecord record);

        /**
         * The callbacks in this package always pass true here.
         */
        void onAmendCheckInSuccess(boolean showShare, SignRecord record);

        void onPhotoCheckInSuccess(SignRecord record);

        /**
         * The flag is false for an invalid local time, a sign kept offline and amend or upload
         * failures. It is true for other sign-in errors.
         */
        void onCheckInFail(boolean fail);

        void onCheckInFailDataSaved(SignRecord record);

        /**
         * Receives the server's attendanceLabel from queryLocationInfo.
         */
        void onCheckInTypeGet(int type);
    }

}
