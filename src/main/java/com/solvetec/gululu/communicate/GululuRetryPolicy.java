/*
 * Decides whether a failed request is retried, with special handling for authorization failures. A
 * 403 fails at once. A 401 makes a blocking login call with the stored email and password, saves
 * the new token when the reply's status is "OK", and then fails the original request anyway rather
 * than resending it. Every other error gets DefaultRetryPolicy's retries with growing timeouts.
 */
package com.solvetec.gululu.communicate;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.data.bean.response.LoginResponse;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.VolleyErrorMapper;

class GululuRetryPolicy extends DefaultRetryPolicy {

    /**
     * Source of the login credentials and destination of the renewed token; it wraps the
     * application's default SharedPreferences.
     */
    private AppPreferences preferences = AppPreferences.getInstance(PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()));

    GululuRetryPolicy() {
        // Sets a 3000 ms first timeout, 3 retries and a multiplier of 1: Volley adds timeout times
        // multiplier after each retry, so the four attempts wait 3000, 6000, 12000 and 24000 ms.
        super(3000, 3, 1f);
    }


    @Override
    public void retry(VolleyError error) throws VolleyError {
        if(VolleyErrorMapper.getInstance().isAuthFailure403(error)) {
            throw error;
        }

        if(VolleyErrorMapper.getInstance().isAuthFailure401(error)) {
            Logger.logDebug("begin to sync TOKEN");
            try {
                JSONObject data = new JSONObject();
                data.put("email", preferences.getEmail());
                data.put("password", preferences.getPassword());
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                // A plain JsonObjectRequest with the future as both listeners, so the login call
                // runs under Volley's default policy and cannot re-enter this 401 branch.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                        ApiUrls.getInstance().getLoginUrl(),
                        data,
                        future,
                        future);
                VolleyQueue.InstantRequestQueue().add(request);
                try {
                    // Blocks the calling thread for up to 3000 ms; no reply in time becomes
                    // TimeoutError, and a failed login becomes NetworkError, each thrown in place
                    // of the original 401.
                    JSONObject response = future.get(3000, TimeUnit.MILLISECONDS);
                    Gson gson = new Gson();
                    LoginResponse loginResponse = gson.fromJson(response.toString(), LoginResponse.class);
                    if(TextUtils.equals(loginResponse.getStatus(), "OK")) {
                        preferences.setToken(loginResponse.getToken());
                        Logger.logDebug("renew token success");
                    }else {
                        Logger.logError(loginResponse.getDescription());
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller, then falls through to rethrow
                    // the original 401.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    parserVolleyError((VolleyError) e.getCause());
                    throw new NetworkError(e.getCause());
                } catch (TimeoutException e) {
                    throw new TimeoutError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached whether the refresh succeeded or not, so this policy never resends a request
            // that got a 401.
            throw error;
        }


        if(error instanceof RedirectError) {
            Logger.logDebug("retry redirect");
        }
        super.retry(error);
    }

    /**
     * Logs the failure and returns its HTTP status, or -1 for a timeout or an error with no
     * network response.
     */
    private int parserVolleyError(VolleyError error) {
        int statusCode = -1;
        if (error instanceof TimeoutError) {
            Logger.logDebug("there is a timeout occurs.");
        } else {
            NetworkResponse response = error.networkResponse;
            String data = response == null ? "" : (response.data == null ? "" : new String(response.data));
            if (response != null) {
                Logger.logDebug("request failed!" + "\n" +
                        "statusCode:" + response.statusCode + "description:" + data);
                statusCode = response.statusCode;
            }
        }
        return statusCode;
    }
}
