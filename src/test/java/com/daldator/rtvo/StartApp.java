package com.daldator.rtvo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

/**
 * The README's start command: runs the app in Robolectric from its launcher activity, with App as
 * its Application, and prints the screen it reaches and the texts it shows.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        Activity screen = AppRunner.launch();
        StringBuilder report = new StringBuilder("Reached: ").append(screen.getClass().getSimpleName());
        if (screen instanceof MainActivity) {
            Fragment shown = ((MainActivity) screen).currentFragment;
            report.append(" showing ").append(shown == null ? "nothing" : shown.getClass().getSimpleName());
        }
        report.append("\nTexts on screen:");
        collectTexts(screen.getWindow().getDecorView(), report);
        System.out.println(report);
    }

    private static void collectTexts(View view, StringBuilder report) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            report.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), report);
            }
        }
    }
}
