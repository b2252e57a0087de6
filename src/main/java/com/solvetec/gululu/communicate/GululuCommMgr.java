/*
 * Sends the app's HTTP calls through one shared Volley request queue. Each public builder follows
 * the same path: it cancels pending requests carrying the caller's tag, then merges the caller's
 * headers with app-wide ones via NetworkUtils.addHeaders. It then builds a raw-JSON GululuRequest
 * or a typed GululuGsonRequest for the chosen method, tags it and enqueues it. Since the cancel
 * comes first, a new call with the same tag supersedes one still pending.
 */
package com.solvetec.gululu.communicate;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.solvetec.gululu.MyApplication;

import java.util.Map;

import org.json.JSONObject;

import unnamed.NetworkUtils;

public class GululuCommMgr {
    /**
     * Filled once from VolleyQueue when the singleton is built; after setmRequestQueue swaps it,
     * add and cancel reach only the new queue.
     */
    private RequestQueue mRequestQueue = VolleyQueue.InstantRequestQueue();
    /**
     * Set from MyApplication.getInstance() by the holder and given to NetworkUtils.addHeaders on
     * every request.
     */
    private Context mContext;

    private GululuCommMgr (Context context) {
        this.mContext = context;
    }

    /**
     * Holder idiom: INSTANCE is built when Instance() first loads this class, and class
     * initialization guarantees a single construction even under concurrent first calls.
     */
    private static class GululuCommMgrHolder {
        private final static GululuCommMgr INSTANCE = new GululuCommMgr(MyApplication.getInstance());
    }

    public static GululuCommMgr Instance() {
        return GululuCommMgrHolder.INSTANCE;
    }

    private <T> Request<T> add(Request<T> request) {
        return mRequestQueue.add(request);
    }

    /**
     * Raw-JSON POST: jsonRequest becomes the body and the reply reaches listener as a JSONObject;
     * GululuRequest keeps the merged headers and installs its own retry policy.
     */
    public void PostjsonRequest(Object tag, String url, Map<String, String> headers, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuRequest req = new GululuRequest(Request.Method.POST, url, _headers, jsonRequest, listener, errorListener);
        req.setTag(tag);
        add(req);
    }

    public void GetjsonRequest(Object tag, String url, Map<String, String> headers, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuRequest req = new GululuRequest(Request.Method.GET, url, _headers, jsonRequest, listener, errorListener);
        req.setTag(tag);
        add(req);
    }

    /**
     * The three raw-JSON builders return nothing, so their requests can only be stopped through
     * cancel(tag).
     */
    public void PutjsonRequest(Object tag, String url, Map<String, String> headers, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuRequest req = new GululuRequest(Request.Method.PUT, url, _headers, jsonRequest, listener, errorListener);
        req.setTag(tag);
        add(req);
    }

    /**
     * Typed POST: tClass tells GululuGsonRequest what type to build from the reply before listener
     * receives it, and the request is returned so the caller can keep it.
     */
    public <T> GululuGsonRequest<T> PostGsonRequest(Object tag, String url, Map<String, String> headers,
                                                JSONObject jsonRequest, Class<T> tClass,
                                                Response.Listener<T> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.POST, url, _headers, jsonRequest, tClass, listener, errorListener);
        req.setTag(tag);
        add(req);
        return req;
    }

    public <T> GululuGsonRequest<T> DeleteGsonRequest(Object tag, String url, Map<String, String> headers,
                                                    JSONObject jsonRequest, Class<T> tClass,
                                                    Response.Listener<T> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.DELETE, url, _headers, jsonRequest, tClass, listener, errorListener);
        req.setTag(tag);
        add(req);
        return req;
    }
    /**
     * Builds the request before cancelling, unlike its siblings; the effect is the same because
     * the new request is tagged and queued only after the cancel.
     */
    public <T> GululuGsonRequest<T> GetGsonRequest(Object tag, String url, Map<String, String> headers,
                                        JSONObject jsonRequest, Class<T> tClass,
                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {


        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.GET, url, _headers, jsonRequest, tClass, listener, errorListener);
        cancel(tag);
        req.setTag(tag);
        add(req);
        return req;
    }

    /**
     * Differs from GetGsonRequest only by the extra false argument to the GululuGsonRequest
     * constructor.
     */
    public <T> GululuGsonRequest<T> GetGsonRequestNoRetry(Object tag, String url, Map<String, String> headers,
                                                       JSONObject jsonRequest, Class<T> tClass,
                                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.GET, url, _headers, jsonRequest, tClass, listener, errorListener, false);
        req.setTag(tag);
        add(req);
        return req;
    }

    public <T> GululuGsonRequest<T> PutGsonRequest(Object tag, String url, Map<String, String> headers,
                                                JSONObject jsonRequest, Class<T> tClass,
                                                Response.Listener<T> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.PUT, url, _headers, jsonRequest, tClass, listener, errorListener);
        req.setTag(tag);
        add(req);
        return req;
    }

    /**
     * Passes the String file where the other typed builders pass a JSONObject, which selects a
     * different GululuGsonRequest constructor.
     */
    public <T> GululuGsonRequest<T> PostFileRequest(Object tag, String url, Map<String, String> headers,
                                                    String file, Class<T> tClass,
                                                Response.Listener<T> listener, Response.ErrorListener errorListener) {

        cancel(tag);
        Map<String, String> _headers = NetworkUtils.addHeaders(mContext, headers);
        GululuGsonRequest<T> req = new GululuGsonRequest<T>(Request.Method.POST, url, _headers, file, tClass, listener, errorListener);
        req.setTag(tag);
        add(req);
        return req;
    }

    /**
     * Volley cancels every queued request whose tag is this exact object, compared by identity, so
     * callers must reuse the same tag instance. Cancelled requests call neither listener, and a
     * null tag makes Volley throw IllegalArgumentException.
     */
    public void cancel(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public void setmRequestQueue(RequestQueue mRequestQueue) {
        this.mRequestQueue = mRequestQueue;
    }
}
