package com.solvetec.gululu.communicate;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the app. init must run (from MyApplication.onCreate) before
 * the first request is made.
 */
public class VolleyQueue {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue InstantRequestQueue() {
        return requestQueue;
    }
}
