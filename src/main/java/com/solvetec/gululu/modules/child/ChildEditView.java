/*
 * Screen callbacks for the edit presenter. They show the recommendation and a child, signal that
 * rates are ready, toggle the loading and saving indicators, and close the screen.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.MessageView;

public interface ChildEditView extends MessageView {

    void showRecommendWater(String recommend);
    void showChild(Child child);
    void onRatesLoaded();
    void showLoading();
    void hideLoading();
    void showSaving();
    void hideSaving();
    void closeView();
}
