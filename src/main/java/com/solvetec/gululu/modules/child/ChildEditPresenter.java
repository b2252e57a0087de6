/*
 * Backs the child edit screen. It asks the server for a recommended daily water amount from the
 * child's weight, and loads a table of water rates (multipliers with info text). It lets the view
 * step through the rates in sorted order and scales the recommendation by the chosen rate, rounded
 * to tens. It also creates or modifies a child on the server. After creating, it uploads a chosen
 * portrait before closing the view. The rate fields and recommendWater are filled by async
 * callbacks, so the lookup methods return fallbacks until loadWaterRates and queryRecommendWater
 * have succeeded.
 */
package com.solvetec.gululu.modules.child;

import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.ChildRecommendWaterRateResponse;
import com.solvetec.gululu.data.bean.response.CreateChildResponse;
import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoUtils;
import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.Logger;

public class ChildEditPresenter extends ChildPortraitPresenter<ChildEditView>{

    /**
     * Maps each rate to its info text. It stays null until loadWaterRates succeeds, and again if
     * the response has no rate list.
     */
    public Map<Float, String> rateInfoMap;
    /**
     * Keys of rateInfoMap in ascending order. It is assigned together with the map, so both are
     * null or both are set.
     */
    public List<Float> sortedRates;
    /**
     * The last formatted recommendation from queryRecommendWater, and the base that
     * calculateWaterAmount scales.
     */
    String recommendWater;

    public ChildEditPresenter(DataManager childManager) {
        super(childManager);
    }
    /**
     * Shows loading, calls the server, and hides loading on either outcome. The result is stored
     * and shown only on success.
     */
    public void queryRecommendWater(final Child child){
        Logger.logDebug("query recommend water quantity start ");
        getView().showLoading();
        String weight = child.getWeight();
        // Fall back to weight_lbs when weight is not saved.
        if(weight==null&&child.getWeight_lbs()!=null){
            // Integer.parseInt throws NumberFormatException if weight_lbs is not a whole number,
            // for example "20.5".
            weight = "" + AppInfoUtils.multiplyByScale(Integer.parseInt(child.getWeight_lbs()));
        }
        childManager.queryRecommendWater(weight, new Callbacks.Callback<RecommendWaterResponse>(){
            @Override
            public void onSuccess(RecommendWaterResponse value) {
                getView().hideLoading();
                String recommendWater = ChildRepository.getInstance(childManager).formatRecommendWater(value);
                getView().showRecommendWater(recommendWater);
                // The qualified field name is needed because the local variable of the same name
                // shadows the field.
                ChildEditPresenter.this.recommendWater = recommendWater;
            }

            @Override
            public void onError(String msg) {
                getView().hideLoading();
                getView().showMessage(msg);
            }
        });
    }

    public void loadWaterRates(){
        final String token = childManager.getToken();
        childManager.queryRecommendWaterRate(token, new Callbacks.Callback<ChildRecommendWaterRateResponse>() {
            @Override
            public void onSuccess(ChildRecommendWaterRateResponse data) {
                List<ChildRecommendWaterRateResponse.RecommendWaterRateBean> bean = data.getRecommend_water_rate();
                rateInfoMap = buildRateInfoMap(bean);
                // sortRateKeys would fail on a null map, so the null case is passed through.
                sortedRates = rateInfoMap == null ? null : sortRateKeys(rateInfoMap);
                getView().onRatesLoaded();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });
    }

    /**
     * Returns null for a null list and an empty map for an empty list.
     */
    public Map<Float, String> buildRateInfoMap(List<ChildRecommendWaterRateResponse.RecommendWaterRateBean> beans) {
        if (beans == null) {
            return null;
        }

        Map<Float, String> map = new HashMap<>();

        for (ChildRecommendWaterRateResponse.RecommendWaterRateBean water : beans) {
            // If two entries share a rate, the later one's info replaces the earlier one's.
            map.put(water.getRate(), water.getInfo());
        }

        return map;
    }

    /**
     * Copies the keys so that sorting never touches the map. Float sorts in natural ascending
     * order.
     */
    public List<Float> sortRateKeys(Map<Float, String> map) {
        List<Float> sorted = new LinkedList<>();
        sorted.addAll(map.keySet());
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Matching is exact float equality. A value that differs from a key only by rounding, such as
     * 1.2000001f against 1.2f, returns "".
     */
    public String getRateInfo(float currentNumber) {
        if (rateInfoMap != null && rateInfoMap.containsKey(currentNumber)) {
            return rateInfoMap.get(currentNumber);
        }

        return "";
    }

    /**
     * Returns the smallest rate strictly greater than the input, or the input itself when none is
     * greater. With rates [0.8, 1.0, 1.2], 1.0 gives 1.2 and 1.2 gives 1.2. Before the rates load,
     * it returns 1.0.
     */
    public float nextRateAbove(float currentNumber) {
        float num = 1.0f;

        if (rateInfoMap != null && sortedRates != null) {
            int index;
            // num is reset to currentNumber, so finding no larger rate returns the input
            // unchanged.
            for (index = 0, num = currentNumber; index < sortedRates.size(); index++) {
                if (currentNumber < sortedRates.get(index)){
                    num = sortedRates.get(index);
                    break;
                }
            }
        }

        return num;
    }

    /**
     * The mirror of nextRateAbove: scans from the largest rate down and returns the largest one
     * strictly below the input. With [0.8, 1.0, 1.2], 1.0 gives 0.8 and 0.8 gives 0.8. Before the
     * rates load, it returns 1.0.
     */
    public float previousRateBelow(float currentNumber) {
        float num = 1.0f;

        if (rateInfoMap != null && sortedRates != null) {
            int index;
            for (index = sortedRates.size() - 1,num = currentNumber; index >= 0; index--) {
                if (currentNumber > sortedRates.get(index)) {
                    num = sortedRates.get(index);
                    break;
                }
            }
        }

        return num;
    }


    /**
     * Multiplies the recommendation by the rate and rounds to the nearest ten, halves up. For
     * "1234" and 1.0: 1234, then (1239)/10*10 = 1230. For "1500" and 1.2: 1800. Returns null
     * before any recommendation. Returns the stored string unchanged if it does not parse as a
     * float.
     */
    public String calculateWaterAmount(float currentNumber) {
        int i;
        if (recommendWater == null) {
            return recommendWater;
        }
        try {
            // The cast truncates toward zero before rounding, so 1234.9 becomes 1234.
            i = (int) (Float.parseFloat(recommendWater) * currentNumber);
            i = (i + 5) / 10 * 10;
            return Integer.toString(i);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return recommendWater;
    }

    /**
     * True when some loaded rate is strictly below the input, which is exactly when
     * previousRateBelow would move. False before the rates load.
     */
    public boolean hasRateBelow(float currentNumber) {

        if (rateInfoMap != null && sortedRates != null) {
            for (int index = sortedRates.size() - 1; index >= 0; index--) {
                if (currentNumber > sortedRates.get(index)){
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * True when some loaded rate is strictly above the input, matching when nextRateAbove would
     * move. False before the rates load.
     */
    public boolean hasRateAbove(float currentNumber) {
        if (rateInfoMap != null && sortedRates != null) {
            for (int index = 0; index < sortedRates.size(); index++) {
                if (currentNumber < sortedRates.get(index)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    public String getDrinkUnit(){
        return childManager.getParent().getDrink_unit();
    }

    /**
     * ages[0] is read as whole years and ages[1] as months. Under one year, the month count is
     * followed by the month string resource. Otherwise the year resource is formatted with the
     * year count.
     */
    public String getChildAgeText(Child c) {
        String old;
        Date birthday = DateUtils.parseDate(c.getBirthday());
        int[] ages = DateUtils.getAgeYearsMonths(birthday, new Date());
        if (ages[0] == 0) {
           old = ages[1] + MyApplication.getInstance().getResources().getString(R.string.month);
        } else {
           old = String.format(MyApplication.getInstance().getResources().getString(R.string.year), ages[0]);
        }
        return old;
    }

    /**
     * Flow: show saving, then create on the server. Continue only if ChildRepository stores the
     * new child. With no portrait path, show the current child and close. Otherwise, encode the
     * portrait file and upload it, and uploadPortrait finishes the view.
     */
    public void createChild(final Child child) {
        getView().showSaving();
        final String token = childManager.getToken();
        childManager.createChild(token, child, new Callbacks.Callback<CreateChildResponse>() {
            @Override
            public void onSuccess(CreateChildResponse response) {
                // When saveNewChild returns false, no further view call is made in this callback.
                if (ChildRepository.getInstance(childManager).saveNewChild(response)) {
                    if (TextUtils.isEmpty(child.getPortraitPath())) {

                        getView().hideSaving();
                        getView().showChild(childManager.getCurrentChild());
                        getView().closeView();
                    } else {
                        // The same base64 string is both uploaded and later decoded back to bytes
                        // for the local save.
                        String portrait = FileUtils.fileToBase64(child.getPortraitPath());
                        uploadPortrait(portrait);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                getView().hideSaving();
                getView().showMessage(msg);
            }
        });
    }


    /**
     * The serial sent with the image is read from the data manager's current child at call time.
     * On both success and failure, the view ends by showing the current child and closing.
     */
    private void uploadPortrait(final String portrait) {
        String token = childManager.getToken();
        Child child = childManager.getCurrentChild();
        childManager.uploadHeadImage(token, child.getX_child_sn(), portrait, new Callbacks.Callback<QueryChildProfileResponse>() {
            @Override
            public void onSuccess(QueryChildProfileResponse response) {
                getView().hideSaving();
                ChildRepository.getInstance(childManager).updateChildProfile(response);
                // NO_WRAP decoding handles the base64 text produced from the portrait file.
                savePortrait(android.util.Base64.decode(portrait, android.util.Base64.NO_WRAP));
                getView().showChild(childManager.getCurrentChild());
                getView().closeView();
            }

            @Override
            public void onError(String msg) {
                // A failed upload still closes the view, because the child itself was already
                // created.
                getView().showMessage(msg);
                getView().hideSaving();
                getView().showChild(childManager.getCurrentChild());
                getView().closeView();
            }
        });
    }

    /**
     * Persists the child locally only after the server accepts it, then closes the view. An error
     * keeps the view open with a message.
     */
    public void modifyChild(final Child child) {
        String token = childManager.getToken();
        childManager.modifyChild(token, child, new Callbacks.Callback<ModifyChildResponse>() {
            @Override
            public void onSuccess(ModifyChildResponse response) {
                childManager.saveObject(child);
                getView().closeView();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });
    }

    public Child getChild() {
        return childManager.getCurrentChild();
    }

    /**
     * Builds "<local weight> <unit>" from the parent's weight unit. Returns "" when there is no
     * parent.
     */
    public String getWeightText(Child child) {
        Parent parent = childManager.getParent();
        if (parent == null) {
            return "";
        }

        return child.getLocalWeight(parent.getWeight_unit()) + " " + parent.getWeight_unit();
    }

}
