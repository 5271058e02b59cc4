package com.dornemex.eas.eclite.support.net.http;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class ResponseData {
	// header names are read regardless of case, as HTTP sends them (HTTP/2 and many servers in lower case)
	public Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	public InputStream stream;
	public long contentLength;
	public byte[] bodyBytes;
	public String message;
	public int code;
	public boolean successful;
	
}
