/*
 * Adapts a list of Ayat to a spinner that shows only each verse's number, reusing the surah
 * spinner's row layout and its text view id. The closed spinner and the dropdown rows both go
 * through bindView, so they look the same.
 */
package com.syrovan.alquran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrovan.alquran.Entity.Ayat;

import java.util.ArrayList;

/**
 * Draws the verse number of each Ayat with the surah spinner's row layout, both in the closed
 * spinner and in the dropdown.
 */
public class SpinnerAyatAdapter extends ArrayAdapter<Ayat> {

    /**
     * Taken from the context once in the constructor and reused for every row.
     */
    LayoutInflater inflater;

    public SpinnerAyatAdapter(Context context, int resourceId, int textViewId, ArrayList<Ayat> list) {
        super(context, resourceId, textViewId, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the spinner has no recycled view to offer; a recycled view just
        // gets new text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_surat, parent, false);
        }
        // The id is txtNamaSurat because the layout belongs to the surah spinner; here it holds a
        // verse number such as 255.
        TextView txtNoAyat = convertView.findViewById(R.id.txtNamaSurat);
        // String.valueOf is needed here, because setText given a bare int would treat it as a
        // string resource id.
        txtNoAyat.setText(String.valueOf(getItem(position).getAyat()));
        return convertView;
    }
}
