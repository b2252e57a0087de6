/*
 * Builds a Volley request that sends a UTF-8 body under its own content type and turns the reply
 * bytes into an object of the given class with Gson. The constructors fix the headers, body text,
 * content type and retry policy once. Volley later reads them through getHeaders,
 * getBodyContentType and getBody. It then passes the reply to parseNetworkResponse and hands a
 * successful result to deliverResponse, which gives it to the listener.
 */
package com.solvetec.gululu.communicate;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose reply is parsed by Gson into the given class. The headers map is sent as HTTP
 * headers (null sends none); the body is the JSON object, or the given text for a file upload.
 */
public class GululuGsonRequest<T> extends Request<T> {
    /**
     * One charset encodes the body, is named in the content type and decodes the reply, so the
     * server's answer is always read as UTF-8.
     */
    private static final String CHARSET = "utf-8";

    private final Map<String, String> headers;
    private final String body;
    private final String contentType;
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GululuGsonRequest(int method, String url, Map<String, String> headers, JSONObject jsonRequest,
                             Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, headers, jsonRequest, clazz, listener, errorListener, true);
    }

    /**
     * retry false sends the request only once.
     */
    public GululuGsonRequest(int method, String url, Map<String, String> headers, JSONObject jsonRequest,
                             Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,
                             boolean retry) {
        super(method, url, errorListener);
        this.headers = headers;
        // A null JSON object leaves the body null, so getBody returns null and no body is written.
        this.body = jsonRequest == null ? null : jsonRequest.toString();
        this.contentType = "application/json; charset=" + CHARSET;
        this.clazz = clazz;
        this.listener = listener;
        // Without retry the request gets one attempt with a 3000 ms timeout; with zero retries the
        // backoff multiplier of 1 has no effect.
        setRetryPolicy(retry ? new GululuRetryPolicy() : new DefaultRetryPolicy(3000, 0, 1f));
    }

    /**
     * file is the text to upload; it is sent as the request body.
     */
    public GululuGsonRequest(int method, String url, Map<String, String> headers, String file,
                             Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.body = file;
        this.contentType = "text/plain; charset=" + CHARSET;
        this.clazz = clazz;
        this.listener = listener;
        setRetryPolicy(new GululuRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers given, a new empty map is returned on each call, so Volley never
        // receives null.
        return headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return body == null ? null : body.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply charset header is ignored; the bytes are always decoded as UTF-8.
            String json = new String(response.data, CHARSET);
            // Gson fills fields of clazz whose names match the JSON keys. Malformed JSON throws
            // JsonSyntaxException, which becomes a ParseError for the error listener. The cache
            // entry comes from the reply headers.
            return Response.success(new Gson().fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener is called without a null check, so every constructor must be given a
        // non-null one.
        listener.onResponse(response);
    }
}
