/*
 * Backs the join screen. It writes the first-run flag, tests connectivity and, when online, asks
 * the server for health data. A successful reply applies three feature switches from features_off
 * and then tells the view to go to login. A failed reply or no network makes the view show the
 * matching error.
 */
package com.solvetec.gululu.modules.splash;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.data.bean.response.HealthResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.NetworkUtils;

public class JoinUsPresenter extends ChildPortraitPresenter<JoinUsView> {
    public JoinUsPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void setLoading(boolean isLoading) {
        // The parameter is written straight into the first-run flag; the join screen passes false
        // to clear it.
        childManager.setFirstRun(isLoading);
    }

    void checkNetwork() {
        if(NetworkUtils.isNetworkConnected(MyApplication.getInstance().getApplicationContext())){
            loadHealth();
        }else {
            getView().showNetworkError();
        }
    }

    public void loadHealth() {
        childManager.queryHealth(new Callbacks.Callback<HealthResponse>() {
            @Override
            public void onSuccess(HealthResponse response) {
                List<String> featuresOff = response.getFeatures_off();
                if (featuresOff != null) {
                    // Applies only three of the switches LaunchPresenter handles, through a
                    // temporary LaunchPresenter built on the same childManager.
                    LaunchPresenter presenter = new LaunchPresenter(childManager);
                    presenter.disableChangePetFeature(featuresOff);
                    presenter.disableAddNextPetFeature(featuresOff);
                    presenter.disablePhoneCodeCheck(featuresOff);
                }
                // Login follows any successful reply, also when features_off is null and no switch
                // changes.
                getView().navigateToLogin();
            }

            @Override
            public void onError(String errorMessage) {
                getView().showServerError();
            }
        });
    }
}
