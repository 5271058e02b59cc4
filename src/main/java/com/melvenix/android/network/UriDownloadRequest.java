/*
 * Downloads a URI to a local path through a "<path>.tmp" file, like FileDownloadRequest. Host,
 * path and HTTPS come from the parsed URI instead of ServerConfig. It opts out of caching, so
 * NetworkManager does not attach its signer. onData renames the temporary file to the target path.
 */
package com.melvenix.android.network;

import android.net.Uri;

import com.melvenix.android.network.exception.AbsException;

import java.io.File;
import java.nio.ByteBuffer;

public class UriDownloadRequest extends JsonRequest
{
    public Uri mUri;
    public String mPath;
    private File mFile;

    @Override
    public File getOutputFile()
    {
        return mFile;
    }

    public UriDownloadRequest(String url, String path)
    {
        mUri = Uri.parse(url);
        mPath = path;
        mFile = new File(String.format("%s.tmp", mPath));

        // Only a scheme equal to "https" turns HTTPS on; any other scheme, such as "http", leaves
        // it off.
        setSecure(mUri.getScheme().equals("https"));
    }

    @Override
    public void onFinish()
    {
        if (mFile != null)
        {
            mFile.delete();
            new File(mPath).delete();
        }
    }

    /**
     * 将临时文件重命名为目标文件
     */
    @Override
    public void onData(ByteBuffer buffer, String charset, com.melvenix.android.network.request.BaseRequest req, Object data) throws AbsException
    {
        File file = new File(mPath);
        mFile.renameTo(file);
    }

    @Override
    public boolean shouldCache()
    {
        return false;
    }

    @Override
    public String getHost()
    {
        // Replaces BaseRequest's mHost, so ServerConfig.ipAddress and setHost have no effect on
        // where this request goes.
        return mUri.getHost();
    }

    @Override
    public String getPath()
    {
        // Uses only the URI path, so the URL's query is not part of it, and BaseRequest's prefix
        // and token suffix are not added.
        return mUri.getPath();
    }

}
