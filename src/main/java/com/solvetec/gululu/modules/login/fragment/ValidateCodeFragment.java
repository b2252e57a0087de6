/*
 * Shows the screen where a reset verification code is entered, for either a phone number or an
 * email address. newInstance stores the account and a type; onCreate reads them back, and
 * onViewCreated binds the views and picks the phone or email setup. Setup sends a code through
 * ValidateCodePresenter and attaches a listener that submits the code once all digits are entered.
 * The presenter answers through navigateToPasswordReset or the code-error callbacks. Outcomes
 * leave the fragment as string arrays through sendResult, with a tag in the first element.
 * failCount is shared by both flows; it counts submissions and sends a fresh code after five.
 */
package com.solvetec.gululu.modules.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.jungly.gridpasswordview.GridPasswordView;

import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.StringUtils;

public class ValidateCodeFragment extends BaseFragment
        implements ValidateCodeView {

    /**
     * The phone number or email from the "argument" key; null if the fragment was built without
     * arguments.
     */
    private String account;
    /**
     * Only the exact value "phone" selects the phone flow; any other value, including null,
     * selects email.
     */
    private String verifyType;

    @Bind(R.id.pswView) GridPasswordView passwordView;
    @Bind(R.id.close_layout) FrameLayout close_layout;
    @Bind(R.id.prompt1) TextView tv_prompt1;
    @Bind(R.id.prompt2) TextView tv_prompt2;
    @Bind(R.id.prompt3) TextView tv_prompt3;
    @Bind(R.id.wrong_email_hyperlink) TextView wrong_email_hyperlink;
    @Bind(R.id.incorrect_layout) RelativeLayout incorrect_layout;

    /**
     * Counts submitted codes, not confirmed failures, because each entry increments it before the
     * presenter answers. The error callbacks reset it to 0 once it reaches 5.
     */
    private int failCount = 0;

    public static ValidateCodeFragment newInstance(String arg, String verifyType) {
        ValidateCodeFragment fragment = new ValidateCodeFragment();
        Bundle args = new Bundle();
        args.putString("argument", arg);
        // These two keys must match the ones onCreate reads.
        args.putString("type", verifyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so setup fills the prompts but sends no code
        // and binds no input listener.
        if (getArguments() != null) {
            account = getArguments().getString("argument");
            verifyType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.validate_code_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setup, since both init methods write to the bound views at
        // once.
        ButterKnife.bind(this, view);

        if (TextUtils.equals(verifyType, "phone")) {
            initPhoneView();
        } else {
            initEmailView();
        }
    }

    private void initPhoneView() {
        showPhonePrompts();
        // The phone number is shown with a fixed +86 prefix, whatever number was entered.
        tv_prompt2.setText("+86 " + account);
        passwordView.requestFocus();
        passwordView.setPasswordVisibility(true);
        setupWrongPhoneLink();

        // The listener is bound before the code is requested, so input typed while the request is
        // pending is still handled.
        if (account != null) {
            bindPhoneListener();
            ((ValidateCodePresenter) presenter).sendPhoneCode(account);
        }
    }

    private void initEmailView() {
        Logger.logDebug("create validate code fragment");

        showEmailPrompts();
        tv_prompt2.setText(account); //send email address
        passwordView.requestFocus();
        passwordView.setPasswordVisibility(true);
        setupWrongEmailLink();

        if (account != null) {
            bindEmailListener();
            ((ValidateCodePresenter) presenter).sendEmailCode(account);
        }
    }

    /**
     * Here onTextChanged hides the wrong-code hint, and onInputFinish submits the entered code,
     * which also counts an attempt.
     */
    private void bindPhoneListener() {
        passwordView.setOnPasswordChangedListener(
                new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String password) {
                        hideIncorrectHint();
                    }
                    @Override
                    public void onInputFinish(String passwd) {
                        onPhoneCodeEntered(passwd);

                    }
                }
        );
    }

    private void bindEmailListener() {
        passwordView.setOnPasswordChangedListener(
                new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String codeStr) {
                        hideIncorrectHint();
                    }
                    @Override
                    public void onInputFinish(String passwd) {
                        onEmailCodeEntered(passwd);
                    }
                }
        );
    }
    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // A new presenter is built with its own DataManager from the hosting activity.
        return buildPresenter();
    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        // The view state saves nothing, so the entered code and failCount are not restored after
        // recreation.
        return new ValidateCodeViewState();
    }

    private void setupWrongEmailLink() {
        SpannableString ss = new SpannableString(getString(R.string.wrong_email_tips));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(View widget) {
                String[] results = new String[1];
                results[0] = "isWrongEmail";
                sendResult(results);
            }
        };
        // The clickable span covers the whole text, so a tap anywhere on the link sends the
        // result.
        ss.setSpan(clickableSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wrong_email_hyperlink.setText(ss);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the span never fires.
        wrong_email_hyperlink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupWrongPhoneLink() {
        SpannableString ss = new SpannableString("手机号填错了?");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(View widget) {
                String[] results = new String[1];
                results[0] = "isWrongPhone";
                sendResult(results);
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The phone link reuses the wrong_email_hyperlink view, so the show and hide hint methods
        // toggle it in both flows.
        wrong_email_hyperlink.setText(ss);
        wrong_email_hyperlink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void onEmailCodeEntered(String passwd) {
        // The count goes up before verification, so a correct code is counted too.
        failCount++;
        ((ValidateCodePresenter) presenter).verifyEmailCode(account, passwd);
    }

    protected void onPhoneCodeEntered(String passwd) {
        failCount++;
        ((ValidateCodePresenter) presenter).verifyPhoneCode(account, passwd);
    }

    private void showEmailPrompts() {
        tv_prompt1.setText(getString(R.string.send_verify_code_tips));
        tv_prompt3.setText(getString(R.string.input_verify_code_tips));
    }

    private void showPhonePrompts() {
        tv_prompt1.setText("已将验证码发送至手机:");
        tv_prompt3.setText(getString(R.string.input_verify_code_tips));
    }

    private void showEmailTooManyAttempts() {
        tv_prompt1.setText(getString(R.string.try_too_many_times));
        tv_prompt3.setText(getString(R.string.please_check_it_and_try_again));
    }

    private void showPhoneTooManyAttempts() {
        tv_prompt1.setText("抱歉，重试次数过多。\n我们已经将新的验证码发送至手机:");
        tv_prompt3.setText("请在检查后重新输入");
    }

    public ValidateCodePresenter buildPresenter() {
        // Each call builds a new DataManager from the activity, which requires the fragment to be
        // attached.
        return new ValidateCodePresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        String results[] = new String[1];
        // Both close controls send the same "validate_close" tag, so the receiver cannot tell them
        // apart.
        results[0] = "validate_close";
        sendResult(results);
    }

    @OnClick(R.id.close_layout)
    void onCloseLayoutClick() {
        String results[] = new String[1];
        results[0] = "validate_close";
        sendResult(results);
    }

    @OnClick(R.id.incorrect_layout)
    void onIncorrectLayoutClick() {
        hideIncorrectHint();
    }

    @Override
    public void navigateToPasswordReset(String account, String code) {
        //send back a result with code
        String results[] = new String[3];
        results[0] = "passwordReset";
        results[1] = account;
        results[2] = code;
        sendResult(results);
    }

    public void clearPassword() {
        passwordView.clearPassword();
    }

    @Override
    public void onEmailCodeError() {
        // The input is cleared so the next full entry triggers onInputFinish again.
        clearPassword();
        showIncorrectHint();
        // Example: five submissions with the fifth wrong leave failCount at 5, so it resets to 0,
        // the prompts change and a new code is requested.
        if (failCount >= 5) {
            failCount = 0;
            showEmailTooManyAttempts();
            ((ValidateCodePresenter) presenter).sendEmailCode(account);
        }
    }

    @Override
    public void onPhoneCodeError() {
        clearPassword();
        showIncorrectHint();
        if (failCount >= 5) {
            failCount = 0;
            showPhoneTooManyAttempts();
            ((ValidateCodePresenter) presenter).sendPhoneCode(account);
        }
    }

    /**
     * The hint and the wrong-account link share space: exactly one of them is visible after either
     * method runs.
     */
    protected void hideIncorrectHint() {
        incorrect_layout.setVisibility(View.GONE);
        wrong_email_hyperlink.setVisibility(View.VISIBLE);
    }

    protected void showIncorrectHint() {
        incorrect_layout.setVisibility(View.VISIBLE);
        wrong_email_hyperlink.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages are dropped, so the presenter's error callbacks never open an
        // empty dialog.
        if (StringUtils.isNonEmpty(msg)) {
            showErrorDialog(msg);
        }
    }

    protected void showErrorDialog(String msg) {
        boolean dimBackground = false;
        boolean leftNegative = false;
        boolean rightPositive = false;
        boolean cancelByBackPress = true;

        ConfirmDialogFragment.ConfirmDialogListener listener = new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // The left button only detaches the dialog listener; the user stays on this
                // screen.
                backStack.holder.setListener(null);
            }

            @Override
            public void onRightClick() {
                // The right button detaches the listener and then closes the screen with the same
                // tag the close controls use.
                backStack.holder.setListener(null);
                String result[] = new String[1];
                result[0] = "validate_close";
                sendResult(result);
            }
        };

        // Shows a dialog with an empty title, an empty left label and an OK right button, which
        // can be cancelled with back.
        backStack.showConfirm("", msg, "", getString(R.string.OK), dimBackground,
                leftNegative, rightPositive, cancelByBackPress, listener);
    }
}
