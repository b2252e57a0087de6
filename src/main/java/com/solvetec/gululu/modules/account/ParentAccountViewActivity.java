/*
 * Email-change screen in the Mosby MVP pattern. onCreate asks the presenter to load the account.
 * The presenter answers with showUser, with null on error, and that builds both pages. Next stores
 * the typed email and moves to page 1. Confirm checks the password and asks the presenter to
 * change the email, and onEmailChanged closes the screen.
 */
package com.solvetec.gululu.modules.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.GetUserResponse;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.pages.PageParentAccountEdit;
import com.solvetec.gululu.pages.PageParentPasswordEdit;
import com.solvetec.gululu.widget.NonskidViewPage;
import com.solvetec.gululu.widget.PageAdapter;

import unnamed.DataManagerFactory;

/**
 * Change of the account email: page 0 edits the email, page 1 confirms it with the password.
 */
public class ParentAccountViewActivity extends BaseActivity<ParentAccountView, ParentAccountPresenter>
        implements ParentAccountView {

    private NonskidViewPage pager;
    private PageParentAccountEdit accountPage;
    /**
     * Null until Next on the email page is pressed; the confirm button sends whatever value it
     * holds then.
     */
    private String newEmail;

    @Override
    public ParentAccountPresenter createPresenter() {
        return new ParentAccountPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ParentAccountView> createViewState() {
        return new ParentAccountViewState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentaccount);
        pager = (NonskidViewPage) findViewById(R.id.vp_parent_account);
        setupTitleBar(getString(R.string.Your_Account), true);
        // The pager has no adapter until showUser runs, so it stays empty while the request is
        // pending.
        presenter.loadUser();
    }

    /**
     * The pages are built once the account is known, because the email page reads the user only
     * when its view is created.
     */
    @Override
    public void showUser(GetUserResponse user) {
        accountPage = new PageParentAccountEdit();
        accountPage.setUser(user);
        accountPage.setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the page fragment's current view, which exists only while
                // that page is created.
                newEmail = ((EditText) accountPage.getView().findViewById(R.id.account)).getText().toString();
                pager.setCurrentItem(1);
            }
        });

        final PageParentPasswordEdit passwordPage = new PageParentPasswordEdit();
        passwordPage.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = ((EditText) passwordPage.getView().findViewById(R.id.parent_password)).getText().toString();
                // The password is compared locally with the stored sign-in password. A mismatch
                // only shows a message and sends nothing to the server.
                if (presenter.isSignInPassword(password)) {
                    presenter.changeEmail(newEmail);
                } else {
                    showMessage(getString(R.string.wrong_password));
                }
            }
        });

        // The order of addPage fixes the indexes the rest of this class relies on: the email page
        // is 0 and the password page is 1.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addPage(accountPage);
        adapter.addPage(passwordPage);
        pager.setAdapter(adapter);
    }

    @Override
    public void onEmailChanged() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    /**
     * From the password page back returns to the email page; from the email page it leaves. The
     * title bar's back icon also ends here.
     */
    @Override
    public void onBackPressed() {
        // Example: on item 1, back moves to item 0; on item 0 the activity's default back handling
        // runs.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
