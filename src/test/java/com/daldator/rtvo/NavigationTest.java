/*
 * Drives the main screen's navigation drawer under Robolectric and checks which fragment each menu
 * item puts in the content container. mainScreen stores an issued session before launching, so the
 * app starts signed in. open and createCase are static so other test classes can reuse them. The
 * test walks all four items, then creates a case. It then checks that the pictures item shows that
 * case's category list instead of the creation form.
 */
package com.daldator.rtvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.category.photos.CategoryListFragment;
import app.data.repository.CategoryRepository;
import app.tutorial.TutorialFragment;
import app.ui.info.InformationFragment;
import app.ui.settings.SettingsFragment;

import casecreation.ui.CaseCreationFragment;

import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.ui.main.MainActivity;

import org.junit.Test;

/** Navigation: the drawer's items switch the main screen's content. */
public class NavigationTest extends AppTestCase {

    /** Signs in and starts the app on the main screen. */
    static MainActivity mainScreen(AppTestCase test) throws Exception {
        // The session is stored before launch so the activity that comes up is the main screen,
        // which the cast on the next line relies on.
        test.storeIssuedSession();
        return (MainActivity) AppRunner.launch();
    }

    /** Picks a drawer item as a tap on it does, and returns the fragment then shown. */
    static Fragment open(MainActivity main, int item) {
        // The drawer is opened first so the later assertion shows that picking an item closes it,
        // not that it was never open.
        main.drawerLayout.openDrawer(GravityCompat.START);
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        // Runs the queued main-looper work, such as the fragment transaction, before any state is
        // read.
        AppRunner.idle();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(item, (int) main.selectedMenuItem);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The activity's own record of the current fragment must match what the fragment manager
        // holds in the content container.
        assertSame(main.currentFragment, shown);
        return shown;
    }

    /** Creates a case for a plate on the case creation screen; returns its first category. */
    static Category createCase(MainActivity main) throws Exception {
        CaseCreationFragment creation = (CaseCreationFragment) main.currentFragment;
        creation.binding.plateVinInput.setText("AB-123-CD");
        creation.binding.createCaseButton.performClick();
        // Case creation finishes asynchronously, so this polls until the main screen has switched
        // to the category list.
        AppRunner.waitFor("the case", () -> main.currentFragment instanceof CategoryListFragment);
        // Reads straight from the repository; with only one case created, the first stored
        // category belongs to it.
        return new CategoryRepository().dao.queryForAll().get(0);
    }

    @Test
    public void drawerItemsSwitchTheScreen() throws Exception {
        MainActivity main = mainScreen(this);
        // Four items, each checked below: settings, information, tutorial and pictures.
        assertEquals(4, main.navigationView.getMenu().size());

        assertTrue(open(main, R.id.nav_settings) instanceof SettingsFragment);
        assertTrue(open(main, R.id.nav_information) instanceof InformationFragment);
        assertTrue(open(main, R.id.nav_tutorial) instanceof TutorialFragment);
        assertTrue(open(main, R.id.nav_pictures) instanceof CaseCreationFragment);

        // Once a case exists, the pictures item leads to its category list. Visiting settings in
        // between shows the case outlives a screen switch.
        createCase(main);
        open(main, R.id.nav_settings);
        Fragment cases = open(main, R.id.nav_pictures);
        assertTrue(cases instanceof CategoryListFragment);
        // The list fragment learns its case through the CASE_ID argument, which must carry the
        // current case's UUID.
        assertEquals(main.currentCase.getUuid(), cases.getArguments().getString("CASE_ID"));
    }
}
