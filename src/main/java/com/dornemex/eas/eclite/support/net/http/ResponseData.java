package com.dornemex.eas.eclite.support.net.http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResponseData {
	public Map<String, String> headers = new HashMap<String, String>();
	public InputStream stream;
	public long contentLength;
	public byte[] bodyBytes;
	public String message;
	public int code;
	public boolean successful;
	
}
