/*
 * Shows a dialog for picking a whole-number weight in one of the units of
 * AppConstants.WEIGHT_UNITS. The first unit uses kgValues and the second uses lbValues. onCreate
 * reads the starting weight and unit from the arguments and builds both lists: kgValues runs from
 * 10 to 250 and lbValues from 20 to 550. onViewCreated binds the views and fills the pickers.
 * Switching the unit converts the selected weight and reselects it in the other list, and the
 * confirm button passes the displayed weight and unit strings to the WeightChooseListener.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.CLD_weapon.NumberPicker;
import com.solvetec.gululu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppInfoUtils;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.StringUtils;

public class WeightPickerDialogFragment extends BaseDialogFragment {

    @Bind(R.id.weight_num_picker)
    NumberPicker weight_num_picker;
    @Bind(R.id.unit_picker)
    NumberPicker unit_picker;
    @Bind(R.id.confirm_btn)
    Button choose_time_btn;

    private String currentUnit;
    private Integer currentWeight;

    /**
     * The unit picker's index doubles as the list selector: 0 means kgValues and 1 means lbValues
     * in the listener below.
     */
    private static final String[] unitValues = AppConstants.WEIGHT_UNITS;

    private String[] kgValues;
    private String[] lbValues;


    private WeightChooseListener listener;

    public static WeightPickerDialogFragment newInstance(Integer currentWeight, String currentUnit, boolean cancelable) {
        WeightPickerDialogFragment fragment = new WeightPickerDialogFragment();
        Bundle bundle = new Bundle();
        BaseDialogFragment.putCancelable(bundle, cancelable);
        putArguments(bundle, currentWeight, currentUnit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setListener(DialogCallback listener) {
        if (listener instanceof WeightChooseListener) {
            this.listener = (WeightChooseListener) listener;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initPickers();
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmBtnClick() {
        if (listener != null) {
            // The displayed strings are passed on, e.g. "70" and the unit text, rather than picker
            // indices.
            listener.onWeightChosen(this.weight_num_picker.getDisplayedValues()[this.weight_num_picker.getValue()], this.unit_picker.getDisplayedValues()[this.unit_picker.getValue()]);
        }
    }

    private void initPickers() {
        this.unit_picker.setDisplayedValues(unitValues);
        this.unit_picker.setMaxValue(unitValues.length - 1);

        // Any unit other than the first, including the empty default, falls into the lbValues
        // branch.
        if (TextUtils.equals(AppConstants.WEIGHT_UNITS[0], this.currentUnit)) {
            useKgValues();
            // useKgValues resets the value to 0 first, so this setValue then picks the initial
            // weight within the new list.
            weight_num_picker.setValue(StringUtils.indexOfNumber(kgValues, this.currentWeight));
        } else {
            useLbValues();
            weight_num_picker.setValue(StringUtils.indexOfNumber(lbValues, this.currentWeight));
        }

        this.weight_num_picker.setMinValue(0);

        // on a unit change, convert the selected weight and select it in the other unit's list
        unit_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The weight is converted only when the old value was the other unit; otherwise
                // useKgValues or useLbValues leaves the weight at index 0.
                if (newVal == 0) {
                    // Read before useKgValues, because that call resets the weight picker to index
                    // 0.
                    String curValue = lbValues[weight_num_picker.getValue()];
                    Integer afterCoverValue = AppInfoUtils.multiplyByScale(NumberUtils.toInt(curValue));
                    // Converted values above 250 clamp to the last kilogram index, 240, which
                    // shows "250".
                    Integer afterCovertIndx = afterCoverValue > 250 ? (kgValues.length - 1) : StringUtils.indexOfNumber(kgValues, AppInfoUtils.multiplyByScale(NumberUtils.toInt(curValue)));
                    Logger.logDebug("current value: " + curValue + " afterCoverValue: " + afterCoverValue + " afterCovertIndx: " + afterCovertIndx);
                    useKgValues();
                    if (oldVal == 1) {
                        weight_num_picker.setValue(afterCovertIndx);
                    }
                } else {
                    String curValue = kgValues[weight_num_picker.getValue()];
                    Integer afterCoverValue = AppInfoUtils.divideByScale(NumberUtils.toInt(curValue));
                    // Likewise, results above 550 clamp to the last pound index, 530, which shows
                    // "550".
                    Integer afterCovertIndx = afterCoverValue > 550 ? (lbValues.length - 1) : StringUtils.indexOfNumber(lbValues, AppInfoUtils.divideByScale(NumberUtils.toInt(curValue)));
                    Logger.logDebug("current value: " + curValue + " afterCoverValue: " + afterCoverValue + " afterCovertIndx: " + afterCovertIndx);
                    useLbValues();
                    if (oldVal == 0) {
                        weight_num_picker.setValue(afterCovertIndx);
                    }
                }
            }
        });
    }

    private void useKgValues() {
        // Resetting to 0 before swapping lists keeps the current value inside the new range
        // whatever was selected before.
        weight_num_picker.setValue(0);
        weight_num_picker.setMaxValue(kgValues.length - 1);
        weight_num_picker.setDisplayedValues(kgValues);
        unit_picker.setValue(0);
    }

    private void useLbValues() {
        weight_num_picker.setValue(0);
        weight_num_picker.setDisplayedValues(lbValues);
        weight_num_picker.setMaxValue(lbValues.length - 1);
        unit_picker.setValue(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_weight_picker, container, false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadValues();
    }

    private void loadValues() {
        Bundle extras = getArguments();
        readArguments(extras);

        List<String> kgs = new ArrayList<String>();
        // This gives 241 entries, where index i shows 10 + i; for example, index 60 is "70".
        for (int i = 10; i <= 250; i++) {
            kgs.add("" + i);
        }
        kgValues = StringUtils.toStringArray(kgs);

        List<String> lbs = new ArrayList<String>();
        // This gives 531 entries, where index i shows 20 + i.
        for (int i = 20; i <= 550; i++) {
            lbs.add("" + i);
        }

        lbValues = StringUtils.toStringArray(lbs);
    }

    /**
     * putInt unboxes currentWeight, so it must not be null.
     */
    protected static void putArguments(Bundle args, Integer currentWeight, String currentUnit) {
        args.putInt("extra_current_weight_key", currentWeight);
        args.putString("extra_current_unit_key", currentUnit);
    }

    protected void readArguments(Bundle bundle) {
        // A missing unit reads as "" and a missing weight as 0.
        this.currentUnit = bundle.getString("extra_current_unit_key", "");
        this.currentWeight = bundle.getInt("extra_current_weight_key");
    }


    /**
     * setListener accepts only this callback type.
     */
    public interface WeightChooseListener extends DialogCallback {
        void onWeightChosen(String weight, String unit);
    }
}
