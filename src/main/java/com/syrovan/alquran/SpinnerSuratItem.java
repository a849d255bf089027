/*
 * Immutable pair of a surah id and its Latin name, one per spinner entry, so a selected entry can
 * be turned back into its surah id.
 */
package com.syrovan.alquran;

/**
 * One surah in a spinner: its id and its Latin name.
 */
public class SpinnerSuratItem {
    private int idSurat;
    private String namaSurat;

    public SpinnerSuratItem(int idSurat, String namaSurat) {
        this.idSurat = idSurat;
        this.namaSurat = namaSurat;
    }

    public int getIdSurat() {
        return idSurat;
    }

    public String getNamaSurat() {
        return namaSurat;
    }
}
