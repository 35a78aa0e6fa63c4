/*
 * Sends a MultipartEntity as a request body and reads the reply back as plain text. The entity
 * supplies both the content type value and the bytes. The bytes are written into an in-memory
 * buffer each time the body is asked for, and the reply is decoded with the response charset.
 */
package com.enterprise.netroid;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class MultipartRequest extends Request<String> {

	
	private MultipartEntity mParam = null;
	public MultipartRequest(int method, String url,MultipartEntity param ,Listener<String> listener) {
        super(method, url,listener);
        mParam = param;
    }
    
    public MultipartRequest(String url, Listener<String> listener) {
        super(Method.GET, url, listener);
    }
    
    public MultipartRequest(String url, Listener<String> listener,MultipartEntity param) {
        super(Method.POST, url, listener);
        mParam = param;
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
    	return mParam.getContentType();
    }
    @Override
    public byte[] getBody() throws AuthFailureError {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If writing throws, the exception is only printed and the bytes already written to
			// the buffer are still returned.
			mParam.writeTo(baos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
		
    }
}
