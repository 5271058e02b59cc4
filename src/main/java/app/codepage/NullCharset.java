package app.codepage;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * A charset named "void" that only serves as a flag; it can neither
 * encode nor decode.
 */
public class NullCharset extends Charset {
    private static Charset instance = null;

    private NullCharset() {
        super("void", null);
    }
    
    /** Returns the shared instance, creating it on first use. */
    public static Charset getInstance() {
    	if(instance == null)
    		instance = new NullCharset();
    	return instance;
    }

    @Override
    public boolean contains(Charset charset) {
        return false;
    }

    @Override
    public CharsetDecoder newDecoder() {
        throw new UnsupportedOperationException(
            "This is no real Charset but a flag you should test for!");
    }

    @Override
    public CharsetEncoder newEncoder() {
        throw new UnsupportedOperationException(
            "This is no real Charset but a flag you should test for!");
    }
}
