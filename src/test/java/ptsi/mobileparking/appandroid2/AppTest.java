package ptsi.mobileparking.appandroid2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.NewParkingSMS;
import ptsi.mobileparking.appandroid2.activities.ParkingExtend;
import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.Register;
import ptsi.mobileparking.appandroid2.activities.Splash;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;
import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the back-end replacement, started fresh for each test on
 * http://localhost:3000. App statics live across tests in one sandbox, so they are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PASSWORD = "Parking2024";

    private static StubServer running;
    protected StubServer server;
    protected Backend backend;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        for (String name : new String[] { "globals.Globals", "activities.TabContentActivity", "activities.ParkingExtend",
                "activities.features.ParkingFormHelper", "activities.features.SmsParse", "activities.ParkingStop",
                "activities.RegisterCellPhonePart2Activity", "fragments.NewParkingFragment", "notification.NotificationClass" }) {
            clearStatics(Class.forName("ptsi.mobileparking.appandroid2." + name));
        }
        server = new StubServer().start();
        running = server;
        backend = server.backend();
        app = RuntimeEnvironment.getApplication();
        // A device has been up a while: its elapsed-time clock is well past the app's 1 s
        // double-tap guards.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // A phone with a ready SIM from a Portuguese operator.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("26801");
        shadowOf(telephony).setSimCountryIso("pt");
    }

    @After
    public void stopServer() {
        for (Timer timer : new Timer[] { ParkingStop.timer, ParkingStop.timerCost }) {
            if (timer != null) {
                timer.cancel();
            }
        }
        // The app's tasks still running finish against this test's screens, not the next one's.
        waitForAppTasks();
        server.stop();
    }

    /** Waits until none of the app's tasks runs or waits on the AsyncTask pool. */
    protected static void waitForAppTasks() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil("the app's tasks", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
    }

    private static void clearStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                Class<?> t = field.getType();
                field.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null);
            }
        }
    }

    /** Runs the main looper until the condition holds, while background tasks work. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // The device's clock runs on as the test waits, so the app's delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        List<String> requests = running.requests();
        fail("timed out waiting for " + what + "; last requests: " + requests.subList(Math.max(0, requests.size() - 8), requests.size()));
    }

    /** Waits for an alert dialog with that title (or message) to show, and returns the latest one. */
    protected static AlertDialog waitForDialog(String text) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil("the dialog " + text, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && (text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
                                || text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                    found[0] = (AlertDialog) dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the app to start a screen of that class, and returns the intent. */
    protected Intent waitForStarted(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(started[0]);
        return started[0];
    }

    /** The device loses (false) or gets back (true) its data network. */
    protected void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** From the app's start to the login screen of the entity at that position of the list. */
    protected LoginActivity selectEntity(int position) {
        Robolectric.buildActivity(Splash.class).setup();
        EntitySelection screen = open(EntitySelection.class, waitForStarted(EntitySelection.class));
        Spinner entities = screen.findViewById(R.id.spiEntitySelection);
        waitUntil("the entities", () -> entities.getCount() > position);
        select(entities, position);
        screen.findViewById(R.id.btnContinue).performClick();
        return open(LoginActivity.class, waitForStarted(LoginActivity.class));
    }

    /** Types the text into that field of the screen. */
    protected static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The registration screen, with Joana's name, e-mail and address typed. */
    protected static Register openRegister() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.et_nome, "Joana Lopes");
        type(register, R.id.et_email, "joana@example.com");
        type(register, R.id.et_morada, "Rua Nova 1");
        return register;
    }

    /** Types the e-mail and password and taps Log in. */
    protected static void typeLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.txtUsernameLogin)).setText(email);
        EditText txtPassword = login.findViewById(R.id.txtPassword);
        txtPassword.setText(password);
        shadowOf(login).setCurrentFocus(txtPassword);
        login.findViewById(R.id.btnSendLogin).performClick();
    }

    /** From the app's start, logged in on the entity at that position: the tabbed home. */
    protected TabContentActivity logIn(int position, String email) {
        typeLogin(selectEntity(position), email, PASSWORD);
        return open(TabContentActivity.class, waitForStarted(TabContentActivity.class));
    }

    /** Picks an item of a spinner, as a user's tap would, and lets the screen react. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        waitUntil("the selection", () -> spinner.getSelectedItemPosition() == position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a seek bar to that step as a user's drag would, and lets it go. */
    protected static void dragSeekBar(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    /** Taps the indicator of that tab. */
    protected static void showTab(TabContentActivity tabs, int index) {
        ((TabWidget) tabs.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the new-parking tab: types the plate (three parts), picks the zone and taps Next. */
    protected static void fillNewParking(TabContentActivity tabs, String plate, int zone) {
        showTab(tabs, 0);
        Spinner zones = tabs.findViewById(R.id.spiZone);
        waitUntil("the zones", () -> zones.getCount() > zone);
        ((EditText) tabs.findViewById(R.id.et_plate1)).setText(plate.substring(0, 2));
        ((EditText) tabs.findViewById(R.id.et_plate2)).setText(plate.substring(3, 5));
        ((EditText) tabs.findViewById(R.id.et_plate3)).setText(plate.substring(6, 8));
        select(zones, zone);
        tabs.findViewById(R.id.btnNext).performClick();
        waitUntil("the duration step", () -> tabs.findViewById(R.id.btnSubmit).isShown());
    }

    /**
     * Ana pays a parking of the step-th duration of the zone (the estimate shown starts with
     * cost) and waits until the replacement has it; returns Ana.
     */
    protected Backend.Customer parkAna(TabContentActivity tabs, int zone, int step, String cost) {
        fillNewParking(tabs, "AA-00-BB", zone);
        dragSeekBar(tabs.findViewById(R.id.seekBar), step);
        TextView estimate = tabs.findViewById(R.id.txt_duration_cost);
        waitUntil("the estimate of " + cost, () -> estimate.getText().toString().startsWith(cost));
        submitAndConfirm(tabs, R.id.btnSubmit);
        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        waitUntil("the parking", () -> backend.parkingsOf(ana).size() == 1);
        waitUntil("the form reset", () -> !tabs.findViewById(R.id.btnSubmit).isShown());
        return ana;
    }

    /** Taps the submit button and confirms the parking in the dialog that follows; returns the dialog. */
    protected static AlertDialog submitAndConfirm(Activity screen, int submitButton) {
        // The user reads the form a moment first: the screens ignore a second tap within 1 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        screen.findViewById(submitButton).performClick();
        AlertDialog confirm = waitForDialog(screen.getString(R.string.confirm_title));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /**
     * Taps the only row of the parking list and the first of its quick actions (extend); returns
     * the extension screen that opens.
     */
    protected ParkingExtend openExtend(TabContentActivity tabs) {
        ListView list = tabs.findViewById(R.id.parking_list);
        waitUntil("the row", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.list_item_relative_layout).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        return open(ParkingExtend.class, waitForStarted(ParkingExtend.class));
    }

    /** Accepts the offer to send the request by SMS; returns the SMS screen that opens. */
    protected NewParkingSMS acceptSendBySms(Activity screen) {
        waitForDialog(screen.getString(R.string.sms_sender_send_sms_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return open(NewParkingSMS.class, waitForStarted(NewParkingSMS.class));
    }

    /** Builds and shows the screen the app started with that intent. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
