/*
 * Immutable value for one histori row, built by the database helper; callers read only its date
 * and its visit count.
 */
package com.syrovan.alquran.Entity;

/**
 * Holds one histori row: a yyyy-MM-dd date and the number of visits on that day.
 */
public class Histori {
    private int id, numVisit;
    private String entryDate;

    public Histori(int id, String entryDate, int numVisit) {
        this.id = id;
        this.entryDate = entryDate;
        this.numVisit = numVisit;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public int getNumVisit() {
        return numVisit;
    }
}
