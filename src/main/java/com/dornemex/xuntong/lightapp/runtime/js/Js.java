/*
 * Declares a contract of handler methods that, with one exception, share the same shape: a
 * JsRequest to read from and a JsResponse to write to, both returning void, so any result must be
 * written through the response object. The interface holds no state and sets no call order; each
 * implementing class decides how it fills the response. Two handlers declare the checked
 * JSONException, and one method takes no arguments at all.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import org.json.JSONException;

/**
 * Every implementing class must supply every method listed, since none has a default body. The
 * final modifier on some parameters has no effect on implementers, which may declare the same
 * parameters final or not.
 */
public interface Js {

    /**
     * Gets message by id
     * 
     * @param request
     * @param response
     */
    public void getMessageById(final JsRequest request, final JsResponse response);

    /**
     * Scans QR code function
     * 
     * @param request
     * @param response
     */
    public void scanQRCode(final JsRequest request, final JsResponse response);

    /**
     * Phone calling function
     * 
     * @param request
     * @param response
     */
    public void phoneCall(final JsRequest request, final JsResponse response);

    /**
     * Chatting function
     * 
     * @param request
     * @param response
     */
    public void chat(final JsRequest request, final JsResponse response);

    /**
     * Person info function
     * 
     * @param request
     * @param response
     */
    public void personInfo(final JsRequest request, final JsResponse response);

    /**
     * Present the image.
     * 
     * @param request
     * @param response
     */
    public void previewImage(final JsRequest request, final JsResponse response);

    /**
     * Declares the checked JSONException, so code calling this through the interface must catch or
     * declare it even when an implementation never throws it. An implementation may drop the
     * clause but may not add other checked exceptions.
     */
    public void getNetworkType(final JsRequest request, final JsResponse response) throws JSONException;

    /**
     * Carries the same checked JSONException contract as getNetworkType. Only these two methods
     * declare it, so the other handlers cannot throw it without wrapping it in an unchecked
     * exception.
     */
    public void getPersonInfo(final JsRequest request, final JsResponse response) throws JSONException;

    public void fetchAvatar(JsRequest request, JsResponse response);

    public void joinBandCallback(JsRequest request, JsResponse response);

    public void getCurrentPosition(JsRequest request, JsResponse response);

    public void close(JsRequest request, JsResponse response);
    
    public void gotoApp(JsRequest request, JsResponse response);
    
    public void rotateUI(JsRequest request, JsResponse response);
    
    /**
     * These seven methods, like most here, declare no checked exception. A failure can therefore
     * reach the caller only through the response or as an unchecked exception.
     */
    public void startRecord(JsRequest request, JsResponse response);
    public void stopRecord(JsRequest request, JsResponse response);
    public void playVoice(JsRequest request, JsResponse response);
    public void pauseVoice(JsRequest request, JsResponse response);
    public void stopVoice(JsRequest request, JsResponse response);
    public void uploadVoice(JsRequest request, JsResponse response);
    public void downloadVoice(JsRequest request, JsResponse response);
    
    public void createPop(JsRequest request, JsResponse response);
    
    public void closePop(JsRequest request, JsResponse response);
    
    public void selectLocation(final JsRequest request, final JsResponse response);
    
    public void iAppRevision(JsRequest request, JsResponse response);
    
    public void getCurrentLatLon(JsRequest request, JsResponse response);
    
    public void showOptionMenu(JsRequest request, JsResponse response);
    
    public void hideOptionMenu(JsRequest request, JsResponse response);
    
    public void startSignFeedback(JsRequest request, JsResponse response);
    
    public void addCloudApp(JsRequest request, JsResponse response);
    
    public void share(JsRequest request, JsResponse response);
    
    public void localFunction(JsRequest request, JsResponse response);

    public void closeWebView(JsRequest request, JsResponse response);
    
    public void hideWebViewTitle(JsRequest request, JsResponse response);
    
    public void setWebViewTitle(JsRequest request, JsResponse response);
    
    public void setWebViewTitleBar(JsRequest request, JsResponse response);
    
    public void resetDefback(JsRequest request, JsResponse response);
    
    public void defback(JsRequest request, JsResponse response);
    
    public void setDepartmentHeader(JsRequest request, JsResponse response);
    
    public void selectFile(JsRequest request, JsResponse response);
    
    public void getExistApps(JsRequest request, JsResponse response);
    
    public void openCloudApp(JsRequest request, JsResponse response);
    
    public void socialShare(JsRequest request, JsResponse response);
    
    public void quitCompany(JsRequest request, JsResponse response);
    
    public void selectPerson(JsRequest request, JsResponse response);
    
    public void selectOrg(JsRequest request, JsResponse response);
    
    public void selectPersons(JsRequest request, JsResponse response);
    
    public void selectDepts(JsRequest request, JsResponse response);
    
    public void gotoChat(JsRequest request, JsResponse response);
    
    public void gotoMyFile(JsRequest request, JsResponse response);
    
    public void getAdminOpenId(JsRequest request, JsResponse response);
    
    public void hideNavigationBar(JsRequest request, JsResponse response);
    
    public void showNavigationBar(JsRequest request, JsResponse response);
    
    public void selectPic(JsRequest request, JsResponse response);
    
    public void disableUseWideViewPort(JsRequest request, JsResponse response);
    
    public void switchCompany(JsRequest request, JsResponse response);
    
    public void getLocation(JsRequest request, JsResponse response);
    
    public void showFile(JsRequest request, JsResponse response);

    public void getPersonDepartment(JsRequest request, JsResponse response);

    /**
     * Unlike every other method here, it takes no JsRequest or JsResponse. It therefore cannot
     * read call arguments or write a reply through the shared response type; any input or result
     * must pass through state held by the implementing object.
     */
    public void selectPicFileAndLocalFile();
}
