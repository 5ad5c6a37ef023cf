/*
 * Starts MainActivity under Robolectric and prints every visible text in the view tree, one line
 * each, showing what the first screen displays. print walks the tree depth-first from the window's
 * decor view.
 */
package com.melnerel.santaletter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerel.santaletter.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README's start command does: App, then the launcher
 * MainActivity, and prints the text that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void print(View view, StringBuilder out) {
        // Both INVISIBLE and GONE views return here before their children are visited, so a hidden
        // group hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint instead, so empty input fields still show what
            // they ask for; a view with neither prints an empty line.
            out.append(text.getText().length() > 0 ? text.getText() : text.getHint()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
