/*
 * Shows a random ayat from DatabaseHelper.getAyatOfTheDay and sets the activity title. The button
 * opens AyatListFragment on that ayat's surat, scrolled to the ayat, and adds the swap to the back
 * stack so Back returns here.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrovan.alquran.Entity.Ayat;

public class HomeFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        TextView tvAyat = rootView.findViewById(R.id.tvAyatHariIni);
        Button btnExplore = rootView.findViewById(R.id.btnExplore);

        DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
        // A new random pick on every onCreateView, so a rebuilt view, for example after coming
        // back from the list, shows a different ayat.
        final Ayat ayatOfTheDay = db.getAyatOfTheDay();
        tvAyat.setText(ayatOfTheDay.getFormattedAyat());

        getActivity().setTitle(R.string.title_home);

        // The listener captures the final ayatOfTheDay, so the button always opens the ayat
        // currently on screen.
        btnExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putInt(AyatListFragment.ARG_SURAT_ID, ayatOfTheDay.getIdSurat());
                arg.putBoolean(AyatListFragment.ARG_IS_SCROLLING, true);
                // The scroll position given is the ayat's number within its surat, not its global
                // _id.
                arg.putInt(AyatListFragment.ARG_SCROLL_POSITION, ayatOfTheDay.getAyat());
                AyatListFragment fragment = new AyatListFragment();
                fragment.setArguments(arg);
                getActivity().getFragmentManager().beginTransaction()
                        .replace(R.id.mainFrame, fragment, AyatListFragment.AYAT_LIST_FRAGMENT_TAG).addToBackStack(AyatListFragment.AYAT_LIST_FRAGMENT_TAG).commit();
            }
        });
        return rootView;
    }
}
