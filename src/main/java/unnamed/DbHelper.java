package unnamed;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Sets up xUtils and holds the one database configuration the app uses.
 */
public class DbHelper {

    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("gululu.db")
            .setDbVersion(1);

    public static void initDb(Application application) {
        x.Ext.init(application);
    }

    public static DbManager.DaoConfig getDb() {
        return daoConfig;
    }
}
