/*
 * Runs every step of the login and sign-up flow in one fragment, with the behaviour picked by the
 * start_action and mode arguments: email or phone entry, SMS code entry, and password entry for
 * sign-in, sign-up or reset. onCreate reads the arguments, onViewCreated binds the views, and
 * setupViews configures the field, its validator and the labels for that step. Button taps go to
 * the AccountPresenter, which answers through AccountView methods such as setLoading, setValid,
 * onSuccess and onAuthFailed. onSuccess and the link taps report a String array to the host
 * through sendResult. After an account switch, onChildrenLoaded registers a push alias through a
 * weak-referenced handler that retries after a timeout.
 */
package com.solvetec.gululu.modules.login.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.solvetec.gululu.CLD_weapon.InputValidator;
import com.solvetec.gululu.CLD_weapon.TextValidator;
import com.solvetec.gululu.CLD_weapon.ValidatedField;
import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.login.LoginActivity;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.view.gululuMaterialEditText;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.lang.ref.WeakReference;
import java.util.Set;

import unnamed.AppConfig2;
import unnamed.DataManagerFactory;
import unnamed.DeviceInfoUtils;
import unnamed.DimenUtils;
import unnamed.Logger;
import unnamed.PushHelper;

/**
 * The back key is handled here only during the confirmation step of a password reset, as
 * onBackPressed shows.
 */
public class LoginFragment extends BaseFragment<AccountView, AccountPresenter> implements BackHandler, AccountView {

    @Bind(R.id.globalEditText)
    gululuMaterialEditText editText;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.btn_back)
    Button btn_back;
    @Bind(R.id.btn_close)
    Button btn_close;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    @Bind(R.id.mask)
    View mask;
    @Bind(R.id.protocol)
    TextView protocol;
    @Bind(R.id.loading)
    ImageView loading;
    @Bind(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.tv_helper)
    TextView tvHelper;

    /**
     * This is taken from the loading view's background in setupViews and is null until then, which
     * setLoading checks for.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * setValid sets this and onSuccess reads it to pick the next step; it is false until the
     * presenter calls setValid.
     */
    private boolean signUp;
    /**
     * Holds the password typed in the first reset step. onConfirmBtnClick compares it with the
     * confirmation, and restoreFirstInput puts it back.
     */
    private CharSequence firstPassword = null;
    /**
     * Saves the Next label while the loading animation blanks btn_next, so it can be restored when
     * the animation stops.
     */
    private CharSequence nextButtonText = null;
    /**
     * True only during the second, confirming step of a password reset; onBackPressed and
     * restoreFirstInput depend on it.
     */
    private boolean confirmMode = false;
    private InputValidator inputValidator;
    /**
     * Set only in the code step when the host activity implements CountdownHost, and cleared in
     * onDestroyView.
     */
    CountdownHost countdownHost = null;
    /**
     * Read from the email argument, but it holds either an email address or a phone number,
     * depending on the step.
     */
    private String account;
    private String verifyCode;
    private String mode;
    private String startAction;

    /**
     * Callback for PushHelper.setAlias. Code 0 saves the alias through the presenter. Code 6002
     * schedules another attempt after 60 * 1000 = 60000 ms through the handler. Any other code is
     * only logged and not retried.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0: // 设置成功
                    Logger.logDebug("Set tag and alias success");
                    Logger.logError("regId:" + PushHelper.getRegistrationId(MyApplication.getInstance()));
                    presenter.saveAccount(alias);
                    break;
                case 6002: // 设置超时
                    Logger.logError("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // handler is declared below this field, but the callback reads it only when it
                    // runs, well after construction, so the field is already set.
                    handler.sendMessageDelayed(handler.obtainMessage(LoginHandler.MSG_SET_ALIAS, alias), 60 * 1000);
                    break;
                default:
                    Logger.logError("Failed with errorCode = " + code);
            }
        }
    };
    /**
     * The no-argument Handler constructor ties it to the looper of the thread that constructs the
     * fragment, so alias messages run on that thread.
     */
    private final LoginHandler handler = new LoginHandler(this);

    @Override
    public AccountPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Packs the four values into arguments so they survive when the fragment is recreated. content
     * goes under the email key even when it is a phone number, and code is used only by the reset
     * request in onConfirmBtnClick.
     */
    public static LoginFragment newInstance(String startAction, String mode, String code, String content) {
        Bundle args = new Bundle();
        args.putString("start_action", startAction);
        args.putString("mode", mode);
        args.putString("verify_code", code);
        args.putString("email", content);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys become empty strings. With no arguments at all the fields stay null,
        // TextUtils.equals then matches no step, and setupViews configures nothing step-specific.
        if (getArguments() != null) {
            Bundle args = getArguments();
            startAction = args.getString("start_action", "");
            mode = args.getString("mode", "");
            verifyCode = args.getString("verify_code", "");
            account = args.getString("email", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);

        setupViews();
    }

    @Override
    public ViewState createViewState() {
        return new AccountViewState();
    }

    public AccountPresenter newPresenter() {
        // Builds the data manager from the hosting activity, so the fragment must be attached when
        // createPresenter calls this.
        return new AccountPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    private void setupViews() {
        // The drawable must be an AnimationDrawable for the cast below to succeed; only setLoading
        // starts the animation.
        loading.setBackgroundResource(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) loading.getBackground();

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Created before the branches below because each setup method adds its field to this
        // validator, which is constructed with btn_next.
        inputValidator = new InputValidator(getContext(), btn_next);
        if (TextUtils.equals(startAction, "InputEmail")) {
            setChangeLoginTypeVisible(DeviceInfoUtils.getDeviceLocale());
            setupEmailInput();
        } else if (TextUtils.equals(startAction, "Password")) {
            setupPasswordInput();
        } else if (TextUtils.equals(startAction, "InputPhone")) {
            setChangeLoginTypeVisible(DeviceInfoUtils.getDeviceLocale());
            setupPhoneInput();
            // Only the phone step gets the +86 label and these size settings; setupPhoneInput also
            // indents the text by 55 dp.
            editText.setLabelText("+86");
            editText.setLineWidth(1);
            editText.setRightEmptySize(20);
            editText.setLeftFontSize(20);
        } else if (TextUtils.equals(startAction, "InputVerifyCode")) {
            setupVerifyCodeInput();
        }

    }

    private void setChangeLoginTypeVisible(String deviceLocale) {
        // Only an exact zh-Hans locale shows the switch between phone and email entry; any other
        // value, null included, hides it.
        if (TextUtils.equals("zh-Hans", deviceLocale)) {
            tvChangeLoginType.setVisibility(View.VISIBLE);
        } else {
            tvChangeLoginType.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        if (loadingAnimation != null) {
            if (pullToRefresh) {
                if (!loadingAnimation.isRunning()) {
                    mask.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                    nextButtonText = btn_next.getText();
                    btn_next.setText("");
                    btn_next.setEnabled(false);
                    protocol.setEnabled(false);
                }
            } else {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    mask.setVisibility(View.GONE);
                    btn_next.setText(nextButtonText);
                    btn_next.setEnabled(true);
                    protocol.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        String[] result = new String[3];
        if (TextUtils.equals(startAction, "InputEmail")) {
            final String content = editText.getText().toString();
            result[0] = "next";
            if (signUp) {
                result[1] = "Sign up";
            } else {
                result[1] = "Sign in";
            }
            result[2] = content;

        } else if (TextUtils.equals(startAction, "InputPhone")) {
            final String content = editText.getText().toString();
            result[0] = "next";
            // The flag from setValid decides here. True goes to "Sign in phone". False goes to SMS
            // verification when AppConfig2.phoneCodeCheckEnabled, else to "Sign up phone".
            if (signUp) {
                result[1] = "Sign in phone";
            } else {
                if (AppConfig2.phoneCodeCheckEnabled) {
                    result[1] = "verify_code";
                } else {
                    result[1] = "Sign up phone";
                }
            }
            result[2] = content;
        } else if (TextUtils.equals(startAction, "InputVerifyCode")) {
            result[0] = "next";
            result[1] = "Sign up phone";
            // The account comes from the arguments here, because the field holds the four-digit
            // code rather than the number.
            result[2] = account;
        } else if (TextUtils.equals(startAction, "Password")) {
            if (TextUtils.equals(mode, "Sign in")) {
                result[0] = "Sign in";
            } else if (TextUtils.equals(mode, "Sign up")) {
                result[0] = "Sign up";
            } else if (TextUtils.equals(mode, "passwordReset")) {
                result[0] = "Sign in";
            } else if (TextUtils.equals(mode, "Sign up phone")) {
                result[0] = "Sign up phone";
            } else if (TextUtils.equals(mode, "Sign in phone")) {
                result[0] = "Sign in phone";
            }

        }
        sendResult(result);
    }

    /**
     * Second step of a reset: keeps the first entry, clears the field for retyping and swaps Next
     * for Confirm, which sends onConfirmBtnClick instead of a presenter call.
     */
    public void showConfirmPassword(String variable) {
        confirmMode = true;
        firstPassword = variable;
        editText.setHelperText(getString(R.string.prompt_confirm_password));
        editText.setText("");
        btn_next.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showConfirmPassword and refills the field with the first entry so it can be edited.
     */
    public void restoreFirstInput() {
        editText.setHelperText(getString(R.string.create_new_password_tips));
        editText.setText(firstPassword);
        confirmMode = false;
        btn_next.setVisibility(View.VISIBLE);
        btn_confirm.setVisibility(View.GONE);
    }

    @Override
    public void onAuthFailed() {
        editText.markError();
        editText.setError(getString(R.string.wrong_password));
        btn_next.requestFocus();
    }

    @Override
    public void onCodeError() {
        editText.setError("验证码不正确");
    }


    @Override
    public void setValid(boolean signUp) {
        // This only stores the flag. The presenter must call it before onSuccess for onSuccess to
        // pick the right next step.
        this.signUp = signUp;
    }

    public void setupEmailInput() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                // The pattern check trims the text but the length check measures the raw text, so
                // at most 127 characters are accepted, spaces included.
                return isValidEmail(text) && text.length() < 128;
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setHint(R.string.et_email_hint);
        editText.setFloatingLabelText(getString(R.string.et_email_hint));
        editText.setShowClearButton(true);
        editText.setShowPasswordButton(false);

        tvHelper.setText(getString(R.string.prompt_input_email));
        tvHelper.setVisibility(View.VISIBLE);

        btn_back.setVisibility(View.INVISIBLE);

        btn_next.setText(R.string.btn_email_next);

        SpannableString spannableString = new SpannableString(getString(R.string.privacy_policy));

        // One ClickableSpan covers the whole policy label, and the white ForegroundColorSpan
        // colours the same range.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.appvendor.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, bundle);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(R.string.protocol);
        protocol.append(spannableString);
        protocol.append(".");
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the policy
        // text would not open the page.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        tvChangeLoginType.setText("手机登录/注册");
        Drawable dr = ContextCompat.getDrawable(getContext(), R.mipmap.login_phone);
        tvChangeLoginType.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);

        // No left padding here, since only the phone step shows the +86 label.
        editText.setPaddings(0, 0, 0, 0);
    }

    public void setupPhoneInput() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                // Needs exactly 11 digits after trimming, which matches the 11-character
                // LengthFilter below. 12345678901 passes; 1234567890 fails, and so does any value
                // containing + or -, even though the phone keyboard allows those characters.
                return isValidPhone(text) && text.trim().length() == 11;
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setHint("手机号");
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        editText.setFloatingLabelText("手机号");
        editText.setShowClearButton(true);
        editText.setShowPasswordButton(false);

        tvHelper.setText("请输入手机号，登录或创建账号（目前仅支持中国大陆手机号）");
        tvHelper.setVisibility(View.VISIBLE);

        btn_back.setVisibility(View.INVISIBLE);

        btn_next.setText(R.string.btn_email_next);

        SpannableString spannableString = new SpannableString(getString(R.string.privacy_policy));

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.appvendor.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, bundle);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(R.string.protocol);
        protocol.append(spannableString);
        protocol.append(".");
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        tvChangeLoginType.setText("邮箱登录/注册");
        Drawable dr = ContextCompat.getDrawable(getContext(), R.mipmap.login_mail);
        tvChangeLoginType.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);

        // Indents the text by 55 dp, unlike the zero padding of the email step, alongside the +86
        // label that setupViews sets afterwards.
        editText.setPaddings(DimenUtils.dpToPx(getContext(), 55), 0, 0, 0);
    }

    private void setupPasswordInput() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password input type and the transformation together mask the characters; the
        // show-password button lets the user reveal them.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setShowClearButton(false);
        editText.setShowPasswordButton(true);

        // mode picks the sub-step. An unrecognised mode adds no field to inputValidator and leaves
        // the default labels.
        if (TextUtils.equals(mode, "Sign in")) {
            setupSignIn();
        } else if (TextUtils.equals(mode, "Sign up")) {
            setupSignUpEmail();
        } else if (TextUtils.equals(mode, "passwordReset")) {
            setupPasswordReset();
        } else if (TextUtils.equals(mode, "Sign up phone")) {
            setupSignUpPhone();
        } else if (TextUtils.equals(mode, "Sign in phone")) {
            setupSignInPhone();
        }

    }

    private void setupVerifyCodeInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setShowClearButton(true);
        editText.setShowPasswordButton(false);
        // The LengthFilter(4) here and the check below, which needs more than 3 characters after
        // trimming, mean only a full four-character code is accepted: 1234 passes, 123 fails.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        btn_back.setVisibility(View.VISIBLE);

        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return text.trim().length() > 3;
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint("请输入收到的验证码");
        editText.setFloatingLabelText("验证码");
        editText.setHelperText(String.format("你将用此手机号创建账户:\n%1$s", "+86 " + account));
        btn_next.setText("继续");
        protocol.setText(R.string.wrong_phone);
        tvRefresh.setVisibility(View.VISIBLE);
        Drawable dr = ContextCompat.getDrawable(getContext(), R.mipmap.code_refresh);
        tvRefresh.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);

        FragmentActivity activity = getActivity();
        // The countdown exists only when the host activity implements CountdownHost. Otherwise
        // tvRefresh stays enabled and every tap in onRefreshTime just requests a code.
        if (activity != null && activity instanceof CountdownHost) {
            countdownHost = (CountdownHost) activity;
            // Each tick disables tvRefresh and dims it to half alpha, and the finish callback
            // re-enables it. A new code can therefore be requested only once the countdown ends.
            countdownHost.setCountdownListener(new LoginActivity.CountdownListener() {
                @Override
                public void onCountdownTick(int second) {
                    tvRefresh.setText(String.format("%d秒后重新获取", second));
                    tvRefresh.setEnabled(false);
                    tvRefresh.setAlpha(0.5f);
                }

                @Override
                public void onCountdownFinished() {
                    tvRefresh.setEnabled(true);
                    tvRefresh.setText("重新获取验证码");
                    tvRefresh.setAlpha(1f);
                }
            });
            // If the host reports a code already sent to this account, or a countdown still
            // running, the countdown restarts and a code is requested at once. Otherwise no code
            // is sent until tvRefresh is tapped.
            if (countdownHost.isCodeSentTo(account) || countdownHost.isCountingDown()) {
                countdownHost.startCountdown();
                tvRefresh.setEnabled(false);
                tvRefresh.setAlpha(0.5f);
                presenter.sendVerifyCode(account);
            }
        }
    }


    private void setupPasswordReset() {
        btn_back.setVisibility(View.GONE);

        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return isValidNewPassword(text);
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint(getString(R.string.create_new_password));
        editText.setFloatingLabelText(getString(R.string.create_new_password));
        editText.setHelperText(getString(R.string.create_new_password_tips));

        // The protocol text is hidden in this step, and OnProtocolClick has no passwordReset
        // branch either; btn_close, which sends close, takes the place of back.
        protocol.setVisibility(View.INVISIBLE);
        btn_next.setText(getString(R.string.next));
        btn_back.setVisibility(View.GONE);
        btn_close.setVisibility(View.VISIBLE);
    }

    private void setupSignUpEmail() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return isValidNewPassword(text);
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint(getString(R.string.create_password_2));
        editText.setFloatingLabelText(getString(R.string.create_password_2));
        editText.setHelperText(String.format(getString(R.string.create_account_tips), account));

        btn_next.setText(getString(R.string.sign_up));
        // Here the protocol text offers a way back: OnProtocolClick sends back in Sign up mode.
        protocol.setText(R.string.wrong_email);
    }

    private void setupSignUpPhone() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return isValidNewPassword(text);
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint("密码");
        editText.setFloatingLabelText(getString(R.string.create_password_2));
        editText.setHelperText(String.format("你将用此手机号创建账户:\n%1$s", "+86 " + account));

        btn_next.setText(getString(R.string.sign_up));
        protocol.setText("手机号填错了?");
        // The wrong-number text is set, but the view is hidden in this step.
        protocol.setVisibility(View.INVISIBLE);
    }


    private void setupSignIn() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return isValidPassword(text);
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint(getString(R.string.password));
        editText.setFloatingLabelText(getString(R.string.password));
        editText.setHelperText(String.format(getString(R.string.login_tips), account));
        btn_next.setText(getString(R.string.sign_in));
        // In Sign in mode a tap on this text sends forget with the account, as OnProtocolClick
        // shows.
        protocol.setText(R.string.forget_password);
    }

    private void setupSignInPhone() {
        ValidatedField emailField = new ValidatedField(editText, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                return isValidPassword(text);
            }
        });
        inputValidator.addField(emailField).stripSpaces(false);

        editText.setHint(getString(R.string.password));
        editText.setFloatingLabelText(getString(R.string.password));
        editText.setHelperText(String.format("你将用此手机号登录:\n%1$s", "+86 " + account));
        btn_next.setText(getString(R.string.sign_in));
        protocol.setText(R.string.forget_password);
    }

    @OnClick(R.id.protocol)
    void OnProtocolClick() {
        if (TextUtils.equals(startAction, "Password")) {
            if (TextUtils.equals(mode, "Sign in")) {
                sendResult(new String[]{"forget", account, "Sign in"});
            } else if (TextUtils.equals(mode, "Sign up")) {
                sendResult(new String[]{"back"});
            } else if (TextUtils.equals(mode, "Sign up phone")) {
                sendResult(new String[]{"back"});
            } else if (TextUtils.equals(mode, "Sign in phone")) {
                if (AppConfig2.phoneCodeCheckEnabled) {
                    sendResult(new String[]{"forget", account, "Sign in phone"});
                } else {
                    showConfirmDialog("", getString(R.string.sms_close_tips));
                }
            }
        } else if (TextUtils.equals(startAction, "InputVerifyCode")) {
            sendResult(new String[]{"back"});
        }
    }

    @Override
    public void showMessage(String message) {
        showMessage3(message);
    }

    // Format rules used by the field validators above; the server answers for anything beyond them.
    private static boolean isValidEmail(String text) {
        // Matches the trimmed text against the platform email pattern, so leading or trailing
        // spaces do not fail this check.
        return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    private static boolean isValidPhone(String text) {
        // TextUtils.isDigitsOnly returns true for an empty string, so the length check in
        // setupPhoneInput is what rejects empty input.
        return TextUtils.isDigitsOnly(text.trim());
    }

    private static boolean isValidPassword(String text) {
        // Rejects only null or empty text; a single space passes.
        return !TextUtils.isEmpty(text);
    }

    private static boolean isValidNewPassword(String text) {
        // Same rule as isValidPassword: a new password gets no extra length or character rule
        // here.
        return !TextUtils.isEmpty(text);
    }

    @OnClick(R.id.btn_back)
    void onBackBtnClick() {
        // Asks the host to return to the previous step; this fragment keeps no history of its own.
        sendResult(new String[]{"back"});
    }

    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        sendResult(new String[]{"close"});
    }

    @OnClick(R.id.tv_change_login_type)
    void onChangeLoginType() {
        // Switches between email and phone entry; from any other step the tap sends nothing.
        if(TextUtils.equals(startAction, "InputEmail")){
            sendResult(new String[]{"change_login_type", "phone_login"});
        }else if(TextUtils.equals(startAction, "InputPhone")){
            sendResult(new String[]{"change_login_type", "email_login"});
        }
    }

    @OnClick(R.id.tv_refresh)
    void onRefreshTime() {
        // Ignored outside the code step. The countdown and the disabled state are set before the
        // request, so no second tap can fire while the countdown runs. Without a host, a code is
        // requested on every tap.
        if (TextUtils.equals(startAction, "InputVerifyCode")) {
            if (countdownHost != null) {
                countdownHost.startCountdown();
                tvRefresh.setEnabled(false);
                tvRefresh.setAlpha(0.5f);
            }
            presenter.sendVerifyCode(account);
        }
    }

    @OnClick(R.id.btn_next)
    void onNextBtnClick() {
        // Each step passes the raw field text to the presenter, whose answers come back through
        // the AccountView callbacks. In passwordReset no presenter method is called; the tap only
        // moves to the confirm step.
        if (TextUtils.equals(startAction, "InputEmail")) {
            String content = editText.getText().toString();
            presenter.verifyEmail(content);
        } else if (TextUtils.equals(startAction, "InputPhone")) {
            String content = editText.getText().toString();
            presenter.checkAccountExists(content);
        } else if (TextUtils.equals(startAction, "InputVerifyCode")) {
            String content = editText.getText().toString();
            presenter.verifyCode(account, content);
        } else if (TextUtils.equals(startAction, "Password")) {
            String content = editText.getText().toString();
            if (TextUtils.equals(mode, "Sign in")) {
                presenter.signInWithEmail(account, content);
            } else if (TextUtils.equals(mode, "Sign up")) {
                presenter.signUpWithEmail(account, content, DeviceInfoUtils.getUdid(MyApplication.getInstance()));
            } else if (TextUtils.equals(mode, "passwordReset")) {
                showConfirmPassword(content);
            } else if (TextUtils.equals(mode, "Sign up phone")) {
                presenter.signUpWithPhone(account, content, DeviceInfoUtils.getUdid(MyApplication.getInstance()));
            } else if (TextUtils.equals(mode, "Sign in phone")) {
                presenter.signInWithPhone(account, content);
            }

        }
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmBtnClick() {
        // firstPassword holds the String passed to showConfirmPassword, so String.equals compares
        // the two entries by content; a mismatch only updates the helper text.
        if (!editText.getText().toString().equals(firstPassword)) {
            editText.setHelperText(getString(R.string.twice_input_password_different));
        } else {
            if (inputValidator.isValid()) {
                // isAccessible(account) chooses the phone reset over the email reset. Both send
                // the code from the arguments and the first entry.
                if (presenter.isAccessible(account)) {
                    presenter.resetPhonePassword(account, verifyCode, firstPassword);
                } else {
                    presenter.resetEmailPassword(account, verifyCode, firstPassword);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Focus and the soft keyboard are requested on every resume, and the cursor moves to the
        // end so typing continues after any existing value.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // In the confirm step, back returns to the first password entry and consumes the key; in
        // every other case false leaves it to the host.
        if (TextUtils.equals(startAction, "Password") && confirmMode) {
            restoreFirstInput();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host's countdown is stopped and released before ButterKnife.unbind clears tvRefresh,
        // which the tick listener writes to.
        if (countdownHost != null) {
            countdownHost.stopCountdown();
            countdownHost = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onChildrenLoaded() {
        // Runs only when the presenter reports an account switch. The alias is the value of
        // getParentSn, sent through the handler on the same path as the timeout retry.
        if (presenter.isAccountSwitched()) {
            String parentSn = presenter.getParentSn();
            handler.sendMessage(handler.obtainMessage(LoginHandler.MSG_SET_ALIAS, parentSn));
        }
    }

    private void setPushAlias(String alias) {
        // A detached fragment has no activity, so the request is dropped without a retry; this can
        // happen when the 60-second retry arrives late.
        if (getActivity() == null || getActivity().getApplicationContext() == null) {
            return;
        }

        PushHelper.setAlias(getActivity().getApplicationContext(), alias, tagAliasCallback);
    }

    // 静态 Handler，通过弱引用持有 Fragment
    private static class LoginHandler extends Handler {
        private static final int MSG_SET_ALIAS = 1001;
        /**
         * Weak, so a retry queued for up to 60 seconds does not keep a closed fragment alive; once
         * the fragment is collected, the message is dropped.
         */
        private final WeakReference<LoginFragment> fragmentRef;


        LoginHandler(LoginFragment loginFragment) {
            super();
            this.fragmentRef = new WeakReference<>(loginFragment);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LoginFragment loginFragment = fragmentRef.get();
                    // A null obj is ignored instead of being passed on to setPushAlias.
                    if (loginFragment != null && msg.obj != null) {
                        loginFragment.setPushAlias((String) msg.obj);
                    }
                    break;
            }
        }
    }

    protected void showConfirmDialog(String title, String content) {
        // Only the right button, labelled with dialog_got_it, does anything: it dismisses the
        // dialog, while a left tap is ignored.
        backStack.showConfirm(title, content, "", getString(R.string.dialog_got_it), true, true, false, true, new ConfirmDialogFragment.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                backStack.dismissConfirm();
            }
        });
    }

    /**
     * The host activity implements this to run the resend countdown; isCodeSentTo receives the
     * account, which in the code step is a phone number.
     */
    public interface CountdownHost {
        void setCountdownListener(LoginActivity.CountdownListener countdownListener);

        boolean isCodeSentTo(String email);

        void stopCountdown();

        void startCountdown();

        boolean isCountingDown();
    }

}
