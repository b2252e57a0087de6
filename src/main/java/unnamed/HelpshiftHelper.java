package unnamed;

import android.app.Application;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.exceptions.InstallException;

/**
 * Installs the in-app help desk. The keys are placeholders: the real ones belong to the help desk
 * account and are not part of the code.
 */
public class HelpshiftHelper {

    // Placeholders in the formats the SDK checks (app id: <name>_platform_<17 digits>-<15 chars>).
    private static final String API_KEY = "placeholderapikey";
    private static final String DOMAIN = "placeholder.helpshift.com";
    private static final String APP_ID = "placeholder_platform_20170101000000000-000000000000000";

    public static void initHelpshift(Application application) {
        Core.init(All.getInstance());
        try {
            Core.install(application, API_KEY, DOMAIN, APP_ID);
        } catch (InstallException e) {
            Logger.logError("help desk install failed: " + e);
        }
    }
}
