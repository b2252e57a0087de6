/*
 * Drives LoginActivity under Robolectric against a server from AppTestSupport, covering email and
 * phone sign-in, sign-up, password reset by code, version prompts, the privacy link and error
 * display. Each test starts signed out, seeds the server with AppTestSupport.call, calls start(),
 * then walks the fragments in R.id.container by typing into globalEditText and clicking btn_next.
 * Replies arrive asynchronously, so each step is awaited through the fragment's "start_action"
 * argument before typing. Results are read from the next started activity, from DataManager, or
 * from a fresh /user/login call; tearDown restores the locale that the phone tests change.
 */
package com.solvetec.gululu.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.child.CreateChildActivity;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.fragment.ValidateCodeFragment;
import com.solvetec.gululu.modules.other.StoreGululuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";

    private ServerStandIn server;
    private LoginActivity activity;
    /**
     * Captured when the instance is built so tearDown can undo Locale.CHINA; left changed, later
     * tests would open on the phone step instead of the email step.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own started server, which tearDown stops.
        server = AppTestSupport.startServer();
        // a signed-out app, as after sign-out (the app's stores outlive one test)
        data().clearSession();
        data().setFirstRun(false);
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        AppTestSupport.stop(server);
    }

    @Test
    public void logsInWithEmailAndGoesToMain() throws Exception {
        // The account gets a child, so login lands on MainActivity; accounts without a child, as
        // in the other tests, land on CreateChildActivity.
        String token = AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"ann@mail.test\",\"password\":\"pw1\"}").get("x_user_token").getAsString();
        AppTestSupport.call(server, "POST", "/child", token, "{\"nickname\":\"Kid\",\"weight\":\"20\"}");

        start();
        enter("ann@mail.test");
        waitForStep("Password");
        enter("pw1");
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertEquals("ann@mail.test", data().getEmail());
        assertNotNull(data().getParent());
    }

    @Test
    public void registersNewEmailAndGoesToCreateChild() throws Exception {
        start();
        enter("new@mail.test");
        waitForStep("Password");
        // An unknown email still reaches the Password step, but in "Sign up" mode.
        assertEquals("Sign up", current().getArguments().getString("mode"));
        enter("pw2");
        assertEquals(CreateChildActivity.class.getName(), nextActivity());
        // A direct login with the new credentials proves the account was registered with pw2.
        assertEquals("OK", login("email", "new@mail.test", "pw2"));
    }

    @Test
    public void logsInWithPhone() throws Exception {
        AppTestSupport.call(server, "POST", "/user", null, "{\"phone\":\"" + PHONE + "\",\"password\":\"pw3\"}");
        // Under the China locale the first step is phone entry, as the next assertion checks.
        Locale.setDefault(Locale.CHINA);

        start();
        assertEquals("InputPhone", current().getArguments().getString("start_action"));
        enter(PHONE);
        waitForStep("Password");
        enter("pw3");
        assertEquals(CreateChildActivity.class.getName(), nextActivity());
        // The phone number is stored in the same field as an email account name.
        assertEquals(PHONE, data().getEmail());
    }

    @Test
    public void registersPhoneAfterSmsCode() throws Exception {
        Locale.setDefault(Locale.CHINA);

        start();
        enter(PHONE);
        // An unknown phone must pass the SMS code step before a password can be set.
        waitForStep("InputVerifyCode");
        // The code is read only after the server has recorded one for this number.
        AppTestSupport.waitFor(() -> server.lastCode(PHONE) != null);
        enter(server.lastCode(PHONE));
        waitForStep("Password");
        enter("pw4");
        assertEquals(CreateChildActivity.class.getName(), nextActivity());
        assertEquals("OK", login("phone", PHONE, "pw4"));
    }

    @Test
    public void resetsForgottenPasswordByEmailCode() throws Exception {
        AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"bob@mail.test\",\"password\":\"old\"}");

        start();
        enter("bob@mail.test");
        waitForStep("Password");
        // On the Password step the protocol view opens the forgotten-password path, which leads to
        // the code grid.
        view(R.id.protocol).performClick();
        typeCode(() -> server.lastCode("bob@mail.test"));
        setNewPassword("new5");
        assertEquals(CreateChildActivity.class.getName(), nextActivity());
        assertEquals("OK", login("email", "bob@mail.test", "new5"));
    }

    @Test
    public void resetsForgottenPasswordBySmsCode() throws Exception {
        AppTestSupport.call(server, "POST", "/user", null, "{\"phone\":\"" + PHONE + "\",\"password\":\"old\"}");
        Locale.setDefault(Locale.CHINA);

        start();
        enter(PHONE);
        waitForStep("Password");
        view(R.id.protocol).performClick();
        typeCode(() -> server.lastCode(PHONE));
        setNewPassword("new6");
        assertEquals(CreateChildActivity.class.getName(), nextActivity());
        assertEquals("OK", login("phone", PHONE, "new6"));
    }

    @Test
    public void updatePromptIsForcedOrCanBeIgnored() throws Exception {
        // Required 1.0.0 against latest 1.0.7 gives the optional prompt, titled "New 1.0.7", with
        // a left button.
        publishVersion("1.0.0", "1.0.7");
        start();
        DialogFragment dialog = waitForDialog();
        assertEquals("New 1.0.7", text(dialog, R.id.title));
        // After "Not now" a second start must not show the prompt again.
        dialog.getDialog().findViewById(R.id.leftButton).performClick(); // "Not now"
        start();
        final long until = System.currentTimeMillis() + 4000; // past the 2 s delay and the reply
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));

        // With required and latest both 1.0.9 the prompt is the forced one: "Must" title and no
        // way to dismiss.
        publishVersion("1.0.9", "1.0.9");
        start();
        dialog = waitForDialog();
        assertEquals("Must 1.0.9", text(dialog, R.id.title));
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.leftButton).getVisibility());
    }

    @Test
    public void offersNewerVersionWithFewerParts() throws Exception {
        // the installed app is 1.0.0; 1.1 is newer although it has fewer parts
        publishVersion("1.0.0", "1.1");
        start();
        DialogFragment dialog = waitForDialog();
        assertEquals("New 1.1", text(dialog, R.id.title));
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.leftButton).getVisibility());
    }

    @Test
    public void privacyLinkOpensInAppPage() throws Exception {
        start();
        TextView protocol = (TextView) view(R.id.protocol);
        Spanned text = (Spanned) protocol.getText();
        // The link is fired by calling its span's onClick directly, as a tap on the linked text
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreGululuActivity.class.getName(), intent.getComponent().getClassName());

        // The started page is built from that intent to confirm its WebView loads the "url" extra.
        StoreGululuActivity page = Robolectric.buildActivity(StoreGululuActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void emailErrorsShowTheirMessageAndStopTheSpinner() throws Exception {
        AppTestSupport.call(server, "POST", "/user", null, "{\"email\":\"cat@mail.test\",\"password\":\"right\"}");
        start();
        ((EditText) view(R.id.globalEditText)).setText("cat@mail");
        // An address without a domain suffix keeps the next button disabled.
        assertFalse(view(R.id.btn_next).isEnabled());

        enter("cat@mail.test");
        waitForStep("Password");
        enter("wrong");
        // The wrong password comes back as an error on the field once the reply arrives.
        AppTestSupport.waitFor(() -> ((EditText) view(R.id.globalEditText)).getError() != null);
        assertEquals(activity.getString(R.string.wrong_password), ((EditText) view(R.id.globalEditText)).getError().toString());
        assertSpinnerStopped();

        view(R.id.protocol).performClick();
        AppTestSupport.waitFor(() -> current() instanceof ValidateCodeFragment && server.lastCode("cat@mail.test") != null);
        // Types a code guaranteed to differ from the one sent: if the server sent 000000, 111111
        // is typed, otherwise 000000.
        gridInput().setText("000000".equals(server.lastCode("cat@mail.test")) ? "111111" : "000000");
        AppTestSupport.waitFor(() -> view(R.id.incorrect_layout).getVisibility() == View.VISIBLE);
        // A rejected code also empties the grid for a new try.
        assertEquals("", gridInput().getText().toString());
    }

    @Test
    public void wrongSmsCodeShowsMessageAndStopsSpinner() throws Exception {
        Locale.setDefault(Locale.CHINA);
        start();
        enter(PHONE);
        waitForStep("InputVerifyCode");
        AppTestSupport.waitFor(() -> server.lastCode(PHONE) != null);
        // Picks a four-digit code whose first digit differs from the sent code's, so it is always
        // wrong.
        enter(server.lastCode(PHONE).startsWith("0") ? "1111" : "0000");
        AppTestSupport.waitFor(() -> ((EditText) view(R.id.globalEditText)).getError() != null);
        assertEquals("验证码不正确", ((EditText) view(R.id.globalEditText)).getError().toString());
        assertSpinnerStopped();
        // After the error the flow stays on the code step.
        assertEquals("InputVerifyCode", current().getArguments().getString("start_action"));
    }

    // ---------------------------------------------------------------------------------------------

    private DataManager data() {
        // A DataManager over the shared Application, so its stores are the same ones setUp
        // cleared.
        return DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    private void start() {
        // Replaces the field with a fresh, fully set-up activity; helpers below always read this
        // latest instance.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Fragment current() {
        // Null until the first step fragment is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        // Ids are resolved inside the current step's view, so after a step change the same ids
        // reach the new fragment's widgets.
        return current().getView().findViewById(id);
    }

    /** Types into the step's field and taps its main button. */
    private void enter(String text) {
        ((EditText) view(R.id.globalEditText)).setText(text);
        view(R.id.btn_next).performClick();
    }

    private void waitForStep(final String startAction) throws Exception {
        // Both checks matter: a fragment can be attached before its view exists, and the previous
        // step stays current until the replacement commits.
        AppTestSupport.waitFor(() -> current() != null && current().getView() != null
                && startAction.equals(current().getArguments().getString("start_action")));
    }

    private EditText gridInput() {
        // The grid's second child is the field that receives the code; setting its text submits
        // the code.
        return (EditText) ((ViewGroup) view(R.id.pswView)).getChildAt(1);
    }

    /** Waits for the code screen and the code the server sent, and types it into the grid. */
    private void typeCode(java.util.concurrent.Callable<String> code) throws Exception {
        AppTestSupport.waitFor(() -> current() instanceof ValidateCodeFragment && code.call() != null);
        // Calls the source again; it already returned non-null in the wait above.
        gridInput().setText(code.call());
    }

    private void setNewPassword(String password) throws Exception {
        waitForStep("Password");
        // After a valid code the Password step reopens in "passwordReset" mode.
        assertEquals("passwordReset", current().getArguments().getString("mode"));
        // The reset step asks for the password twice: once with btn_next, then again with
        // btn_confirm.
        enter(password);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ((EditText) view(R.id.globalEditText)).setText(password);
        view(R.id.btn_confirm).performClick();
    }

    private void assertSpinnerStopped() {
        // The mask hidden and btn_next enabled again together show the request has ended.
        assertEquals(View.GONE, view(R.id.mask).getVisibility());
        assertTrue(view(R.id.btn_next).isEnabled());
    }

    private String nextActivity() throws Exception {
        // Peeks so waiting does not consume the intent; the get below consumes it.
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private DialogFragment waitForDialog() throws Exception {
        // Version prompts are shown under the "confirm" tag.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("confirm") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm");
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private void publishVersion(String required, String latest) throws Exception {
        // Titles are "New <latest>" and "Must <required>" so a test can tell from the title which
        // prompt appeared.
        AppTestSupport.call(server, "POST", "/standin/version", null, "{\"new_app_version\":\"" + latest + "\",\"new_app_title\":\"New " + latest
                + "\",\"new_app_msg\":\"m\",\"api_required_app_version\":\"" + required + "\",\"api_required_app_title\":\"Must "
                + required + "\",\"api_required_app_msg\":\"m\"}");
    }

    private String login(String kind, String account, String password) throws Exception {
        // Returns the reply's "status" field; tests expect "OK" when the credentials are accepted.
        return AppTestSupport.call(server, "POST", "/user/login", null, "{\"" + kind + "\":\"" + account + "\",\"password\":\"" + password + "\"}").get("status").getAsString();
    }
}
