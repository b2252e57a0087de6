/*
 * Uploads a new portrait for the selected child as a base64 string. On success it updates the
 * stored profile from the response and saves the decoded image bytes through the base class. It
 * then clears Fresco's image caches and reports completion to the view according to the action
 * type. Progress is shown before the request and hidden on either outcome.
 */
package com.solvetec.gululu.modules.child;

import android.util.Base64;

import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.facebook.drawee.backends.pipeline.Fresco;

import unnamed.Callbacks;
import unnamed.DataManager;

/**
 * This class shares its simple name with its superclass in the modules package, so the superclass
 * has to be written fully qualified.
 */
public class ChildPortraitPresenter extends com.solvetec.gululu.modules.ChildPortraitPresenter<ChildPortraitView> {

    public ChildPortraitPresenter(DataManager childManager) {
        super(childManager);
    }
    //Upload portrait to server
    public void uploadPortraitImage(final String base64Image,final ChildActionType actionType) {
        // The view is captured once for the progress calls, while the result callbacks fetch
        // getView() again.
        final ChildPortraitView view = getView();
        view.showProgress();

        String token = childManager.getToken();
        // The serial comes from the data manager's selected child, not from a Child object.
        String childSn = childManager.getSelectedChild();
        childManager.uploadHeadImage(token, childSn, base64Image, new Callbacks.Callback<QueryChildProfileResponse>() {
            @Override
            public void onSuccess(QueryChildProfileResponse response) {
                view.hideProgress();
                ChildRepository.getInstance(childManager).updateChildProfile(response);
                // The bytes saved locally are the same bytes that were uploaded, decoded from the
                // NO_WRAP base64 string.
                savePortrait(Base64.decode(base64Image,Base64.NO_WRAP));
                //Make sure the portraits are always up to date.
                Fresco.getImagePipeline().clearCaches();
                switch (actionType){
                    case CREATE:
                        getView().onCreateComplete();
                        break;
                    case SINGLE_MODIFY:
                        getView().onSingleModifyComplete();
                        break;
                    // MUTIPLY_MODIFY reports completion the same way as CREATE.
                    case MUTIPLY_MODIFY:
                        getView().onCreateComplete();
                        break;
                }

            }

            @Override
            public void onError(String msg) {
                view.hideProgress();
                getView().showMessage(msg);
            }
        });
    }
}
