/*
 * Shows the paired cup's wifi name and its package versions for the child passed in the starting
 * intent, and offers changing wifi, syncing the cup time and unpairing. onCreate binds the views,
 * reads the child, first fills the version pager from the presenter's cached copy, and then asks
 * the presenter to query the server. The server result comes back through showVersions, which
 * rebuilds the pager only when its text differs from the cached snapshot. Page views are cached by
 * position and rebound on each rebuild. A confirmed unpair goes through the presenter, which calls
 * finishAfterUnpair on success.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.cup.CupActionType;
import com.solvetec.gululu.modules.cup.SetUpGululuActivity;
import com.solvetec.gululu.modules.settings.VersionPagerAdapter;
import com.solvetec.gululu.modules.settings.WifiInfo.fragment.WifiInfoStatusFragment;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.solvetec.gululu.widget.CupVersionSyncDataDialogFragment;
import com.solvetec.gululu.widget.SyncDataDialogFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import unnamed.DataManagerFactory;
import unnamed.DimenUtils;
import unnamed.Logger;

public class WifiInfoActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, WifiInfoView {
    @Bind(R.id.tv_cup_info)
    TextView tvCupInfo;
    @Bind(R.id.bt_change_wifi)
    Button btChangeWifi;
    @Bind(R.id.ib_sync_time)
    ImageButton btSyncTime;
    @Bind(R.id.vp_wifi_info)
    ViewPager wifiInfoPage;
    @Bind(R.id.vp_version_info)
    ViewPager vpVersionInfo;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.abt_title)
    ActionBarTitle actionBarTitle;

    private WifiInfoPagerAdapter pagerAdapter;
    private Child child;
    /**
     * Inflated version pages keyed by pager position; they outlive each VersionPagerAdapter, so a
     * rebuild rebinds the same view objects.
     */
    Map<Integer, View> versionViews = new HashMap<>();
    /**
     * toString of the filtered cached list. It stays null when the cache could not be read or was
     * empty, so any server list then counts as different.
     */
    private String versionsSnapshot;

    @Override public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifiinfo);
        // Must precede setupViews, which reads the bound fields.
        ButterKnife.bind(this);

        // The starting intent must carry a serializable Child under "child"; every later cup
        // lookup uses its serial.
        child = (Child) getIntent().getExtras().getSerializable("child");

        // Runs before loadVersionInfo so that versionsSnapshot already holds the cached list when
        // the server result is compared in showVersions.
        setupViews();

        loadVersionInfo();

        ((WifiInfoPresenter) presenter).resetIfStale(child.getX_child_sn());

    }

    private void loadVersionInfo() {
        ((WifiInfoPresenter) presenter).loadVersionInfo(child.getX_child_sn());
    }

    private void setupViews() {
        systemBarTint.setTintResource(R.color.parentaccount_bg_color);

        pagerAdapter = createAdapter();
        wifiInfoPage.setAdapter(pagerAdapter);
        setupActionBarListener();
        // If the presenter finds no cup for the serial, getCupSsid returns an empty string and the
        // second line ends after the label.
        tvCupInfo.setText(String.format(getString(R.string.wifi_title_name), ((WifiInfoPresenter) presenter).getChildNickname()) + "\nGululu: " + ((WifiInfoPresenter) presenter).getCupSsid(child.getX_child_sn()));

        loadVersionList();
    }

    /**
     * Fills the version pager from the cached copy. Any exception while reading or parsing the
     * cache abandons this silently and leaves the pager empty until the server responds.
     */
    private void loadVersionList() {
        List<CupInfoVersionResponse.VersionsBean> versionsList;
        try {
            versionsList = ((WifiInfoPresenter) presenter).loadVersions(child.getX_child_sn());
        } catch (Exception e) {
            return;
        }

        if (isVersionListEmpty(versionsList)) {
            return;
        }

        versionsList = ((WifiInfoPresenter) presenter).filterVersions(versionsList);
        // Taken after filtering, which is also how pushVersions prepares the server list, so both
        // strings compare like with like. A cache holding only unknown packages gives "[]" here,
        // and populateVersions then returns without building pages.
        versionsSnapshot = versionsList.toString();

        populateVersions(versionsList);
    }

    private boolean isVersionListEmpty(List<CupInfoVersionResponse.VersionsBean> versionsList) {
        return versionsList == null || versionsList.size() == 0;
    }

    /**
     * The wifi pager holds a single status fragment.
     */
    private WifiInfoPagerAdapter createAdapter() {
        WifiInfoStatusFragment infoStatusFragment = new WifiInfoStatusFragment();

        List<BaseFragment> fragments = new ArrayList();
        fragments.add(infoStatusFragment);

        return new WifiInfoPagerAdapter(fragments, getSupportFragmentManager());
    }

    private void setupActionBarListener() {
        actionBarTitle.setOnRightButtonClickListener(new ActionBarTitle.OnRightButtonClickListener() {
            @Override
            public void onClick() {
                showUnpairSheet();
            }
        });
    }

    @Override
    public void showVersions(List<CupInfoVersionResponse.VersionsBean> versions) {
        if (versions == null) {
            return;
        }

        // Skips rebuilding when the server list prints the same as the cached one, which avoids
        // resetting the pager position.
        if (isSameVersions(versions)) {
            return;
        }

        populateVersions(versions);
    }

    private boolean isSameVersions(List<CupInfoVersionResponse.VersionsBean> versions) {
        return TextUtils.equals(versions.toString(), versionsSnapshot);
    }

    /**
     * Each call builds a new adapter, reattaches the indicator to the pager and jumps to the first
     * updatable page; an empty or null list leaves the current pages untouched.
     */
    public void populateVersions(List<CupInfoVersionResponse.VersionsBean> versions) {
        if (versions == null || versions.size() == 0) {
            return;
        }

        VersionPagerAdapter pagerAdapter = createVersionAdapter(versions);

        vpVersionInfo.setAdapter(pagerAdapter);
        indicator.setViewPager(vpVersionInfo);

        if (isSingleVersion(versions)) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // For example, [App up to date, Game updatable, Firmware updatable] opens on page 1; if
        // nothing can update, page 0 opens.
        int updatePosition = findFirstUpdatable(versions);
        vpVersionInfo.setCurrentItem(updatePosition);
    }

    @OnClick(R.id.bt_change_wifi)
    public void clickChangeWifi() {
        openSetUpWithUpdate();
    }

    @OnClick(R.id.ib_sync_time)
    public void clickSyncTime() {
        showSyncConfirm();
    }

    private VersionPagerAdapter createVersionAdapter(List<CupInfoVersionResponse.VersionsBean> versions) {
        // The adapter calls createPage with the whole list and the page position.
        return new VersionPagerAdapter<View>(versions) {
            @Override
            public View createPage(List<CupInfoVersionResponse.VersionsBean> item, final int position) {
                return bindVersionView(item, position);
            }
        };
    }

    /**
     * Sets the version label and the tip text for one position. Only updatable entries get the
     * update styling and a click handler.
     */
    private View bindVersionView(List<CupInfoVersionResponse.VersionsBean> item, final int position) {
        View view = getVersionView(position);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        TextView tvVersionTips = (TextView) view.findViewById(R.id.tv_version_tips);
        CupInfoVersionResponse.VersionsBean versionsBean = item.get(position);
        String packageName = versionsBean.getPackage_name();
        String version = versionsBean.getCurrent_version();
        String lastVersion = versionsBean.getLatest_version();
        tvVersion.setText(((WifiInfoPresenter) presenter).formatVersionLabel(this, packageName, version));
        tvVersionTips.setText(((WifiInfoPresenter) presenter).formatUpdateText(packageName, lastVersion, versionsBean.canUpdate(), this));
        // The package name stored as the tag is what onUpdateClicked reads to pick the action.
        tvVersionTips.setTag(packageName);
        if (versionsBean.canUpdate()) {
            resetUpdateButton(tvVersionTips);
            tvVersionTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUpdateClicked(v);
                }
            });
        } else {
            tvVersionTips.setOnClickListener(null);
            // A cached view may still carry the update styling from an earlier bind. A freshly
            // inflated copy of the page provides the layout's default background, padding and
            // icons to restore it.
            TextView defaultTips = (TextView) View.inflate(this, R.layout.page_version_info, null).findViewById(R.id.tv_version_tips);
            tvVersionTips.setBackgroundDrawable(defaultTips.getBackground());
            tvVersionTips.setPadding(defaultTips.getPaddingLeft(), defaultTips.getPaddingTop(), defaultTips.getPaddingRight(), defaultTips.getPaddingBottom());
            Drawable[] defaultIcons = defaultTips.getCompoundDrawables();
            tvVersionTips.setCompoundDrawables(defaultIcons[0], defaultIcons[1], defaultIcons[2], defaultIcons[3]);
        }
        return view;
    }

    /**
     * Shows the pressed style, posts its reversal on the main thread after 10 ms, and acts
     * immediately on the package stored in the tag.
     */
    private void onUpdateClicked(View view) {
        final TextView textView = (TextView) view;
        textView.setBackgroundResource(R.mipmap.half_transparent_bg);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white_80));
        setButtonIcon(R.mipmap.ic_update_pressed, textView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setBackgroundResource(R.mipmap.ic_light_transparnt_bg);
                setButtonIcon(R.mipmap.ic_update, textView);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }
        }, 10);

        handleVersionAction((String) view.getTag());
    }

    /**
     * "App" opens the download page in a browser through ACTION_VIEW. Every other package only
     * shows a dialog, which is dismissed by its right button.
     */
    private void handleVersionAction(String pkgName) {
        switch (pkgName) {
            case "App":
                openUrl("http://www.cupmaker.example/app/download/latest");
                break;

            default:
                backStack.showCupVersionSyncData(getString(R.string.cup_version_sync_title), getString(R.string.cup_version_sync_content), getString(R.string.OK), true, true, true, new CupVersionSyncDataDialogFragment.CupVersionSyncDataDialogListener() {
                    @Override
                    public void onRightClick() {
                        backStack.dismissCupVersionSyncData();
                    }
                });
                break;
        }
    }

    private void openUrl(String url) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        it.setData(uri);
        Logger.logDebug(uri.toString());
        startActivity(it);
    }

    public void resetUpdateButton(TextView textView){
        textView.setEnabled(true);
        setButtonIcon(R.mipmap.ic_update, textView);
        textView.setBackgroundResource(R.mipmap.ic_light_transparnt_bg);
    }

    /**
     * Padding is 20 dp on the sides and 2 dp at the top and bottom. Bounds must be set because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the bounds the
     * drawable already has.
     */
    private void setButtonIcon(int resId, TextView textView) {
        int left = DimenUtils.dpToPx(this, 20);
        int right = DimenUtils.dpToPx(this, 20);
        int other = DimenUtils.dpToPx(this, 2);
        textView.setPadding(left, other, right, other);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Inflates a page the first time a position is requested and returns that same view for the
     * position afterwards.
     */
    private View getVersionView(int position) {
        View pageView = versionViews.get(position);
        if (pageView == null) {
            pageView = View.inflate(this, R.layout.page_version_info, null);
            versionViews.put(position, pageView);
        }
        return pageView;
    }

    private int findFirstUpdatable(List<CupInfoVersionResponse.VersionsBean> versions) {
        for (int i = 0; i < versions.size(); i++) {
            if (versions.get(i).canUpdate()) {
                return i;
            }
        }
        return 0;
    }

    private boolean isSingleVersion(List<CupInfoVersionResponse.VersionsBean> versions) {
        return versions.size() <= 1;
    }

    /**
     * createPresenter returns this, and every cast to WifiInfoPresenter in the class relies on it.
     */
    public WifiInfoPresenter newPresenter() {
        return new WifiInfoPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public ViewState<WifiInfoView> createViewState() {
        return new WifiInfoViewState();
    }

    @Override
    public void onResult(String[] result) {

    }

    @Override
    public void showMessage(String s) {
        showMessage2(s);
    }

    /**
     * Unpairing is two-step: the bottom sheet's unpair button closes the sheet and then opens the
     * confirmation dialog.
     */
    private void showUnpairSheet() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_menu, null);
        final Button btCancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        final Button btUnpair = (Button) dialogView.findViewById(R.id.bt_unpair);
        btUnpair.setText(String.format(getString(R.string.disconnect_bottle), ((WifiInfoPresenter) presenter).getCupSsid(child.getX_child_sn())));

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btUnpair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showUnpairConfirm();
            }
        });
    }

    private void showUnpairConfirm() {
        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(String.format(getString(R.string.disconnect_cup_title), ((WifiInfoPresenter) presenter).getCupSsid(child.getX_child_sn())),
                String.format(getString(R.string.disconnect_cup_message), ((WifiInfoPresenter) presenter).getChildNickname()), getResources().getString(R.string.disconnect_cancel),
                getResources().getString(R.string.disconnect_confirm), false, true, true, true);
        // the dialog takes the holder's listener when it appears, so the holder must carry this one
        backStack.holder.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Runs the unpair 100 ms after the confirm click and dismisses the dialog after
                // starting the request. The activity finishes only when the presenter reports
                // success.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((WifiInfoPresenter) presenter).unpairCup();
                        dialog.dismiss();
                    }
                }, 100);
            }
        });

        dialog.show(getSupportFragmentManager(), "unpair");
    }

    public void openSetUpWithUpdate() {
        Bundle bundle = new Bundle();
        // SetUpGululuActivity receives CupActionType.UPDATE under "action".
        bundle.putSerializable("action", CupActionType.UPDATE);
        openActivityWithExtras(SetUpGululuActivity.class, bundle);
    }

    @Override
    public void finishAfterUnpair() {
        Intent intent = new Intent();
        intent.putExtra("status", "finish");
        // Returns result code 8215 with "status" = "finish" to the caller before closing.
        setResult(8215, intent);
        finish();
    }

    @Override
    public Child getChild() {
        return this.child;
    }

    @Override
    public void showSyncSuccess() {
        backStack.showSyncData(getString(R.string.sync_alert_title), getString(R.string.sync_alert_message),
                getString(R.string.OK), true, true, true, new SyncDataDialogFragment.RightButtonListener() {
            @Override
            public void onRightButtonClicked() {
                backStack.dismissSyncData();
            }
        });
    }

    public void showSyncConfirm() {
        // In this dialog the left button accepts and starts the time sync, while the right button
        // only dismisses.
        backStack.showConfirm(" ", getString(R.string.sync_time_info), getString(R.string.accept_sync), getString(R.string.cancel), true, false, true, true, new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                ((WifiInfoPresenter) presenter).syncCupTime();
                backStack.dismissConfirm();
            }

            @Override
            public void onRightClick() {
                backStack.dismissConfirm();
            }
        });
    }
}
