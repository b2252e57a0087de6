/*
 * Drives the app's launch path end to end under Robolectric: start() brings up a server through
 * AppTestSupport, builds LaunchActivity, waits until it has asked for another activity, builds
 * that activity from the same intent, then prints the visible text of its view tree with the
 * recursive print. startServer clears the stored session and sets the server base URL before
 * LaunchActivity is built.
 */
package com.solvetec.gululu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetec.gululu.modules.splash.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerStandIn;

/**
 * The start: `mvn test -Dtest=AppStartExample`. Robolectric plays Android, the host: it starts
 * the app from LaunchActivity against the server stand-in, opens the screen the app routes to,
 * and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {

    @Test
    public void start() throws Exception {
        ServerStandIn server = AppTestSupport.startServer();
        System.out.println("server stand-in at " + server.baseUrl());
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // waitFor pumps the main looper, delayed tasks included, until LaunchActivity has queued
        // an activity start; peeking leaves that intent in the queue for the next line.
        AppTestSupport.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Passing the intent along gives the screen the same extras the app sent; asSubclass
        // throws if the named class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("landed on " + screen.getClass().getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView());
        // Drops pending requests and the shared Toast so they cannot reach a later test.
        AppTestSupport.stop(server);
    }

    private static void print(View view) {
        // Returning here also skips every child of a hidden layout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts extend TextView, so their non-empty text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
