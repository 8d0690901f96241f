/*
 * Hosts the dashboard's fragments in one container under a toolbar with a menu. It starts on
 * ServiceFragment and asks UtilMethods for the balance on every creation. The Support menu item
 * swaps in SupportFragment, which Back can undo.
 */
package com.melvevia.golden_star.Dashboard.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;

public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Only on the first creation; after a recreation the fragment manager restores the
        // fragment that was showing, and adding another here would replace it.
        if (savedInstanceState == null) {
            show(new ServiceFragment());
        }
        // Runs on every creation, including recreations, with null as the second argument.
        UtilMethods.INSTANCE.BalanceCheck(this, null);
    }

    private void show(Fragment fragment) {
        // Not added to the back stack, so Back does not return to an empty container.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_support) {
            // Added to the back stack, so Back brings back the fragment that was showing before.
            getFragmentManager().beginTransaction().replace(R.id.container, new SupportFragment())
                    .addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
