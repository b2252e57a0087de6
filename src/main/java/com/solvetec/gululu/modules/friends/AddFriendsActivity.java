/*
 * Hosts the add-friends flow in one container. It starts on a search fragment and swaps in a
 * result fragment when handed a search response. It also obeys string commands its fragments send
 * through onResult: "close_fragment" pops the back stack and "close_activity" finishes the
 * activity.
 */
package com.solvetec.gululu.modules.friends;

import android.os.Bundle;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.friends.searchFreinds.SearchFriendsFragment;
import com.solvetec.gululu.modules.friends.searchFreinds.SearchFriendsResultFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManager;
import unnamed.DataManagerFactory;

public class AddFriendsActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, AddFriendsView {

    /**
     * Set only in onCreate; showSearchResult does not update it, so it keeps pointing at the first
     * fragment.
     */
    BaseFragment currentFragment;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // After recreation the fragment manager has already restored the container's fragment, so
        // a new search fragment is added only when none is found, which avoids stacking two.
        currentFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.container);
        if (currentFragment == null) {
            currentFragment = new SearchFriendsFragment();
            // commitAllowingStateLoss does not throw if state was already saved; the add may then
            // be lost on restore.
            fragmentManager.beginTransaction().add(R.id.container, currentFragment, "SearchFriendsFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public ViewState createViewState() {
        return new AddFriendsViewState();
    }

    public AddFriendsPresenter newPresenter() {
        DataManager dataManager = DataManagerFactory.createDataManager(getApplicationContext());
        return new AddFriendsPresenter(dataManager);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onResult(String[] msg) {
        // msg must hold at least one element and msg[0] must be non-null, since an empty array
        // throws ArrayIndexOutOfBoundsException and switching on a null String throws
        // NullPointerException; other keys are ignored.
        switch (msg[0]){
            case "close_fragment":
                fragmentManager.popBackStack();
                break;
            case "close_activity":
                finish();
                break;
            default:
        }
    }

    public void showSearchResult(SearchFriendsResponse response, String searchKey) {
        replaceFragmentWithAnimation(SearchFriendsResultFragment.newInstance(response, searchKey), true, "SearchFriendsResultFragment");
    }
}
