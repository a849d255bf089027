/*
 * Shows a list of surat rows in a RecyclerView, each row giving the Arabic text, the name and the
 * id. Each row is bound to a click listener that opens AyatListFragment for that surat id. It does
 * this by replacing the content of R.id.mainFrame and pushing the change onto the back stack, so
 * Back returns to the list. The list is held by reference, so the caller and the adapter share the
 * same ArrayList.
 */
package com.syrovan.alquran;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class SuratListAdapter extends RecyclerView.Adapter<SuratListAdapter.SuratListViewHolder>{

    private Context context;
    /**
     * This is the same list object the caller passed in, so changes to it show up only after the
     * adapter is notified.
     */
    public ArrayList<Surat> listSurat;

    public SuratListAdapter(ArrayList<Surat> listSurat,Context context){
        this.listSurat=listSurat;
        this.context=context;
    }

    @Override
    public SuratListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.surat_list_content,parent,false);
        return new SuratListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuratListViewHolder holder, int position) {
        // Declared final so the anonymous listener can capture it. Because each bind installs a
        // new listener, a recycled row opens the surat it shows now, not the one it showed before.
        final int suratId=listSurat.get(position).getId();
        holder.txtArab.setText(listSurat.get(position).getTeksArab());
        holder.txtNamaSurat.setText(listSurat.get(position).getNamaSurat());
        holder.txtNomor.setText(String.valueOf(suratId));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg=new Bundle();
                arg.putInt(AyatListFragment.ARG_SURAT_ID,suratId);
                AyatListFragment fragment=new AyatListFragment();
                fragment.setArguments(arg);

                ((AppCompatActivity)context).getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainFrame, fragment,AyatListFragment.AYAT_LIST_FRAGMENT_TAG)
                        .addToBackStack(AyatListFragment.AYAT_LIST_FRAGMENT_TAG)
                        .commit();
            }
        });

    }



    @Override
    public int getItemCount() {
        // If listSurat is null, the NullPointerException is swallowed and the count stays 0, so
        // the list simply shows empty.
        int i=0;
        try {
            i = listSurat.size();
        }catch (Exception e){}
        return i;
    }


    public class SuratListViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtArab,txtNomor,txtNamaSurat;

        /**
         * Looks up the three TextViews once per inflated row, so onBindViewHolder only sets text
         * on them.
         */
        public SuratListViewHolder(View itemView) {
            super(itemView);
            txtArab=itemView.findViewById(R.id.item_arabic);
            txtNamaSurat=itemView.findViewById(R.id.item_nama_surah);
            txtNomor=itemView.findViewById(R.id.item_no);
        }
    }
}
