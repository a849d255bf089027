/*
 * Immutable value built from one surah row; callers read the id, the Latin name (for example
 * Al-Baqarah, which becomes a screen title) and the Arabic name.
 */
package com.syrovan.alquran.Entity;

/**
 * Holds one surat row: its id, Latin name and Arabic name, in the column order of the surat table.
 */
public class Surat {
    private int id;
    private String namaSurat, teksArab;

    public Surat(int id, String namaSurat, String teksArab) {
        this.id = id;
        this.namaSurat = namaSurat;
        this.teksArab = teksArab;
    }

    public int getId() {
        return id;
    }

    public String getNamaSurat() {
        return namaSurat;
    }

    public String getTeksArab() {
        return teksArab;
    }
}
