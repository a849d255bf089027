/*
 * Holds the details of one audio item, an id plus four strings: the audio URL, a file name, a
 * recitation and the surat name. The constructor sets all five fields, and each field has a plain
 * getter and setter with no checks, so null or empty strings are stored exactly as given.
 */
package com.syrovan.alquran.Entity;

public class AudioSurat {

    private int id;
    private String urlAudio,fileName,recitation,namaSurat;

    public AudioSurat(int id,String urlAudio,String fileName,String recitation, String namaSurat){
        this.id=id;
        this.urlAudio=urlAudio;
        this.fileName=fileName;
        this.recitation=recitation;
        this.namaSurat = namaSurat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlAudio() {
        return urlAudio;
    }

    public void setUrlAudio(String urlAudio) {
        this.urlAudio = urlAudio;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRecitation() {
        return recitation;
    }

    public void setRecitation(String recitation) {
        this.recitation = recitation;
    }

    public String getNamaSurat() {
        return namaSurat;
    }

    public void setNamaSurat(String namaSurat) {
        this.namaSurat = namaSurat;
    }
}
