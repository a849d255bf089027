/*
 * Shows the detail of one verse and lets the user flip that verse's favourite flag in the
 * database. onCreate reads the verse _id from the intent and hands it to a new AyatDetailFragment.
 * The menu title is read from the database again each time the menu is prepared. A toggle writes
 * the opposite flag and then invalidates the menu, so the title follows the stored value.
 */
package com.syrovan.alquran;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Shows AyatDetailFragment for the verse _id in the extra AyatDetailFragment.ARG_AYAT_ID, with a
 * menu item that adds the verse to the favourites or takes it out.
 */
public class AyatDetailActivity extends AppCompatActivity {
    /**
     * The verse _id taken from the intent, or 0 when the extra is missing; every database call in
     * this activity uses it.
     */
    private int idAyat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayat_detail);
        idAyat = getIntent().getIntExtra(AyatDetailFragment.ARG_AYAT_ID, 0);

        // A new fragment is made only on a fresh start, because after recreation the fragment
        // manager restores the fragment it already had.
        if (savedInstanceState == null) {
            Bundle arg = new Bundle();
            arg.putInt(AyatDetailFragment.ARG_AYAT_ID, idAyat);
            AyatDetailFragment fragment = new AyatDetailFragment();
            fragment.setArguments(arg);
            getFragmentManager().beginTransaction().replace(R.id.ayatDetailContainer, fragment).commit();
        }
    }

    /**
     * Reads the flag from the database on every call instead of caching it, so the menu title and
     * the toggle both see the stored value; 1 means favourite and any other value means not.
     */
    private boolean isFavorite() {
        return DatabaseHelper.getInstance(this).getSingleAyat(idAyat).getFavorite() == 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ayat_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_toggle_favorit).setTitle(isFavorite() ? R.string.favorit_remove : R.string.favorit_add);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_toggle_favorit) {
            // Stores the opposite of the current flag; invalidateOptionsMenu then runs
            // onPrepareOptionsMenu again, so an "add" title becomes "remove".
            DatabaseHelper.getInstance(this).setAyatFavorite(idAyat, !isFavorite());
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
