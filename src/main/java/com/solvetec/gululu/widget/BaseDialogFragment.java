package com.solvetec.gululu.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;

/**
 * Base of the app's dialogs. Title, message and cancelable travel in the arguments bundle. The
 * dialog's callback is not kept here: it is taken from the host's CallbackHolder (the parent
 * fragment when shown on a child fragment manager, else the activity), so a recreated dialog gets
 * it back once the host has re-bound it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String EXTRA_TITLE_KEY = "extra_title_key";
    private static final String EXTRA_MESSAGE_KEY = "extra_message_key";
    private static final String EXTRA_CANCELABLE_KEY = "extra_cancelable_key";

    protected String title;
    private String message;

    /**
     * Marker for the callbacks that a dialog reports to. Each dialog declares its own sub-interface.
     */
    public interface DialogCallback {
    }

    /**
     * Receives the host's current callback. A dialog keeps it only if it is of its own listener type.
     */
    protected abstract void setListener(DialogCallback dialogCallback);

    public static void putTitle(Bundle args, String title) {
        args.putString(EXTRA_TITLE_KEY, title);
    }

    public static void putMessage(Bundle args, String message) {
        args.putString(EXTRA_MESSAGE_KEY, message);
    }

    public static void putCancelable(Bundle args, boolean cancelable) {
        args.putBoolean(EXTRA_CANCELABLE_KEY, cancelable);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads what the put helpers wrote. A missing cancelable flag leaves the dialog cancelable.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_TITLE_KEY);
            message = savedInstanceState.getString(EXTRA_MESSAGE_KEY);
            setCancelable(savedInstanceState.getBoolean(EXTRA_CANCELABLE_KEY, true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(getArguments());
    }

    /**
     * The host's holder is ready only after its own onCreate (activity) or onActivityCreated
     * (fragment), both of which have run by the time this is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogCallback callback = null;
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            callback = ((BaseFragment) parent).getCurrentItem();
        } else if (getActivity() instanceof BaseActivity) {
            callback = ((BaseActivity) getActivity()).getCurrentItem();
        }
        if (callback != null) {
            setListener(callback);
        }
    }
}
