package oauth.signpost.c;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;

/**
 * The app's request parameters: the signer's HttpParameters plus the file parts of a multipart
 * upload, keyed by their form field.
 */
public class RequestParameters extends HttpParameters {

    private final Hashtable<String, FilePart> files = new Hashtable<String, FilePart>();

    public void putFile(String key, FilePart file) {
        files.put(key, file);
    }

    public Hashtable<String, FilePart> getFiles() {
        return files;
    }

    /** The text parameters as an application/x-www-form-urlencoded body. */
    public byte[] toBytes() {
        StringBuilder sb = new StringBuilder();
        for (String key : keySet()) {
            for (String value : get(key)) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(OAuth.percentEncode(key)).append('=').append(OAuth.percentEncode(value));
            }
        }
        try {
            return sb.toString().getBytes(OAuth.ENCODING);
        } catch (UnsupportedEncodingException e) {
            return sb.toString().getBytes();
        }
    }

    /** One file part: form field, file name sent, local path and content type. */
    public static class FilePart {
        public String key;
        public String name;
        public String path;
        public String contentType;
    }
}
