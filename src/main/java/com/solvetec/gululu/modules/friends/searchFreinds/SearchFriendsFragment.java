/*
 * Screen where the user types a phone number or email to search for friends. ButterKnife binds the
 * views once the view exists, and then an InputValidator is built with the search button and given
 * the account field. A search click hides any earlier not-found tip and passes the typed text to
 * the presenter. The presenter then calls back showNotFound, which reveals the tip, or
 * showSearchResult, which hands the response to the hosting AddFriendsActivity. The back button
 * sends a close-activity result through sendResult.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.CLD_weapon.InputValidator;
import com.solvetec.gululu.CLD_weapon.TextValidator;
import com.solvetec.gululu.CLD_weapon.ValidatedField;
import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.friends.AddFriendsActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.DataManagerFactory;
import unnamed.FlurryHelper;

public class SearchFriendsFragment extends BaseFragment implements SearchFriendsView {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_account)
    MaterialEditText etAccount;
    @Bind(R.id.btn_search)
    Button btSearch;
    @Bind(R.id.tv_result_tips)
    TextView tvResultTips;

    /**
     * Created in onViewCreated, after binding, because it needs the bound search button.
     */
    private InputValidator validator;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the validator is built; otherwise btSearch would still be null
        // when it is passed in.
        ButterKnife.bind(this, view);
        validator = new InputValidator(getContext(),btSearch);
        setupValidator();
    }

    @Override
    public ViewState createViewState() {
        return new SearchFriendsViewState();
    }

    public SearchFriendsPresenter buildPresenter(){
        return new SearchFriendsPresenter(DataManagerFactory.createDataManager(MyApplication.getInstance()));
    }


    @Override
    public void showMessage(String msg) {
        showMessage3(msg);
    }
    private void setupValidator() {
        // Accepts text that, once trimmed, is all digits and exactly 11 characters long, or that
        // matches the platform email pattern. For example, "12345678901" passes, while the
        // 10-digit "1234567890" fails.
        ValidatedField phoneOrEmail = new ValidatedField(etAccount, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return (isNumeric(text) && text.trim().length() == 11)
                        || isEmail(text);
            }
        });
        validator.addField(phoneOrEmail).stripSpaces(true);
    }

    private static boolean isNumeric(String text) {
        return TextUtils.isDigitsOnly(text.trim());
    }

    private static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    @OnClick(R.id.btn_search)
    public void onSearchClick() {
        // The tip is made invisible, not gone, so it keeps its space in the layout; only
        // showNotFound shows it again.
        if (tvResultTips.isShown()) {
            tvResultTips.setVisibility(View.INVISIBLE);
        }
        ((SearchFriendsPresenter) presenter).searchFriends(etAccount.getText().toString());
        FlurryHelper.logEvent("Search_friend_serach_btn_click");

    }

    @Override
    public void showNotFound() {
        tvResultTips.setVisibility(View.VISIBLE);
    }

    /**
     * The hosting activity must be an AddFriendsActivity. When the fragment has no activity, the
     * result is dropped.
     */
    @Override
    public void showSearchResult(SearchFriendsResponse response, String account) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((AddFriendsActivity) activity).showSearchResult(response, account);
        }
    }

    @OnClick(R.id.ib_back)
    public void onCloseClick() {
        sendResult(new String[]{"close_activity"});
    }

}
