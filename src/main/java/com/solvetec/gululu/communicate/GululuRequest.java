package com.solvetec.gululu.communicate;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class GululuRequest extends JsonObjectRequest {
    public GululuRequest(int method, String url, Map<String, String> headers, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, headers, jsonRequest, listener, errorListener);
        RetryPolicy policy = new GululuRetryPolicy();
        setRetryPolicy(policy);
    }
}
