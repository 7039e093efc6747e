package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evrelio.android.sdk.floatmenu.FloatMenuService;
import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the example game on Robolectric, the host here, and runs every job a game gets
 * from the SDK, printing each result or where it stopped. Run it with
 * {@code mvn test -Dtest=GameExample}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class GameExample {

    @Test
    public void run() {
        Report.line("WELMERIXApplication", "host app started: WELMERIXApplication.getContext() = "
                + WELMERIXApplication.getContext());

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        Report.call("game start", controller::setup);
        GameActivity game = controller.get();
        drive(2);

        EvrelioEntryPoints.initAndCallbacks(game);
        drive(12);

        game.login();
        drive(12);
        game.report();
        game.pay();
        game.recharge();
        game.switchAccount();
        game.toolbar();
        drive(2);

        EvrelioEntryPoints.login();
        openStartedScreens();
        EvrelioEntryPoints.openPayCenter("go-20261216-0001");
        openStartedScreens();
        EvrelioEntryPoints.openPayCenter("");
        openStartedScreens();
        EvrelioEntryPoints.openRecharge();
        openStartedScreens();
        hostFloatMenuService();
        EvrelioEntryPoints.floatMenu();
        drive(2);
        EvrelioEntryPoints.logout();
        drive(4);
        openStartedScreens();

        game.logout();
        game.exit();
        Report.call("game lifecycle", () -> controller.pause().stop().restart().start().resume());
        Report.call("game onNewIntent", () -> controller.newIntent(new Intent(game, GameActivity.class)));
        Report.call("game onActivityResult", () -> game.onActivityResult(1, Activity.RESULT_OK, new Intent()));
        Report.call("game back", game::onBackPressed);
        Report.call("game end", () -> controller.pause().stop().destroy());
        drive(1);

        ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class);
        Report.call("WELMERIXSplashActivity start", () -> withinSeconds(5, splash::setup));
        drive(10);
        if (!splash.get().stopped) {
            Report.line("WELMERIXSplashActivity", "onSplashStop not reported");
        }
    }

    /**
     * Runs a call on this (the main) thread, and ends it with ThreadDeath if it has not
     * returned in time, so that a call that never returns is reported instead of hanging.
     */
    @SuppressWarnings("deprecation")
    private static void withinSeconds(int seconds, Runnable call) {
        Thread caller = Thread.currentThread();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
                Throwable where = new Throwable("still running");
                where.setStackTrace(caller.getStackTrace());
                Report.line("watchdog", "the call has not returned in " + seconds + " s, it is" + Report.stoppedAt(where) + ": ending it");
                caller.stop();
            } catch (InterruptedException returned) {
                // the call returned in time
            }
        });
        watchdog.start();
        try {
            call.run();
        } finally {
            watchdog.interrupt();
        }
    }

    /**
     * Plays the host's part for the float menu: Android creates a bound service and hands
     * its binder over; Robolectric does so once told which service answers.
     */
    private static void hostFloatMenuService() {
        Application app = RuntimeEnvironment.getApplication();
        Report.call("host creates FloatMenuService", () -> {
            FloatMenuService service = Robolectric.buildService(FloatMenuService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FloatMenuService.class), service.onBind(null));
        });
    }

    /** Starts each screen the SDK asked for, and prints where it stops. */
    private static void openStartedScreens() {
        Application app = RuntimeEnvironment.getApplication();
        if (shadowOf(app).peekNextStartedActivity() == null) {
            Report.line("screens", "no screen started");
        }
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            String screen = intent.getComponent() == null ? intent.toString() : intent.getComponent().getShortClassName();
            Report.line("screens", "SDK started " + screen);
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(type, intent).setup();
                Report.line("screens", screen + " is showing");
            } catch (Throwable e) {
                Report.line("screens", screen + " stopped: " + e + Report.stoppedAt(e));
            }
        }
    }

    /** Lets the main thread run for the given seconds of clock time while requests finish. */
    private static void drive(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (Throwable e) {
                Report.line("main thread", "stopped: " + e + Report.stoppedAt(e));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.interrupted();
            }
        }
    }
}
