/*
 * Fragment page for editing the parent account's email. It fills the field with the email of the
 * user set before the view is built. It enables the next button only when the text is non-empty,
 * contains '@' and differs from that email. The clear icon shows while the field has text and
 * empties the field when tapped. The next listener must be set before the view is created, because
 * initViews attaches it only then.
 */
package com.solvetec.gululu.pages;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.GetUserResponse;

public class PageParentAccountEdit extends PageBase implements TextWatcher, View.OnClickListener {

    EditText accountInput;
    Button nextButton;
    ImageView clearButton;

    GetUserResponse user;
    String email = "";

    View.OnClickListener nextClickListener;


    private boolean autoFocus = true;

    private String logTag = "PageParentAccountEdit";

    /**
     * Must be called before the view is created; initViews reads user once, both to seed the field
     * and as the email to compare against.
     */
    public void setUser(GetUserResponse user) {
        this.user = user;
    }

    public void setNextClickListener(View.OnClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.parentaccount_edit;
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        accountInput = (EditText) rootView.findViewById(R.id.account);
        accountInput.setTypeface(store.getRegularTypeface());

        if (Build.VERSION.SDK_INT >= 21) {
            accountInput.setShowSoftInputOnFocus(true);
        }

        clearButton = (ImageView) rootView.findViewById(R.id.edittext_close);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);


        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        nextButton.setTypeface(store.getBoldTypeface());
        // The tag is the field text at this point, before the email below is written;
        // afterTextChanged does not update it.
        if (nextClickListener != null) {
            nextButton.setTag(accountInput.getText().toString());
            nextButton.setOnClickListener(nextClickListener);
        }

        // email is kept as the baseline for afterTextChanged, so typing the unchanged address back
        // in keeps next disabled.
        if (user != null) {
            email = user.getEmail();
            accountInput.setText(email);
        } else {
            email = "";
            accountInput.setText(email);
        }


        // Added after setText, so filling in the initial email does not trigger afterTextChanged;
        // the next button and clear icon are first updated on the user's first edit.
        accountInput.addTextChangedListener(this);

        accountInput.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, email) || TextUtils.indexOf(value, '@') == -1) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        if (!TextUtils.isEmpty(value)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edittext_close:
                // Clearing the text runs afterTextChanged with an empty value, which disables next
                // and hides this icon.
                accountInput.setText("");
                break;
        }
    }
}
