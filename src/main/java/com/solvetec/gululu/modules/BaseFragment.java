/*
 * Base class for the app's MVP fragments. onAttach requires the host to implement
 * OnFragmentInteractionListener and throws otherwise; sendResult then forwards string arrays to
 * that host. onActivityCreated builds a DialogManager over the child fragment manager, and its
 * holder state is saved in onSaveInstanceState. The class also offers navigation, toast and
 * network helpers, and onDestroy passes the fragment to MyApplication.getHelper(...).watch.
 */
package com.solvetec.gululu.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.widget.BaseDialogFragment;
import com.solvetec.gululu.widget.DialogManager;
import com.hannesdorfmann.mosby.mvp.MvpView;

import unnamed.NetworkUtils;
import unnamed.ToastHelper;
import unnamed.TypefaceManager;

/**
 * Activities that contain this fragment must implement the
 * {@link BaseFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class BaseFragment<V extends MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> extends com.hannesdorfmann.mosby.mvp.viewstate.MvpViewStateFragment<V,
        P> {

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives exactly the array that the fragment passed to sendResult.
         */
        public void onResult(String[] parts);
    }

    /**
     * Set in onAttach to the host context.
     */
    protected OnFragmentInteractionListener listener;

    /**
     * Set in onCreate from the application's component.
     */
    protected TypefaceManager appData;
    /**
     * Null until onActivityCreated. clearCurrentItem and onSaveInstanceState check for null, but
     * getCurrentItem requires it to be set.
     */
    protected DialogManager backStack;

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        return null;
    }

    @Override
    public void onNewViewStateInstance() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appData = MyApplication.getInstance().getAppComponent();
    }

    /**
     * Does nothing when no listener is attached.
     */
    public void sendResult(String[] parts) {
        if (listener != null) {
            listener.onResult(parts);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attachment fail with a
        // RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public BaseDialogFragment.DialogCallback getCurrentItem() {
        return backStack.holder.getListener();
    }

    public void clearCurrentItem() {
        if (backStack != null && backStack.holder != null) {
            backStack.holder.setListener(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (backStack != null && backStack.holder != null) {
            backStack.holder.saveState(outState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager, so dialogs are managed within this fragment;
        // savedInstanceState restores the holder state written by onSaveInstanceState.
        backStack = new DialogManager(getChildFragmentManager(), savedInstanceState);
        backStack.attachListener(this);
    }

    protected void openActivityWithExtras(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(getActivity(), c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(int stringRes) {
        ToastHelper.showToast(getActivity(), stringRes);
    }

    /**
     * Passes the message straight to ToastHelper without checking it first.
     */
    public void showMessage3(String message) {
        ToastHelper.showToast(getActivity(), message);
    }

    public boolean checkNetwork() {
        // Checks connectivity with the host activity as context, and shows the unavailable toast
        // when it is down.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            return true;
        } else {
            showToast(R.string.network_is_unavailable);
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the fragment is already destroyed when it is passed to
        // watch.
        MyApplication.getHelper(getActivity()).watch(this);
    }
}
