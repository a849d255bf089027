/*
 * Tests the search screen, which the setup opens from the menu. It checks a keyword search against
 * a case-insensitive scan of every verse's translation and the message for an empty keyword. It
 * also checks that the two spinners, which pick a surah and a verse number, open that verse's
 * detail.
 */
package com.syrovan.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrovan.alquran.Entity.Ayat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Keyword search and search by number, from the menu item Cari. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.reset();
        main = AppDriver.start();
        AppDriver.menu(main, R.id.menu_cari);
    }

    private void searchFor(String keyword) {
        ((EditText) main.findViewById(R.id.txtSearchKeyword)).setText(keyword);
        main.findViewById(R.id.btnSearchByKeyword).performClick();
        AppDriver.idle();
    }

    @Test
    public void aKeywordListsEveryVerseThatHoldsIt() {
        // Expected ids are gathered in getAllAyat order from lower-cased text, so the search must
        // ignore case and keep that same order.
        List<Integer> expected = new ArrayList<>();
        for (Ayat ayat : AppDriver.db().getAllAyat()) {
            if (ayat.getTeks().toLowerCase().contains("musa")) {
                expected.add(ayat.getId());
            }
        }

        searchFor("Musa");

        assertTrue(AppDriver.shown(main) instanceof AyatListFragment);
        assertEquals("Hasil Pencarian", main.getTitle().toString());
        RecyclerView results = main.findViewById(R.id.rvAyat);
        List<Integer> found = new ArrayList<>();
        // Reads the adapter's listAyat field to get every result, not just the rows laid out.
        for (Ayat ayat : ((AyatListAdapter) results.getAdapter()).listAyat) {
            found.add(ayat.getId());
        }
        // Requiring more than 100 hits stops the comparison from passing on a tiny or empty list.
        assertTrue(expected.size() > 100);
        assertEquals(expected, found);
    }

    @Test
    public void anEmptyKeywordShowsASnackbarAndStays() {
        searchFor("");

        ArrayList<View> shown = new ArrayList<>();
        // Searches the whole view tree from the decor view for the message text, so the test does
        // not depend on where the Snackbar view is attached.
        main.getWindow().getDecorView().findViewsWithText(shown, "Kata Kunci Tidak Boleh Kosong", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertTrue(AppDriver.shown(main) instanceof SearchAyatFragment);
    }

    @Test
    public void theNumberSpinnersOpenTheChosenVerse() {
        ((Spinner) main.findViewById(R.id.spinnerSurat)).setSelection(1);
        AppDriver.idle();
        Spinner verses = main.findViewById(R.id.spinnerAyat);
        assertEquals(286, verses.getCount());
        // Position 254 is verse 255, which is _id 262, coming after the 7 verses of surah 1.
        verses.setSelection(254);
        AppDriver.idle();

        main.findViewById(R.id.btnSearchByNumber).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AyatDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(262, started.getIntExtra(AyatDetailFragment.ARG_AYAT_ID, 0));
    }
}
