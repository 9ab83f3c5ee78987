// Stand-in for Google's play-services-oss-licenses screen, which no registry here serves.
// It keeps the library's class name and title setter, and lists the app's libraries in a plain list.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the title set with {@link #setActivityTitle(String)} above the list of the app's libraries.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    /** The app's libraries with their versions. */
    static final String[] LIBRARIES = {
            "AndroidX AppCompat 1.3.1",
            "AndroidX Fragment 1.3.6",
            "AndroidX Activity 1.2.4",
            "AndroidX Core 1.5.0",
            "AndroidX RecyclerView 1.2.1",
            "AndroidX ConstraintLayout 2.0.4",
            "AndroidX CoordinatorLayout 1.1.0",
            "AndroidX DrawerLayout 1.1.1",
            "AndroidX ViewPager 1.0.0",
            "Material Components 1.4.0",
            "Retrofit 2.9.0",
            "OkHttp 4.12.0",
            "Gson 2.10.1",
            "EventBus 3.3.1",
            "Picasso 2.8",
            "ORMLite Android 6.1",
            "JWTDecode 2.0.2",
            "App Center 4.4.5",
            "CircleIndicator 2.1.6",
            "PhotoView 1.2.4",
    };

    private static String activityTitle;

    /**
     * Sets the title of the screen; call it before starting the activity.
     */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(this);
        titleView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(getTitle());
        root.addView(titleView);
        ListView listView = new ListView(this);
        // The list is fixed in code and tapping an entry opens nothing. The library's activity
        // instead builds its list from the license files its build plugin generates, and opens
        // each library's license text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
