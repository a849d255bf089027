/*
 * Tests reading through the UI: the surah list, a surah's verses, a verse row starting
 * AyatDetailActivity, and the detail page's HTML and title. It also covers the favourite toggle as
 * seen from the favourites list, direct look-ups, and reuse of the open database handle. Verse _id
 * values count through the whole text, so surah 2 verse 255 is _id 262, coming after the 7 verses
 * of surah 1.
 */
package com.syrovan.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.syrovan.alquran.Entity.Ayat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The surah list, the verses of a surah, the verse detail, the favourites and the look-ups. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.reset();
        main = AppDriver.start();
    }

    private RecyclerView openSurah(int position) {
        AppDriver.menu(main, R.id.menu_surat);
        RecyclerView surahs = main.findViewById(R.id.rvSurat);
        // The tap replaces the list with AyatListFragment for that surah; position 1 is the second
        // surah, Al-Baqarah.
        surahs.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle();
        return main.findViewById(R.id.rvAyat);
    }

    private AyatDetailActivity openDetail(int idAyat) {
        Intent intent = new Intent(main, AyatDetailActivity.class).putExtra(AyatDetailFragment.ARG_AYAT_ID, idAyat);
        // The detail activity is built apart from main, with the same extra a verse row puts in
        // its intent.
        AyatDetailActivity detail = Robolectric.buildActivity(AyatDetailActivity.class, intent).setup().get();
        AppDriver.idle();
        return detail;
    }

    @Test
    public void surahListShowsAll114AndATapOpensTheSurah() {
        AppDriver.menu(main, R.id.menu_surat);
        RecyclerView surahs = main.findViewById(R.id.rvSurat);
        assertEquals(main.getString(R.string.title_surat), main.getTitle().toString());
        // The adapter holds all 114 surahs, but only rows that are laid out can be read with
        // AppDriver.text.
        assertEquals(114, surahs.getAdapter().getItemCount());
        assertEquals("1", AppDriver.text(surahs, 0, R.id.item_no));
        assertEquals("Al-Fatihah", AppDriver.text(surahs, 0, R.id.item_nama_surah));
        assertEquals("الفاتحة", AppDriver.text(surahs, 0, R.id.item_arabic));

        RecyclerView verses = openSurah(1);

        assertTrue(AppDriver.shown(main) instanceof AyatListFragment);
        assertEquals("Al-Baqarah", main.getTitle().toString());
        // One row per verse, and Al-Baqarah has 286 verses.
        assertEquals(286, verses.getAdapter().getItemCount());
    }

    @Test
    public void aVerseRowOpensItsDetail() {
        RecyclerView verses = openSurah(1);
        // Row 1 is verse 2, whose _id is 9: the seven verses of Al-Fatihah plus two.
        assertEquals("Al-Baqarah 2:2", AppDriver.text(verses, 1, R.id.item_number_surat));

        verses.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records the started intent instead of launching the activity, so the test
        // reads its target and extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AyatDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra(AyatDetailFragment.ARG_AYAT_ID, 0));
    }

    @Test
    public void detailPageShowsTheVerseAndItsReference() {
        AyatDetailActivity detail = openDetail(262);

        Ayat ayat = AppDriver.db().getSingleAyat(262);
        // The page is loaded as data with a base URL, and the shadow keeps the last such call, so
        // its HTML can be searched.
        String page = shadowOf((WebView) detail.findViewById(R.id.wvDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(ayat.getTeksArab()));
        assertTrue(page.contains(ayat.getTransliterasi()));
        assertTrue(page.contains(ayat.getTeks()));
        assertTrue(page.contains("Al-Baqarah 2:255"));
        assertEquals("Al-Baqarah 2:255", detail.getTitle().toString());
    }

    @Test
    public void theDetailMenuAddsAndRemovesAFavourite() {
        AyatDetailActivity detail = openDetail(262);
        // The toggle writes to the shared database, so main's favourites list, which the menu
        // builds anew, sees the change.
        shadowOf(detail).clickMenuItem(R.id.menu_toggle_favorit);

        AppDriver.menu(main, R.id.menu_favorit);
        RecyclerView favourites = main.findViewById(R.id.rvAyat);
        assertEquals("Ayat Favorit", main.getTitle().toString());
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Al-Baqarah 2:255", AppDriver.text(favourites, 0, R.id.item_number_surat));

        // A second toggle reads the flag that is now set and clears it. The list must be looked up
        // again because the menu made a new fragment.
        shadowOf(detail).clickMenuItem(R.id.menu_toggle_favorit);
        AppDriver.menu(main, R.id.menu_favorit);
        favourites = main.findViewById(R.id.rvAyat);
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void versesAreLookedUpBySurahAndNumber() {
        // Surah 2 verse 255 gives _id 262 (7 + 255), and the whole text holds 6236 verses.
        assertEquals(262, AppDriver.db().getSingleAyat(2, 255).getId());
        assertEquals(6236, AppDriver.db().getAllAyat().size());
    }

    @Test
    public void lookUpsReuseTheOpenHandleInsteadOfLeavingItOpen() throws Exception {
        // Reads the private db field by reflection; the test expects the second look-up to leave
        // the very same SQLiteDatabase object there.
        Field handle = DatabaseHelper.class.getDeclaredField("db");
        handle.setAccessible(true);
        AppDriver.db().getAllSurat();
        SQLiteDatabase first = (SQLiteDatabase) handle.get(AppDriver.db());

        AppDriver.db().getSingleAyat(2, 255);

        assertSame(first, handle.get(AppDriver.db()));
    }
}
