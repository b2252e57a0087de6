/*
 * Drives the child profile screen from data held by childManager. loadProfile sends the nickname,
 * portrait, gender/birthday/weight items, drink reminder and cup section to the view, in that
 * order. removeCup unpairs the child's cup through childManager, and only after the server
 * confirms does it delete the local cup record and clear the child's cup flag. deleteChild asks
 * childManager to delete the current child; afterChildDeleted then switches to a sibling if there
 * is one, and only in that case removes the old child's local record.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.model.ProfileItemData;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callbacks;
import unnamed.AppConstants;
import unnamed.DataManager;
import unnamed.DateUtils;

public class ProfilePresenter extends ChildPortraitPresenter<ProfileView> {
    public ProfilePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Needs a current child and a parent, because both are dereferenced here and in the helpers
     * without null checks.
     */
    public void loadProfile() {
        Child currentChild = childManager.getCurrentChild();
        Parent parent = childManager.getParent();
        showNickname(currentChild.getNickname());
        // The portrait is the child's X3 URL string parsed as it is, unlike
        // ProfileHeaderPresenter, which resolves a local file path.
        String portraitPath = currentChild.getPortraitX3Url();
        showPortrait(portraitPath);
        showChildInfo(currentChild, parent);
        showReminder(currentChild, parent);
        showCupSection();
    }



    private void showCupSection() {
        getView().showCupSection();
    }

    private void showReminder(Child currentChild, Parent parent) {
        // The recommended volume is in the parent's drink unit and is turned into text by
        // concatenating it with "".
        String reminderVolume = currentChild.getRecommendDrinkNum(parent.getDrink_unit()) + "";
        String childName = currentChild.getNickname();
        String reminderTitle = String.format(MyApplication.getInstance().getResources().getString(R.string.profile_bottom_reminder), childName);
        // The unit label is the drink unit followed by the end_day resource text, for example "ml"
        // plus that text.
        String reminderUnit = parent.getDrink_unit() + MyApplication.getInstance().getResources().getString(R.string.end_day);
        getView().showReminder(reminderTitle, reminderVolume, reminderUnit);
    }

    public boolean hasCup() {
        // Cup records are looked up by the selected child's serial number; a null or empty list
        // means no cup.
        String childSn = childManager.getSelectedChild();
        List<Cup> cups = childManager.findCups(childSn);

        boolean result = cups == null || cups.size() == 0 ? false : true;
        return result;
    }

    public boolean hasMultipleChildren() {
        Parent parent = childManager.getParent();
        List<Child> children = childManager.getChildrenOfParent(parent);
        // True only with two or more children; a null list counts as none.
        return children != null && children.size() > 1;
    }

    public void removeCup() {
        final Child currentChild = childManager.getCurrentChild();
        String token = childManager.getToken();
        // The cup is found by the current child's serial number. If there is none, the error is
        // shown and no request is sent.
        final Cup cup = childManager.findCup(currentChild.getX_child_sn());

        if (cup == null) {
            getView().showCupError();
            return;
        }
        String cupId = cup.getX_cup_id();


        childManager.unpairCup(token, cupId, currentChild.getX_child_sn(), new Callbacks.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Local changes run only after the server confirms the unpairing. A failed request
                // leaves the cup record and the has_cup flag as they were.
                childManager.removeObject(cup);
                currentChild.setHas_cup(false);
                childManager.saveObject(currentChild);
                getView().showCupRemoved();
            }

            @Override
            public void onError(String message) {
                getView().showCupError();
            }
        });
    }

    // ================================================================================
    // delete child
    // ================================================================================

    public void deleteChild() {
        final String token = childManager.getToken();
        final Child child = childManager.getCurrentChild();
        final String childSn = child.getX_child_sn();
        final String nickName = child.getNickname();

        // On failure the server's message is shown and no local state changes.
        Callbacks.Callback<BaseResponse> updateUserProfileCallback = new Callbacks.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                afterChildDeleted();
            }

            @Override
            public void onError(String message) {
                getView().showMessage(message);
            }
        };
        childManager.deleteChild(token, childSn, nickName, updateUserProfileCallback);
    }

    public void afterChildDeleted() {
        // This is read before switchToOtherChild runs, because that call changes both the parent's
        // current child and the selected child.
        Child childToDelete = childManager.getCurrentChild();
        String childName = childToDelete.getNickname();

        boolean otherChildExist = switchToOtherChild();
        // The deleted child's local record is removed only when a sibling has taken over the
        // selection. With no other child, the record stays stored.
        if (otherChildExist) {
            persistChild(childToDelete);
        }
        // In both cases the view receives the deleted child's nickname.
        getView().showChildName(childName);
    }

    public boolean switchToOtherChild() {
        List<Child> children = childManager.getChildrenOfParent(childManager.getParent());
        // Picks whichever of the first two children is not selected: if the selected serial equals
        // children[0]'s, children[1] takes over, otherwise children[0]. With three children and
        // the third selected, children[0] is chosen.
        if (children != null && children.size() > 1) {
            // has other children
            Child currentChild = childManager.getSelectedChild().equals(children.get(0).getX_child_sn()) ? children.get(1) : children.get(0);
            Parent parent = childManager.getParent();
            parent.setCurrentChild(currentChild.getX_child_sn());
            // The parent record and the selected-child setting are both updated, so later reads of
            // either agree.
            childManager.saveObject(parent);
            childManager.setSelectedChild(currentChild.getX_child_sn());
            return true;
        } else {
            // has only one or zero child
            return false;
        }
    }

    public void persistChild(Child oldChild) {
        // Only removes the given child from local storage.
        childManager.removeObject(oldChild);
    }

    // ================================================================================
    // utils
    // ================================================================================

    private void showNickname(String nickname) {
        getView().showNickname(nickname);
    }

    /**
     * Returns the current child's nickname; there is no null check on the child.
     */
    public String getNickname2() {
        Child child = childManager.getCurrentChild();
        return child.getNickname();
    }

    private void showChildInfo(Child currentChild, Parent parent) {
        List<ProfileItemData> childInfo = new ArrayList<>();

        String gender = currentChild.getGender();
        // boy
        int imgId = R.mipmap.boy;
        // Boy is the default. Any gender other than GENDER_OPTIONS[0], null included, switches to
        // the girl icon and text.
        String genderString = MyApplication.getInstance().getResources().getString(R.string.Gender_boy);
        // girl
        if (!TextUtils.equals(gender, AppConstants.GENDER_OPTIONS[0])) {
            imgId = R.mipmap.girl;
            genderString = MyApplication.getInstance().getResources().getString(R.string.Gender_girl);
        }
        ProfileItemData genderData = new ProfileItemData(imgId, genderString);
        childInfo.add(genderData);

        // The stored birthday string is parsed and then reformatted by DateUtils for display.
        String dateString = DateUtils.formatBirthday(DateUtils.parseDate(currentChild.getBirthday()));
        ProfileItemData birthDayData = new ProfileItemData(R.mipmap.birthday, dateString);
        childInfo.add(birthDayData);

        // The weight is shown in the parent's weight unit; a value of 20 with unit "kg" reads "20
        // kg".
        String weightString = currentChild.getLocalWeight(parent.getWeight_unit()) + " " + parent.getWeight_unit();
        ProfileItemData weightData = new ProfileItemData(R.mipmap.weight, weightString);
        childInfo.add(weightData);
        // The items reach the view in a fixed order: gender, birthday, weight.
        getView().showProfileItems(childInfo);
    }

    private void showPortrait(String portraitPath) {
        Uri uri = Uri.EMPTY;
        // An empty or null path leaves Uri.EMPTY, so setPortrait never receives null.
        if (!TextUtils.isEmpty(portraitPath)) {
            uri = Uri.parse(portraitPath);
        }

        getView().setPortrait(uri);
    }
}
