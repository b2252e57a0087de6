/*
 * Base class for the app's MVP activities. On create, each activity except MainActivity is entered
 * into a static registry keyed by a lazily assigned id, and on destroy it is removed, so
 * finishAllActivities can close every registered screen. onCreate also tints the status bar on
 * most screens, keeps the fragment manager and TypefaceManager, and builds a DialogManager
 * restored from saved state. Title-bar clicks are routed to empty protected hooks that subclasses
 * override, and helpers cover fragment replacement, toasts, navigation and network checks.
 */
package com.solvetec.gululu.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.other.StoryActivity;
import com.solvetec.gululu.modules.pet.PetParadiseActivity;
import com.solvetec.gululu.modules.pet.SelectCanAddPetActivity;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.solvetec.gululu.widget.BaseDialogFragment;
import com.solvetec.gululu.widget.DialogManager;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.viewstate.MvpViewStateActivity;

import java.util.concurrent.atomic.AtomicInteger;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.StatusBarTintHelper;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TypefaceManager;

/**
 * Base class with functionality shared by the app's activities.
 */
public class BaseActivity<V extends MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> extends MvpViewStateActivity<V,
        P> {

    /**
     * Set in onCreate; both replaceFragment helpers depend on it, so they must not run before
     * onCreate.
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds the TypefaceManager singleton taken in onCreate.
     */
    protected TypefaceManager sessionManager;
    protected StatusBarTintHelper systemBarTint;
    /**
     * Created in onCreate from savedInstanceState; its holder is read by getCurrentItem, cleared
     * by clearCurrentItem and written in onSaveInstanceState.
     */
    protected DialogManager backStack;
    /**
     * Zero means no id yet; getActivityId assigns one on its first call.
     */
    private int activityId;
    /**
     * Shared by all instances; incrementAndGet starts at 1, so an assigned id is never 0.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Static registry of live activities keyed by activity id; every read or write in this class
     * synchronizes on the array itself.
     */
    protected static final SparseArray<BaseActivity> activityStack = new SparseArray<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first getActivityId call here fixes this instance's id. MainActivity is never
        // registered, so finishAllActivities cannot close it through this array.
        synchronized(activityStack) {
            Logger.logError(getActivityId() + " :unid");
            if (!(this instanceof MainActivity)) {
                activityStack.put(getActivityId(), this);
            }
        }

        // Tinting is applied only when hasStatusBar allows it, using the login background colour.
        if (hasStatusBar()) {
            systemBarTint = new StatusBarTintHelper(this);
            systemBarTint.setTintEnabled(true);
            systemBarTint.setTintResource(R.color.login_background_color);
        }

        fragmentManager = getSupportFragmentManager();
        sessionManager = TypefaceManager.getInstance();

        // Passing savedInstanceState lets the manager restore the dialog listener state that
        // onSaveInstanceState stored before the activity was recreated.
        backStack = new DialogManager(getSupportFragmentManager(), savedInstanceState);
        backStack.attachListener(this);
    }

    /**
     * Returns false for MainActivity, PetParadiseActivity, SelectCanAddPetActivity and
     * StoryActivity, and true for every other subclass.
     */
    public boolean hasStatusBar() {
        return !(this instanceof MainActivity) && !(this instanceof PetParadiseActivity) && !(this instanceof SelectCanAddPetActivity) && !(this instanceof StoryActivity);
    }

    @Override
    public P createPresenter() {
        // No presenter by default; subclasses that need one override this.
        return null;
    }

    /**
     * Replaces whatever is in R.id.container, with slide animations for enter, exit, pop-enter and
     * pop-exit. commitAllowingStateLoss lets it run after state is saved, but the change may then
     * be lost if the activity is recreated.
     */
    protected void replaceFragmentWithAnimation(Fragment f, boolean addToBackStack, String tag) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_pop_left, R.anim.slide_pop_right);
        trans.replace(R.id.container, f, tag);
        if (addToBackStack) {
            trans.addToBackStack(tag);
        }
        trans.commitAllowingStateLoss();
    }

    protected void replaceFragmentWithAlpha(Fragment f, boolean addToBackStack, String tag) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Fades the new fragment in and fades it out on pop; the zeros mean no animation for the
        // outgoing fragment or for the fragment restored on pop.
        trans.setCustomAnimations(R.anim.slide_in_alpha, 0, 0, R.anim.slide_pop_out_alpha);
        trans.replace(R.id.container, f, tag);
        if (addToBackStack) {
            trans.addToBackStack(tag);
        }
        trans.commitAllowingStateLoss();
    }

    /**
     * If the layout has no R.id.abt_title view, nothing is set. Otherwise each title-bar button is
     * wired to a protected hook that does nothing here.
     */
    public void setupTitleBar(String title, boolean showBack) {
        ActionBarTitle actionBarTitle = (ActionBarTitle) findViewById(R.id.abt_title);
        if (actionBarTitle != null) {
            actionBarTitle.setOnBackClickListener(new ActionBarTitle.OnBackClickListener() {
                @Override
                public void onClick() {
                    onBackClick();
                }
            });
            actionBarTitle.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {

                @Override
                public void onClick() {
                    onCloseClick2();
                }
            });
            actionBarTitle.setOnLeftButtonClickListener(new ActionBarTitle.OnLeftButtonClickListener() {
                @Override
                public void onClick() {
                    onLeftButtonClick();
                }
            });
            actionBarTitle.setOnRightButtonClickListener(new ActionBarTitle.OnRightButtonClickListener() {
                @Override
                public void onClick() {
                    onRightButtonClick();
                }
            });
            actionBarTitle.setOnTitleRightIconClickListener(new ActionBarTitle.OnTitleRightIconClickListener() {

                @Override
                public void onClick() {
                    onTitleRightIconClick();
                }
            });
            actionBarTitle.setTitle(title);
            actionBarTitle.setShowBack(showBack);
        }
    }

    /**
     * Empty hooks for the title-bar buttons; a subclass overrides only the ones its layout uses.
     */
    protected void onBackClick() {
    }

    protected void onCloseClick2() {
    }

    protected void onTitleRightIconClick() {

    }

    protected void onRightButtonClick() {

    }

    protected void onLeftButtonClick() {

    }

    /**
     * Returns the dialog callback currently held by the DialogManager's holder, or whatever
     * clearCurrentItem last set (null).
     */
    public BaseDialogFragment.DialogCallback getCurrentItem() {
        return backStack.holder.getListener();
    }

    public void clearCurrentItem() {
        backStack.holder.setListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // backStack is only created in onCreate, so it is checked before its holder state is
        // written into the bundle.
        if (outState != null && backStack != null && backStack.holder != null) {
            backStack.holder.saveState(outState);
        }
    }

    public void showToast(int stringRes) {
        ToastHelper.showToast(this, stringRes);
    }

    /**
     * Shows a toast only when StringUtils.isNonEmpty accepts the message.
     */
    public void showMessage2(String message) {
        if (StringUtils.isNonEmpty(message)) {
            ToastHelper.showToast(this, message);
        }
    }

    /**
     * Passes a null bundle, so the intent carries no extras.
     */
    protected void openActivity(Class<?> c) {
        openActivityWithExtras(c, null);
    }

    protected void openActivityWithExtras(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openAction(String action) {
        openActionWithExtras(action, null);
    }

    /**
     * Builds an implicit intent from the action alone; startActivity throws
     * ActivityNotFoundException if no activity handles that action.
     */
    protected void openActionWithExtras(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<V> createViewState() {
        return null;
    }

    @Override
    public void onNewViewStateInstance() {
    }

    public int getActivityId() {
        // Assigned on first use, for example the third activity to call this receives 3, and it
        // keeps that value for its lifetime.
        if (activityId == 0) {
            activityId = idCounter.incrementAndGet();
        }

        return activityId;
    }

    /**
     * Walks the registry from the last index down to 0 and finishes every non-main activity, then
     * empties the registry. finish only schedules destruction, so the later onDestroy calls remove
     * ids that are already gone, and SparseArray.remove ignores missing keys.
     */
    public void finishAllActivities() {
        synchronized(activityStack) {
            if (activityStack.size() > 0) {
                for (int i = activityStack.size() - 1; i >= 0; i--) {
                    int actId = activityStack.keyAt(i);
                    BaseActivity activity = activityStack.get(actId);
                    if (activity != null && !(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                }
            }

            activityStack.clear();
        }
    }

    /**
     * Uses the application context for the check; on failure it shows the network-unavailable
     * toast and returns false.
     */
    public boolean checkNetwork() {
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            return true;
        } else {
            showToast(R.string.network_is_unavailable);
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get its
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen over the next activity.
        ToastHelper.cancelToast();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this instance under the same lock used for registration before the framework
        // tears the activity down.
        synchronized(activityStack) {
            activityStack.remove(getActivityId());
        }
        super.onDestroy();
    }
}
