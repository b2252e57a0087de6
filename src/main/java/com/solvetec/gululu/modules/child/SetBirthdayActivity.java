/*
 * Lets the user set a child's birthday as one step of a child create or edit flow. The Child and
 * ChildActionType come from the launching intent, and the activity finishes if either is missing.
 * One Calendar holds the chosen date, and updateDate writes it both to the child as a stored date
 * string and to the text field in display form. The date picker dialog, opened by tapping the
 * field, feeds its picks back through updateDate. Next either saves through the presenter for
 * SINGLE_MODIFY or forwards to ChildWeightActivity for a result whose child and action replace the
 * current ones, and back returns them to the caller.
 */
package com.solvetec.gululu.modules.child;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.Calendar;
import java.util.Date;

import unnamed.DataManagerFactory;
import unnamed.DateUtils;
import unnamed.Logger;

public class SetBirthdayActivity extends BaseActivity<ChildBirthdayView, ChildBirthdayPresenter> implements ChildBirthdayView {

    @Bind(R.id.next)
    Button next;
    @Bind(R.id.when_is_birthday)
    TextView when_is_birthday;
    @Bind(R.id.edit_birthday)
    EditText edit_birthday;
    @Bind(R.id.protocol)
    TextView protocol;

    Child child;

    /**
     * The single holder of the selected date: the dialog's starting date and the value Next saves
     * are both read from it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Built in initViews, so onEditBtnClick depends on onCreate having found both extras.
     */
    private DatePickerDialog datePickerDialog;
    private ChildActionType actionType = ChildActionType.CREATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setbirthday);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Both extras must be present, otherwise the activity closes before initViews dereferences
        // child.
        if (bundle != null && bundle.getSerializable("action") != null && bundle.getSerializable("child") != null) {
            child = (Child) getIntent().getExtras().getSerializable("child");
            actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");
            initViews();
            setupPrivacyPolicy();
        } else {
            finish();
        }
    }

    private void initViews() {
        String whenIsBirthday = getString(R.string.when_is_birthday);
        when_is_birthday.setText(String.format(whenIsBirthday, child.getNickname()));

        // A stored birthday is parsed back into the calendar and rewritten through updateDate;
        // with none, the date defaults to 1 January 2010 (Calendar month 0 is January), which is
        // also written to the child.
        if (!TextUtils.isEmpty(child.getBirthday())) {
            calendar.setTime(DateUtils.parseDate(child.getBirthday()));
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            updateDate(2010, 0, 1);
        }

        // Created after the calendar is set, so the dialog opens on the child's date or the
        // default; each pick goes through updateDate.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                updateDate(year, monthOfYear, dayOfMonth);
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The upper limit is the moment the dialog is built, so a birthday later than today cannot
        // be picked.
        datePicker.setMaxDate(new Date().getTime());

        // Change UI corresponding all action type
        switch (actionType) {
            case SINGLE_MODIFY:
                next.setText(R.string.done);
                break;
        }
    }

    /**
     * Months are zero-based as in Calendar and DatePicker, e.g. (2015, 5, 3) is 3 June 2015; the
     * child gets the formatDate string and the field gets the separate formatBirthday display
     * form.
     */
    private void updateDate(Integer year, Integer moth, Integer day) {
        calendar.set(year, moth, day);
        child.setBirthday(DateUtils.formatDate(calendar.getTime()));
        edit_birthday.setText(DateUtils.formatBirthday(calendar.getTime()));
    }

    @OnClick(R.id.next)
    void onNextBtnClick() {
        // Re-derives the birthday from the calendar, so after onActivityResult swaps in a returned
        // child, its birthday is overwritten with the date on screen.
        String birthday = DateUtils.formatDate(calendar.getTime());
        child.setBirthday(birthday);
        // SINGLE_MODIFY saves only when checkNetwork passes and closes through onBirthdaySaved;
        // CREATE and MUTIPLY_MODIFY go on to the weight step.
        switch (actionType) {
            case SINGLE_MODIFY:
                if (checkNetwork()) {
                    presenter.saveBirthday(child);
                }
                break;
            case CREATE:
                goToNextStep();
                break;
            case MUTIPLY_MODIFY:
                goToNextStep();
                break;
        }
    }

    @OnClick(R.id.edit_birthday)
    void onEditBtnClick() {
        datePickerDialog.show();
    }

    @Override
    public ChildBirthdayPresenter createPresenter() {
        return newPresenter();
    }

    public void goToNextStep() {
        Logger.logDebug("current mode is" + actionType);
        // 8214 is the request code onActivityResult checks; the current child and action are
        // passed forward.
        NavigationHelper
                .startChildActivityForResult(this, child, actionType, 8214,
                        ChildWeightActivity.class);
    }

    @Override
    public void onBirthdaySaved() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showMessage2(msg);
    }

    @Override
    public ViewState<ChildBirthdayView> createViewState() {
        return new ChildBirthdayViewState();
    }

    public ChildBirthdayPresenter newPresenter() {
        return new ChildBirthdayPresenter(DataManagerFactory.createDataManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        // A cancelled result or one without extras leaves the current child and action as they
        // are.
        if (resultCode != RESULT_OK || results.getExtras() == null) {
            return;
        }

        switch (requestCode) {
            case 8214:
                // The returned values replace the local ones, but the calendar and the text field
                // are not refreshed from the new child.
                actionType = (ChildActionType) results.getExtras().getSerializable("action");
                child = (Child) results.getExtras().getSerializable("child");
                Logger.logDebug("current mode is" + actionType);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // returnResult sets the result before the activity closes, so the caller receives the
        // child with its current birthday.
        returnResult();
        overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }

    @Override
    protected void onBackClick() {
        returnResult();
        super.onBackClick();
    }

    /**
     * Packs child and action under the same "child" and "action" keys onCreate reads, then
     * finishes.
     */
    private void returnResult() {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", child);
        bundle.putSerializable("action", actionType);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The whole privacy policy string becomes one white link that opens StoreGululuActivity with
     * the policy address under "url"; the LinkMovementMethod lets the span receive clicks, and
     * append keeps any text already in protocol.
     */
    private void setupPrivacyPolicy() {
        SpannableString privacyPolicyStr = new SpannableString(getString(R.string.privacy_policy));
        ClickableSpan clickablePrivacyPolicyStr = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.kidsapp.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, bundle);
            }
        };
        privacyPolicyStr.setSpan(clickablePrivacyPolicyStr, 0, privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.append(privacyPolicyStr);
        protocol.append(".");
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
