/*
 * Shows a bottom-anchored dialog with seven progress bars that chart drink volumes, either for
 * seven two-hour slots of the day or for Monday to Sunday of the current week. A HabitPresenter is
 * created in onCreate and asked to load data each time the view is built or a tab is clicked. It
 * answers through showDrinkLog, or through onNoRecord when there is nothing to show. The mode
 * field is the shared state that picks the branch showDrinkLog takes, so it is set before each
 * load. Each branch fills target and the seven volume fields and writes the header and axis
 * labels. refreshBars then sets every bar's maximum to target, animates the bars, and shows a
 * bar's text only once its volume reaches target.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.modules.BaseDialogFragment;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.DimenUtils;
import unnamed.FlurryHelper;
import unnamed.StringUtils;

public class DrinkFragment extends BaseDialogFragment implements View.OnClickListener, HabitView {


    /**
     * Built in onCreate, which runs before onCreateView, so it exists by the time the view asks it
     * to load data.
     */
    HabitPresenter presenter;

    Button dayButton;
    Button weekButton;
    private TextView barLabel;
    private TextView targetText;
    private TextView startText;
    private TextView endText;
    private ProgressBar firstProgressBar;
    private ProgressBar secondProgressBar;
    private ProgressBar thirdProgressBar;
    private ProgressBar fourthProgressBar;
    private ProgressBar fifthProgressBar;
    private ProgressBar sixthProgressBar;
    private ProgressBar seventhProgressBar;
    TextView firstBarText;
    TextView secondBarText;
    TextView thirdBarText;
    TextView fourthBarText;
    TextView fifthBarText;
    TextView sixthBarText;
    TextView seventhBarText;
    TextView firstDateText;
    TextView secondDateText;
    TextView thirdDateText;
    TextView fourthDateText;
    TextView fifthDateText;
    TextView sixthDateText;
    TextView seventhDateText;
    /**
     * progressColor and weekProgressColor hold resolved colour values for the header text and
     * bars. The matching Res fields hold resource ids, which applyTheme uses as the bar label's
     * background.
     */
    private int progressColor;
    private int progressColorRes;
    private int weekProgressColor;
    private int weekProgressColorRes;
    // 0 = day view, 1 = week view
    private int mode;
    /**
     * Values for the seven bars, first to seventh: two-hour slots from morning to evening in day
     * mode, Monday to Sunday in week mode. Each data load overwrites them, and refreshBars reads
     * them.
     */
    int firstVolume;
    int secondVolume;
    int thirdVolume;
    int fourthVolume;
    int fifthVolume;
    int sixthVolume;
    int seventhVolume;
    /**
     * This is not a progress maximum. animateBars passes it as the animation duration, so every
     * bar takes 500 to fill whatever its volume is; setMaxProgress uses target instead.
     */
    private Integer maxVolume = 500;
    /**
     * Per-bar goal. It is both the bar maximum and the threshold at which a bar's text label
     * appears.
     */
    private int target;
    /**
     * Month of the week's Sunday (month) and of its Monday (startMonth). The end label shows a
     * month name only when these differ.
     */
    int month;
    int startMonth;
    /**
     * Day-of-month numbers for Monday through Sunday, written into the seven date labels in week
     * mode.
     */
    int firstDay;
    int secondDay;
    int thirdDay;
    int fourthDay;
    int fifthDay;
    int sixthDay;
    int seventhDay;
    /**
     * Axis labels for the first six date texts in day mode. The seventh text is hidden there, so
     * only six labels exist.
     */
    String[] hourLabels = {"9","11","1","3","5","7"};

    public DrinkFragment() {
        // Sets no title and the drink dialog style. It is done in the constructor so it applies
        // before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.drink_dialog_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HabitPresenter(getActivity(), this);
        // Reads colours from resources, which are reachable here because the fragment is already
        // attached.
        initColors();
    }

    private void initColors() {
        progressColor = getResources().getColor(R.color.progressbar_progress_color);
        progressColorRes = R.color.progressbar_progress_color;
        weekProgressColor = getResources().getColor(R.color.progressbar_week_progress_color);
        weekProgressColorRes = R.color.progressbar_week_progress_color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink, container);
        dayButton = (Button) view.findViewById(R.id.day);
        dayButton.setOnClickListener(this);
        weekButton = (Button) view.findViewById(R.id.week);
        weekButton.setOnClickListener(this);
        barLabel = (TextView) view.findViewById(R.id.bar);
        targetText = (TextView) view.findViewById(R.id.target);
        startText = (TextView) view.findViewById(R.id.start);
        endText = (TextView) view.findViewById(R.id.end);

        View firstRow = view.findViewById(R.id.one);
        View secondRow = view.findViewById(R.id.two);
        View thirdRow = view.findViewById(R.id.three);
        View fourthRow = view.findViewById(R.id.four);
        View fifthRow = view.findViewById(R.id.five);
        View sixthRow = view.findViewById(R.id.six);
        View seventhRow = view.findViewById(R.id.seven);

        // Every row layout reuses the same ids, so each bar, bar text and date text is looked up
        // inside its own row rather than in the whole view.
        firstProgressBar = (ProgressBar) firstRow.findViewById(R.id.progressbar);
        secondProgressBar = (ProgressBar) secondRow.findViewById(R.id.progressbar);
        thirdProgressBar = (ProgressBar) thirdRow.findViewById(R.id.progressbar);
        fourthProgressBar = (ProgressBar) fourthRow.findViewById(R.id.progressbar);
        fifthProgressBar = (ProgressBar) fifthRow.findViewById(R.id.progressbar);
        sixthProgressBar = (ProgressBar) sixthRow.findViewById(R.id.progressbar);
        seventhProgressBar = (ProgressBar) seventhRow.findViewById(R.id.progressbar);

        firstBarText = (TextView) firstRow.findViewById(R.id.bar);
        secondBarText = (TextView) secondRow.findViewById(R.id.bar);
        thirdBarText = (TextView) thirdRow.findViewById(R.id.bar);
        fourthBarText = (TextView) fourthRow.findViewById(R.id.bar);
        fifthBarText = (TextView) fifthRow.findViewById(R.id.bar);
        sixthBarText = (TextView) sixthRow.findViewById(R.id.bar);
        seventhBarText = (TextView) seventhRow.findViewById(R.id.bar);

        firstDateText = (TextView) firstRow.findViewById(R.id.date);
        secondDateText = (TextView) secondRow.findViewById(R.id.date);
        thirdDateText = (TextView) thirdRow.findViewById(R.id.date);
        fourthDateText = (TextView) fourthRow.findViewById(R.id.date);
        fifthDateText = (TextView) fifthRow.findViewById(R.id.date);
        sixthDateText = (TextView) sixthRow.findViewById(R.id.date);
        seventhDateText = (TextView) seventhRow.findViewById(R.id.date);

        // Always opens in day mode. showDayTab colours the tabs and bars before the load, and
        // showDrinkLog routes the load's result by this value.
        mode = 0;

        showDayTab();

        presenter.loadHabitData();

        // Anchors the dialog window to the bottom of the screen at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        // Touching outside the dialog or pressing back dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        return view;
    }

    /**
     * The selected tab gets the selected background and white text, and the other tab gets the
     * normal background and faded text. showWeekTab mirrors this.
     */
    private void showDayTab() {
        dayButton.setBackgroundResource(R.mipmap.btn_dayweek_selected);
        dayButton.setTextColor(getResources().getColor(R.color.white));
        weekButton.setBackgroundResource(R.mipmap.btn_dayweek_normal);
        weekButton.setTextColor(getResources().getColor(R.color.fourtyx_white));
        // Day mode uses the progress colour for the header text and bars.
        applyTheme(progressColor, progressColorRes);
    }

    private void showWeekTab() {
        weekButton.setBackgroundResource(R.mipmap.btn_dayweek_selected);
        weekButton.setTextColor(getResources().getColor(R.color.white));
        dayButton.setBackgroundResource(R.mipmap.btn_dayweek_normal);
        dayButton.setTextColor(getResources().getColor(R.color.fourtyx_white));
        applyTheme(weekProgressColor, weekProgressColorRes);
    }

    @Override
    public void onClick(View v) {
        // mode is set before the load because showDrinkLog reads it when the result arrives, to
        // choose hourly or weekly data. Each click reloads, which replaces all seven volumes and
        // the target.
        switch (v.getId()) {
            case R.id.day:
                mode = 0;
                showDayTab();
                presenter.loadHabitData();
                break;
            case R.id.week:
                mode = 1;
                showWeekTab();
                presenter.loadHabitData();
                // Only the week tab logs an analytics event.
                FlurryHelper.logEvent("Main_drink_water_week_btn_click");
                break;
        }
    }

    /**
     * target becomes the maximum of every bar, so any volume at or above target draws a full bar.
     */
    private void setMaxProgress(Integer maxVolume) {
        firstProgressBar.setMax(maxVolume);
        secondProgressBar.setMax(maxVolume);
        thirdProgressBar.setMax(maxVolume);
        fourthProgressBar.setMax(maxVolume);
        fifthProgressBar.setMax(maxVolume);
        sixthProgressBar.setMax(maxVolume);
        seventhProgressBar.setMax(maxVolume);
    }

    private void animateBars(Integer firstVolume, Integer secondVolume, Integer thirdVolume, Integer fourthVolume, Integer fifthVolume, Integer sixthVolume, Integer seventhVolume) {
        animateProgress(firstProgressBar, firstVolume, maxVolume);
        animateProgress(secondProgressBar, secondVolume, maxVolume);
        animateProgress(thirdProgressBar, thirdVolume, maxVolume);
        animateProgress(fourthProgressBar, fourthVolume, maxVolume);
        animateProgress(fifthProgressBar, fifthVolume, maxVolume);
        animateProgress(sixthProgressBar, sixthVolume, maxVolume);
        animateProgress(seventhProgressBar, seventhVolume, maxVolume);
    }

    /**
     * Animates the bar's progress from 0 up to volume, truncating each float step to an int. The
     * duration argument receives maxVolume, not the bar's maximum.
     */
    private void animateProgress(ProgressBar progressBar, Integer volume, Integer maxVolume) {
        ViewAnimator.animate(progressBar)
                .custom(new AnimationListener.Update() {
                    @Override
                    public void update(View view, float value) {
                        ((ProgressBar) view).setProgress((int) value);
                    }
                }, 0, volume)
                .duration(maxVolume.intValue())
                .start();
    }

    /**
     * Applies the reached-target rule to each of the seven bar texts independently.
     */
    private void updateLabelVisibility(Integer firstVolume, Integer secondVolume, Integer thirdVolume, Integer fourthVolume, Integer fifthVolume, Integer sixthVolume, Integer seventhVolume, Integer target) {
        setLabelVisibility(seventhVolume, target, seventhBarText);
        setLabelVisibility(sixthVolume, target, sixthBarText);
        setLabelVisibility(fifthVolume, target, fifthBarText);
        setLabelVisibility(fourthVolume, target, fourthBarText);
        setLabelVisibility(thirdVolume, target, thirdBarText);
        setLabelVisibility(secondVolume, target, secondBarText);
        setLabelVisibility(firstVolume, target, firstBarText);
    }

    /**
     * Shows the text when progress reaches or passes max, and removes it from layout otherwise.
     * Example: with target 280, a volume of 280 or 300 shows it and 279 hides it. With target 100
     * and volume 0, as onNoRecord sets, it is hidden.
     */
    private void setLabelVisibility(Integer progress, Integer max, TextView textView) {
        if (progress >= max){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. The maxima are set from target before the bars animate toward their
     * volumes, so progress is measured against the new target.
     */
    private void refreshBars() {
        setMaxProgress(target);
        animateBars(firstVolume, secondVolume, thirdVolume, fourthVolume, fifthVolume, sixthVolume, seventhVolume);
        updateLabelVisibility(firstVolume, secondVolume, thirdVolume, fourthVolume, fifthVolume, sixthVolume, seventhVolume, target);
    }

    /**
     * Messages from the presenter are ignored.
     */
    @Override
    public void showMessage(String message) {

    }


    /**
     * Splits the given target across seven by integer division. For units other than
     * VOLUME_UNITS[1], it also rounds down to a multiple of 10. Example: 2000 gives 285, then 285
     * / 10 = 28 and 28 * 10 = 280; with VOLUME_UNITS[1] the result stays 285.
     */
    private void computeTarget(Integer targetMl, String units){
        if (TextUtils.equals(units, AppConstants.VOLUME_UNITS[1])) {
            target = targetMl / 7;
        }else {
            target = targetMl / 7;
            target = target / 10;
            target = target * 10;
        }
    }

    /**
     * Week mode uses the target as given, with no division.
     */
    private void setTarget(Integer targetMl){
        target = targetMl;
    }

    /**
     * Maps the log's two-hour totals onto the seven bars in time order, with the earliest slot on
     * the first bar. units is passed to every getter.
     */
    private void loadHourlyVolumes(DrinkLog log, String units){
        firstVolume = log.getEightNineVol(units);
        secondVolume = log.getTenElevenVol(units);
        thirdVolume = log.getTwelveThirteenVol(units);
        fourthVolume = log.getFourteenFifteenVol(units);
        fifthVolume = log.getSixteenSeventeenVol(units);
        sixthVolume = log.getEighteenNineTeenVol(units);
        seventhVolume = log.getTwentyTwentyOneVol(units);
    }

    /**
     * Maps the log's weekday totals onto the bars with Monday first, matching the date labels that
     * showWeekHeader writes.
     */
    private void loadWeeklyVolumes(DrinkLog log, String units){
        firstVolume = log.getMondayVol(units);
        secondVolume = log.getTuesdayVol(units);
        thirdVolume = log.getWednesdayVol(units);
        fourthVolume = log.getThursdayVol(units);
        fifthVolume = log.getFridayVol(units);
        sixthVolume = log.getSaturdayVol(units);
        seventhVolume = log.getSundayVol(units);
    }

    private void showDayHeader(String units){
        // Target and units on two lines, for example 280 with the units string beneath it.
        String target2ml = target + "\n" + units;
        targetText.setText(target2ml);
        // The day axis has a fixed 7AM start label and a fixed 9PM end label.
        startText.setText("7AM");
        endText.setText("9PM");
        layoutDayLabels();
    }

    private void layoutDayLabels(){
        // Only six hour labels are used, so the seventh date text is hidden. INVISIBLE rather than
        // GONE keeps its space, so the row spacing stays the same.
        seventhDateText.setVisibility(View.INVISIBLE);
        firstDateText.setText(hourLabels[0]);
        secondDateText.setText(hourLabels[1]);
        thirdDateText.setText(hourLabels[2]);
        fourthDateText.setText(hourLabels[3]);
        fifthDateText.setText(hourLabels[4]);
        sixthDateText.setText(hourLabels[5]);

        // One LayoutParams object, taken from the second label and given zero margins, is assigned
        // to all seven labels, so they share it. Any later change to its margins, such as the one
        // showWeekHeader makes, reaches every label.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondDateText.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        firstDateText.setLayoutParams(layoutParams);
        secondDateText.setLayoutParams(layoutParams);
        thirdDateText.setLayoutParams(layoutParams);
        fourthDateText.setLayoutParams(layoutParams);
        fifthDateText.setLayoutParams(layoutParams);
        sixthDateText.setLayoutParams(layoutParams);
        seventhDateText.setLayoutParams(layoutParams);

        // Right padding from calculateLabelPadding, combined with right gravity, places each hour
        // label at an offset from its right edge that depends on the text's own width.
        firstDateText.setPadding(0, 0, calculateLabelPadding(firstDateText, hourLabels[0], 10), 0);
        secondDateText.setPadding(0, 0, calculateLabelPadding(secondDateText, hourLabels[1], 10), 0);
        thirdDateText.setPadding(0, 0, calculateLabelPadding(thirdDateText, hourLabels[2], 10), 0);
        fourthDateText.setPadding(0, 0, calculateLabelPadding(fourthDateText, hourLabels[3], 10), 0);
        fifthDateText.setPadding(0, 0, calculateLabelPadding(fifthDateText, hourLabels[4], 10), 0);
        sixthDateText.setPadding(0, 0, calculateLabelPadding(sixthDateText, hourLabels[5], 10), 0);

        firstDateText.setGravity(Gravity.RIGHT);
        secondDateText.setGravity(Gravity.RIGHT);
        thirdDateText.setGravity(Gravity.RIGHT);
        fourthDateText.setGravity(Gravity.RIGHT);
        fifthDateText.setGravity(Gravity.RIGHT);
        sixthDateText.setGravity(Gravity.RIGHT);
        seventhDateText.setGravity(Gravity.RIGHT);

        // Day-mode labels use this colour; week mode switches them to another.
        int color = getResources().getColor(R.color.login_background_color);
        firstDateText.setTextColor(color);
        secondDateText.setTextColor(color);
        thirdDateText.setTextColor(color);
        fourthDateText.setTextColor(color);
        fifthDateText.setTextColor(color);
        sixthDateText.setTextColor(color);
        seventhDateText.setTextColor(color);
    }

    // Half of the space left when the text is placed in a box of baseValue dp
    private int calculateLabelPadding(TextView field, String text, int baseValue){
        // Measures the text with the label's own paint, so font size and typeface match what is
        // drawn. Example: if dpToPx returns 30 for 10 and the text is 14 px wide, the padding is
        // (30 - 14) / 2 = 8. A text wider than the box gives a negative value, which integer
        // division truncates toward zero, so a surplus of 5 px gives -2.
        Rect rect = new Rect();

        Paint paint = field.getPaint();
        paint.getTextBounds(text, 0, text.length(), rect);

        int value = DimenUtils.dpToPx(getActivity(), baseValue) - rect.width();

        return value/2;
    }

    private void showWeekHeader(String units){
        // Same two-line target and units text as in day mode.
        String target2ml = target + "\n" + units;
        targetText.setText(target2ml);

        // Worked example for the add below. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
        // (dow + 5) % 7 is 0 for Monday and 6 for Sunday. On a Wednesday (4) the offset is 6 - 2 =
        // 4, which lands on Sunday; on a Sunday it is 6 - 6 = 0.
        Calendar calendar = Calendar.getInstance();
        // The bars run Monday to Sunday of this week, so the labels do too: Sunday's month is the
        // end label's month.
        calendar.add(Calendar.DAY_OF_YEAR, 6 - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        month = calendar.get(Calendar.MONTH);

        // Goes back six days so that the first label is Monday. It uses add, so startMonth is the
        // month of that first day.
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        startMonth = calendar.get(Calendar.MONTH);
        firstDay = calendar.get(Calendar.DAY_OF_MONTH);
        // roll changes only the day of month and wraps inside the current month without advancing
        // it. A week that crosses a month end still gets the right numbers: a Monday on the 29th
        // of a 30-day month yields 29, 30, 1, 2, 3, 4, 5.
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        secondDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        thirdDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        fourthDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        fifthDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        sixthDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.roll(Calendar.DAY_OF_MONTH, 1);
        seventhDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The start label names the Monday's month.
        startText.setText(StringUtils.getMonthName(startMonth, getActivity()));
        firstDateText.setText(""+firstDay);
        secondDateText.setText(""+secondDay);
        thirdDateText.setText(""+thirdDay);
        fourthDateText.setText(""+fourthDay);
        fifthDateText.setText(""+fifthDay);
        sixthDateText.setText(""+sixthDay);
        seventhDateText.setText(""+seventhDay);
        seventhDateText.setVisibility(View.VISIBLE);

        // Week labels undo the day layout: they are centred, get zero padding, and the seventh
        // label is made visible again.
        firstDateText.setGravity(Gravity.CENTER);
        secondDateText.setGravity(Gravity.CENTER);
        thirdDateText.setGravity(Gravity.CENTER);
        fourthDateText.setGravity(Gravity.CENTER);
        fifthDateText.setGravity(Gravity.CENTER);
        sixthDateText.setGravity(Gravity.CENTER);
        seventhDateText.setGravity(Gravity.CENTER);

        // This is the same shared LayoutParams object as in day mode, now with a right margin of
        // dpToPx of 10, so every label gets that margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondDateText.getLayoutParams();
        layoutParams.setMargins(0, 0, DimenUtils.dpToPx(getActivity(), 10), 0);

        firstDateText.setLayoutParams(layoutParams);
        secondDateText.setLayoutParams(layoutParams);
        thirdDateText.setLayoutParams(layoutParams);
        fourthDateText.setLayoutParams(layoutParams);
        fifthDateText.setLayoutParams(layoutParams);
        sixthDateText.setLayoutParams(layoutParams);
        seventhDateText.setLayoutParams(layoutParams);

        firstDateText.setPadding(0, 0, 0, 0);
        secondDateText.setPadding(0, 0, 0, 0);
        thirdDateText.setPadding(0, 0, 0, 0);
        fourthDateText.setPadding(0, 0, 0, 0);
        fifthDateText.setPadding(0, 0, 0, 0);
        sixthDateText.setPadding(0, 0, 0, 0);
        seventhDateText.setPadding(0, 0, 0, 0);

        int color = getResources().getColor(R.color.week_ml_color);
        firstDateText.setTextColor(color);
        secondDateText.setTextColor(color);
        thirdDateText.setTextColor(color);
        fourthDateText.setTextColor(color);
        fifthDateText.setTextColor(color);
        sixthDateText.setTextColor(color);
        seventhDateText.setTextColor(color);

        // The end label stays blank unless the week runs into a second month, for example a Monday
        // in one month and a Sunday in the next.
        if (startMonth != month){
            endText.setText(StringUtils.getMonthName(month, getActivity()));
        }else{
            endText.setText("");
        }
    }

    @Override
    public void showDrinkLog(DrinkLog log, String units, Integer targetVolume) {
        // Any mode other than 0 or 1 leaves the view unchanged.
        switch (mode){
            case 0:
                // Day branch: the per-slot target is computed first, because showDayHeader prints
                // it and refreshBars uses it as the bar maximum.
                computeTarget(targetVolume, units);
                showDayHeader(units);
                loadHourlyVolumes(log, units);
                refreshBars();
                break;
            case 1:
                // Week branch: the target is used unchanged, and the week header computes the
                // dates before the weekday volumes are loaded.
                setTarget(targetVolume);
                showWeekHeader(units);
                loadWeeklyVolumes(log, units);
                refreshBars();
                break;
        }
    }


    /**
     * accentColor is a colour value applied to the header text and bars. The second argument is
     * used as a resource id for the bar label's background, so callers pass the Res fields.
     */
    private void applyTheme(int accentColor, int labelTextColor){
        targetText.setTextColor(accentColor);
        startText.setTextColor(accentColor);
        endText.setTextColor(accentColor);

        setBarColor(firstProgressBar, accentColor);
        setBarColor(secondProgressBar, accentColor);
        setBarColor(thirdProgressBar, accentColor);
        setBarColor(fourthProgressBar, accentColor);
        setBarColor(fifthProgressBar, accentColor);
        setBarColor(sixthProgressBar, accentColor);
        setBarColor(seventhProgressBar, accentColor);

        barLabel.setBackgroundResource(labelTextColor);
    }

    private void setBarColor(ProgressBar bar, int color){
        // Expects the progress drawable to be a LayerDrawable whose layer at index 1 is a
        // ScaleDrawable around a GradientDrawable. Any other structure makes a cast throw
        // ClassCastException; only a null inner drawable is skipped.
        LayerDrawable layerDrawable = (LayerDrawable)bar.getProgressDrawable();
        ScaleDrawable scaleDrawable = (ScaleDrawable) layerDrawable.getDrawable(1);
        GradientDrawable gradientDrawable = (GradientDrawable) scaleDrawable.getDrawable();

        if (gradientDrawable != null) {
            gradientDrawable.setColor(color);
        }
    }


    @Override
    public void onNoRecord() {
        // With no record, every bar gets a maximum of 100 and animates to 0, and every bar text
        // hides because 0 is below 100. The header and date labels keep whatever they last showed.
        target = 100;
        firstVolume = 0;
        secondVolume = 0;
        thirdVolume = 0;
        fourthVolume = 0;
        fifthVolume = 0;
        sixthVolume = 0;
        seventhVolume = 0;
        refreshBars();
    }




}
