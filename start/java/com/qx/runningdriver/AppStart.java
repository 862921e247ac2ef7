package com.qx.runningdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.session.PermissionHelper;
import app.session.UrlConfig;
import stubs.server.StubServer;

/**
 * The app's start program (README): Robolectric creates QXApp from the manifest; this starts the stand-in
 * server, opens the manifest's launcher activity with the permissions the splash asks for granted, runs the
 * main looper and prints every screen it reaches. With -Dphone=<11 digits> it logs in as a user would.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13912345678]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = TestEnv.SERVER;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== " + app.getClass().getName() + " started; server " + UrlConfig.baseUrl);
        // Granted before the launcher opens, so the splash finds every permission it asks for
        // already held.
        shadowOf(app).grantPermissions(PermissionHelper.permissions);
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash shows for 2 s
        // Returns once the splash has started its successor, the login screen that the steps below
        // type into.
        screen = open(next(app));
        String phone = System.getProperty("phone");
        if (phone == null || phone.isEmpty()) {
            return;
        }
        type(screen, R.id.login_et_phone_number, phone);
        click(screen, R.id.login_tv_verify_code_countdown);
        // codeFor stays null until the server has handled the code request, so poll until it has
        // one for this number.
        TestEnv.waitUntil(() -> server.codeFor(phone) != null);
        System.out.println("-- code sent to " + phone + ": " + server.codeFor(phone));
        type(screen, R.id.login_et_verify_code, server.codeFor(phone));
        ((CheckBox) screen.findViewById(R.id.login_cb_platform_rule)).setChecked(true);
        click(screen, R.id.login_btn_login);
        open(next(app));
    }

    /** Waits (running the main looper) until a screen starts the next one. */
    static Intent next(Application app) {
        // Peeking leaves the queue alone; only getNextStartedActivity consumes the intent, so each
        // started screen is taken once.
        TestEnv.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Runs the intent's activity through setup (create to resume), drains the main looper, then
     * prints it and each dialog still open. Fails on an intent without a component or one naming a
     * non-Activity class.
     */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // The shadow lists every dialog shown so far, including dismissed ones and those of
        // earlier screens; isShowing keeps the open ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        return activity;
    }

    /** The visible text and controls: texts, input fields with their hint, buttons, check boxes, tappable texts. */
    static void print(View v, String indent) {
        // INVISIBLE and GONE both skip the view and its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Order matters: EditText and buttons are TextViews, and CompoundButton is a Button, so
        // the narrower types are tested first.
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println(indent + "[input] " + (e.length() > 0 ? e.getText() : "(" + e.getHint() + ")"));
        } else if (v instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + ((TextView) v).getText());
        } else if (v instanceof Button) {
            System.out.println(indent + "[button] " + ((Button) v).getText());
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            // Empty texts are skipped; "[tap]" needs an enabled view with a click listener, and
            // continuation lines keep the indent.
            System.out.println(indent + (v.hasOnClickListeners() && v.isEnabled() ? "[tap] " : "") + ((TextView) v).getText().toString().replace("\n", "\n" + indent));
        } else if (v instanceof ImageView && v.hasOnClickListeners()) {
            System.out.println(indent + "[tap image]");
        }
        // Children keep the parent's indent, so nesting does not show in the output.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    /**
     * Throws if id is not an EditText on this screen.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        System.out.println("-- typed " + text);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        System.out.println("-- tap " + (view instanceof TextView ? ((TextView) view).getText() : view));
        view.performClick();
        // Runs what the click posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
