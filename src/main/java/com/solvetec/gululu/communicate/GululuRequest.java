/*
 * Raw-JSON Volley request whose headers are fixed at construction and whose failures go through
 * GululuRetryPolicy, so a 401 triggers a token refresh and a 403 fails at once.
 */
package com.solvetec.gululu.communicate;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class GululuRequest extends JsonObjectRequest {
    private final Map<String, String> headers;

    public GululuRequest(int method, String url, Map<String, String> headers, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
        RetryPolicy policy = new GululuRetryPolicy();
        setRetryPolicy(policy);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the stored map itself, so Volley sends exactly the headers GululuCommMgr merged.
        return headers;
    }
}
