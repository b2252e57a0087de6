/*
 * Runs a full-screen check in which the user must tap four shown numbers in ascending order,
 * reporting success or closing to a CoppaDialogListener. loadNumbers fetches a fresh list and
 * keeps a sorted copy, and showNumbers puts the unsorted values on the four tiles. Each tile click
 * calls checkDigit, which compares the tile text with the sorted value at the current index and
 * advances that index. A wrong tap marks the tile and vibrates, and one second later every flag is
 * reset and new numbers are dealt. Four right taps make checkComplete call onSuccess.
 */
package com.solvetec.gululu.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.NumberUtils;

public class CoppaDialogFragment  extends BaseDialogFragment{

    @Bind(R.id.first_num) TextView firstText;
    @Bind(R.id.second_num) TextView secondText;
    @Bind(R.id.third_num) TextView thirdText;
    @Bind(R.id.fourth_num) TextView fourthText;
    @Bind(R.id.close_layout) FrameLayout closeLayout;

    private CoppaDialogListener listener;

    /**
     * Counts the taps checked so far in this round and selects the expected value in
     * sortedNumbers. It reaches 4 after four checked taps.
     */
    private int index = 0;
    /**
     * While this is true, every tile click is ignored, until the delayed reset clears it.
     */
    private boolean hasError = false;
    private Vibrator vibrator;
    /**
     * Holds the list from NumberUtils. Its order is the order in which the values appear on the
     * tiles.
     */
    private ArrayList numbers;
    private ArrayList sortedNumbers = new ArrayList<Integer>();
    /**
     * Each pressed flag stops its tile from being checked twice within one round.
     */
    private boolean firstPressed = false;
    private boolean secondPressed = false;
    private boolean thirdPressed = false;
    private boolean fourthPressed = false;

    public static CoppaDialogFragment newInstance() {
        CoppaDialogFragment dialogFragment = new CoppaDialogFragment();
        Bundle args = new Bundle();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    protected void setListener(DialogCallback dialogCallback) {
        if (dialogCallback instanceof CoppaDialogFragment.CoppaDialogListener) {
            this.listener = (CoppaDialogFragment.CoppaDialogListener) dialogCallback;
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
        loadNumbers();
        showNumbers();

    }

    /**
     * sortedNumbers is cleared and refilled rather than replaced, so it holds only the current
     * round's values. For example, numbers [7, 2, 9, 4] gives sortedNumbers [2, 4, 7, 9].
     */
    private void loadNumbers() {
        numbers = NumberUtils.generateDistinctDigits();
        sortedNumbers.clear();
        for (int i = 0; i < numbers.size(); i++) {
            sortedNumbers.add(numbers.get(i));
        }
        // the numbers must be tapped in ascending order
        Collections.sort(sortedNumbers);
    }

    /**
     * Reads indexes 0 to 3, so the list must hold at least four entries. Values become strings so
     * that checkDigit can compare them with the tile text.
     */
    private void showNumbers() {
        firstText.setText(""+numbers.get(0));
        secondText.setText(""+numbers.get(1));
        thirdText.setText(""+numbers.get(2));
        fourthText.setText(""+numbers.get(3));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT for both width and height makes the window fill the screen, matching
            // the full-screen style set in onCreate.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_coppa_check, container, false);
        return rootView;
    }

    @OnClick(R.id.close_layout)
    void closeDialog() {

        // The listener gets the same onClose call from either close target, so it cannot tell
        // which one was tapped.
        if (listener != null) {
            listener.onClose();
        }

    }


    @OnClick(R.id.btn_close)
    void closeBtnDialog() {

        if (listener != null) {
            listener.onClose();
        }

    }

    @OnClick(R.id.first_num)
    void onFirstNumClock() {
        // Taps made after an error, and a second tap on a tile already used this round, return
        // without checking.
        if (hasError || firstPressed) {
            firstPressed = true;
            return;
        }
        firstPressed = true;
        if(checkDigit(firstText.getText().toString())){
            firstText.setBackgroundResource(R.drawable.coppa_right);
            checkComplete();
        }else{
            firstText.setBackgroundResource(R.drawable.coppa_error);
            this.hasError = true;
            showErrorAndReset();
        }
    }

    /**
     * Uses up one step even when the digit is wrong, so index always equals the number of checked
     * taps. The curIndex < 4 test short-circuits before sortedNumbers.get can go past four
     * entries. Example: with [2, 4, 7, 9] and index 1, a tap on "4" returns true and leaves index
     * at 2, while a tap on "7" returns false.
     */
    protected boolean checkDigit(String digit) {
        boolean digitCorrect = false;
        int curIndex = index;
        index++;
        digitCorrect = (curIndex < 4) && ("" + sortedNumbers.get(curIndex)).equals(digit);
        return digitCorrect;
    }

    private void checkComplete(){
        // This can only pass on a correct fourth tap. Any wrong tap sets hasError, and that blocks
        // every later check until the reset.
        if(index == 4 && !hasError){
            if(listener != null){
                listener.onSuccess();
            }
        }
    }

    private void showErrorAndReset() {
        // new Handler() posts to the calling thread's looper, which is the main thread for a
        // click. The reset therefore runs there after 1000 ms, while the vibration starts at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstText.setBackgroundResource(R.drawable.coppa_check_text);
                secondText.setBackgroundResource(R.drawable.coppa_check_text);
                thirdText.setBackgroundResource(R.drawable.coppa_check_text);
                fourthText.setBackgroundResource(R.drawable.coppa_check_text);
                // New numbers are dealt before the flags are cleared, so the next round starts
                // with a fresh order.
                loadNumbers();
                showNumbers();
                hasError = false;
                firstPressed = false;
                secondPressed = false;
                thirdPressed = false;
                fourthPressed = false;
                // index returns to 0 as the last step. Until this runs, hasError keeps all tile
                // taps blocked.
                index = 0;
            }
        }, 1000);
        vibrator = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @OnClick(R.id.second_num)
    void onSecondNumClock() {
        if (hasError || secondPressed) {
            secondPressed = true;
            return;
        }
        secondPressed = true;

        if(checkDigit(secondText.getText().toString())){
            secondText.setBackgroundResource(R.drawable.coppa_right);
            checkComplete();
        }else{
            secondText.setBackgroundResource(R.drawable.coppa_error);
            this.hasError = true;
            showErrorAndReset();
        }
    }

    @OnClick(R.id.third_num)
    void onThirdNumClock() {
        if (hasError || thirdPressed) {
            thirdPressed = true;
            return;
        }
        thirdPressed = true;
        if(checkDigit(thirdText.getText().toString())){
            thirdText.setBackgroundResource(R.drawable.coppa_right);
            checkComplete();
        }else{
            thirdText.setBackgroundResource(R.drawable.coppa_error);
            this.hasError = true;
            showErrorAndReset();
        }
    }

    @OnClick(R.id.fourth_num)
    void onFourthNumClock() {
        if (hasError || fourthPressed) {
            fourthPressed = true;
            return;
        }
        fourthPressed = true;
        if(checkDigit(fourthText.getText().toString())){
            fourthText.setBackgroundResource(R.drawable.coppa_right);
            checkComplete();
        }else{
            fourthText.setBackgroundResource(R.drawable.coppa_error);
            this.hasError = true;
            showErrorAndReset();
        }
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set here in onCreate, before onCreateDialog builds the
        // dialog.
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    /**
     * onSuccess follows four correct taps in a row, and onClose follows a tap on either close
     * target.
     */
    public interface CoppaDialogListener extends DialogCallback {

        void onSuccess();

        void onClose();
    }
}
