/*
 * Fragment page for entering the parent password. The field is a masked text input, and the
 * confirm button is enabled whenever the field is non-empty. The confirm listener must be set
 * before the view is created, since initViews attaches it only then.
 */
package com.solvetec.gululu.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.solvetec.gululu.R;

public class PageParentPasswordEdit extends PageBase implements TextWatcher, View.OnClickListener {

    EditText passwordInput;
    Button confirmButton;

    View.OnClickListener confirmClickListener;

    private boolean autoFocus = true;

    private String logTag = "PageParentPasswordEdit";

    /**
     * Call before the fragment's view is created; initViews is the only place that attaches this
     * listener to the button.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parentpassword_edit;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        passwordInput = (EditText) rootView.findViewById(R.id.parent_password);
        passwordInput.setTypeface(store.getRegularTypeface());
        // Each edit after this point re-evaluates whether confirm is enabled.
        passwordInput.addTextChangedListener(this);
        // TYPE_CLASS_TEXT combined with the password variation makes the field show masked
        // characters.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        confirmButton.setTypeface(store.getBoldTypeface());

        if (confirmClickListener != null) {
            // The tag is the field text at view creation; later edits do not change it.
            confirmButton.setTag(passwordInput.getText().toString());
            confirmButton.setOnClickListener(confirmClickListener);
        }

        passwordInput.requestFocus();
        // Asks the window to resize around the keyboard and to show the keyboard, so the focused
        // field opens ready for typing.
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
        // Only emptiness is checked; any non-empty password, even one character, enables confirm.
        if (TextUtils.isEmpty(value)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
