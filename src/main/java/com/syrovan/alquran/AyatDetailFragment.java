/*
 * Shows one verse as an HTML page in a WebView and sets the activity title to its reference. The
 * verse id comes from the fragment arguments in onCreate; onCreateView then builds the page from
 * the database and loads it. Each part of the verse is wrapped in start and end markers from
 * Constant: Arabic text, transliteration, translation and the reference.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Surat;
import com.syrovan.alquran.Util.Constant;

public class AyatDetailFragment extends Fragment {

    /**
     * Argument key that AyatListAdapter uses when it opens the detail screen.
     */
    public static final String ARG_AYAT_ID = "idAyat";

    private int idAyat;

    private Ayat ayat;

    private Surat surat;

    DatabaseHelper db;

    private String htmlContent;

    private WebView wvDetail;

    private StringBuilder stringBuilder;

    public AyatDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments idAyat stays 0 and that id is looked up.
        if (getArguments() != null) {
            idAyat = getArguments().getInt(ARG_AYAT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ayat_detail, container, false);
        htmlContent = createContent();
        wvDetail = rootView.findViewById(R.id.wvDetail);
        // The page is passed as a string with no base URL, declared as UTF-8 so the Arabic text
        // decodes correctly.
        wvDetail.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        return rootView;
    }

    /**
     * Looks up the verse, then its surah through the verse's surah id, and appends the marked-up
     * sections in display order.
     */
    protected String createContent() {
        db = DatabaseHelper.getInstance(getActivity());
        stringBuilder = new StringBuilder();
        ayat = db.getSingleAyat(idAyat);
        surat = db.getSingleSurat(ayat.getIdSurat());
        stringBuilder.append(Constant.htmlStart);
        stringBuilder.append(Constant.arabicStart);
        stringBuilder.append(ayat.getTeksArab());
        stringBuilder.append(Constant.arabicEnd);
        stringBuilder.append(Constant.translitStart);
        stringBuilder.append(ayat.getTransliterasi());
        stringBuilder.append(Constant.translitEnd);
        stringBuilder.append(Constant.artiStart);
        stringBuilder.append(ayat.getTeks());
        stringBuilder.append(Constant.artiEnd);
        stringBuilder.append(Constant.ayatStart);
        // Reference format is surah name, surah id, colon, verse number, e.g. a surah with id 2
        // and verse 255 gives "Name 2:255"; the same string becomes the title below.
        stringBuilder.append(surat.getNamaSurat() + " " + String.valueOf(surat.getId()) + ":" + String.valueOf(ayat.getAyat()));
        stringBuilder.append(Constant.ayatEnd);
        getActivity().setTitle(surat.getNamaSurat() + " " + String.valueOf(surat.getId()) + ":" + String.valueOf(ayat.getAyat()));
        return stringBuilder.toString();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
