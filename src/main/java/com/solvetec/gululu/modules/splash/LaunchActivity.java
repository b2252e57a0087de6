/*
 * Runs the launch screen. On create it starts the feature-flag query and the pairing-log upload,
 * and it posts a routing step on the prelude image to run 700 ms later. That step sends a
 * first-run user to the join screen and everyone else through the presenter's user-state check,
 * which calls back one of the navigate methods. Going to main also passes user ids to Flurry and
 * Helpshift. When the user changed, it also queues a JPush alias request through a handler that
 * holds the activity only weakly, so a retry a minute later does not keep a finished activity
 * alive.
 */
package com.solvetec.gululu.modules.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.TagAliasCallback;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.child.CreateChildActivity;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

import unnamed.DataManagerFactory;
import unnamed.FlurryHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PushHelper;
import unnamed.StringUtils;

public class LaunchActivity extends BaseActivity implements LaunchView {
    @Bind(R.id.prelude_img) View prelude_img;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * When the first-run flag is set the user goes to JoinUs. Otherwise the presenter decides,
     * using the connectivity at this moment.
     */
    private final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (((LaunchPresenter) presenter).isFirstRun()) {
                navigateToJoinUs();
                finish();
            } else
                ((LaunchPresenter) presenter).checkUserState(NetworkUtils.isNetworkConnected(getApplicationContext()));
        }
    };

    /**
     * Code 0 stores the alias through saveAlias, so isUserChanged turns false on later launches.
     * Code 6002 queues the same id again after 1000 * 60 = 60,000 ms. Any other code is only
     * logged and not retried.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String userId, Set<String> tags) {
            switch (code) {
                case 0:
                    Logger.logDebug("Set tag and alias success");
                    Logger.logError("regId:" + PushHelper.getRegistrationId(getApplicationContext()));
                    ((LaunchPresenter) presenter).saveAlias(userId);
                    break;
                case 6002:
                    Logger.logError("Failed to set alias and tags due to timeout. Try again after 60s.");
                    handler.sendMessageDelayed(handler.obtainMessage(LaunchHandler.MSG_SET_ALIAS, userId), 1000 * 60);
                    break;
                default:
                    Logger.logError("Failed with errorCode = " + code);
            }

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelude);
        ButterKnife.bind(this);
        ((LaunchPresenter) presenter).loadFeatureFlags();
        // Routing waits 700 ms after create. onDestroy removes this runnable so it does not run on
        // a destroyed activity.
        prelude_img.postDelayed(navigateRunnable, 700);

        // An exception from the upload is printed and swallowed so it cannot stop the launch
        // screen from routing.
        try {
            ((LaunchPresenter) presenter).uploadPairingLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        prelude_img.removeCallbacks(navigateRunnable);
        super.onDestroy();
    }

    /**
     * Flurry gets x_user_sn only when it is non-null and non-empty. Helpshift login happens only
     * when a saved regId exists; the regId is passed as the email, together with the parent's user
     * id, which is null when no parent is stored.
     */
    public void setupTagsAndSupport() {
        String xUserSn = ((LaunchPresenter) presenter).getXUserSn();
        if (xUserSn != null && !"".equals(xUserSn))
            FlurryHelper.setUserId(xUserSn);

        String userId = ((LaunchPresenter) presenter).getUserId();
        String regId = ((LaunchPresenter) presenter).getSavedRegId();

        if (StringUtils.isNonEmpty(regId)) {
            com.helpshift.Core.setNameAndEmail((String) null, regId);
            com.helpshift.Core.login(userId, null, regId);
        }
    }

    /**
     * The alias is sent only when x_user_sn differs from the stored JPush alias. It goes as a
     * message, so it runs after navigateToMain returns.
     */
    private void scheduleAliasSet() {
        if (((LaunchPresenter) presenter).isUserChanged()) {
            String xUserSn = ((LaunchPresenter) presenter).getXUserSn();
            handler.sendMessage(handler.obtainMessage(LaunchHandler.MSG_SET_ALIAS, xUserSn));
        }
    }

    /**
     * Reached only through the handler, so every alias request, first or retried, runs there with
     * the shared tagAliasCallback.
     */
    private void setAlias(final String xUserSn) {
        PushHelper.setAlias(getApplicationContext(), xUserSn, tagAliasCallback);
    }

    public LaunchPresenter newPresenter() {
        return new LaunchPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override public void navigateToLogin() {
        openActivity(LoginActivity.class);
        finish();
    }

    @Override public void navigateToMain() {
        // Support ids and the alias message are set up only on this path; the login, join and
        // create-child exits skip them.
        setupTagsAndSupport();
        scheduleAliasSet();
        openActivity(MainActivity.class);
        finish();
    }

    public void navigateToJoinUs() {
        openActivity(JoinUsActivity.class);
        finish();
    }

    @Override public void navigateToCreateChild() {
        openActivity(CreateChildActivity.class);
        finish();
    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<LaunchView> createViewState() {
        return new LaunchViewState();
    }

    private final LaunchHandler handler = new LaunchHandler(this);

    /**
     * Holds the activity through a WeakReference; a message whose activity has already been
     * collected is dropped.
     */
    private static class LaunchHandler extends Handler {
        /**
         * The only message code the handler acts on; msg.obj carries the alias string.
         */
        static final int MSG_SET_ALIAS = 1001;

        private final WeakReference<LaunchActivity> activityRef;

        LaunchHandler(LaunchActivity activity) {
            this.activityRef = new WeakReference<LaunchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LaunchActivity activity = activityRef.get();
                    if (activity != null)
                        activity.setAlias((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
