/*
 * Asserts nothing, so the test passes whenever the launch returns. Its only output is one report,
 * built as "Reached: <activity>[ showing <fragment>]", followed by the texts found on that screen.
 */
package com.daldator.rtvo;

import android.app.Activity;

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
            // A main screen whose current fragment is null is reported as showing nothing instead
            // of failing.
            report.append(" showing ").append(shown == null ? "nothing" : shown.getClass().getSimpleName());
        }
        report.append("\nTexts on screen:\n").append(AppRunner.texts(screen));
        System.out.println(report);
    }
}
