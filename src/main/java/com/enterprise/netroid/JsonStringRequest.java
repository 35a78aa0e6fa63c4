/*
 * Wraps a Netroid request whose body is a JSON string and whose reply is returned as raw text. The
 * body text is kept in mParam. When it is non-empty it is sent as UTF-8 under a JSON content type,
 * and it is always folded into the cache key so that one URL with different bodies gets separate
 * cache entries.
 */
package com.enterprise.netroid;

import android.text.TextUtils;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

public class JsonStringRequest extends Request<String> {

	
	private String mParam="";
    public JsonStringRequest(int method, String url,String param ,Listener<String> listener) {
        super(method, url,listener);
        mParam = param;
        
    }
    
    public JsonStringRequest(String url, Listener<String> listener) {
        super(Method.GET, url, listener);
    }
    
    public JsonStringRequest(String url, Listener<String> listener,String param) {
        super(url, listener);
        mParam = param;
    }
    
    @Override
    public String getCacheKey() {
        return getUrl()+"/"+mParam;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, response.charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, response);
    }
    @Override
    public String getBodyContentType() {
    	return "application/json; charset=utf-8";
    }
    @Override
    public byte[] getBody() throws AuthFailureError {
    	if(!TextUtils.isEmpty(mParam))
    	{
    		try {
    			return mParam.getBytes("UTF-8");
        	} catch (UnsupportedEncodingException e) {
        		e.printStackTrace();
        	}  
    	}
    	// An empty or null mParam sends whatever body the base request supplies.
    	return super.getBody();
    }
}
