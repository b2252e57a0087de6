/*
 * Static helpers for reading package metadata, scaling image dimensions, building resource URIs
 * and producing uppercase MD5 hex digests. The methods work independently and share only the two
 * scale constants. md5Hex relies on toHexString to render the digest bytes as text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** App relevant tools **/
public class AppInfoUtils {

    /** Get app version **/
    public static String getVersionName(Context context) {

        // Stays null if the package manager cannot find this app's own package; the error is
        // logged and null is returned.
        String versionName = null;

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            Logger.logError(e.toString());

        }

        return versionName;

    }

    /** Check if an App is installed **/
    public static boolean isPackageInstalled(Context context, String packageName) {

        // Get all apps installed on the device
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);

        // App package lists
        List<String> packages = new ArrayList<>();

        // Every installed package name is collected and then tested for membership, so the match
        // is exact and case-sensitive; a null list gives false.
        if (packageInfoList != null) {

            for (int i = 0; i < packageInfoList.size(); i++) {

                packages.add(packageInfoList.get(i).packageName);

            }

        }

        return packages.contains(packageName);

    }

    private static final double TINY_IMAGE_SCALE = 0.034;

    private static final double IMAGE_SCALE = 0.45;

    /**
     * Example: 1000 * 0.034 = 34.0, which rounds to 34.
     */
    public static int scaleByTiny(int originalDimension) {

        return (int) Math.round(originalDimension * TINY_IMAGE_SCALE);

    }

    /**
     * Inverse of multiplyByScale up to rounding: 45 / 0.45 = 100.0 gives 100, while 44 gives
     * 97.78, which rounds to 98.
     */
    public static int divideByScale(int tinyDimension) {

        return (int) Math.round(tinyDimension / IMAGE_SCALE);

    }

    /**
     * Example: 100 * 0.45 = 45.0 gives 45, and 3 * 0.45 = 1.35 gives 1.
     */
    public static int multiplyByScale(int originalDimension) {

        return (int) Math.round(originalDimension * IMAGE_SCALE);

    }

    // Builds a res:// Uri for a resource id of this package
    public static Uri buildResourceUri(Context context, int id) {

        // The package name becomes the authority and the id is appended as a decimal integer.
        return Uri.parse("res://" + context.getPackageName() + "/" + id);

    }

    public static String md5Hex (String message) {

        // Returned as an empty string if MD5 is unavailable or hashing throws, for example on a
        // null message.
        String digest = "";

        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes into 16 bytes, which become a 32-character hex string.
            digest = toHexString(md.digest(message.getBytes("UTF-8")));

        } catch (Exception e) {

            e.printStackTrace();

        }

        return digest;

    }

    public static String toHexString (byte[] bytes) {

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0-255; values below 16 give a single
            // hex digit, so a leading zero keeps two characters per byte, e.g. 0x0A becomes "0a".
            if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {

                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));

            } else {

                md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));

            }
        }

        // Uppercased at the end, so 0x0A ends up as "0A".
        return md5StrBuff.toString().toUpperCase();

    }

}
