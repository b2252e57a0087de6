/*
 * Shows a dialog for picking an hour and a five-minute step, limited to a window between a start
 * time and an end time. newInstance stores every setting in the argument bundle. onCreate reads
 * them back and builds the hour and minute lists, and onViewCreated then binds the views and
 * configures the pickers from those lists, so the lists must exist before the view is created.
 * When the hour changes, the minute picker is swapped between the start-limited, end-limited and
 * full lists, and the button hands the displayed strings to the attached TimeChooseListener.
 */
package com.solvetec.gululu.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.CLD_weapon.NumberPicker;
import com.solvetec.gululu.R;

import unnamed.StringUtils;

public class TimePickerDialogFragment extends BaseDialogFragment {

    @Bind(R.id.hour_picker)
    NumberPicker hourPicker;
    @Bind(R.id.minute_picker)
    NumberPicker minutePicker;
    @Bind(R.id.AM_PM)
    TextView amPmFlag;
    @Bind(R.id.choose_time_btn)
    Button choose_time_btn;


    /**
     * Empty means 24-hour mode; otherwise the 12-hour list is used and this text is shown in the
     * AM/PM label.
     */
    private String timeFlag;
    private String chooseTime;
    private Integer startHourLimit;
    private Integer startMinuteLimit;
    private Integer endHourLimit;
    private Integer endMinuteLimit;

    /**
     * Hours between the start and end limits; index 0 is the first selectable hour and the last
     * index the last one, which is what the minute-list switching relies on.
     */
    private String[] hourValues;
    /**
     * Minutes for the first hour (startMinuteLimit up to 55) and, below, for the last hour (0 up
     * to endMinuteLimit).
     */
    private String[] startMinuteValues;
    private String[] endMinuteValues;
    private static final String[] minuteValues = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55",};
    private static final String[] hour12Values = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",};
    private static final String[] hour24Values = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",};


    private Integer currentHour;
    private Integer currentMinute;
    private TimeChooseListener listener;

    public static TimePickerDialogFragment newInstance(String chooseTime, Integer currentHour, Integer currentMinute, Integer startHourLimit, Integer startMinuteLimit, Integer endHourLimit, Integer endMinuteLimit, String timeFlag, boolean cancelable) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle bundle = new Bundle();
        BaseDialogFragment.putCancelable(bundle, cancelable);
        // Every Integer argument is stored with putInt, so it is unboxed here and must not be
        // null.
        putArguments(bundle, chooseTime, currentHour, currentMinute, startHourLimit, startMinuteLimit, endHourLimit, endMinuteLimit, timeFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setListener(DialogCallback listener) {
        // Callbacks of any other type are ignored, which leaves listener null, and the button
        // click then does nothing.
        if (listener instanceof TimeChooseListener) {
            this.listener = (TimeChooseListener) listener;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here rather than in the later view callbacks.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // setupPickers relies on the lists built in onCreate and on the views bound just above.
        setupPickers();
    }

    @OnClick(R.id.choose_time_btn)
    void onChooseTimeBtnClick() {
        if (listener != null) {
            // Each picker's value is an index into its displayed values, so the strings passed on
            // are the shown text, e.g. "08" and "15", not numbers.
            listener.onTimeChosen(hourPicker.getDisplayedValues()[hourPicker.getValue()], minutePicker.getDisplayedValues()[minutePicker.getValue()]);
        }
    }

    private void setupPickers() {
        amPmFlag.setText(timeFlag);
        // Without chooseTime the button keeps the label from the layout.
        if (!TextUtils.isEmpty(chooseTime)) {
            choose_time_btn.setText(chooseTime);
        }

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourValues.length - 1);
        hourPicker.setDisplayedValues(hourValues);
        hourPicker.setWrapSelectorWheel(false);
        // The full minute list is only a starting point; the block at the end replaces it for the
        // initial hour.
        minutePicker.setDisplayedValues(minuteValues);
        minutePicker.setMaxValue(minuteValues.length - 1);

        // the first and last selectable hours only offer the minutes inside the limits
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With a single selectable hour, index 0 is also the last index, and this branch
                // wins, so only the start limit applies.
                if (newVal == 0) {
                    // The displayed values are cleared before the maximum changes, so the old
                    // array never has to match the new range between the two calls.
                    minutePicker.setDisplayedValues(null);
                    minutePicker.setMaxValue(startMinuteValues.length - 1);
                    minutePicker.setDisplayedValues(startMinuteValues);
                } else if (newVal == (hourValues.length - 1)) {
                    minutePicker.setDisplayedValues(null);
                    minutePicker.setMaxValue(endMinuteValues.length - 1);
                    minutePicker.setDisplayedValues(endMinuteValues);
                } else {
                    minutePicker.setDisplayedValues(null);
                    minutePicker.setMaxValue(minuteValues.length - 1);
                    minutePicker.setDisplayedValues(minuteValues);
                }

            }
        });

        // The initial minute list is set explicitly below rather than depending on the change
        // listener reacting to this call.
        hourPicker.setValue(StringUtils.indexOfNumber(hourValues, this.currentHour));
        int idx = StringUtils.indexOfNumber(hourValues, this.currentHour);
        // Example: limits 8:15 to 17:30 in 24-hour mode with current hour 8 give idx 0, so the
        // minute picker offers the list filtered from 15 to 55 and selects currentMinute within
        // it.
        if (idx == 0) {
            minutePicker.setDisplayedValues(null);
            minutePicker.setMaxValue(startMinuteValues.length - 1);
            minutePicker.setDisplayedValues(startMinuteValues);
            minutePicker.setValue(StringUtils.indexOfNumber(startMinuteValues, this.currentMinute));
        } else if (idx == (hourValues.length - 1)) {
            minutePicker.setDisplayedValues(null);
            minutePicker.setMaxValue(endMinuteValues.length - 1);
            minutePicker.setDisplayedValues(endMinuteValues);
            minutePicker.setValue(StringUtils.indexOfNumber(endMinuteValues, this.currentMinute));
        } else {
            minutePicker.setDisplayedValues(null);
            minutePicker.setMaxValue(minuteValues.length - 1);
            minutePicker.setDisplayedValues(minuteValues);
            minutePicker.setValue(StringUtils.indexOfNumber(minuteValues, this.currentMinute));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the dialog content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_time_picker, container, false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onViewCreated, so hourValues and the minute lists are ready
        // when setupPickers runs.
        loadValues();
    }

    private void loadValues() {
        // Expects the bundle built by newInstance.
        Bundle extras = getArguments();
        readArguments(extras);

        // The start limit is paired only with 55 and the end limit only with 0 because each
        // restricts just the first or the last hour.
        this.startMinuteValues = StringUtils.filterByRange(minuteValues, startMinuteLimit, 55);
        this.endMinuteValues = StringUtils.filterByRange(minuteValues, 0, endMinuteLimit);
        if (TextUtils.isEmpty(timeFlag)) {//24 hour mode
            this.hourValues = StringUtils.filterByRange(hour24Values, startHourLimit, endHourLimit);
        } else {
            this.hourValues = StringUtils.filterByRange(hour12Values, startHourLimit, endHourLimit);
        }
    }


    /**
     * The keys must match those read back in readArguments.
     */
    protected static void putArguments(Bundle args, String chooseTime, Integer currentHour, Integer currentMinute, Integer startHourLimit, Integer startMinuteLimit, Integer endHourLimit, Integer endMinuteLimit, String timeFlag) {
        args.putString("extra_choose_time_key", chooseTime);
        args.putInt("extra_current_hour_key", currentHour);
        args.putInt("extra_start_hour_limit_key", startHourLimit);
        args.putInt("extra_start_minute_limit_key", startMinuteLimit);
        args.putInt("extra_end_hour_limit_key", endHourLimit);
        args.putInt("extra_end_minute_limit_key", endMinuteLimit);
        args.putInt("extra_current_minute_key", currentMinute);
        args.putString("extra_time_flag_key", timeFlag);
    }

    protected void readArguments(Bundle bundle) {
        // Missing ints read back as 0 and missing strings as "", so a missing time flag selects
        // 24-hour mode.
        this.chooseTime = bundle.getString("extra_choose_time_key", "");

        this.currentHour = bundle.getInt("extra_current_hour_key");
        this.currentMinute = bundle.getInt("extra_current_minute_key");

        this.startHourLimit = bundle.getInt("extra_start_hour_limit_key");
        this.startMinuteLimit = bundle.getInt("extra_start_minute_limit_key");

        this.endHourLimit = bundle.getInt("extra_end_hour_limit_key");
        this.endMinuteLimit = bundle.getInt("extra_end_minute_limit_key");

        this.timeFlag = bundle.getString("extra_time_flag_key", "");
    }


    /**
     * Implemented by the host that receives the picked time; setListener accepts only this type.
     */
    public interface TimeChooseListener extends DialogCallback {
        void onTimeChosen(String hour, String minute);
    }
}
