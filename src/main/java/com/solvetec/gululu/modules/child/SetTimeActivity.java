/*
 * Lets a parent view and edit either a bedtime schedule or a two-part school schedule for a child,
 * chosen by the "startMode" extra, and sends changed settings through ChildSettingPresenter.
 * onCreate reads the mode, takes the presenter's schedule, asks it to load configs, then draws the
 * matching on or off layout; the presenter later calls back through ChildSettingView methods such
 * as setEnabled and the time setters. Tapping a time opens a picker, and its choice is written
 * into the shared schedule field as indices into HOUR24_OPTIONS and MINUTE_OPTIONS and shown in
 * the tapped view. The right action-bar button turns those indices back into hours and minutes and
 * saves them as CupConfig entries. The initialLoad flag keeps the first switch update from showing
 * the Done and Cancel buttons.
 */
package com.solvetec.gululu.modules.child;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.model.CupConfig;
import com.solvetec.gululu.database.Schedule;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.solvetec.gululu.widget.SyncDataDialogFragment;
import com.solvetec.gululu.widget.TimePickerDialogFragment;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DataManagerFactory;
import unnamed.NumberUtils;
import unnamed.StringUtils;

/**
 * Registers itself as the switch's OnCheckedChangeListener, so every checked-state change,
 * including ones made in code, redraws the on or off layout.
 */
public class SetTimeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ChildSettingView {


    /**
     * Five-minute steps: index i holds minute 5*i, so index 6 is "30" and valid indices run from 0
     * to 11. The schedule stores these indices, not minutes.
     */
    public static final String[] MINUTE_OPTIONS = new String[]{
        "00", "05", "10", "15", "20", "25", "30",
        "35", "40", "45", "50", "55"};
    public static final String[] HOUR12_OPTIONS = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Index i holds hour i zero-padded, so a stored hour index equals the hour itself. This lets
     * isAfterSchoolStart and the picker calls use stored hours directly.
     */
    public static final String[] HOUR24_OPTIONS = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_switch)
    SwitchButton btn_switch;
    @Bind(R.id.switch_state)
    TextView switch_state;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.emphasis)
    TextView emphasis;
    @Bind(R.id.cross_bar_first)
    TextView first_crossBar;
    @Bind(R.id.first_stage)
    TextView first_stage;
    @Bind(R.id.first_start)
    TextView first_start;
    @Bind(R.id.cross_bar_second)
    TextView second_crossBar;
    @Bind(R.id.second_stage)
    TextView second_stage;
    @Bind(R.id.first_end)
    TextView first_end;
    @Bind(R.id.second_start)
    TextView second_start;
    @Bind(R.id.second_end)
    TextView second_end;
    /**
     * Either "bedTime" or "schoolTime". Any other value matches no case in the mode switches, so
     * nothing mode-specific is drawn or saved.
     */
    private String startMode;
    /**
     * The schedule the pickers edit. Its time fields are indices into the option arrays, and the
     * save methods compare it against the presenter's schedule.
     */
    private Schedule schedule;
    /**
     * Set by highlightSelectedView and read by dimOtherViews, so a view must be highlighted before
     * its picker result can undim the others.
     */
    TextView [] timeViews;
    int whiteColor;
    int dimmedColor;
    @Bind(R.id.abt_title)
    ActionBarTitle actionBarTitle;
    /**
     * True until the presenter's first setEnabled call. While it is true, switch changes redraw
     * the layout but do not reveal the Done and Cancel buttons.
     */
    private boolean initialLoad = true;


    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // Delegates to newPresenter; the rest of the class casts presenter to
        // ChildSettingPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setbedtime);
        // Binding must come before initViews, which touches the bound views.
        ButterKnife.bind(this);
        setupTitleBar("", true);
        Intent intent = getIntent();
        // Without a mode there is nothing to show, so the activity closes. The else branch keeps
        // the rest of setup from running on a finishing activity.
        if (!intent.hasExtra("startMode")) {
            finish();
        }
        else {
            startMode = getIntent().getStringExtra("startMode");
            // Order matters: the schedule and colours must be ready before initViews fills the
            // views and before any picker writes to the schedule.
            loadSchedule();
            loadColors();
            initViews();
        }
    }

    private void loadSchedule() {
        // Takes the presenter's current schedule before any config load, so the pickers have a
        // schedule to write into even without network.
        schedule = ((ChildSettingPresenter) presenter).getSchedule();
        if (checkNetwork()) {
            // Defaults to the sleep action, and only "schoolTime" switches to the school action.
            // Without network nothing is loaded, and the screen uses what the presenter already
            // holds.
            String action = AppConstants.SLEEP_ACTION;
            if (TextUtils.equals(startMode, "schoolTime")) {
                action = AppConstants.SCHOOL_ACTION;
            }
            ((ChildSettingPresenter) presenter).loadConfigs(action);
        }
    }

    private void loadColors() {
        // These two colours are the end points of the dimming in highlightSelectedView and the
        // fade in dimOtherViews.
        whiteColor = getResources().getColor(R.color.white);
        dimmedColor = getResources().getColor(R.color.half_transparent);
    }



    private void initViews() {
        systemBarTint.setTintResource(R.color.parentaccount_bg_color);
        // Registered before the mode UI is filled, so the setChecked calls in fillSchoolTimes and
        // fillBedtimeTimes already reach onCheckedChanged while initialLoad is still true.
        btn_switch.setOnCheckedChangeListener(this);
        btn_switch.setBackgroundResource(R.mipmap.switch_close_bg);

        // Each mode first draws its off state and then sets the switch from the presenter, which
        // redraws the on layout when the mode is enabled.
        switch (startMode) {
            case "bedTime":
                showBedtimeUi();
                break;
            case "schoolTime":
                showSchoolModeUi();
                break;
        }

    }

    // Fades the text colour of every other time view back from dimmed to white.
    private void dimOtherViews(TextView view)   {
        // Only school mode highlights views, so in bedtime mode this does nothing. The 500 ms
        // delay comes before the 300 ms fade from dimmedColor to whiteColor, and clearAnimation
        // stops any earlier fade on the same view.
        if (TextUtils.equals(startMode, "schoolTime")) {
            for(TextView v : timeViews) {
                if (v != view) {
                    v.clearAnimation();
                    com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{v}).textColor(new int[]{dimmedColor, whiteColor}).duration(300L).startDelay(500L).start();
                }
            }
        }
    }

    private void highlightSelectedView(TextView view) {
        // Editing a morning time leaves first_stage out of the list, and editing an afternoon time
        // leaves second_stage out, so the stage label of the pair being edited is not dimmed.
        // Views are compared by id.
        if (view.getId() == first_start.getId() || view.getId() == first_end.getId()) {
            timeViews = new TextView[]{first_start, first_end, second_start, second_end, first_crossBar, second_crossBar, second_stage};
        }
        else {
            timeViews = new TextView[]{first_start, first_end, second_start, second_end, first_crossBar, second_crossBar, first_stage};
        }
        // Every listed view except the tapped one is set to dimmedColor; the tapped view keeps its
        // colour.
        for (int i = 0; i < timeViews.length; i++){
            TextView v = timeViews[i];
            if (v.getId() != view.getId()){
                v.setTextColor(dimmedColor);
            }
        }
    }

    private void showSchoolModeUi() {
        // Draws the off state first; fillSchoolTimes then sets the switch, which can redraw the on
        // state.
        showSchoolOffState();
        fillSchoolTimes();
        // The title format is filled with the child's nickname from the presenter.
        title.setText(String.format(getString(R.string.setTime_title_schoolMode_format), ((ChildSettingPresenter) presenter).getChildNickname()));
        Drawable drawable = getResources().getDrawable(R.mipmap.book_normal);
        // setCompoundDrawables needs explicit bounds, so the icon is drawn at its minimum width
        // and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);
    }

    private void showBedtimeUi() {
        showBedtimeOffState();
        fillBedtimeTimes();

        Drawable drawable = getResources().getDrawable(R.mipmap.sunmoon_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);
        title.setText(String.format(getString(R.string.setTime_title_bedtime_format), ((ChildSettingPresenter) presenter).getChildNickname()));
        // In bedtime mode first_start and second_start are fixed labels. The editable times are
        // first_end (bed time) and second_end (wake-up).
        first_stage.setText(R.string.setTime_bedtime_first_stage);
        second_stage.setText(R.string.setTime_bedtime_second_stage);
        first_start.setText(R.string.setTime_bedtime_bedTime);
        second_start.setText(R.string.setTime_bedtime_wakeUp);
    }

    private void fillSchoolTimes() {
        ChildSettingPresenter childPresenter = (ChildSettingPresenter) presenter;
        btn_switch.setChecked(childPresenter.isModeEnabled(AppConstants.SCHOOL_ACTION));
        // The presenter supplies hour and minute strings, which are joined with a colon; for
        // example, "08" and "30" give "08:30".
        first_start.setText(String.format("%s:%s",childPresenter.getSchoolStartAmHourText(),childPresenter.getSchoolStartAmMinuteText()));
        first_end.setText(String.format("%s:%s", childPresenter.getSchoolEndAmHourText(), childPresenter.getSchoolEndAmMinuteText()));
        second_start.setText(String.format("%s:%s", childPresenter.getSchoolStartPmHourText(), childPresenter.getSchoolStartPmMinuteText()));
        second_end.setText(String.format("%s:%s", childPresenter.getSchoolEndPmHourText(), childPresenter.getSchoolEndPmMinuteText()));
    }

    private void fillBedtimeTimes() {
        ChildSettingPresenter childPresenter = (ChildSettingPresenter) presenter;
        first_end.setText(String.format("%s:%s", childPresenter.getBedtimeHourText(), childPresenter.getBedtimeMinuteText()));
        second_end.setText(String.format("%s:%s", childPresenter.getWakeupHourText(), childPresenter.getWakeupMinuteText()));
        // Triggers onCheckedChanged, which redraws the bedtime on or off state.
        btn_switch.setChecked(childPresenter.isModeEnabled(AppConstants.SLEEP_ACTION));
    }


    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Without network, nothing is saved.
        if (checkNetwork()) {
            saveCurrentMode();
        }
    }

    @Override
    protected void onLeftButtonClick() {

        super.onLeftButtonClick();
        // The left action-bar button closes the screen without saving.
        finish();
    }

    private void showOnState(){
        // addRule with BELOW replaces the rule set by showOffState, so description moves under the
        // second time row instead of the switch.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) description.getLayoutParams();
        switch_state.setText(R.string.setTime_state_on);
        btn_switch.setBackgroundResource(R.mipmap.switch_open);
        first_start.setVisibility(View.VISIBLE);
        first_end.setVisibility(View.VISIBLE);
        // Stage labels stay hidden in the on state; only the four time views are shown.
        first_stage.setVisibility(View.GONE);
        second_start.setVisibility(View.VISIBLE);
        second_end.setVisibility(View.VISIBLE);
        second_stage.setVisibility(View.GONE);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.second_layout);
    }

    private void showSchoolOnState() {
        showOnState();
        // The stage labels get school texts but stay hidden. The cross bars between start and end
        // times are shown instead.
        first_stage.setText(R.string.setTime_schoolMode_first_stage);
        second_stage.setText(R.string.setTime_schoolMode_second_stage);
        first_stage.setVisibility(View.GONE);
        second_stage.setVisibility(View.GONE);
        emphasis.setText(R.string.setTime_schoolMode_on_emphasis);
        description.setText(R.string.setTime_schoolMode_on_description);
        emphasis.setVisibility(View.VISIBLE);
        first_crossBar.setVisibility(View.VISIBLE);
        second_crossBar.setVisibility(View.VISIBLE);
    }

    private void showBedtimeOnState() {
        showOnState();
        // Bedtime adds only its description. Emphasis and cross bars keep their visibility, which
        // is hidden because showBedtimeUi starts from the off state.
        description.setText(R.string.setTime_bedtime_on_description);
    }

    private void showOffState() {
        // Hides the four time views, both stage labels, emphasis and the cross bars, and moves
        // description up below the switch.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) description.getLayoutParams();
        switch_state.setText(R.string.setTime_state_off);
        btn_switch.setBackgroundResource(R.mipmap.switch_close_bg);
        first_start.setVisibility(View.GONE);
        first_end.setVisibility(View.GONE);
        first_stage.setVisibility(View.GONE);
        second_start.setVisibility(View.GONE);
        second_end.setVisibility(View.GONE);
        second_stage.setVisibility(View.GONE);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.btn_switch);
        emphasis.setVisibility(View.GONE);
        first_crossBar.setVisibility(View.GONE);
        second_crossBar.setVisibility(View.GONE);
    }

    private void showBedtimeOffState() {
        showOffState();
        description.setText(R.string.setTime_bedtime_off_description);
    }

    private void showSchoolOffState() {
        showOffState();
        description.setText(R.string.setTime_schoolMode_off_description);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Maps startMode to 0 for bedtime or 1 for school. The value -1 for any other mode
            // matches neither case, so the layout is left unchanged.
            int modeType = -1;
            switch (startMode) {
                case "bedTime":
                    modeType = 0;
                    break;
                case "schoolTime":
                    modeType = 1;
                    break;
            }
            switch (modeType) {
                case 0:
                    showBedtimeOnState();
                    break;
                case 1:
                    showSchoolOnState();
                    break;
            }
            // Turning on shows Done and Cancel only with network, while turning off shows them
            // regardless. During the first load neither branch shows them.
            if (!initialLoad && checkNetwork()) {
                showEditButtons();
            }
        }
        else {
            int modeType = -1;
            switch (startMode) {
                case "bedTime":
                    modeType = 0;
                    break;
                case "schoolTime":
                    modeType = 1;
                    break;
            }
            switch (modeType) {
                case 0:
                    showBedtimeOffState();
                    break;
                case 1:
                    showSchoolOffState();
                    break;
            }
            if (!initialLoad) {
                showEditButtons();
            }
        }
    }

    /**
     * Dispatches on startMode; any other mode saves nothing.
     */
    private void saveCurrentMode() {
        switch (startMode) {
            case "bedTime":
                saveBedtime();
                break;
            case "schoolTime":
                saveSchoolMode();
                break;
        }
    }

    private void saveBedtime() {
        // The switch state is copied into the working schedule first, so a change of the switch
        // alone counts as a schedule change.
        schedule.setSleep_mode_enable(btn_switch.isChecked());
        // Compares the working schedule with the presenter's. If nothing changed, hideLoading only
        // restores the back arrow and nothing is sent.
        boolean isSleepScheduleChanged = ((ChildSettingPresenter) presenter).isSleepScheduleChanged(schedule, ((ChildSettingPresenter) presenter).getSchedule());

        if (!isSleepScheduleChanged) {
            hideLoading();
        }
        else {

            List<CupConfig> cupConfigs = new ArrayList<>();
            CupConfig bedtimeConfig = new CupConfig();
            Schedule currentSchedule = ((ChildSettingPresenter) presenter).getSchedule();
            // Without a sleep-mode id there is no config to update, so the screen closes without
            // saving.
            if (currentSchedule.getSleep_mode_id() == null) {
                finish();
            }
            else {

                bedtimeConfig.setId(currentSchedule.getSleep_mode_id());

            if (btn_switch.isChecked()) {
                // The enable flag is sent as the string "1" or "0".
                bedtimeConfig.setConfig_enable("1");
            } else {
                bedtimeConfig.setConfig_enable("0");
            }
            // Only the bedtime hour is checked for null. When it is set, the bedtime minute and
            // both wake-up fields must be set too, since unboxing a null index throws. Example:
            // hour index 21 and minute index 6 give a start of 21:30.
            if (schedule.getBedtime_Hour() != null) {
                int bedtime_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getBedtime_Hour()]);
                int bedtime_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getBedtime_Minute()]);
                int wakeup_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getWakeupTime_Hour()]);
                int wakeup_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getWakeupTime_Minute()]);

                bedtimeConfig.setStart_hour(bedtime_hour);
                bedtimeConfig.setStart_min(bedtime_minute);
                bedtimeConfig.setEnd_hour(wakeup_hour);
                bedtimeConfig.setEnd_min(wakeup_minute);

            }

            // Sleep mode sends a single config under SLEEP_ACTION.
            cupConfigs.add(bedtimeConfig);

            String actionName = AppConstants.SLEEP_ACTION;
            ((ChildSettingPresenter) presenter).saveConfigs(cupConfigs, actionName);
            }
        }
    }

    private void saveSchoolMode() {
        // Copying the switch into the schedule first makes a change of the switch alone count as a
        // change.
        schedule.setSchool_mode_enable(btn_switch.isChecked());
        boolean isSchoolScheduleChanged = ((ChildSettingPresenter) presenter).isSchoolScheduleChanged(schedule, ((ChildSettingPresenter) presenter).getSchedule());
        if (!isSchoolScheduleChanged) {
            hideLoading();
        }
        else {

            List<CupConfig> cupConfigs = new ArrayList<>();
            Schedule currentSchedule = ((ChildSettingPresenter) presenter).getSchedule();
            CupConfig schoolTime_AM_config = new CupConfig();
            CupConfig schoolTime_PM_config = new CupConfig();
            // Both the morning and the afternoon id are needed. If either is missing, nothing is
            // sent and the screen stays open.
            if (currentSchedule.getSchool_am_id() != null && currentSchedule.getSchool_pm_id() != null) {
                schoolTime_AM_config.setId(currentSchedule.getSchool_am_id());
                schoolTime_PM_config.setId(currentSchedule.getSchool_pm_id());
                if (btn_switch.isChecked()) {
                    schoolTime_AM_config.setConfig_enable("1");
                    schoolTime_PM_config.setConfig_enable("1");

                    // Repeats the enable value already set on the schedule at the top of the
                    // method.
                    schedule.setSchool_mode_enable(true);
                } else {
                    schoolTime_AM_config.setConfig_enable("0");
                    schoolTime_PM_config.setConfig_enable("0");
                    schedule.setSchool_mode_enable(false);
                }

                int start_am_hour;
                int start_am_minute;
                int end_am_hour;
                int end_am_minute;
                int start_pm_hour;
                int start_pm_minute;
                int end_pm_hour;
                int end_pm_minute;
                // Each of the four times is added only when its hour index is set, and then its
                // minute index must be set as well. Example: an end PM hour index of 16 with
                // minute index 9 gives an end of 16:45.
                if (schedule.getSchoolTime_Start_AM_Hour() != null) {
                    start_am_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getSchoolTime_Start_AM_Hour()]);
                    start_am_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getSchoolTime_Start_AM_Minute()]);
                    schoolTime_AM_config.setStart_hour(start_am_hour);
                    schoolTime_AM_config.setStart_min(start_am_minute);
                }
                if (schedule.getSchoolTime_End_AM_Hour() != null) {
                    end_am_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getSchoolTime_End_AM_Hour()]);
                    end_am_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getSchoolTime_End_AM_Minute()]);
                    schoolTime_AM_config.setEnd_hour(end_am_hour);
                    schoolTime_AM_config.setEnd_min(end_am_minute);
                }
                if (schedule.getSchoolTime_Start_PM_Hour() != null) {
                    start_pm_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getSchoolTime_Start_PM_Hour()]);
                    start_pm_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getSchoolTime_Start_PM_Minute()]);
                    schoolTime_PM_config.setStart_hour(start_pm_hour);
                    schoolTime_PM_config.setStart_min(start_pm_minute);

                }
                if (schedule.getSchoolTime_End_PM_Hour() != null) {
                    end_pm_hour = Integer.parseInt(HOUR24_OPTIONS[schedule.getSchoolTime_End_PM_Hour()]);
                    end_pm_minute = Integer.parseInt(MINUTE_OPTIONS[schedule.getSchoolTime_End_PM_Minute()]);
                    schoolTime_PM_config.setEnd_hour(end_pm_hour);
                    schoolTime_PM_config.setEnd_min(end_pm_minute);

                }
                // The morning config goes first and the afternoon config second; both are sent in
                // one saveConfigs call.
                cupConfigs.add(schoolTime_AM_config);
                cupConfigs.add(schoolTime_PM_config);
                String actionName = AppConstants.SCHOOL_ACTION;
                ((ChildSettingPresenter) presenter).saveConfigs(cupConfigs, actionName);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void showMessage(String message) {
        // Routes presenter messages to the base class's showMessage2.
        showMessage2(message);
    }

    /**
     * Swaps the back arrow for Done on the right and Cancel on the left, which onRightButtonClick
     * and onLeftButtonClick then handle.
     */
    private void showEditButtons() {
        actionBarTitle.setBtn_rightText(getString(R.string.done));
        actionBarTitle.setRightTextVisible(true);
        actionBarTitle.setBtn_leftText(getString(R.string.cancel));
        actionBarTitle.setLeftTextVisible(true);
        actionBarTitle.setShowBack(false);
    }

    @Override
    public void hideLoading() {
        // Reverses showEditButtons. It is also called after a save that found no change.
        actionBarTitle.setRightTextVisible(false);
        actionBarTitle.setLeftTextVisible(false);
        actionBarTitle.setShowBack(true);
    }

    @Override
    public void refreshSchedule() {
        // Shows the sync alert; its right button only dismisses the dialog.
        backStack.showSyncData(getString(R.string.sync_alert_title), getString(R.string.sync_alert_message), getString(R.string.OK), true, true, true
            , new SyncDataDialogFragment.RightButtonListener() {
                @Override
                public void onRightButtonClicked() {
                    backStack.dismissSyncData();
                }
            });
    }

    @Override
    public void setStartTime(Integer hour, Integer minute) {
        // Zero-pads both numbers, so 7 and 5 show as "07:05". These setters change only the text
        // and leave the schedule field as it is.
        first_start.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void setEndTime(Integer hour, Integer minute) {
        first_end.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void setSecondStartTime(Integer hour, Integer minute) {
        second_start.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void setSecondEndTime(Integer hour, Integer minute) {
        second_end.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void resetTimeViews() {
        // Replaces the working schedule with the presenter's, so later picker choices and saves
        // act on it.
        this.schedule = ((ChildSettingPresenter) presenter).getSchedule();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the first call sets the switch and clears initialLoad; later calls have no effect.
        // The flag is cleared after setChecked, so onCheckedChanged still sees initialLoad as true
        // and does not show the edit buttons.
        if (initialLoad) {
            if (enabled) {
                btn_switch.setChecked(true);
            } else {
                btn_switch.setChecked(false);
            }
            initialLoad = false;
        }
    }

    @OnClick(R.id.first_start)
    void onFirstStartClick() {
        // In bedtime mode this view is a fixed label, so taps do nothing.
        if (TextUtils.equals(startMode, "schoolTime")) {
            highlightSelectedView(first_start);
            // Opens at the presenter's morning start and passes 6:00 and the stored morning end as
            // the other two time pairs. Stored minutes go through minuteValueOf because they are
            // indices, while stored hours can be passed as they are.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolStartAmHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolStartAmMinuteText()), 6, 0, schedule.getSchoolTime_End_AM_Hour(), minuteValueOf(schedule.getSchoolTime_End_AM_Minute()), "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    // The chosen strings are stored as their indices in the option arrays; for
                    // example, "08" and "15" are stored as 8 and 3.
                    schedule.setSchoolTime_Start_AM_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setSchoolTime_Start_AM_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    first_start.setText(String.format("%s:%s", value, value2));
                    backStack.dismissTimePicker();
                    dimOtherViews(first_start);
                }
            });
            showEditButtons();
        }
    }

    @OnClick(R.id.first_end)
    void onFirstEndClick() {
        if (TextUtils.equals(startMode, "schoolTime")) {
            highlightSelectedView(first_end);
            // Passes the stored morning start and the stored afternoon end as the other two time
            // pairs.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolEndAmHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolEndAmMinuteText()), schedule.getSchoolTime_Start_AM_Hour(), minuteValueOf(schedule.getSchoolTime_Start_AM_Minute()), schedule.getSchoolTime_End_PM_Hour(), minuteValueOf(schedule.getSchoolTime_End_PM_Minute()), "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    schedule.setSchoolTime_End_AM_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setSchoolTime_End_AM_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    first_end.setText(String.format("%s:%s", value, value2));
                    // If the new morning end reaches or passes the afternoon start, the afternoon
                    // start is moved to that same time in both the schedule and second_start.
                    if (isAfterSchoolStart(value, value2)) {
                        applySchoolStartPm(value, value2);
                    }
                    backStack.dismissTimePicker();
                    dimOtherViews(first_end);
                }
            });
        }

        else {
            // The bedtime picker opens at the presenter's bedtime and passes 20:00 and 23:00 as
            // the other two time pairs.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getBedtimeHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getBedtimeMinuteText()), 20, 0, 23, 0, "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    schedule.setBedtime_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setBedtime_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    first_end.setText(String.format("%s:%s", value, value2));
                    backStack.dismissTimePicker();
                }
            });
        }
        // Shown in both modes, since first_end is editable in both.
        showEditButtons();
    }
    /**
     * Writes the time into the schedule and into second_start without dimming the other views.
     */
    public void applySchoolStartPm(String value, String value2) {
        schedule.setSchoolTime_Start_PM_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
        schedule.setSchoolTime_Start_PM_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
        second_start.setText(String.format("%s:%s", value, value2));
    }

    public boolean isAfterSchoolStart(String value, String value2) {
        // Without a stored afternoon start there is nothing to compare against, so the answer is
        // false.
        Integer second_hour = schedule.getSchoolTime_Start_PM_Hour();
        if (second_hour == null) {
            return false;
        }
        Integer second_minute = schedule.getSchoolTime_Start_PM_Minute();
        // Example: afternoon start hour 13 with minute index 6 (30 minutes). A chosen 13:45 gives
        // 13 == 13 and 45 >= 30, so the result is true; a chosen 12:50 gives false.
        Integer value_1 = Integer.parseInt(value);
        Integer value_2 = Integer.parseInt(value2);
        // The stored minute is an index into MINUTE_OPTIONS, so compare against its minute value.
        if (value_1 > second_hour || value_1.intValue() == second_hour.intValue() && value_2 >= minuteValueOf(second_minute)) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.second_start)
    void onSecondStartClick() {
        if (TextUtils.equals(startMode, "schoolTime")) {
            highlightSelectedView(second_start);
            // Passes the stored morning end and the stored afternoon end as the other two time
            // pairs. Unlike the first_end picker, no other time is adjusted after the choice.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolStartPmHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolStartPmMinuteText()), schedule.getSchoolTime_End_AM_Hour(), minuteValueOf(schedule.getSchoolTime_End_AM_Minute()), schedule.getSchoolTime_End_PM_Hour(), minuteValueOf(schedule.getSchoolTime_End_PM_Minute()), "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    schedule.setSchoolTime_Start_PM_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setSchoolTime_Start_PM_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    second_start.setText(String.format("%s:%s", value, value2));
                    backStack.dismissTimePicker();
                    dimOtherViews(second_start);
                }
            });
            showEditButtons();
        }
    }

    @OnClick(R.id.second_end)
    void onSecondEndClick() {
        if (TextUtils.equals(startMode, "schoolTime")) {
            highlightSelectedView(second_end);
            // Passes the stored afternoon start and 20:00 as the other two time pairs.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolEndPmHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getSchoolEndPmMinuteText()), schedule.getSchoolTime_Start_PM_Hour(), minuteValueOf(schedule.getSchoolTime_Start_PM_Minute()), 20, 0, "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    schedule.setSchoolTime_End_PM_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setSchoolTime_End_PM_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    second_end.setText(String.format("%s:%s", value, value2));
                    backStack.dismissTimePicker();
                    dimOtherViews(second_end);
                }
            });
        }
        else {
            // The wake-up picker opens at the presenter's wake-up time and passes 6:00 and 10:00
            // as the other two time pairs.
            backStack.showTimePicker(NumberUtils.toInt(((ChildSettingPresenter) presenter).getWakeupHourText()), NumberUtils.toInt(((ChildSettingPresenter) presenter).getWakeupMinuteText()), 6, 0, 10, 0, "", false, new TimePickerDialogFragment.TimeChooseListener() {
                @Override
                public void onTimeChosen(String value, String value2) {
                    schedule.setWakeupTime_Hour(StringUtils.indexOfString(HOUR24_OPTIONS, value));
                    schedule.setWakeupTime_Minute(StringUtils.indexOfString(MINUTE_OPTIONS, value2));
                    second_end.setText(String.format("%s:%s", value, value2));
                    backStack.dismissTimePicker();
                }
            });
        }
        showEditButtons();
    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ChildSettingView> createViewState() {
        return new ChildSettingViewState();
    }

    public ChildSettingPresenter newPresenter() {
        // The presenter is built on a data manager created for this activity.
        return new ChildSettingPresenter(DataManagerFactory.createDataManager(this));
    }

    public Integer minuteValueOf(Integer minute_option) {
        // Converts a stored minute index to minutes: null gives 0, and index 3 gives 15. Indices
        // outside 0 to 11 throw ArrayIndexOutOfBoundsException.
        if (minute_option == null) {
            return 0;
        }
        else {
            return Integer.valueOf(MINUTE_OPTIONS[minute_option]);
        }
    }
}
