/*
 * Lazily created shared instance that asks DataManager for a recommended water amount based on the
 * current child's weight, then stores the response on that child and saves it.
 */
package com.solvetec.gululu.modules;

import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.database.Child;

import unnamed.Callbacks;
import unnamed.DataManager;

public class RecommendWaterManager {

    private static RecommendWaterManager instance;
    private DataManager dataManager;
    /**
     * The DataManager given on the first call is kept, and the argument is ignored on every later
     * call.
     */
    public static RecommendWaterManager getInstance(DataManager dataManager) {
        if (instance == null) {
            instance = new RecommendWaterManager(dataManager);
        }
        return instance;
    }

    public RecommendWaterManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void refreshRecommendWater() {
        final Child child = dataManager.getCurrentChild();
        // No query is made when the child has no weight.
        if(child.getWeight() != null) {
            String weight = child.getWeight();
            dataManager.queryRecommendWater(weight, new Callbacks.Callback<RecommendWaterResponse>() {
                @Override
                public void onSuccess(RecommendWaterResponse recommendWaterResponse) {

                    // On success the response is stored on the same child read before the query
                    // and persisted. onError leaves the child unchanged.
                    child.setRecommendDrinkNum(recommendWaterResponse);
                    dataManager.saveObject(child);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }
}
