package com.prilania.air;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.air.ui.mime.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: Robolectric builds the launcher, whose texts are printed. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Builds the launcher activity and prints the text of every shown TextView in its window,
        // walking depth-first from the decor view, so the screen's labels appear in the console.
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so text in hidden views
        // is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
