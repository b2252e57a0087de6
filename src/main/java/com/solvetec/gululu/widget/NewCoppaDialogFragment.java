/*
 * Shows a full-screen check dialog of eight hold-to-confirm number buttons and a tip naming one of
 * their numbers, and reports the outcome through Callback. After the view is created, the buttons
 * are bound, then labelled and tagged with numbers from RandomUtils, and one of those numbers
 * becomes answer. On each press a button asks canStart: only a button tagged with answer starts
 * its timer, while a wrong press schedules onClose. The single progress bar mirrors whichever
 * button is running, and a hold that runs its full time ends in onTimeout.
 */
package com.solvetec.gululu.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.view.GululuTimeButton;

import java.util.ArrayList;

import unnamed.RandomUtils;

public class NewCoppaDialogFragment extends BaseDialogFragment implements GululuTimeButton.ProgressListener {

    @Bind(R.id.bt_one)
    GululuTimeButton btOne;
    @Bind(R.id.bt_two)
    GululuTimeButton btTwo;
    @Bind(R.id.bt_three)
    GululuTimeButton btThree;
    @Bind(R.id.bt_four)
    GululuTimeButton btFour;
    @Bind(R.id.bt_five)
    GululuTimeButton btFive;
    @Bind(R.id.bt_six)
    GululuTimeButton btSix;
    @Bind(R.id.bt_seven)
    GululuTimeButton btSeven;
    @Bind(R.id.bt_eight)
    GululuTimeButton btEight;

    private ArrayList<Integer> choices;
    @Bind(R.id.pb_time)
    ProgressBar pbTime;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    /**
     * The number the user must hold; set in bindNumberButtons and compared with the button tags in
     * canStart.
     */
    private int answer;
    /**
     * Stays null unless setListener receives a Callback; the calls below happen only when it is
     * set.
     */
    private Callback callback;

    public static NewCoppaDialogFragment newInstance() {
        NewCoppaDialogFragment fragment = new NewCoppaDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.close_layout)
    void closeDialog(){
        if (callback != null) callback.onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the window's content is set, which the fragment does
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because loadNumbers and bindNumberButtons use the bound views; each
        // new view draws a fresh set of numbers and a fresh answer.
        ButterKnife.bind(this, view);

        loadNumbers();
        bindNumberButtons();
    }

    @Override
    protected void setListener(DialogCallback listener) {
        if (listener instanceof Callback) {
            callback = (Callback) listener;
        }
    }

    private void loadNumbers() {
        choices = RandomUtils.randomList(8, 10);
    }

    private void bindNumberButtons() {
        btOne.setText(String.valueOf(""+choices.get(0)));
        btTwo.setText(String.valueOf(""+choices.get(1)));
        btThree.setText(String.valueOf(""+choices.get(2)));
        btFour.setText(String.valueOf(""+choices.get(3)));
        btFive.setText(String.valueOf(""+choices.get(4)));
        btSix.setText(String.valueOf(""+choices.get(5)));
        btSeven.setText(String.valueOf(""+choices.get(6)));
        btEight.setText(String.valueOf(""+choices.get(7)));

        // The tags hold the Integer values that canStart compares with answer, separate from the
        // label text.
        btOne.setTag(choices.get(0));
        btTwo.setTag(choices.get(1));
        btThree.setTag(choices.get(2));
        btFour.setTag(choices.get(3));
        btFive.setTag(choices.get(4));
        btSix.setTag(choices.get(5));
        btSeven.setTag(choices.get(6));
        btEight.setTag(choices.get(7));

        // The fragment listens to all eight buttons, so they share one progress bar and one
        // answer.
        btOne.setOnProgressListener(this);
        btTwo.setOnProgressListener(this);
        btThree.setOnProgressListener(this);
        btFour.setOnProgressListener(this);
        btFive.setOnProgressListener(this);
        btSix.setOnProgressListener(this);
        btSeven.setOnProgressListener(this);
        btEight.setOnProgressListener(this);

        // one of the shown numbers is picked as the one to hold
        answer = choices.get(RandomUtils.randomInt(8));
        tvInfo.setText(getTipText(answer));
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is resized here because the dialog exists by onStart; this makes it fill
            // the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_coppa_check_new, container, false);
    }

    @Override
    public void onFinished(boolean cancelled) {
        // The bar is reset whether the hold was released or completed; only a completed hold,
        // where cancelled is false, reports onTimeout.
        this.pbTime.setProgress(0);
        if(!cancelled && callback != null){
            callback.onTimeout();
        }
    }

    @Override
    public void onProgress(int progress) {
        this.pbTime.setProgress(progress);
    }

    @Override
    public boolean canStart(View v) {
        Object extra = v.getTag();
        boolean result = false;
        if(extra != null) {
            // Unboxes the Integer tag; for example, with answer 7 a button tagged 7 starts and one
            // tagged 3 returns false.
            result = answer == (int) extra;
        }
        if(callback != null && !result) {
            // A wrong press closes the dialog through onClose after 500 ms, posted on the progress
            // bar's handler so it runs on the UI thread.
            pbTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onClose();
                }
            }, 500);
        }
        return result;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    public interface Callback extends DialogCallback {
        void onTimeout();
        void onClose();
    }

    /**
     * Receives the answer value rather than a position: digits 0 to 9 map to their word resources,
     * which are inserted into the coppa_tips_info format, and other values match no case.
     */
    public String getTipText(int index) {
        String answer = "";
        switch (index) {
            case 0:
                answer = getString(R.string.zero);
                break;
            case 1:
                answer = getString(R.string.one);
                break;
            case 2:
                answer = getString(R.string.two);
                break;
            case 3:
                answer = getString(R.string.three);
                break;
            case 4:
                answer = getString(R.string.four);
                break;
            case 5:
                answer = getString(R.string.five);
                break;
            case 6:
                answer = getString(R.string.six);
                break;
            case 7:
                answer = getString(R.string.seven);
                break;
            case 8:
                answer = getString(R.string.eight);
                break;
            case 9:
                answer = getString(R.string.nine);
                break;
        }
        return String.format(getString(R.string.coppa_tips_info), answer);
    }
}
