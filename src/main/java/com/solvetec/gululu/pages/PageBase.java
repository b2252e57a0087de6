/*
 * Base fragment for the app's pages. onCreate keeps the host as a BaseActivity when it is one.
 * onCreateView inflates the layout named by the subclass's getLayoutId, passes the root to the
 * initViews hook and stores it, so getView returns it. Subclasses therefore set up their widgets
 * in initViews, after inflation and before the view is returned.
 */
package com.solvetec.gululu.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvetec.gululu.modules.BaseActivity;

import unnamed.Logger;
import unnamed.TypefaceManager;

public abstract class PageBase extends Fragment {

    protected BaseActivity activity;

    private boolean viewCreated;

    /**
     * Shared typeface source that subclasses use to style their text in initViews.
     */
    protected TypefaceManager store = TypefaceManager.getInstance();

    /**
     * Returns true, which consumes the event, only for the Go IME action; every other action falls
     * through to default handling.
     */
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
            return (action == EditorInfo.IME_ACTION_GO);
        }
    };

    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity act = getActivity();
        if (act != null && act instanceof BaseActivity) {
            synchronized (this) {
                activity = (BaseActivity) act;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            Logger.logWarn("PageMainBase container is null!");
        }
        // Inflates with a null parent, so the root is never attached to container here; container
        // is used only for the warning above.
        rootView = View.inflate(getActivity(), getLayoutId(), null);
        initViews(rootView);
        viewCreated = true;
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    protected void initViews(View rootView) {
        Logger.logDebug("initViews:" + this.toString());
    }

    @Override
    public View getView() {
        return rootView;
    }

}
