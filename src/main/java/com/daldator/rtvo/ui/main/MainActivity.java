/*
 * Runs the main screen: a navigation drawer around one content slot, whose fragment is always
 * placed under the tag fragment so it can be found after recreation. On a fresh start it shows the
 * first stored case's categories and asks DataClient to check that vehicle, or shows case creation
 * when no case exists. EventBus subscribers track created and deleted cases and re-post count,
 * index and picture-number events as IntValueEvent or StringValueEvent. Logout, from the dialog or
 * a ClearEvent, revokes the refresh token, then revocationCallback clears the local session and
 * opens LoginActivity.
 */
package com.daldator.rtvo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.category.photos.CategoryListFragment;
import app.preferences.AppPreferences;
import net.brimeza.api.ApiClient;
import app.data.client.DataClient;
import app.data.client.TokenRevocationCallback;
import app.data.event.CaseEvent;
import app.data.event.ClearEvent;
import app.data.event.CountEvent;
import app.data.event.FlagEvent;
import app.data.event.IndexEvent;
import app.data.event.IntValueEvent;
import app.data.event.MessageEvent;
import app.data.event.PictureCountEvent;
import app.data.event.PictureNumberEvent;
import app.data.event.StringValueEvent;
import app.data.repository.CaseRepository;
import app.data.repository.OrmLiteRepository;
import app.core.SessionManager;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.YesNoDialogFragment;
import app.ui.main.actions.DrawerOpenRunnable;
import app.ui.main.actions.LogoutClickListener;
import app.ui.info.InformationFragment;
import app.ui.settings.SettingsFragment;
import app.tutorial.TutorialFragment;

import casecreation.ui.CaseCreationFragment;

import com.google.android.material.navigation.NavigationView;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.R;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.ui.start.LoginActivity;

import internal.network.monitor.NetworkMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends ToolbarActivity implements NavigationView.OnNavigationItemSelectedListener, YesNoDialogFragment.YesNoListener, NetworkMonitor.ConnectivityListener {

    public static final int INITIAL_STATE = 0;

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * This is the last fragment placed in the content slot. After recreation it is looked up by
     * the fragment tag rather than rebuilt.
     */
    public Fragment currentFragment;
    /**
     * The pictures drawer item reopens this case. It is null until a case is loaded or created,
     * and is reset to null when a case is deleted.
     */
    public Case currentCase;
    /**
     * Resource id of the drawer item last chosen, starting at the pictures entry.
     */
    public Integer selectedMenuItem;
    /**
     * The logout confirmation dialog, reattached to this activity in onCreate if it survived
     * recreation.
     */
    public YesNoDialogFragment logoutFragment;
    public NetworkMonitor networkMonitor;
    /**
     * The last picture count received, kept as text exactly as the event carried it.
     */
    public String pictureCount;

    /**
     * Both outcomes end in logoutAndReturnToLogin, so the user is signed out locally even when the
     * server rejects or never completes the revocation.
     */
    public final TokenRevocationCallback revocationCallback = new TokenRevocationCallback() {
        @Override
        public void onSuccess() {
            logoutAndReturnToLogin();
        }

        @Override
        public void onFailure(Throwable e) {
            // A capacity of one fits the single Message entry. e.getMessage() may be null, which
            // HashMap accepts as a value.
            HashMap<String, String> errors = new HashMap<>(1);
            errors.put("Message", e.getMessage());
            Analytics.trackEvent("Token revocation failed", errors);
            logoutAndReturnToLogin();
        }
    };

    /**
     * Clears every session preference, including the refresh token that checkSession reads. A null
     * putString removes only the display name from user preferences. finish() removes this
     * activity so Back does not lead to the main screen.
     */
    public final void logoutAndReturnToLogin() {
        AppPreferences preferences = AppPreferences.instance;
        preferences.store.sessionPrefs.edit().clear().apply();
        preferences.store.userPrefs.edit().putString("user_display_name", null).apply();
        SessionManager.clearSession();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.navigation_menu_layout;
    }

    /**
     * Builds a new CategoryListFragment on each call, passing the case UUID under CASE_ID, and
     * never reuses an existing one. A null case fails at getUuid.
     */
    public final void showCase(Case vehicleCase) {
        Fragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CASE_ID", vehicleCase.getUuid());
        fragment.setArguments(bundle);

        this.currentFragment = fragment;
        this.replaceFragment(fragment, false, null, "fragment");
    }

    /**
     * The default of "" means a missing refresh token and an empty one both take the immediate
     * logout path with no server call. Otherwise the content is hidden behind the progress
     * container while revocation runs.
     */
    public final void checkSession() {
        String token = AppPreferences.instance.store.sessionPrefs.getString("refresh_token", "");

        if (TextUtils.isEmpty(token)) {
            logoutAndReturnToLogin();
            return;
        } else {
            findViewById(R.id.content).setVisibility(View.GONE);
            findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        }

        // Revoke the refresh token; a failure is reported to revocationCallback
        ApiClient apiClient = ApiClient.getInstance();
        ApiClient.MainActivityCallback callback = new ApiClient.MainActivityCallback(revocationCallback, token, null);
        // The request is enqueued with the callback rather than run inline, so this method returns
        // before any logout happens.
        apiClient.federateService.revokeToken(token).enqueue(callback);
    }

    /**
     * A SQLException is recorded through Crashes.trackError and treated as an empty list, which
     * leads to case creation. Only the first case in query order is used. If that entry is null,
     * nothing is shown and currentFragment keeps its previous value.
     */
    public final void loadInitialFragment() {
        List<Case> caseList;
        OrmLiteRepository repository = new CaseRepository();

        try {
            caseList = repository.dao.queryForAll();
        } catch (SQLException e) {
            Crashes.trackError(e);
            caseList = new ArrayList<>();
        }

        if (caseList.isEmpty()) {
            currentFragment = new CaseCreationFragment();
            replaceFragment(currentFragment, false, null, "fragment");
        } else if (caseList.get(0) != null) {
            currentCase = caseList.get(0);
            showCase(currentCase);
            // The vehicle check prefers the plate number. A case without one is checked by VIN,
            // and that VIN may also be null.
            if (currentCase.getPlateNumber() != null) {
                DataClient.getInstance().checkVehicleByRegistration(caseList.get(0).getPlateNumber());
            } else {
                DataClient.getInstance().checkVehicleByVin(caseList.get(0).getVinNumber());
            }
        }
    }

    /**
     * Confirmed logout: schedules the drawer runnable, starts token revocation, then dismisses the
     * dialog.
     */
    @Override
    public void onPositiveClick(YesNoDialogFragment dialog) {
        postDelayedDrawerClose();
        checkSession();
        dialog.dismiss();
    }

    /**
     * Cancel schedules the same drawer runnable and dismisses; the session is left untouched.
     */
    @Override
    public void onNegativeClick(YesNoDialogFragment dialog) {
        postDelayedDrawerClose();
        dialog.dismiss();
    }

    /**
     * Runs on the main thread because showCase replaces fragments. The new case becomes the one
     * the pictures drawer item reopens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseCreated(CaseEvent caseEvent) {
        currentCase = caseEvent.caseData;
        showCase(currentCase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Don't show a title : */
        setTitle("");

        // Get Fields
        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The two zeros are the string resource ids passed for the drawer's open and close
        // descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0);

        // As a drawer listener, the toggle updates the toolbar icon while the drawer slides.
        drawerLayout.addDrawerListener(toggle);
        navigationView.setNavigationItemSelectedListener(this);

        // The pictures entry starts checked, which matches the case screen chosen at the end of
        // onCreate.
        selectedMenuItem = R.id.nav_pictures;
        navigationView.setCheckedItem(selectedMenuItem);

        // Fill in the navigation header
        View navHeader = navigationView.getHeaderView(0);
        AppPreferences pref = AppPreferences.instance;
        TextView tvAccount = navHeader.findViewById(R.id.tv_account);
        TextView tvUserName = navHeader.findViewById(R.id.tv_user_name);
        View logoutButton = navHeader.findViewById(R.id.logout_button);

        // Each header line falls back to an empty string when the preference is absent.
        tvAccount.setText(pref.store.sessionPrefs.getString("username", ""));
        tvUserName.setText(pref.store.userPrefs.getString("user_display_name", ""));

        logoutButton.setOnClickListener(new LogoutClickListener(this));

        /* Change the state of toggle button based on current drawer state : */
        toggle.syncState();

        // A dialog restored after a configuration change is found by its tag and given this
        // instance as its listener, so its buttons reach the live activity.
        logoutFragment = (YesNoDialogFragment) getSupportFragmentManager().findFragmentByTag("logout_fragment");

        if (logoutFragment != null) {
            logoutFragment.listener = this;
        }

        // The fragment manager restores the content fragment on recreation, so it is only looked
        // up. Only a fresh start queries the stored cases.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentByTag("fragment");
        } else {
            loadInitialFragment();
        }
    }

    /**
     * Re-posts the code as an IntValueEvent. IndexEvent produces the same type, so IntValueEvent
     * subscribers cannot tell which event it came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent event) {
        EventBus.getDefault().post(new IntValueEvent(event.code));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fails fast while the shared NetworkMonitor instance is still null. The registration made here
        // is undone in onPause.
        if (NetworkMonitor.instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        networkMonitor = NetworkMonitor.instance;
        networkMonitor.addListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureCountEvent event) {
        // PictureCountEvent and PictureNumberEvent both overwrite pictureCount, so whichever
        // arrives last wins.
        pictureCount = event.pictureCount;
        EventBus.getDefault().post(new StringValueEvent(pictureCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent event) {
        EventBus.getDefault().post(new IntValueEvent(event.code));
    }

    /**
     * Same relay as for PictureCountEvent, but it reads the number field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureNumberEvent event) {
        pictureCount = event.number;
        EventBus.getDefault().post(new StringValueEvent(pictureCount));
    }

    /**
     * The handler uses the main looper, so a call from any thread runs DrawerOpenRunnable on the
     * main thread after 200 ms.
     */
    public void postDelayedDrawerClose() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DrawerOpenRunnable(this), 200);
    }

    /**
     * Called only while this activity is registered with the monitor, from onResume until onPause.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        EventBus.getDefault().post(new FlagEvent(isConnected));
    }

    /**
     * Every MessageEvent is handled as a case deletion. The reload shows the next stored case or,
     * when none is left, case creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseDeleted(MessageEvent event) {
        // The deleted case must not be shown again from the drawer.
        currentCase = null;
        loadInitialFragment();
    }

    /**
     * Runs on the main thread whatever thread posts ClearEvent, because checkSession touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearEvent signOutEvent) {
        // Same sequence as a confirmed logout, but there is no dialog to dismiss.
        postDelayedDrawerClose();
        checkSession();
    }

    /**
     * Drawer items: the case screen (the current case's categories, or case creation when there is
     * none), settings, information and tutorial. The drawer is closed afterwards.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_pictures) {
            // Without a current case the cases are queried again, and that also re-sends the
            // vehicle check.
            if (currentCase != null) {
                showCase(currentCase);
            } else {
                loadInitialFragment();
            }
        } else if (itemId == R.id.nav_settings) {
            currentFragment = new SettingsFragment();
            replaceFragment(currentFragment, false, null, "fragment");
        } else if (itemId == R.id.nav_information) {
            currentFragment = new InformationFragment();
            replaceFragment(currentFragment, false, null, "fragment");
        } else if (itemId == R.id.nav_tutorial) {
            currentFragment = new TutorialFragment();
            replaceFragment(currentFragment, false, null, "fragment");
        }
        // Every id is recorded and closes the drawer, even one outside the four handled. Returning
        // true shows the item as selected.
        selectedMenuItem = itemId;
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * networkMonitor is non-null here because onResume, which precedes onPause, either sets it or
     * throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        networkMonitor.removeListener(this);
    }
}
