/*
 * Binds a list of verses to RecyclerView rows and opens a verse's detail screen when its row is
 * tapped. Each row shows the Arabic text, the translation and a label built from the verse's
 * surah, which is fetched from the database on every bind. The tap sends the verse id under the
 * key AyatDetailFragment reads.
 */
package com.syrovan.alquran;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovan.alquran.Entity.Ayat;
import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class AyatListAdapter extends RecyclerView.Adapter<AyatListAdapter.AyatListViewHolder> {
    public ArrayList<Ayat> listAyat;
    public String namaSurat;
    private Context context;
    public int idSurat;
    DatabaseHelper db;


    public AyatListAdapter(ArrayList<Ayat> listAyat, Context context) {
        this.listAyat = listAyat;
        this.context = context;
        db = DatabaseHelper.getInstance(context);

    }

    /**
     * Caches the four row views so binding does not repeat the lookups.
     */
    public class AyatListViewHolder extends RecyclerView.ViewHolder {
        protected TextView txtNoSurat;
        protected TextView txtNoAyat;
        protected TextView txtAyat;
        protected TextView txtArabic;

        public AyatListViewHolder(View itemView) {
            super(itemView);
            txtArabic = itemView.findViewById(R.id.item_arabic);
            txtAyat = itemView.findViewById(R.id.item_ayat);
            txtNoSurat = itemView.findViewById(R.id.item_number_surat);
            txtNoAyat = itemView.findViewById(R.id.item_number_ayat);
        }
    }

    @Override
    public AyatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ayat_list_content, parent, false);
        return new AyatListViewHolder(v);
    }


    @Override
    public void onBindViewHolder(AyatListViewHolder holder, int position) {
        // One database lookup per bound row, used only to build the surah label.
        Surat surat = db.getSingleSurat(listAyat.get(position).getIdSurat());
        final int idAyat = listAyat.get(position).getId();
        final int noAyat = listAyat.get(position).getAyat();
        holder.txtArabic.setText(listAyat.get(position).getTeksArab());
        holder.txtAyat.setText(listAyat.get(position).getTeks());
        // Label is surah name, surah id and verse number, e.g. "Name 3:7".
        holder.txtNoSurat.setText(surat.getNamaSurat() + " " + String.valueOf(surat.getId()) + ":" + String.valueOf(noAyat));
        // The separate verse-number view is hidden because the label above already carries the
        // number.
        holder.txtNoAyat.setVisibility(View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the database id, not the verse number, because the detail screen looks
                // the verse up by id.
                Intent intent = new Intent(context, AyatDetailActivity.class);
                intent.putExtra(AyatDetailFragment.ARG_AYAT_ID, idAyat);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        int result = 0;
        // If listAyat is null the size call throws, the exception is swallowed and the list
        // reports 0 rows.
        try {
            result = listAyat.size();
        } catch (Exception e) {

        }


        return result;
    }
}
