/*
 * Runs the example activity through its setup lifecycle under Robolectric and drains the main
 * looper. It then prints the text of every TextView under the content root, parents before
 * children, followed by the recorded ad events in order.
 */
package com.nordenor.android.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example under Robolectric and prints what its screen shows and the ads' events:
 * mvn -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs the work queued on the main looper, so callbacks posted during setup have reached
        // the events list before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content));
        System.out.println("Events:");
        for (String event : activity.events) {
            System.out.println("  " + event);
        }
    }

    /**
     * Pre-order walk: a view's own text prints before its children's. For a view that is not a
     * ViewGroup, the loop condition is false at once.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
