/*
 * Queries connectivity and Wi-Fi state, recognises the device's own access point by SSID pattern
 * and IP address, and builds the headers sent with HTTP requests. isOnDeviceWifi combines
 * getWifiSsid and getWifiIpAddress. addHeaders combines getUserAgent with AppInfoUtils and
 * DeviceInfoUtils. Each lookup asks the system service again on every call and keeps no state;
 * failures end in null, an empty string or false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * To determine network availability.
 * To determine if connected to the device Wi-Fi
 */

public class NetworkUtils {

    /**
     * Returns null for a null context, a missing service, or any exception.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null)
            return null;
        NetworkInfo activeNetworkInfo = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null)
                activeNetworkInfo = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            // Null info means there is no active network, which is reported as not connected.
            return info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Returns the wifi network SSID of the connected wifi.
     *
     * @param context context
     * @return SSID or empty string.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null) {
            return "";
        }
        // Platform SSIDs can arrive wrapped in double quotes; every quote is removed, so
        // "\"U0B5C\"" becomes "U0B5C".
        ssid = ssid.replace("\"", "");

        // Any SSID containing 'unknown' is treated as empty.
        return TextUtils.indexOf(ssid, "unknown") == -1 ? ssid : "";
    }

    /**
     * 1. Device SSID name is started with 'U + 4 digit hex' e.g. U0B5C
     * 2. Device IP Address contains '192.168.21'
     *
     * @param context context
     */
    public static Boolean isOnDeviceWifi(Context context) {

        String ip = getWifiIpAddress(context);

        String ssid = getWifiSsid(context);

        // Both checks must pass, e.g. SSID "U0B5C" and IP 192.168.21.5.
        return isValidDeviceName(ssid) && isDeviceIp(ip);

    }

    public static Boolean isDeviceIp(String ip) {
        // A substring test on the dotted text; a null or empty ip gives false.
        return StringUtils.isNonEmpty(ip) && ip.contains("192.168.21");
    }

    public static Boolean isValidDeviceName(String ssid) {

        if (!StringUtils.isNonEmpty(ssid)) {
            return false;
        }

        // The length and prefix checks short-cut the regex; only uppercase hex passes, so "U0B5C"
        // matches and "U0b5c" does not.
        if (ssid.length() == 5 && ssid.startsWith("U")) {
            Pattern pattern = Pattern.compile("^U[0-9A-F]{4}$");
            Matcher match = pattern.matcher(ssid);
            return match.find();
        } else {
            return false;
        }
    }

    public static String getUserAgent(Context context) {

        StringBuilder builder = new StringBuilder();

        // Result has the form name/version;Android/release;brand/model; a failed version lookup
        // makes StringBuilder append the text null.
        builder.append("Gululu/").append(AppInfoUtils.getVersionName(context)).append(";");

        builder.append("Android/").append(Build.VERSION.RELEASE).append(";");

        builder.append(Build.BRAND).append("/").append(Build.MODEL);

        return builder.toString();

    }

    public static Map<String, String> addHeaders(Context context, Map<String, String> headers) {
        if (headers != null) {
            // Mutates and returns the same map; a null map is returned as it came, with no headers
            // added.
            headers.put("Gululu-Agent", getUserAgent(context));
            // A new identifier generator runs on every call.
            headers.put("Udid", DeviceInfoUtils.getUdid(context));
            headers.put("Accept-Language", DeviceInfoUtils.getDeviceLocale());
        }
        return headers;
    }

    /**
     * Guesses a 5G wifi network from the SSID name (not precise).
     */
    public static boolean is5GWifi(Context context) {
        String ssid = getWifiSsid(context);
        // A substring match, so "Home_5G" counts while an empty SSID does not.
        return ssid.contains("5G");
    }

    public static boolean isAuthenticating(NetworkInfo.DetailedState detailedState) {
        if (detailedState == null)
            return false;
        else {
            // Only AUTHENTICATING and OBTAINING_IPADDR count; every other state returns false.
            if (detailedState.equals(NetworkInfo.DetailedState.AUTHENTICATING))
                return true;
            if (detailedState.equals(NetworkInfo.DetailedState.OBTAINING_IPADDR))
                return true;
        }
        return false;
    }

    /**
     * Format the intger to IP format.
     *
     * @param ipInt int
     * @return ip string
     */
    public static String formatIpAddress(int ipInt) {
        StringBuilder builder = new StringBuilder();
        builder.append(ipInt & 0xFF).append(".");
        builder.append((ipInt >> 8) & 0xFF).append(".");
        builder.append((ipInt >> 16) & 0xFF).append(".");
        builder.append((ipInt >> 24) & 0xFF);
        return builder.toString();
    }

    /**
     * Get ip address of the wifi
     *
     * @param context 上下文
     * @return the ip String
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int localIp = wifiManager.getConnectionInfo().getIpAddress();

        return formatIpAddress(localIp);
    }

    private static String getSecurityType(WifiConfiguration config) {
        // Any WPA key management, personal or enterprise, reports "WPA"; otherwise a first WEP key
        // decides between "WEP" and "OPEN".
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "WPA";
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "WPA";
        } else {
            return config.wepKeys[0] != null ? "WEP" : "OPEN";
        }
    }

    public static String getCurrentWifiSecurity(Context context) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> configuredNetwork = wifiMgr.getConfiguredNetworks();
            if (configuredNetwork == null) {
                return null;
            }
            WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
            for (WifiConfiguration wifiConfiguration : configuredNetwork) {
                if (wifiConfiguration.SSID == null) {
                    continue;
                }
                String curSSID = wifiConfiguration.SSID.replace("\"", "");
                String mSSID = connectionInfo.getSSID().replace("\"", "");

                if (curSSID == null) {
                    continue;
                }

                // Matches both the SSID text and the network id, so saved networks that share a
                // name are told apart by id.
                if (mSSID.equals(curSSID) && connectionInfo.getNetworkId() == wifiConfiguration.networkId) {
                    return getSecurityType(wifiConfiguration);
                }
            }
        } catch (Exception e) {
            // Any exception, such as one thrown for a null connection SSID, falls through to a
            // null result.
            e.printStackTrace();
        }
        return null;
    }

    // Rejects one fixed host and otherwise applies the platform's default host name check.
    public static HostnameVerifier getHostnameVerifier() {
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                if ("www.blocked-host.example".equals(s))
                    return false;
                return defaultVerifier.verify(s, sslSession);
            }
        };
    }
}
