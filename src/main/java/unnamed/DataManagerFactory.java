/*
 * Builds the DataManager from the default SharedPreferences wrapped in AppPreferences,
 * XUtilsDatabase and the wrapped ApiServiceImpl. Each call still runs the nested getInstance
 * calls, but DataManager keeps only the objects from the first call.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class DataManagerFactory {

    public static DataManager createDataManager(Context context) {
        return DataManager.getInstance(
                                    AppRepositoryImpl.getInstance(
                                    AppPreferences.getInstance(
                                    PreferenceManager.getDefaultSharedPreferences(context)),
                                    XUtilsDatabase.getInstance()),
                                    ApiRequestProxy.getInstance(ApiServiceImpl.getInstance()));
    }
}
