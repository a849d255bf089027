/*
 * Provides data access over a prebuilt SQLite file, which createDataBase copies from assets into
 * the app's databases folder when no database opens there. getInstance hands out one shared helper
 * built on the application context. Each query method calls openDatabase, runs a raw query or
 * update on the db field, and maps each cursor row by column position into an entity object. The
 * histori table keeps one row per yyyy-MM-dd date with a visit count: updateHistoriDate appends
 * dates after the last stored one, updateTodayHistori raises today's count, and
 * getLast30DaysHistori reads the newest thirty up to today. createDataBase must run before any
 * query, because openDatabase opens the file without creating it.
 */
package com.syrovan.alquran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.syrovan.alquran.Entity.AudioSurat;
import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Histori;
import com.syrovan.alquran.Entity.Surat;
import com.syrovan.alquran.Util.Constant;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Helper for a prebuilt database: the file is copied from assets instead of being built by
 * onCreate. Each query method gets the shared read/write handle from openDatabase, which stays
 * open for the life of the helper; close only closes SQLiteOpenHelper's own handle.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final int DATABASE_VERSION=1;
    /**
     * Used both as the asset file name that copyDataBase reads and as the file name under DB_PATH,
     * so the asset and the on-device file must carry the same name.
     */
    static final String DATABASE_NAME="quran_id.db";
    /**
     * The helper shared by every getInstance caller; set on the first call and never replaced.
     */
    private static DatabaseHelper mInstance = null;
    /**
     * Set lazily by openDatabase and reused by every query method; nothing in this class sets it
     * back to null.
     */
    private SQLiteDatabase db;
    /**
     * Position of the name column in surat rows, read by getAllSurat and getSingleSurat; every
     * other column is read by a literal index.
     */
    final int NAME_COLUMN=1;
    /**
     * Static and set in the constructor. It always ends in "/databases/", so DATABASE_NAME can be
     * appended directly to form the full file path.
     */
    private static String DB_PATH = "";
    private final Context myContext;

    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        myContext = context;
        // From API 17 on, the data directory comes from ApplicationInfo; older builds assemble the
        // conventional /data/data/<package> path by hand, and both branches end in the same
        // databases subfolder.
        if(Build.VERSION.SDK_INT >= 17){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * The first call builds the helper from the application context, so the shared instance does
     * not hold on to an Activity; later calls ignore ctx and return the same object.
     */
    public static DatabaseHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Opens the db field once and reuses it while it is open, so nested calls share one handle.
     * Throws SQLException if the file is not there yet, so createDataBase must have run first.
     */
    public void openDatabase() throws SQLException{
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Probes for an existing file by opening it read/write. It returns true only when that open
     * succeeds, and closes the probe handle at once so it does not stay open beside db.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }catch(SQLiteException e){
            //database does't exist yet.
        }
        // checkDB stays null when the open threw, so this null test doubles as the existence
        // result.
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Streams the asset over whatever file sits at DB_PATH + DATABASE_NAME, replacing it. An
     * IOException is caught here and not rethrown, so createDataBase never sees a failed copy.
     */
    private void copyDataBase() {
        try{
            //Open your local db as the input stream
            InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
            // Path to the just created empty db
            String outFileName = DB_PATH + DATABASE_NAME;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte asset, for
            // example, is written as 1024, 1024 and then 452 bytes.
            while((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }catch(IOException e){
        }
    }

    /**
     * Copies only when checkDatabase cannot open a file, so an existing database is kept along
     * with any favorit and histori changes written to it. Must run before any query method.
     */
    public void createDataBase() throws IOException{
        boolean dbExist = checkDatabase();
        if(!dbExist){
            //By calling this method an empty database will be created into
            //the default system path of your application
            //so we are going to be able to overwrite that database with ours
            this.getReadableDatabase();
            copyDataBase();
        }
    }

    /**
     * Reads every surat row in cursor order, with no ORDER BY, mapping columns 0, NAME_COLUMN and
     * 2 into Surat. Returns null rather than an empty list when the table has no rows.
     */
    public ArrayList<Surat> getAllSurat(){
        Cursor cursor=null;
        ArrayList<Surat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM surat",null);
            // Zero rows means nothing to map; the cursor is closed before the early return, and
            // the finally block still runs close().
            if (cursor.getCount() < 1) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Surat>();
            //load surat list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Surat tmpSurat = new Surat(cursor.getInt(0),cursor.getString(NAME_COLUMN),cursor.getString(2));
                resultList.add(tmpSurat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Looks up one surat by _id; the int is placed into the SQL text. Only the first matching row
     * is read, and null is returned when none matches.
     */
    public Surat getSingleSurat(int id){
        Surat surat = null;
        Cursor cursor=null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM surat WHERE _id = " + id,null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return surat; // Surat isn't found
            }
            cursor.moveToFirst();
            surat = new Surat(cursor.getInt(0),cursor.getString(NAME_COLUMN),cursor.getString(2));
            cursor.close();
            close();
        } finally {
            close();
        }
        return surat;
    }

    /**
     * Every Ayat-building method reads the same nine columns by position: ints at 0, 1, 2, 5 and 7
     * and strings at 3, 4, 6 and 8, in Ayat constructor order. A change to the ayat table's column
     * order alters what all of them build.
     */
    public ArrayList<Ayat> getAllAyat(){
        Cursor cursor=null;
        ArrayList<Ayat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Ayat not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Ayat>();
            //load ayat list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Ayat tmpAyat = new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
                resultList.add(tmpAyat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Returns the ayat rows whose fsurat equals suratId, sorted by the ayat column, or null when
     * that surat has none.
     */
    public ArrayList<Ayat> getAyatBySurat(int suratId){
        Cursor cursor=null;
        ArrayList<Ayat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat WHERE fsurat = " + suratId + " ORDER BY ayat",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Ayat not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Ayat>();
            //load ayat list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Ayat tmpAyat = new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
                resultList.add(tmpAyat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Returns rows whose favorit is 1, as written by setAyatFavorite, in _id order; null when
     * nothing is marked.
     */
    public ArrayList<Ayat> getFavorite(){
        Cursor cursor=null;
        ArrayList<Ayat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat WHERE favorit = 1 ORDER BY _id",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Ayat not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Ayat>();
            //load ayat list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Ayat tmpAyat = new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
                resultList.add(tmpAyat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Looks up one ayat by its global _id; getAyatOfTheDay and setAyatFavorite both go through
     * this. Returns null when no row has that id.
     */
    public Ayat getSingleAyat(int id){
        Ayat ayat = null;
        Cursor cursor=null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat WHERE _id = " + id,null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return ayat; // Ayat isn't found
            }
            cursor.moveToFirst();
            ayat = new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
            cursor.close();
            close();
        } finally {
            close();
        }
        return ayat;
    }

    /**
     * Matches keyword anywhere in konten: it is wrapped as %keyword% and bound as a parameter, so
     * "abc" matches "xabcx". Any % or _ inside the keyword keeps its LIKE wildcard meaning, and
     * SQLite's LIKE ignores case only for ASCII letters.
     */
    public ArrayList<Ayat> searchAyat(String keyword){
        Cursor cursor=null;
        ArrayList<Ayat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat WHERE konten like ?  ORDER BY _id",new String[]{"%" + keyword + "%"});
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Ayat not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Ayat>();
            //load ayat list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Ayat tmpAyat = new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
                resultList.add(tmpAyat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * The inner join pairs each audioSurat row with the surat row that has the same _id, so audio
     * rows without such a surat are left out. Each AudioSurat gets _id, urlAudio, filename,
     * recitation and namaSurat in that order.
     */
    public ArrayList<AudioSurat> getAudioSurat(){
        Cursor cursor=null;
        ArrayList<AudioSurat> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT a._id, a.urlAudio, a.filename, a.recitation, b.namaSurat FROM audioSurat a JOIN surat b ON a._id = b._id",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List audio not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<AudioSurat>();
            //load audio list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                AudioSurat tmpSurat = new AudioSurat(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
                resultList.add(tmpSurat);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Finds an ayat by its number within a surat (ayat and fsurat columns) instead of by global
     * _id; only the first matching row is read.
     */
    public Ayat getSingleAyat(int idSurat, int ayat){
        Ayat ayat1 = null;
        Cursor cursor=null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM ayat WHERE ayat = " + ayat + " AND fsurat = " + idSurat,null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return ayat1; // Ayat isn't found
            }
            cursor.moveToFirst();
            ayat1= new Ayat(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5),cursor.getString(6),cursor.getInt(7),cursor.getString(8));
            cursor.close();
            close();
        } finally {
            close();
        }
        return ayat1;
    }

    /**
     * nextInt(n) yields 0..n-1 and throws if n is not positive. The value plus one is used as an
     * ayat _id, and the ids run from 1 to ayatCount.
     */
    public Ayat getAyatOfTheDay(){
        Random random = new Random();
        // generate a random integer from 1 (inclusive) to ayat count (inclusive)
        int randomInt = random.nextInt(Constant.ayatCount) + 1;
        // null comes back when no ayat row has the drawn _id.
        return this.getSingleAyat(randomInt);
    }

    /**
     * Writes 1 or 0 into favorit for the row with _id idAyat. If no row has that id, the update
     * changes nothing and raises no error.
     */
    public void setAyatFavorite(int idAyat, boolean favorite){
        openDatabase();
        try {
            this.getSingleAyat(idAyat);
            ContentValues cv = new ContentValues();
            if (favorite)
            {
                cv.put("favorit",1);
            }
            else
            {
                cv.put("favorit",0);
            }
            // The id is bound through whereArgs as a string, and SQLite compares it against the
            // integer _id.
            db.update("ayat", cv, "_id=?", new String[]{String.valueOf(idAyat)});
            close();
        } finally {
            close();
        }
    }

    /**
     * Maps every histori row as (int at 0, string at 1, int at 2), where column 2 is numVisit, as
     * updateTodayHistori also reads it; no ORDER BY is applied.
     */
    public ArrayList<Histori> getHistori(){
        Cursor cursor=null;
        ArrayList<Histori> resultList = null;
        openDatabase();
        try {
            cursor= db.rawQuery("SELECT * FROM histori",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Histori not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Histori>();
            //load histori list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Histori tmpHistori = new Histori(cursor.getInt(0),cursor.getString(1),cursor.getInt(2));
                resultList.add(tmpHistori);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    // Get last entry date
    public Date getLastEntryDate(){
        // MAX works on these text dates because zero-padded yyyy-MM-dd strings sort in the same
        // order as the dates they hold.
        Date date;
        openDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT MAX(entryDate) FROM histori", null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return null; // Last Histori entryDate not found
            } else {
                cursor.moveToFirst();
                String lastDate = cursor.getString(0);
                cursor.close();
                // The parsed Date is local midnight of that day in the default time zone. Text
                // that does not parse makes the method return null.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = df.parse(lastDate);
                    close();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } finally {
            close();
        }
        return date;
    }

    // Inserting needed number of days until today (Initial & daily)
    public void updateHistoriDate() {
        // Get today and last entry date from db
        Calendar todayCalendar = Calendar.getInstance();
        // days is the whole-day gap between now and the last entry's midnight, truncated by
        // integer division. The loop runs days + 1 times, each time moving one day forward and
        // then inserting. Example: a last entry 34 hours ago gives days = 1 and inserts two rows,
        // the day after the last entry and the day after that.
        Calendar lastEntryCalendar = Calendar.getInstance();
        Date lastEntryDate = this.getLastEntryDate();
        lastEntryCalendar.setTime(lastEntryDate);
        // 1000*60*60*24 is 86,400,000 milliseconds, which fits in an int, so the product does not
        // overflow.
        long days = (todayCalendar.getTimeInMillis() - lastEntryCalendar.getTimeInMillis()) / (1000*60*60*24);
        for (int i=0; i<=days; i++)
        {
            // Calendar.add carries over month and year boundaries, so stepping past 31 December
            // lands on 1 January of the next year.
            lastEntryCalendar.add(Calendar.DAY_OF_YEAR, 1);
            Date selectedDate = lastEntryCalendar.getTime();
            this.insertNewHistoriDate(selectedDate);
        }
    }

    /**
     * Inserts one row with the date as yyyy-MM-dd and numVisit 0. Nothing here checks for an
     * existing row on that date, so whether duplicates can exist depends on the table's schema and
     * on callers.
     */
    public void insertNewHistoriDate(Date date){
        openDatabase();
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            ContentValues ctv = new ContentValues();
            ctv.put("entryDate", df.format(date));
            ctv.put("numVisit", 0);
            db.insert("histori", null, ctv);
            close();
        } finally {
            close();
        }
    }

    /**
     * The inner query takes the newest 30 rows dated up to today; it compares yyyy-MM-dd strings,
     * which also leaves out rows dated after today. The outer query reorders them oldest first.
     * Fewer than 30 rows come back when fewer exist, and null when none do.
     */
    public ArrayList<Histori> getLast30DaysHistori(){
        Cursor cursor=null;
        ArrayList<Histori> resultList = null;
        openDatabase();
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar today = Calendar.getInstance();
            Date todayDate = today.getTime();
            cursor= db.rawQuery("SELECT * FROM (SELECT * FROM histori WHERE entryDate <= '"+ df.format(todayDate) + "' ORDER BY entryDate DESC LIMIT 30) ORDER BY entryDate ASC",null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return resultList; // List Histori not found
            }
            cursor.moveToFirst();
            resultList = new ArrayList<Histori>();
            //load histori list to array
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                Histori tmpHistori = new Histori(cursor.getInt(0),cursor.getString(1),cursor.getInt(2));
                resultList.add(tmpHistori);
                cursor.moveToNext();
            }
            cursor.close();
            close();
        } finally {
            close();
        }
        return resultList;
    }

    /**
     * Reads today's row, raises numVisit by one in Java and writes it back by entryDate. When no
     * row exists for today, nothing changes, so today's row must already have been inserted, for
     * example by updateHistoriDate.
     */
    public void updateTodayHistori(){
        openDatabase();
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar today = Calendar.getInstance();
            Date todayDate = today.getTime();
            Cursor cursor = db.rawQuery("SELECT * FROM histori WHERE entryDate = '" + df.format(todayDate) + "'", null);
            if (cursor.getCount() < 1) {
                cursor.close();
                return; // No entry for today
            }
            cursor.moveToFirst();
            // Only the first row's count is read; the update then sets that count plus one on
            // every row matching today's date.
            int numVisit = cursor.getInt(2); // Index 2 = numVisit
            numVisit++; // Increase by 1
            ContentValues ctv = new ContentValues();
            ctv.put("numVisit", numVisit);
            Log.d("Num Visit", String.valueOf(numVisit));
            db.update("histori", ctv, "entryDate=?", new String[]{df.format(todayDate)});
            cursor.close();
            close();
        } finally {
            close();
        }
    }

    /**
     * Left empty because the schema and data come from the asset file; the empty file created
     * through getReadableDatabase is overwritten by copyDataBase right after.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so a different DATABASE_VERSION makes no change to the copied file's tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
