package com.solvetec.gululu.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvetec.gululu.R;

/**
 * Indeterminate spinner shown by DialogManager.showProgress while work is running. It has no
 * buttons and reports nothing back.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance(boolean cancelable) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        putCancelable(args, cancelable);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    protected void setListener(DialogCallback dialogCallback) {
        // No callback: the spinner is only dismissed by DialogManager.dismissProgress or, when
        // cancelable, by the user.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }
}
