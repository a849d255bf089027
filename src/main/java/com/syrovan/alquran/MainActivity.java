/*
 * Prepares the app on every create and then swaps screens in mainFrame. The bundled database is
 * copied if needed, and a visit is recorded in the history before any fragment is shown.
 * HomeFragment is shown only on a fresh start. Each options-menu item puts a new fragment into
 * mainFrame, and the favourites item reuses AyatListFragment with a flag argument.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;

/**
 * Copies the database on the first start, records the day's visit, and swaps the screens of the
 * options menu in mainFrame, starting with HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DatabaseHelper db = DatabaseHelper.getInstance(this);
        try {
            // This has to run before any query, and a failed copy leaves the app with no data. The
            // checked IOException is therefore rethrown as an Error, which ends the app.
            db.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database", e);
        }
        // These calls run on every create, a recreation after rotation included, so each one
        // counts a visit for today; StartTest shows that a start after days away also adds the
        // missed dates.
        db.updateHistoriDate();
        db.updateTodayHistori();

        // This is skipped after recreation, because the fragment manager restores the screen that
        // was showing.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.mainFrame, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_home:
                fragment = new HomeFragment();
                break;
            case R.id.menu_surat:
                fragment = new SuratListFragment();
                break;
            case R.id.menu_cari:
                fragment = new SearchAyatFragment();
                break;
            case R.id.menu_audio:
                fragment = new AudioFragment();
                break;
            case R.id.menu_favorit:
                Bundle arg = new Bundle();
                arg.putBoolean(AyatListFragment.ARG_IS_FAVORITE_LIST, true);
                fragment = new AyatListFragment();
                fragment.setArguments(arg);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Every choice builds a new fragment and no back-stack entry is added, so Back leaves the
        // activity instead of returning to the previous screen.
        getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
        return true;
    }
}
