/*
 * Drives the real activities under Robolectric against the backend. login() fills the login form
 * and clicks. The home-screen tests build CustomActivity and wait on the looper or SessionStore
 * for the dashboard, settings and status replies. The add-user tests fill CreateUserActivity field
 * by field. The helpers read texts from a view, or from the newest dialog's whole view tree, and
 * select() calls a spinner's listener by hand. Login saves credentials and session data in
 * SessionStore, so screens built later in the same test see them.
 */
package com.selvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvitro.activity.CreateUserActivity;
import com.selvitro.activity.CustomActivity;
import com.selvitro.activity.LoginActivity;
import com.selvitro.secure.ForgotMpinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import session.SessionStore;

/** The screens, as a user drives them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Logs in through the login screen and returns it once it has finished. */
    private LoginActivity login(String userName, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_username)).setText(userName);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Login ends either by finishing the activity on success or by showing a SweetAlertDialog.
        // Waiting on both lets a failed login return without hitting the timeout.
        Backend.waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Every text shown in the latest dialog. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Walks the dialog's whole window, so texts set inside custom dialog layouts are found
        // too.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth first: a TextView adds its text and is not descended into. EditText and Button extend
     * TextView, so their texts are collected as well.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collect(((ViewGroup) view).getChildAt(index), texts);
            }
        }
    }

    @Test
    public void loginOpensTheHomeScreenWithTheUsersName() throws Exception {
        LoginActivity activity = login("9876543210", "secret123");
        assertTrue(activity.isFinishing());
        // The login screen started CustomActivity. Building the home screen from that intent hands
        // it the same extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, next).setup().get();
        assertEquals("Ravi Kumar", text(home, R.id.name));

        // The next start logs in again with the saved credentials.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No fields were filled this time, so finishing can only come from the saved credentials.
        Backend.waitFor(again::isFinishing);
        assertEquals(CustomActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = login("9876543210", "nope");
        assertFalse(activity.isFinishing());
        assertTrue(dialogTexts().contains("Invalid user name or password."));
        // A failed login saves no password.
        assertEquals("", new SessionStore(context).getSavedPassword());
    }

    @Test
    public void homeShowsTheBalancePopupAndThenTheOffers() throws Exception {
        login("9876543210", "secret123");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        // The balance popup appears only after the dashboard reply, so the test waits for its
        // view. Amounts are shown as parsed numbers after the prefix: 1500.00 shows as 1500.0 and
        // 250.50 as 250.5.
        Backend.waitFor(() -> decor.findViewById(R.id.bal_current) != null);
        assertEquals("\u20B9 1500.0", text(decor, R.id.bal_current));
        assertEquals("\u20B9 250.5", text(decor, R.id.dmr_current));
        assertEquals(View.VISIBLE, decor.findViewById(R.id.dmrtext).getVisibility());

        SessionStore session = new SessionStore(context);
        // Offers come from the settings reply. Only after they are saved does the second home
        // screen built here show the offers dialog.
        Backend.waitFor(() -> session.getShowOffers().equals("true"));
        Robolectric.buildActivity(CustomActivity.class).setup();
        Dialog offers = ShadowDialog.getLatestDialog();
        assertEquals("Festive offer", text(offers.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void homeOpensTheMpinScreenWhenAResetIsRequired() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Consumes the login's started intent, since Robolectric keeps one started-activity queue
        // for the application. Later reads then return only what the home screens start.
        shadowOf(login("9000000001", "mpin12345")).getNextStartedActivity();
        CustomActivity first = Robolectric.buildActivity(CustomActivity.class).setup().get();
        SessionStore session = new SessionStore(context);
        Backend.waitFor(() -> session.getMpinResetRequired().equals("true"));
        // The first home screen was built before the status reply set the reset flag, so it starts
        // nothing. The second reads the saved flag on creation and opens ForgotMpinActivity.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        assertEquals(ForgotMpinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWarnsWhenOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the home screen shows the network_conn message in a dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CustomActivity.class).setup();
        assertTrue(dialogTexts().contains(context.getString(R.string.network_conn)));
    }

    @Test
    public void homeExitsOnlyOnASecondBackWithinTwoSeconds() {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // lastBackPress is static, so an earlier test could have left it set. Moving it 2.5
        // seconds back makes the first press count as a first press. The second press, within two
        // seconds, finishes the screen.
        CustomActivity.lastBackPress = System.currentTimeMillis() - 2500;
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabShowsNoticesAndOpensAddUser() throws Exception {
        login("9876543210", "secret123");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Runs pending main-thread work so the home tab is attached and its onResume has filled
        // the notices text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(home, R.id.notices).startsWith("Server maintenance on Sunday"));
        home.findViewById(R.id.add_user).performClick();
        assertEquals(CreateUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The listener is called directly so the screen reacts at once, with the position passed as
     * the id too.
     */
    private static void select(Activity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void addUserOffersTheAllowedRolesAndAsksForAPackage() throws Exception {
        login("9876543210", "secret123");
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        Spinner roles = screen.findViewById(R.id.role);
        // Three entries: a prompt at position 0 and the two roles this MDealer account may create.
        assertEquals(3, roles.getCount());
        assertEquals("Distributor", roles.getItemAtPosition(1));
        assertEquals("Retailer", roles.getItemAtPosition(2));

        select(screen, R.id.role, 2);
        // Choosing the third entry shows the package section and requests the packages. The
        // spinner then holds a prompt plus three packages, so packageList index 2 sits at position
        // 3.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hide_view).getVisibility());
        Spinner packages = screen.findViewById(R.id.packages);
        Backend.waitFor(() -> packages.getCount() == 4);
        assertEquals("Retailer gold", packages.getItemAtPosition(3));

        select(screen, R.id.role, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.hide_view).getVisibility());
    }

    @Test
    public void addUserRefusesAnInvalidFormFieldByField() throws Exception {
        login("9876543210", "secret123");
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        View add = screen.findViewById(R.id.btn_add);
        // Moving to a role and back to position 0 leaves the prompt chosen after a real selection,
        // so the click reports the missing user type.
        select(screen, R.id.role, 1);
        select(screen, R.id.role, 0);
        add.performClick();
        assertTrue(dialogTexts().contains(screen.getString(R.string.select_user_type)));

        select(screen, R.id.role, 2);
        Backend.waitFor(() -> ((Spinner) screen.findViewById(R.id.packages)).getCount() == 4);
        // Position 0 is the package prompt, so the click reports the missing package.
        select(screen, R.id.packages, 0);
        add.performClick();
        assertTrue(dialogTexts().contains(screen.getString(R.string.select_package)));

        select(screen, R.id.packages, 2);
        // Each row pairs an input, its error view and the expected message. Each click shows the
        // error of the first field still empty, and typing a valid value there hides it. This loop
        // therefore depends on the order in which the screen checks the fields.
        int[][] steps = {
                {R.id.input_username, R.id.errorinputUserName, R.string.err_msg_name},
                {R.id.input_first, R.id.errorinputFirst, R.string.err_msg_username},
                {R.id.input_number, R.id.errorinputMobile, R.string.err_msg_number},
                {R.id.input_address, R.id.errorinputAddress, R.string.err_msg_address},
                {R.id.input_email, R.id.errorinputEmail, R.string.err_v_msg_email}};
        String[] values = {"9811100011", "Kiran", "9811100011", "5 Lake Road", "kiran@example.com"};
        for (int index = 0; index < steps.length; index++) {
            add.performClick();
            assertEquals(View.VISIBLE, screen.findViewById(steps[index][1]).getVisibility());
            assertEquals(screen.getString(steps[index][2]), text(screen, steps[index][1]));
            type(screen, steps[index][0], values[index]);
            assertEquals(View.GONE, screen.findViewById(steps[index][1]).getVisibility());
        }
        // A five-digit value brings the format errors back as soon as it is typed, not only on
        // click.
        type(screen, R.id.input_username, "98111");
        assertEquals(screen.getString(R.string.err_v_msg_name), text(screen, R.id.errorinputUserName));
        type(screen, R.id.input_number, "98111");
        assertEquals(screen.getString(R.string.err_v_msg_number), text(screen, R.id.errorinputMobile));
        type(screen, R.id.input_email, "kiran@");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorinputEmail).getVisibility());
    }

    @Test
    public void addUserCreatesTheUserAndClearsTheForm() throws Exception {
        login("9876543210", "secret123");
        CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        // This role needs no package, so the form is complete without one.
        select(screen, R.id.role, 1);
        type(screen, R.id.input_username, "9822233344");
        type(screen, R.id.input_first, "Deepa");
        type(screen, R.id.input_number, "9822233344");
        type(screen, R.id.input_address, "7 Hill Street");
        type(screen, R.id.input_email, "deepa@example.com");
        screen.findViewById(R.id.btn_add).performClick();
        // The form is cleared after a successful reply, so an empty user name shows the reply has
        // been handled.
        Backend.waitFor(() -> text(screen, R.id.input_username).isEmpty());
        // Matched by prefix, because the message goes on past the user name.
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(shown -> shown.startsWith("User 9822233344 created.")));
        assertEquals("", text(screen, R.id.input_email));
    }
}
