/*
 * Shows a list of setting rows in one of two modes, picked by the "StartMode" argument that
 * newInstance stores. In "profile" mode a single profile row is shown and the header is loaded
 * from ProfileHeaderPresenter on each resume; in "setting" mode five fixed rows appear under a
 * fixed title and icon; any other value logs an error and shows no rows. Every row sends its key
 * through sendResult when tapped. The configuration row is dimmed and given a different key when
 * the presenter reports no cup, and shows a notify icon based on the current cup's stored connect
 * info, read through a separate data manager.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.modules.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.DateUtils;
import unnamed.ItemView;
import unnamed.Logger;

public class SettingFragment extends BaseFragment
        implements ProfileHeaderView {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.profile)
    SimpleDraweeView draweeView;
    @Bind(R.id.list)
    RecyclerView recyclerView;
    private DataManager cupManager;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The mode travels in the arguments bundle; initData reads it back with "" as the default, and
     * a fragment built without this method leaves startMode null, which setupList treats like an
     * unknown mode.
     */
    public static SettingFragment newInstance(String mode) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("StartMode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String startMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private List<SettingItem> profileItems;
    private List<SettingItem> settingItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settingitem_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created before setupList, because binding a row calls hasConnectedCupOver3Days, which
        // reads this manager.
        cupManager = DataManagerFactory.createDataManager(getActivity());
        initData();
        setupList();
    }

    private void initData() {
        if (getArguments() != null) {
            startMode = getArguments().getString("StartMode", "");
        }
        profileItems = new ArrayList<>();
        profileItems.add(new SettingItem(R.mipmap.pencil, R.string.profile, true, "profile"));

        settingItems = new ArrayList<>();
        // hasCup is asked twice, once for the enabled flag and once for the key, so a cupless row
        // is dimmed and sends "gululu_config_disable".
        settingItems.add(new SettingItem(R.mipmap.wificonnection, R.string.gululu_config,
                ((ProfileHeaderPresenter) presenter).hasCup(),
                getConfigKey(((ProfileHeaderPresenter) presenter).hasCup())));
        settingItems.add(new SettingItem(R.drawable.btn_book, R.string.school_mode, true, "school_mode"));
        settingItems.add(new SettingItem(R.drawable.btn_sunmoon, R.string.Bedtime, true, "bedTime"));
        settingItems.add(new SettingItem(R.mipmap.parent, R.string.Your_Account, true, "Account"));
        settingItems.add(new SettingItem(R.mipmap.i, R.string.About, true, "About"));
    }

    private String getConfigKey(boolean hasCup) {
        if (hasCup)
            return "gululu_config";
        else
            return "gululu_config_disable";

    }

    private void setupList() {
        List<SettingItem> items;
        // TextUtils.equals handles a null startMode, so a missing argument falls through to the
        // error branch instead of throwing.
        if (TextUtils.equals(startMode, "profile")) {
            items = profileItems;
        } else if (TextUtils.equals(startMode, "setting")) {
            items = settingItems;
            title.setText(R.string.Settings);
            draweeView.setImageResource(R.mipmap.set);
        } else {
            Logger.logDebug("start mode error");
            items = new ArrayList<>();
        }
        kale.adapter.CommonRcvAdapter<SettingItem> adapter = new kale.adapter.CommonRcvAdapter<SettingItem>(items) {
            @Override
            public ItemView createItem(Object type) {
                return new SettingItemHolder();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Presenter messages are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showHeader(String header, Uri uri) {
        title.setText(header);
        draweeView.setImageURI(uri);
    }

    /**
     * The header is reloaded only in profile mode. Afterwards every row is rebound, which
     * re-checks the configuration row's notify icon; the enabled flags stay as initData built
     * them.
     */
    @Override
    public void onResume() {
        if (TextUtils.equals(startMode, "profile"))
            ((ProfileHeaderPresenter) presenter).loadHeader();
        super.onResume();
        if (recyclerView != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        return new ProfileHeaderViewState();
    }

    public ProfileHeaderPresenter newPresenter() {
        return new ProfileHeaderPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    /**
     * One row's fixed data: icon and title resources, whether it is drawn at full opacity, and the
     * key sent when it is tapped.
     */
    public class SettingItem {
        public final int iconRes;
        public final int titleRes;
        public final boolean enabled;
        public final String key;

        public SettingItem(int iconRes, int titleRes, boolean avaliable, String key) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.enabled = avaliable;
            this.key = key;
        }
    }

    public class SettingItemHolder implements ItemView<SettingItem> {
        View itemView;
        ImageButton icon;
        TextView title;
        ImageView notifyIcon;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_setting;
        }

        @Override
        public void bindViews(View root) {
            itemView = root;
            root.setBackgroundResource(R.drawable.item_state);
            icon = (ImageButton) root.findViewById(R.id.image);
            title = (TextView) root.findViewById(R.id.title);
            notifyIcon = (ImageView) root.findViewById(R.id.iv_setting_notify);
        }

        @Override
        public void bindListeners() {

        }

        /**
         * A new listener that captures this item is set on each bind, so a reused row always sends
         * the key of the item it shows now.
         */
        @Override
        public void bindData(final SettingItem item, int position) {
            itemView.setTag(item);
            icon.setImageResource(item.iconRes);
            title.setText(item.titleRes);
            // Only the configuration row can show the notify icon; every other row hides it, so a
            // reused row does not keep an icon from its earlier item.
            if (item.titleRes == R.string.gululu_config && hasConnectedCupOver3Days()) {
                showNotifyIcon();
            } else {
                hideNotifyIcon();
            }

            // A disabled row is only drawn at half opacity; it still takes taps and sends its key.
            if (item.enabled)
                enableItem();
            else
                disableItem();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResult(new String[]{item.key});
                }
            });
        }

        private void showNotifyIcon() {
            notifyIcon.setVisibility(View.VISIBLE);
        }

        private void hideNotifyIcon() {
            notifyIcon.setVisibility(View.GONE);
        }

        private void disableItem() {
            itemView.setAlpha(.5f);
        }

        private void enableItem() {
            itemView.setAlpha(1f);
        }
    }

    /**
     * Returns false when there is no current cup and also when the check throws, for example on
     * unreadable connect info; the exception is printed and not rethrown.
     */
    private boolean hasConnectedCupOver3Days() {
        final Cup currentCup = cupManager.getCurrentCup();
        boolean over3DaysWithoutCup = false;
        if (currentCup != null) {
            currentCup.getX_cup_id();
            try {
                over3DaysWithoutCup = isCupOver3DaysNotBound(currentCup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return over3DaysWithoutCup;
    }

    /**
     * True only when the stored connect info reports more than three days for the current time and
     * the manager says this cup's connect info has not been shown.
     */
    private boolean isCupOver3DaysNotBound(Cup currentCup) throws Exception {
        String currentCupId = currentCup.getX_cup_id();
        CupConnectInfoResponse info = CupConnectInfoResponse.toBean(cupManager.
                getCupConnectInfo(currentCupId));
        // getTime gives milliseconds and integer division turns them into whole seconds, for
        // example 123,456 ms becomes 123 s, which is the value handed to isOver3Days.
        long nowAdjusted = DateUtils.getNowAdjusted().getTime() / 1000;
        boolean over3days = info.isOver3Days(nowAdjusted);
        boolean isCupBind = cupManager.isCupConnectInfoShown(currentCupId);
        return over3days && !isCupBind;
    }

}
