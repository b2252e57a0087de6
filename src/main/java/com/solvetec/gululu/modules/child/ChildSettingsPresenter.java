/*
 * Backs the child settings screen. getWeightUnit reads the parent's weight unit.
 * saveChildWithRecommend sends the child to the server and, on success, stores the server's
 * recommended water amount in the child before persisting it and signalling the view. saveSetting
 * hands both units to ChildRepository without calling the view.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

public class ChildSettingsPresenter extends ChildPortraitPresenter<ChildSettingsView>{

    public ChildSettingsPresenter(DataManager childManager) {
        super(childManager);
    }

    public String getWeightUnit() {
        Parent parent = childManager.getParent();
        if (parent == null) {
            // Without a parent record, the unit falls back to "kg".
            return "kg";
        }
        return parent.getWeight_unit();
    }

    public void saveChildWithRecommend(final Child child) {
        String token = childManager.getToken();
        childManager.modifyChild(token, child, new Callbacks.Callback<ModifyChildResponse>() {
            @Override
            public void onSuccess(ModifyChildResponse response) {
                // The recommendation is recalculated by the server, so its value replaces whatever
                // the child held before the local save.
                child.setRecommendDrinkNum(response.getRecommend_water());
                childManager.saveObject(child);
                getView().onUnitSaved();
            }

            @Override
            public void onError(String msg) {
                getView().showMessage(msg);
            }
        });

    }

    /**
     * This is a direct call to ChildRepository.saveUnits. It makes no view call and returns no
     * result.
     */
    public void saveSetting(String drinkUnit,String weightUnit){
        ChildRepository.getInstance(childManager).saveUnits(drinkUnit,weightUnit);
    }


}
