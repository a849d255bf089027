/*
 * Shows the surat list screen. onCreateView inflates the layout, sets the activity title and then
 * calls initRecyclerView. That method loads the surat list through DatabaseHelper and wires it
 * into a vertical RecyclerView with a divider decoration. The activity is passed to the adapter as
 * its context, so row clicks can perform fragment transactions.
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

import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class SuratListFragment extends Fragment{

    RecyclerView recyclerView;
    SuratListAdapter adapter;
    DatabaseHelper databaseHelper;

    ArrayList<Surat> listSurat;

    public static final String SURAT_LIST_FRAGMENT_TAG="suratListFragmentTag";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_list_surat, container, false);
        // This must be set before initRecyclerView runs, because that method configures this view.
        recyclerView=rootView.findViewById(R.id.rvSurat);
        getActivity().setTitle(R.string.title_surat);

        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView(){

       // The list is loaded each time the view is created, including when the fragment returns
       // from the back stack, so the rows reflect the current database contents.
       databaseHelper=DatabaseHelper.getInstance(getActivity());
       listSurat=databaseHelper.getAllSurat();
       adapter=new SuratListAdapter(listSurat,getActivity());

       // Java assertions are off unless explicitly enabled, so if rvSurat were missing, the
       // failure would normally be a NullPointerException on the next line that uses recyclerView.
       assert recyclerView!=null;
       LinearLayoutManager llm=new LinearLayoutManager(getActivity());
       llm.setOrientation(LinearLayoutManager.VERTICAL);
       recyclerView.setLayoutManager(llm);
       recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.divider));
       recyclerView.setAdapter(adapter);

    }

}
