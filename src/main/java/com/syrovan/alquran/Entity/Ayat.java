/*
 * Holds one ayat: its id, its surat id and number, its text in two scripts, a transliteration, and
 * per-ayat user state (bookmark, favorite, catatan). Data goes in through the constructor or the
 * setters. The only derived value is the citation built by getFormattedAyat.
 */
package com.syrovan.alquran.Entity;

public class Ayat {
    /**
     * bookmark and favorite are plain ints with no range check, so any value the caller passes is
     * stored as given.
     */
    private int id,idSurat,ayat,bookmark,favorite;
    private String teks,teksArab,catatan,transliterasi;

    public Ayat(int id, int idSurat, int ayat, String teks, String teksArab,int bookmark, String catatan, int favorite, String transliterasi) {
        this.id = id;
        this.idSurat = idSurat;
        this.ayat = ayat;
        this.teks = teks;
        this.teksArab = teksArab;
        this.bookmark = bookmark;
        this.catatan = catatan;
        this.favorite = favorite;
        this.transliterasi = transliterasi;
    }

    /**
     * Appends a citation of surat id and ayat number to the text; teks "Abc", idSurat 2, ayat 5
     * gives "Abc (QS 2:5)". A null teks shows up as "null" because of Java string concatenation.
     */
    public String getFormattedAyat(){
        return teks+" (QS "+idSurat+":"+ayat+")";
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdSurat() {
        return idSurat;
    }

    public void setIdSurat(int idSurat) {
        this.idSurat = idSurat;
    }

    public int getAyat() {
        return ayat;
    }

    public void setAyat(int ayat) {
        this.ayat = ayat;
    }

    public String getTeks() {
        return teks;
    }

    public void setTeks(String teks) {
        this.teks = teks;
    }

    public String getTeksArab() {
        return teksArab;
    }

    public void setTeksArab(String teksArab) {
        this.teksArab = teksArab;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getCatatan() {
        return catatan;
    }

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getTransliterasi() {
        return transliterasi;
    }

    public void setTransliterasi(String transliterasi) {
        this.transliterasi = transliterasi;
    }
}
