/*
 * Turns Volley request errors into localized user messages and classifies authentication failures
 * by HTTP status. Messages are read once, when the class loads, from the application's string
 * resources, so the application instance must already exist by then. getErrorMessage tests error
 * types in a fixed order, and the first match wins.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RedirectError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;

/**
 * Map Volley error to string msg
 */

public class VolleyErrorMapper {
    private static VolleyErrorMapper instance = null;

    /**
     * Created on the first call and reused after that.
     */
    public static VolleyErrorMapper getInstance() {
        if (instance == null)
            instance = new VolleyErrorMapper();
        return instance;
    }

    /**
     * Evaluated once at class load, so changing the app language later leaves these texts as they
     * were.
     */
    private final static String networkUnavailableMessage = MyApplication.getInstance().getString(R.string.network_is_unavailable);
    private final static String timeoutMessage = MyApplication.getInstance().getString(R.string.network_timeout);
    private final static String serverErrorMessage = MyApplication.getInstance().getString(R.string.server_error);
    private final static String redirectMessage = MyApplication.getInstance().getString(R.string.redirect_msg);
    /**
     * Uses the same resource as networkUnavailableMessage, so both error types show the same text.
     */
    private final static String networkErrorMessage = MyApplication.getInstance().getString(R.string.network_is_unavailable);
    private final static String authErrorMessage = MyApplication.getInstance().getString(R.string.authentication_error);
    private final static String forbiddenMessage = MyApplication.getInstance().getString(R.string.operation_forbidden);
    private final static String parseErrorMessage = MyApplication.getInstance().getString(R.string.parse_msg_error);
    private final static String unknownErrorMessage = MyApplication.getInstance().getString(R.string.unknown_error);

    public boolean isAuthFailure401(VolleyError error) {
        // A missing networkResponse counts as a match here, but not in isAuthFailure403,
        // in line with the message mapping.
        return error instanceof AuthFailureError && (error.networkResponse == null || error.networkResponse.statusCode == 401);
    }

    public boolean isAuthFailure403(VolleyError error) {
        // Needs a response with status 403; an error with no response gives false.
        return error instanceof AuthFailureError && error.networkResponse != null && error.networkResponse.statusCode == 403;
    }

    public String getErrorMessage(VolleyError error) {

        // Order matters: NoConnectionError is a subclass of NetworkError, so it is tested before
        // NetworkError.
        if (error instanceof TimeoutError) {
            return timeoutMessage;
        } else if (error instanceof ServerError) {
            return serverErrorMessage;
        } else if (error instanceof RedirectError) {
            return redirectMessage;
        } else if (error instanceof AuthFailureError) {
            // Only 403 gets the forbidden text; a missing response, 401 and any other status all
            // get the authentication message.
            if (error.networkResponse == null)
                return authErrorMessage;
            else if (error.networkResponse.statusCode == 401)
                return authErrorMessage;
            else if (error.networkResponse.statusCode == 403)
                return forbiddenMessage;
            else
                return authErrorMessage;
        } else if (error instanceof NoConnectionError) {
            return networkUnavailableMessage;
        } else if (error instanceof NetworkError) {
            return networkErrorMessage;
        } else if (error instanceof ParseError) {
            return parseErrorMessage;
        } else {
            // Covers a plain VolleyError and any subclass not tested above.
            return unknownErrorMessage;
        }
    }
}
