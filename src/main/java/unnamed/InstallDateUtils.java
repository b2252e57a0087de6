/*
 * Finds when a package was installed. It prefers the firstInstallTime recorded by PackageManager.
 * When that cannot be read, it uses the last-modified time of the package's APK file, and returns
 * null if neither is available. Both lookups turn an unknown package into null rather than an
 * exception.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Date;

public class InstallDateUtils {

    public static Date getInstallDate(PackageManager p, String pkg) {
        return firstNonNull(getFirstInstallTime(p, pkg), getLastModifiedDate(p, pkg));
    }

    private static Date getLastModifiedDate(PackageManager packageManager, String packageName) {
        Date lastModified;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            File applicationFile = new File(applicationInfo.sourceDir);
            // Null when the APK path no longer exists.
            lastModified = applicationFile.exists()?new Date(applicationFile.lastModified()):null;
        } catch (PackageManager.NameNotFoundException e) {
            lastModified = null;
        }

        return lastModified;
    }

    private static Date getFirstInstallTime(PackageManager packageManager, String packageName) {
        Date date;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Read by reflection, so a missing or inaccessible field gives null instead of
            // failing.
            long time = PackageInfo.class.getField("firstInstallTime").getLong(packageInfo);
            date = new Date(time);
        } catch (PackageManager.NameNotFoundException e) {
            date = null;
        } catch (IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
            date = null;
        }

        return date;
    }

    /**
     * Returns the first non-null argument in order, or null when all are null or none are given.
     */
    private static Date firstNonNull(Date... dates) {
        Date[] candidates = dates;
        int count = dates.length;

        for(int i = 0; i < count; ++i) {
            Date date = candidates[i];
            if(date != null) {
                return date;
            }
        }

        return null;
    }
}
