/*
 * Base for support fragments that handles attach setup and registration with the enclosing
 * SupportFragment. On attach it wraps the context, retains the instance, and, if retaining throws,
 * switches to a cached child fragment manager that it puts back by reflection on later attaches.
 * Between onStart and onStop it registers its tag with the enclosing SupportFragment when the
 * subclass opts in. It records at pause whether the root activity was changing configurations, and
 * gives a no-op exit animation when default animations are off.
 */
package com.helpshift.support.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.helpshift.R;
import com.helpshift.support.util.FragmentUtil;
import com.helpshift.util.ContextUtil;
import com.helpshift.util.HelpshiftContext;
import com.helpshift.util.LogUtil;
import com.helpshift.views.ToastUtil;

import java.lang.reflect.Field;

import unnamed.SupportSettings;

public abstract class BaseSupportFragment extends Fragment {
    /**
     * The tag uses SupportFragment's simple name, so log lines from here appear under that name.
     */
    private static final String TAG = SupportFragment.class.getSimpleName();

    // True if `setRetainInstance` fails and the workaround of maual calls to
    // `getChildFragmentManager` must be done. See `getChildFragmentManagerSafe`
    // for more details.
    private static boolean useChildFragmentFallback = false;

    /**
     * Defaults to the runtime subclass's full name and is the key used to register and unregister
     * with SupportFragment.
     */
    protected String fragmentTag = getClass().getName();
    /**
     * Filled only on the fallback path and kept across detach so onAttach can restore it.
     */
    private FragmentManager cachedChildFragmentManager;
    private boolean wasChangingConfigurations;
    private boolean largeScreen;

    /**
    * Returns the child fragment manager. When `setRetainInstance` failed, the
    * manager is cached so that it can be restored in `onAttach`.
    */
    public FragmentManager getChildFragmentManagerSafe() {
        // On the fallback path the first call caches the manager, and every later call returns
        // that same object, even after a reattach.
        if (useChildFragmentFallback) {
            if (cachedChildFragmentManager == null) {
                cachedChildFragmentManager = this.getChildFragmentManager();
            }
            return cachedChildFragmentManager;
        }

        return this.getChildFragmentManager();
    }


    /**
     * Returns the value captured at the last onPause; false before any pause.
     */
    public boolean isChangingConfigurations2() {
        return wasChangingConfigurations;
    }

    /**
     * Falls back to the application context when the fragment has none.
     *
     * @return null safe context.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context == null ? HelpshiftContext.getApplicationContext() : context;
    }

    @Override
    public void onAttach(Context context) {
        // The wrapped context goes to super, while the raw context is used below for the
        // application context.
        super.onAttach(ContextUtil.wrapContext(context));

        try {
            // setRetainInstance can throw, for example for a fragment nested in another fragment;
            // any exception turns on the fallback.
            this.setRetainInstance(true);
        } catch (Exception e) {
            // The flag is static, so after one failure every instance of every subclass uses the
            // cached-manager path.
            useChildFragmentFallback = true;
        }

        // Set only when none exists, so the first attached fragment's application context is kept.
        if (HelpshiftContext.getApplicationContext() == null) {
            HelpshiftContext.setApplicationContext(context.getApplicationContext());
        }

        // Read on each attach, so it follows the resources of the current configuration.
        largeScreen = getResources().getBoolean(R.bool.is_screen_large);

        // The cache is non-null only if getChildFragmentManagerSafe ran on the fallback path
        // before this attach.
        if (useChildFragmentFallback && cachedChildFragmentManager != null) {
            // Put the cached child fragment manager back into the fragment
            try {
                // Writes the support Fragment's private mChildFragmentManager so the earlier child
                // fragments stay reachable; a missing or inaccessible field is only logged and the
                // current manager stays.
                Field childFragmentMgrField = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentMgrField.setAccessible(true);
                childFragmentMgrField.set(this, cachedChildFragmentManager);
            } catch (NoSuchFieldException e) {
                LogUtil.log(TAG, "NoSuchFieldException", e);
            } catch (IllegalAccessException e) {
                LogUtil.log(TAG, "IllegalAccessException", e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration only happens when the subclass opts in and an enclosing SupportFragment is
        // found.
        if (shouldRegisterWithSupport()) {
            SupportFragment sFrag = FragmentUtil.getSupportFragment(this);
            if(sFrag != null) {
                sFrag.registerFragment(fragmentTag);
            }
        }
    }

    @Override
    public void onPause() {
        // Captured before super.onPause, from the activity of the topmost ancestor fragment.
        wasChangingConfigurations = findRootActivity(this).isChangingConfigurations();
        super.onPause();
    }

    /**
     * Decides whether onStart and onStop register fragmentTag with the enclosing SupportFragment.
     */
    public abstract boolean shouldRegisterWithSupport();

    /**
     * Given a fragment gets the root activity an fragment is attached to
     */
    public Activity findRootActivity(Fragment fragment) {
        if (fragment == null) {
            return null;
        }

        // Get top parent so that this method works for nested fragments also
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }

        // For a top-level fragment the loop does not run and its own activity is returned, which
        // is null while it is detached.
        return fragment.getActivity();
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Does nothing when no enclosing SupportFragment is found.
     */
    public void setParentTitle(String title) {
        SupportFragment sFrag = FragmentUtil.getSupportFragment(this);
        if(sFrag != null) {
            sFrag.updateTitle(title);
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart, unregistering before super.onStop.
        if (shouldRegisterWithSupport()) {
            SupportFragment sFrag = FragmentUtil.getSupportFragment(this);
            if(sFrag != null) {
                sFrag.unregisterFragment(fragmentTag);
            }
        }
        super.onStop();
    }

    protected void copyToClipboard(String stringToCopy) {
        // Goes through the overridden getContext, which falls back to the application context.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy Text", stringToCopy);
        clipboard.setPrimaryClip(clip);
        ToastUtil.makeText(getContext(), getString(R.string.hs__copied_to_clipboard), 0).show();
    }

    @Override public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A no-op animation keeps this fragment visible while it exits without being removed itself
        if (!SupportSettings.getInstance().config.useDefaultAnimations &&
                !enter && !isRemoving()) {
            // Alpha stays at 1.0 from start to end, so nothing visibly changes for the length of
            // the hs_animation_duration resource.
            Animation anim = new AlphaAnimation(1.0f, 1.0f);
            anim.setDuration(getResources().getInteger(R.integer.hs_animation_duration));
            return anim;
        }

        // Entering, removal and the default-animation setting all use the framework's animation.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
