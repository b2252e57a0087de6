/*
 * Checks that refreshRecommendWater stores the server's recommended intake in the selected child.
 * setUp gives each test a new server and a cleared session, so the child saved here is the only
 * one. The value arrives asynchronously, so the test pumps the looper until it appears.
 */
package com.solvetec.gululu.modules;

import static org.junit.Assert.assertEquals;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.database.Child;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class RecommendWaterManagerTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void refreshSavesServerRecommendationInCurrentChild() throws Exception {
        final DataManager dataManager = DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
        dataManager.saveObject(new Child("u1", "Ann", "C-RW1", "20", "girl", "normal", "2015-01-01", "2017-01-01",
                false, false, 0, "44", "kg", 1f));
        // Makes the saved child the one getCurrentChild returns, which is where the manager's
        // result is read.
        dataManager.setSelectedChild("C-RW1");

        RecommendWaterManager.getInstance(dataManager).refreshRecommendWater();
        // 100 ml/kg for the first 10 kg and 50 ml/kg for the next 10.
        AppTestSupport.waitFor(() -> dataManager.getCurrentChild().getRecommendDrinkNum() == 1500);
        // Runs only after the wait has seen 1500; a wrong value fails as the 30 s timeout in
        // waitFor, not here.
        assertEquals(Integer.valueOf(1500), dataManager.getCurrentChild().getRecommendDrinkNum());
    }
}
