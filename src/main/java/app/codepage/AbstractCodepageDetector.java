package app.codepage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Base implementation that detects the charset of a URL by passing its
 * buffered stream to {@link #detectCodepage(InputStream, int)}.
 */
public abstract class AbstractCodepageDetector implements CodepageDetector {
    /** Detectors are ordered by their class name. */
    @Override
    public int compareTo(Object obj) {
        String name = obj.getClass().getName();
        return getClass().getName().compareTo(name);
    }

    @Override
    public Charset detectCodepage(URL url) throws IOException {
    	InputStream in = new BufferedInputStream(url.openStream());
        try {
            return detectCodepage(in, Integer.MAX_VALUE);
        } finally {
            in.close();
        }
    }

    @Override
    public final Reader open(URL toOpen) throws IOException {
        Charset c = detectCodepage(toOpen);
        return c != null
        	? new InputStreamReader(new BufferedInputStream(toOpen.openStream()), c) 
        	: null;
    }
}
