/*
 * Moves message attachments between the client and the server and keeps them on disk. uploadFile
 * posts a file with message fields through ApiHttpClient, while forwardMessage posts a multipart
 * form through the HttpRemoter client; both fold HTTP, network and parse failures into the
 * returned MsgUnreadCountResponse instead of throwing. downloadFile sends a GetFileRequest whose
 * FileDownloadCallback writes the raw body to the path from getFilePath, the same path deleteFile
 * removes. XorInputStream and copyWithXor transform byte streams, and because flipping the same
 * bit twice restores a byte, one copy pass both encodes and decodes.
 */
package com.dornemex.eas.eclite.message;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.support.net.http.ApiHttpClient;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public final class MessageFileHelper
{
    /**
     * Picks the plain or public sendFile action by whether msg.publicId is blank and adds optional
     * fields only when they are non-blank. Any exception, a network failure included, is reported
     * with the same message-format error text.
     */
    public static MsgUnreadCountResponse uploadFile(MessageItem msg, File file)
    {
        Map<String, String> header = new HashMap();
        Map<String, String> params = new HashMap();
        Map<String, File> files = new HashMap();
        MsgUnreadCountResponse response = new MsgUnreadCountResponse();
        try
        {
            String action;
            String url = HttpRemoter.getEmpRemoter().getURL();
            if (StringUtil.isBlank(msg.publicId))
            {
                action = url + "/ecLite/convers/sendFile.action";
            }
            else
            {
                action = url + "/ecLite/convers/public/sendFile.action";
                params.put("publicId", msg.publicId);
            }
            header.put("openToken", HttpRemoter.openToken);
            if (!StringUtil.isBlank(msg.groupId))
            {
                params.put("groupId", msg.groupId);
            }
            if (!StringUtil.isBlank(msg.toUserId))
            {
                params.put("toUserId", msg.toUserId);
            }
            if (!StringUtil.isBlank(msg.param))
            {
                params.put("param", msg.param);
            }
            // The bundle value defaults to 2 when absent, and only 0 or 1 is forwarded; a stored 2
            // or 5 leaves isOriginalPic out of the request.
            int isOriginImage = msg.getBundle().getInt("isOriginImage", 2);
            if ((isOriginImage == 0) || (isOriginImage == 1))
            {
                params.put("isOriginalPic", String.valueOf(isOriginImage));
            }
            // A fresh UUID is drawn per call, so sending the same MessageItem twice gives two
            // distinct client message ids.
            params.put("clientMsgId", UUID.randomUUID().toString());
            params.put("msgType", String.valueOf(msg.msgType));
            params.put("msgLen", String.valueOf(msg.msgLen));
            params.put("networkId", UserPrefs.getNetworkId());
            files.put("upload", file);
            
            Response rep = ApiHttpClient.getInstance().upload(action, header, params, files);
            int status = rep.code();
            // A non-200 reply keeps its HTTP code on the response and is closed without its body
            // being read.
            if (status != 200)
            {
                response.markError(DeviceInfo.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + status);
                response.setStatusCode(status);
                rep.close();
            }
            else
            {
                byte[] data = rep.body().bytes();
                if (data != null)
                {
                    response.parseResponse(data);
                }
            }
        }
        catch (Exception e)
        {
            response.markError("服务器端返回错误的消息格式");
            DebugLog.info("HttpRemoter", response.getClass().getSimpleName() + "消息解析异常：" + e);
        }
        return response;
    }
    
    /**
     * Forwards an existing message, its msgId sent under the mgsIds field, through the
     * HttpRemoter's own HTTP client. Network failures and parse failures get different error
     * texts, and neither is thrown.
     */
    public static MsgUnreadCountResponse forwardMessage(MessageItem msg)
    {
        MsgUnreadCountResponse response = new MsgUnreadCountResponse();
        byte[] bytes;
        try
        {
            String url = HttpRemoter.getEmpRemoter().getURL() + "/ecLite/convers/forwardingMsg.action";
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            HttpPost post = new HttpPost(url);
            post.addHeader("openToken", HttpRemoter.openToken);
            if (!StringUtil.isBlank(msg.groupId))
            {
                builder.addPart("groupId", new StringBody(msg.groupId));
            }
            if (!StringUtil.isBlank(msg.toUserId))
            {
                builder.addPart("toUserId", new StringBody(msg.toUserId));
            }
            if (!StringUtil.isBlank(msg.param))
            {
                builder.addPart("param", new StringBody(msg.param));
            }
            builder.addPart("clientMsgId", new StringBody("" + UUID.randomUUID().toString()));
            builder.addPart("msgType", new StringBody("" + msg.msgType));
            builder.addPart("msgLen", new StringBody("" + msg.msgLen));
            builder.addPart("networkId", new StringBody(UserPrefs.getNetworkId()));
            builder.addPart("mgsIds", new StringBody(msg.msgId));
            post.setEntity(builder.build());
            HttpResponse rep = HttpRemoter.getEmpRemoter().getHttpClient().execute(post);
            int status = rep.getStatusLine().getStatusCode();
            if (status != 200)
            {
                // Aborting releases the connection without consuming the entity before the error
                // response is returned.
                post.abort();
                response.markError(DeviceInfo.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "服务端正常返回，但是HTTP状态码异常：" + status);
                response.setStatusCode(status);
                return response;
            }
            bytes = EntityUtils.toByteArray(rep.getEntity());
        }
        catch (Exception exception1)
        {
            response.markError("网络调用失败:" + exception1.getMessage());
            return response;
        }
        // When no bytes were read, parsing is skipped and the success log below still runs.
        if (bytes != null)
        {
            try
            {
                response.parseResponse(bytes);
            }
            catch (Exception e)
            {
                response.markError("服务器端返回错误的消息格式");
                String tag = response.getClass().getSimpleName();
                DebugLog.info("HttpRemoter", tag + "消息解析异常：" + e);
                return response;
            }
        }
        String tag = response.getClass().getSimpleName();
        DebugLog.info("HttpRemoter", tag + "消息已解析成功！");
        return response;
    }
    
    // Copies the stream while flipping the high bit of every byte.
    public static void copyWithXor(InputStream from, OutputStream to)
        throws Exception
    {
        XorInputStream xin = new XorInputStream(from);
        
        // IOUtils.copy reads through the wrapper, so every byte is transformed; copying the output
        // through this again restores the input.
        IOUtils.copy(xin, to);
    }
    
    /**
     * Delegates to copyWithXor, so a stream passed here is transformed, not copied byte for byte.
     */
    public static void copyStream(InputStream from, OutputStream to)
        throws Exception
    {
        copyWithXor(from, to);
    }
    
    public static String getFilePath(String msgId)
    {
        // For msgId "abc" this gives msgDir + "/abc.xt"; FileDownloadCallback writes to and
        // deleteFile removes exactly this path.
        return PathConfig.msgDir + "/" + msgId + ".xt";
    }
    
    public static void deleteFile(String msgId)
    {
        File file = new File(getFilePath(msgId));
        if (file.exists())
        {
            // The result of delete is ignored, so a file that cannot be removed stays without
            // notice.
            file.delete();
        }
    }
    
    public static String getThumbPath(String path, int w, int h)
    {
        // For path "p", w 120 and h 80 the result is imageDir + "/p_120_80.xt"; path is joined
        // after a slash, so it is a name under imageDir.
        return PathConfig.imageDir + "/" + path + "_" + w + "_" + h + ".xt";
    }
    
    /**
     * Checks the callback right after HttpRemoter.send returns, so it relies on send having filled
     * the response by then. A failed callback becomes an Exception with its error message;
     * otherwise the File at getFilePath(msgId) is returned.
     */
    public static File downloadFile(String publicId, String groupId, String msgId)
        throws Exception
    {
        GetFileRequest request = new GetFileRequest();
        request.setMsgId(msgId);
        request.setPublicId(publicId);
        request.setGroupId(groupId);
        FileDownloadCallback cb = new FileDownloadCallback(msgId);
        
        HttpRemoter.send(request, cb);
        if (!cb.isSuccessful())
        {
            throw new Exception(cb.getErrorMessage());
        }
        return new File(getFilePath(msgId));
    }
    
    /**
     * Overrides parseResponse to write the raw body for msgId straight to disk instead of parsing
     * JSON, so parseData is left empty.
     */
    public static class FileDownloadCallback
        extends BaseResponse2
    {
        public String msgId;
        
        public FileDownloadCallback(String msgId)
        {
            this.msgId = msgId;
        }
        
        @Override
        public void parseResponse(byte[] data)
            throws Exception
        {
            File file = new File(MessageFileHelper.getFilePath(this.msgId));
            try
            {
                FileUtils.writeByteArrayToFile(file, data);
            }
            catch (Exception e)
            {
                // A write failure marks the response failed with the exception's message and
                // deletes any partly written file; downloadFile then raises that message.
                this.success = false;
                this.errorFlag = true;
                this.errorMessage = e.getMessage();
                file.delete();
                return;
            }
            this.success = true;
            this.errorCode = 0;
        }
        
        @Override
        protected void parseData(JSONObject data)
            throws Exception
        {}
    }
    
    /**
     * A non-blank publicId selects the public getFile action and sends publicId with msgId;
     * otherwise msgId with groupId go to the plain action.
     */
    public static class GetFileRequest
        extends BaseRequest
    {
        private String msgId;
        private String publicId;
        private String groupId;
        
        @Override
        public void initRequest()
        {
            setTypeAndPath(1, "ecLite/convers/getFile.action");
        }
        
        @Override
        public NameValuePair2[] getParams()
        {
            if (!StringUtil.isBlank(this.publicId)) {
                return NameValuePair2.of("publicId", this.publicId).and("msgId", this.msgId).toArray();
            }
            return NameValuePair2.of("msgId", this.msgId).and("groupId", this.groupId).toArray();
        }
        
        public void setGroupId(String groupId)
        {
            this.groupId = groupId;
        }
        
        public void setMsgId(String msgId)
        {
            this.msgId = msgId;
        }
        
        public void setPublicId(String publicId)
        {
            this.publicId = publicId;
            if (!StringUtil.isBlank(publicId)) {
                // This replaces the path set in initRequest, so the public path holds only if
                // initRequest has already run when setPublicId is called.
                setActionPath("ecLite/convers/public/getFile.action");
            }
        }
    }
    
    /**
     * Only the single-byte read is overridden, so InputStream's default bulk read calls it once
     * per byte.
     */
    public static class XorInputStream
        extends InputStream
    {
        private InputStream is;
        
        public XorInputStream(InputStream is)
        {
            this.is = is;
        }
        
        @Override
        public int read()
            throws IOException
        {
            int t = this.is.read();
            if (t != -1) {
                // XOR with 0x80 keeps the value in 0..255 as read() requires, e.g. 0x41 becomes
                // 0xC1 and back; -1 passes through so end of stream survives.
                return t ^ 0x80;
            }
            return t;
        }
    }
}
