/*
 * Offers two ways to reach ayat. A typed keyword opens AyatListFragment in search-result mode. Two
 * spinners let the user pick a surat, which refills the ayat spinner with that surat's ayat, and
 * the chosen ayat's id then opens AyatDetailActivity. The spinner listeners keep the current
 * choice in selectedSuratId and selectedAyatId, which the number-search button reads.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class SearchAyatFragment extends Fragment {
    /**
     * Set by the surat spinner's listener and read by initSpinnerAyat to choose which ayat to
     * list.
     */
    int selectedSuratId;
    /**
     * Holds the Ayat's getId value rather than its number within the surat; it stays 0, the int
     * default, until the ayat spinner reports a selection.
     */
    int selectedAyatId;
    DatabaseHelper db;
    Button btnSearchByKeyword;
    Button btnSearchByNumber;
    EditText txtKeyword;
    Spinner spinnerSurat;
    Spinner spinnerAyat;
    ArrayList<Surat> listSurat;
    ArrayList<Ayat> listAyat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ayat_search, container, false);
        txtKeyword = rootView.findViewById(R.id.txtSearchKeyword);
        btnSearchByKeyword = rootView.findViewById(R.id.btnSearchByKeyword);
        btnSearchByNumber = rootView.findViewById(R.id.btnSearchByNumber);
        spinnerSurat = rootView.findViewById(R.id.spinnerSurat);
        spinnerAyat = rootView.findViewById(R.id.spinnerAyat);
        // The surat adapter is set before the listener below. Spinner delivers its initial
        // selection callback later, during layout, so the ayat spinner still gets filled for the
        // first surat.
        this.initSpinnerSurat();

        spinnerSurat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Items are SpinnerSuratItem because initSpinnerSurat gives the spinner a
                    // SpinnerSuratAdapter.
                    SpinnerSuratItem selected = (SpinnerSuratItem) parent.getItemAtPosition(position);
                    selectedSuratId = selected.getIdSurat();
                    // Each surat pick installs a new ayat adapter. The ayat spinner then reports
                    // its first item, so selectedAyatId follows the newly chosen surat.
                    initSpinnerAyat();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerAyat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items are the Ayat objects that getAyatBySurat returned, held by the
                // SpinnerAyatAdapter.
                Ayat selectedAyat = (Ayat) parent.getItemAtPosition(position);
                selectedAyatId = selectedAyat.getId();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnSearchByKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a Snackbar instead of navigating. The text is not trimmed, so a
                // keyword of only spaces passes and is searched as is.
                if (txtKeyword.getText().toString().isEmpty() == false) {
                    Bundle arg = new Bundle();
                    arg.putBoolean(AyatListFragment.ARG_IS_SEARCH_RESULT, true);
                    arg.putString(AyatListFragment.ARG_SEARCH_KEYWORD, txtKeyword.getText().toString());
                    AyatListFragment fragment = new AyatListFragment();
                    fragment.setArguments(arg);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.mainFrame, fragment,AyatListFragment.AYAT_LIST_FRAGMENT_TAG).addToBackStack(AyatListFragment.AYAT_LIST_FRAGMENT_TAG).commit();
                }
                else
                {
                    Snackbar.make(v, "Kata Kunci Tidak Boleh Kosong", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Sends whatever selectedAyatId the ayat spinner last set.
        btnSearchByNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AyatDetailActivity.class);
                intent.putExtra(AyatDetailFragment.ARG_AYAT_ID, selectedAyatId);
                getActivity().startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Wraps each Surat from getAllSurat into a SpinnerSuratItem holding only its id and name, kept
     * in query order.
     */
    protected void initSpinnerSurat()
    {
        db = DatabaseHelper.getInstance(getActivity());
        ArrayList<SpinnerSuratItem> listSpinnerSurat = new ArrayList<>();
        listSurat = db.getAllSurat();
        for (Surat surat : listSurat) {
            listSpinnerSurat.add(new SpinnerSuratItem(surat.getId(), surat.getNamaSurat()));
        }
        SpinnerSuratAdapter adapter = new SpinnerSuratAdapter(getActivity(),R.layout.spinner_item_surat,R.id.txtNamaSurat,listSpinnerSurat);
        spinnerSurat.setAdapter(adapter);
    }

    /**
     * Queries the ayat of the current selectedSuratId and reuses the surat item layout and its
     * txtNamaSurat view id for the ayat spinner.
     */
    protected void initSpinnerAyat()
    {
        db = DatabaseHelper.getInstance(getActivity());
        listAyat = db.getAyatBySurat(selectedSuratId);
        SpinnerAyatAdapter adapter = new SpinnerAyatAdapter(getActivity(),R.layout.spinner_item_surat,R.id.txtNamaSurat,listAyat);
        spinnerAyat.setAdapter(adapter);
    }
}
