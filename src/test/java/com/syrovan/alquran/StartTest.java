/*
 * Tests start-up: the database copy, the home screen's verse of the day, the Explore button, and
 * the histori rows that count visits per day. verseOfTheDay parses the home text as a translation
 * followed by (QS surah:verse) and checks it against the database, so whichever verse is shown can
 * pass. The histori tests build their dates from today with the yyyy-MM-dd pattern that entryDate
 * holds.
 */
package com.syrovan.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Histori;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start, the verse of the day and the visit history. README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * DOTALL lets the verse text span lines. Group 1 is the text, and groups 2 and 3 are the surah
     * and verse numbers, as in "(QS 2:255)".
     */
    private static final Pattern FORMATTED_AYAT = Pattern.compile("(.*) \\(QS (\\d+):(\\d+)\\)", Pattern.DOTALL);

    @Before
    public void reset() throws Exception {
        AppDriver.reset();
    }

    private static Ayat verseOfTheDay(MainActivity activity) {
        String shown = AppDriver.text(activity, R.id.tvAyatHariIni);
        Matcher matcher = FORMATTED_AYAT.matcher(shown);
        assertTrue(shown, matcher.matches());
        // Looks the verse up by the parsed numbers, so a text that does not match its reference
        // fails the next assertion.
        Ayat ayat = AppDriver.db().getSingleAyat(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
        assertEquals(ayat.getTeks(), matcher.group(1));
        return ayat;
    }

    @Test
    public void firstStartCopiesTheDatabaseAndShowsTheVerseOfTheDay() {
        MainActivity activity = AppDriver.start();

        // Checks the copied file's size, so the database on disk holds the bundled data.
        assertTrue(activity.getDatabasePath("quran_id.db").length() > 1000000);
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.title_home), activity.getTitle().toString());
        verseOfTheDay(activity);

        AppDriver.menu(activity, R.id.menu_surat);
        AppDriver.menu(activity, R.id.menu_home);
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void exploreOpensTheSurahAtTheVerseOfTheDay() {
        MainActivity activity = AppDriver.start();
        Ayat ayat = verseOfTheDay(activity);

        activity.findViewById(R.id.btnExplore).performClick();
        AppDriver.idle();

        assertTrue(AppDriver.shown(activity) instanceof AyatListFragment);
        String name = AppDriver.db().getSingleSurat(ayat.getIdSurat()).getNamaSurat();
        assertEquals(name, activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rvAyat);
        // The row for verse n sits at position n - 1, for example verse 255 at 254, and must show
        // the surah name with surah:verse.
        assertEquals(name + " " + ayat.getIdSurat() + ":" + ayat.getAyat(),
                AppDriver.text(list, ayat.getAyat() - 1, R.id.item_number_surat));
    }

    private static Histori histori(String date) {
        // Scans every row for an exact date string and fails the test when none matches, instead
        // of returning null.
        for (Histori histori : AppDriver.db().getHistori()) {
            if (histori.getEntryDate().equals(date)) {
                return histori;
            }
        }
        throw new AssertionError("no histori row for " + date);
    }

    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void eachStartCountsAVisitForToday() {
        AppDriver.start();
        assertEquals(1, histori(day(0)).getNumVisit());

        // A second start without reset reuses the singletons and counts 2 in the same day's row.
        // The last entry of the 30-day list must be today, so that list runs oldest first.
        AppDriver.start();
        assertEquals(2, histori(day(0)).getNumVisit());
        List<Histori> last30 = AppDriver.db().getLast30DaysHistori();
        assertEquals(day(0), last30.get(last30.size() - 1).getEntryDate());
    }

    @Test
    public void aStartAfterDaysAwayAddsEveryMissedDay() {
        MainActivity activity = AppDriver.start();
        // Opens the app's file directly and replaces all history with one row from three days ago
        // holding 4 visits. It closes the file before the next start reads it.
        SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(activity.getDatabasePath("quran_id.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        sqlite.delete("histori", null, null);
        sqlite.execSQL("INSERT INTO histori (entryDate, numVisit) VALUES (?, 4)", new Object[] {day(-3)});
        sqlite.close();

        AppDriver.start();

        List<String> dates = new ArrayList<>();
        for (Histori histori : AppDriver.db().getLast30DaysHistori()) {
            dates.add(histori.getEntryDate());
        }
        // The next start must add the two missed days and today, in date order, with today's row
        // at 1 visit.
        assertEquals(List.of(day(-3), day(-2), day(-1), day(0)), dates);
        assertEquals(1, histori(day(0)).getNumVisit());
    }
}
