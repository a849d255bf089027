/*
 * Renders SpinnerSuratItem rows for the surat spinner, showing each item's id as its number next
 * to its name. The closed spinner and the drop-down list use the same layout and the same binding
 * steps.
 */
package com.syrovan.alquran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerSuratAdapter extends ArrayAdapter<SpinnerSuratItem> {

    /**
     * The same list passed to ArrayAdapter, so the positions getView reads match the count the
     * base adapter reports.
     */
    ArrayList<SpinnerSuratItem> listSurat;
    LayoutInflater inflater;

    public SpinnerSuratAdapter(Context context,int resourceId, int textViewId, ArrayList<SpinnerSuratItem> list){

        super(context,resourceId,textViewId, list);
        listSurat =list;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerSuratItem rowItem = listSurat.get(position);

        // A recycled convertView is only re-bound with new text; a view is inflated only when none
        // is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_surat, parent,false);
        }
        TextView txtNoSurat = convertView.findViewById(R.id.txtNoSurat);
        TextView txtTitle = convertView.findViewById(R.id.txtNamaSurat);

        // The id is turned into a String because setText(int) would treat it as a string resource
        // id.
        txtNoSurat.setText(String.valueOf(rowItem.getIdSurat()));
        txtTitle.setText(rowItem.getNamaSurat());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Mirrors getView, so the drop-down rows look the same as the closed spinner.
        SpinnerSuratItem rowItem = listSurat.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_surat, parent,false);
        }
        TextView txtNoSurat = convertView.findViewById(R.id.txtNoSurat);
        TextView txtTitle = convertView.findViewById(R.id.txtNamaSurat);
        txtNoSurat.setText(String.valueOf(rowItem.getIdSurat()));
        txtTitle.setText(rowItem.getNamaSurat());
        return convertView;
    }

}
