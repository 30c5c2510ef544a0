package com.android.net;
import java.util.Map;
public class SoapWebServiceUtil {
	public Object getRespondData(String service, String method, Map<String, ?> params) throws Exception { return null; }
	public Object getRespondData(String service, String method, Map<String, ?> params, int timeout) throws Exception { return null; }
}
