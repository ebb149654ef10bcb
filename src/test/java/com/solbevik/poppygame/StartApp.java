/*
 * Follows a launch like LaunchTest but with no test config, stepping the clock until the first
 * screen starts another one. It then lists the visible views of that screen that have an id or
 * text.
 */
package com.solbevik.poppygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a launcher would, lets the splash reach the main screen and
 * prints what that screen shows: mvn test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solbevik.poppygame");
        // launchClass follows whatever the launcher entry names, rather than a fixed activity.
        Activity splash = Robolectric.buildActivity(launchClass(launch), launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Intent next = null;
        // Advances the main looper in 500 ms steps, at most 20 of them (10 s), stopping at the
        // first started activity. If none starts, next stays null and launchClass fails on its
        // component.
        for (int waited = 0; next == null && waited < 10000; waited += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(launchClass(next), next).setup().get();
        System.out.println("Now showing " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Skips a view that is not VISIBLE together with all its children. A view is printed only if
     * it has an id or is a TextView, e.g. TextView #title "Play". Children keep the same indent,
     * so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
