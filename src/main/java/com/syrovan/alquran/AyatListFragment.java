/*
 * Shows a list of verses in a RecyclerView, choosing its source from the fragment arguments:
 * favorites, search results, or all verses of one surah. onCreate copies the arguments into
 * fields; onCreateView checks them in that priority, so a favorites flag wins over a search flag.
 * Each init method loads its list from DatabaseHelper, sets the activity title, and attaches an
 * AyatListAdapter with a vertical layout manager. Only the surah list honours the scroll
 * arguments.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class AyatListFragment extends Fragment {
    DatabaseHelper databaseHelper;
    RecyclerView recyclerView;

    /**
     * Tag for finding this fragment through a fragment manager.
     */
    public static final String AYAT_LIST_FRAGMENT_TAG = "ayatListFragmentTag";
    public static String ARG_SURAT_ID = "idSurat";
    public static String ARG_IS_FAVORITE_LIST = "isFavorite";
    public static String ARG_IS_SEARCH_RESULT = "isSearchResult";
    public static String ARG_SEARCH_KEYWORD = "searchKeyword";
    public static String ARG_IS_SCROLLING = "isScrolling";
    public static String ARG_SCROLL_POSITION = "scrollPosition";
    AyatListAdapter adapter;

    public int idSurat;
    public boolean isFavorite;
    public boolean isSearchResult;
    public String searchKeyword;
    public boolean isScrolling;
    public int scrollPosition;

    ArrayList<Ayat> listAyat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = DatabaseHelper.getInstance(getActivity());
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle; keys that are absent leave the field at its default.
        if (getArguments().containsKey(ARG_SURAT_ID)) {
            idSurat = getArguments().getInt(ARG_SURAT_ID);
        }
        if (getArguments().containsKey(ARG_IS_FAVORITE_LIST)) {
            isFavorite = getArguments().getBoolean(ARG_IS_FAVORITE_LIST);
        }
        if (getArguments().containsKey(ARG_IS_SEARCH_RESULT)) {
            // The keyword is read only when the search flag is present, so a keyword on its own is
            // ignored.
            isSearchResult = getArguments().getBoolean(ARG_IS_SEARCH_RESULT);
            searchKeyword = getArguments().getString(ARG_SEARCH_KEYWORD);
        }
        if (getArguments().containsKey(ARG_IS_SCROLLING)) {
            // The position is read only alongside the scrolling flag; without it initRecyclerView
            // does not scroll.
            isScrolling = getArguments().getBoolean(ARG_IS_SCROLLING);
            scrollPosition = getArguments().getInt(ARG_SCROLL_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_list_ayat, container, false);
        recyclerView = rootView.findViewById(R.id.rvAyat);

        // Draws the divider drawable between rows for every list type.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));


        // Favorites are checked first, then search; all other cases show one surah.
        if (isFavorite) {
            initFavoriteRecyclerView();
        } else if (isSearchResult) {
            initSearchResultRecyclerView();
        } else {
            initRecyclerView();
        }
        return rootView;
    }

    private void initRecyclerView() {
        databaseHelper = DatabaseHelper.getInstance(getActivity());


        // idSurat is 0 if the argument was absent, and getSingleSurat must return a surah for that
        // id, since its name is read next.
        listAyat = databaseHelper.getAyatBySurat(idSurat);
        Surat surat = databaseHelper.getSingleSurat(idSurat);
        getActivity().setTitle(surat.getNamaSurat());
        adapter = new AyatListAdapter(listAyat, getActivity());
        assert recyclerView != null;
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // scrollPosition is treated as one-based: a value of 5 scrolls to adapter position 4, and
        // 1 to the top.
        if (isScrolling) {
            llm.scrollToPosition(scrollPosition - 1);
        }

    }

    private void initFavoriteRecyclerView() {
        databaseHelper = DatabaseHelper.getInstance(getActivity());
        // Favorites span several surahs, so the title is a fixed label; each row still shows its
        // own surah.
        listAyat = databaseHelper.getFavorite();
        getActivity().setTitle("Ayat Favorit");
        adapter = new AyatListAdapter(listAyat, getActivity());
        assert recyclerView != null;
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

    }


    private void initSearchResultRecyclerView() {
        databaseHelper = DatabaseHelper.getInstance(getActivity());
        // The keyword is passed as given; a null keyword reaches searchAyat if the search flag
        // came without one.
        listAyat = databaseHelper.searchAyat(searchKeyword);
        getActivity().setTitle("Hasil Pencarian");
        adapter = new AyatListAdapter(listAyat, getActivity());
        assert recyclerView != null;
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

    }
}
