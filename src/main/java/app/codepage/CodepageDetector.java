package app.codepage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * A charset detector is an object that handles the details of
 * codepage (aka charset) detection.
 */
public interface CodepageDetector extends Serializable, Comparable {

	/**
	 * Detect the charset for the given URL.
	 * @param url the URL for which the charset should be detected
	 * @return the {@link Charset} or null if no charset could be detected
	 * @throws IOException if an I/O error occurs reading from the URL
	 */
	public Charset detectCodepage(URL url) throws IOException;

    /**
	  * Detect the charset for the given InputStream.
	  * @param in the stream from which to read the characters for detection
	  * @param numberOfBytesToCheck the number of bytes to use for detection
	  * @return the {@link Charset} or null if no charset could be detected
	  * @throws IOException if an I/O error occurs during the read operation from the underlying stream
	  */
    public Charset detectCodepage(InputStream in, int numberOfBytesToCheck)
        throws IOException;

    /**
     * Opens the given URL, tries to detect its Charset and returns the
     * stream wrapped in an InputStreamReader using that Charset.
     *
     * @param toOpen
     *        The url we open the Reader from.
     * @return
     *        A new reader ready for use, or null if no charset could be detected.
     * @throws IOException
     */
    public Reader open(URL toOpen) throws IOException;
}
