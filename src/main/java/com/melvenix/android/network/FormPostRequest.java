/*
 * POST request whose body buildEntity builds in one of three shapes: a multipart form from params
 * and their files, a raw JSON string from body, or a URL-encoded form from params. The response is
 * decoded with the charset passed to onData and parsed into jsonArray when it starts with '[',
 * otherwise into jsonObject. withParams decides whether getBodyParams hands params to the
 * framework, and the interface path is taken from mInterfaceUrl.
 */
package com.melvenix.android.network;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.body.ProgressEntity;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormPostRequest extends PostRequest
{

    /**
     * Each response sets only one of jsonObject and jsonArray; the other is left unchanged.
     */
    public JSONObject jsonObject;
    public JSONArray jsonArray;
    public boolean multipart = false;
    public File mCacheFile;

    @Override
    public File getOutputFile()
    {
        return mCacheFile;
    }

    // 某些特殊的post没有uri参数
    public boolean withParams = true;
    /**
     * 这种是json格式
     */
    public String body = "";

    /**
     * Returned by getUrl, so BaseRequest.getPath places it after the prefix and suffix; empty by
     * default.
     */
    public String mInterfaceUrl = "";

    public FormPostRequest(boolean withParams, boolean multipart)
    {
        super();
        this.withParams = withParams;
        this.multipart = multipart;
    }

    /**
     * Leaves multipart false, so buildEntity chooses between the JSON body and the URL-encoded
     * form.
     */
    public FormPostRequest(boolean withParams)
    {
        super();
        this.withParams = withParams;
    }

    /**
     * Field initializers run before constructor bodies, so params exists in every instance;
     * buildEntity reads this field directly, not its bodyParams argument.
     */
    public oauth.signpost.c.RequestParameters params = new oauth.signpost.c.RequestParameters();

    @Override
    public oauth.signpost.c.RequestParameters getBodyParams()
    {
        // With withParams false this returns null, but buildEntity still builds the body from
        // params, so values put there still reach the entity.
        if (withParams)
            return params;
        else
            return null;
    }

    @Override
    public String getUrl()
    {
        return mInterfaceUrl;
    }

    @Override
    public HttpEntity buildEntity(Context context, oauth.signpost.c.RequestParameters bodyParams, ProgressListener listener)
            throws UnsupportedEncodingException
    {
        StringEntity jsonEntity;
        // Multipart takes precedence: when multipart is true, a non-empty JSON body is not sent.
        if (multipart)
        {// multipart/form-data formatted
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.setCharset(Charset.forName("UTF-8"));
            Hashtable<String, oauth.signpost.c.RequestParameters.FilePart> files = params.getFiles();
            Set<String> keys = params.keySet();
            // Each key gives one text part built from getFirst(key), encoded as UTF-8.
            for (String key : keys)
            {
                builder.addPart(key, new StringBody(params.getFirst(key), Charset.forName("utf-8")));
            }
            if (files != null)
            {
                keys = files.keySet();
                for (String key : keys)
                {
                    oauth.signpost.c.RequestParameters.FilePart ulrp = files.get(key);
                    // The part is named by the FilePart key. The file name sent is its name, or
                    // the key when name is null; for example, key "avatar" with a null name
                    // uploads as "avatar".
                    builder.addPart(ulrp.key, new FileBody(new File(ulrp.path), ulrp.name == null ? ulrp.key : ulrp.name,
                            ulrp.contentType, "utf-8"));
                }
            }
            HttpEntity entityInterior = builder.build();
            // Only this branch wraps the entity in ProgressEntity with the listener; the JSON and
            // form branches do not pass the listener on.
            return new ProgressEntity(entityInterior, listener);
        }
        else
        {
            // Any non-empty body selects JSON even when params also holds values, and those params
            // are then not in the body.
            if (!"".equals(body))
            {// json format
                // Encoded as UTF-8, with the content type application/json and the content
                // encoding UTF-8.
                jsonEntity = new StringEntity(body, "utf-8");
                jsonEntity.setContentEncoding("UTF-8");
                jsonEntity.setContentType("application/json");
                return jsonEntity;
            }
            else
            {
                // Same first-value-per-key rule as the multipart branch, sent as URL-encoded pairs
                // in UTF-8.
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                Set<String> keys = params.keySet();
                for (String key : keys)
                {
                    pairs.add(new BasicNameValuePair(key, params.getFirst(key)));
                }

                ProgressFormEntity entityInterior = new ProgressFormEntity(pairs, "utf-8", null);
                entityInterior.setContentEncoding("utf-8");
                return entityInterior;
            }
        }
    }

    /**
     * 这儿只可以处理字符数据
     */
    @Override
    public void onData(ByteBuffer buffer, String tag, com.melvenix.android.network.request.BaseRequest b, Object data) throws AbsException
    {
        try
        {
            // The charset arrives as tag; an unknown charset name raises
            // UnsupportedEncodingException, which is wrapped in AbsException just like JSON
            // errors.
            String datastr = new String(buffer.array(), tag);
            // Only a first character of '[' selects an array; for example, " [1]" with a leading
            // space goes to JSONObject and raises a JSONException.
            if (datastr.startsWith("["))
                jsonArray = new JSONArray(datastr);
            else
                jsonObject = new JSONObject(datastr);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new AbsException(e);
        }
        catch (JSONException e)
        {
            throw new AbsException(e);
        }
    }

    /**
     * @param body the body to set
     */
    public void setBody(String body)
    {
        this.body = body;
    }

}
