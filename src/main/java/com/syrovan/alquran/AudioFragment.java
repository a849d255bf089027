/*
 * Lets the user pick a surah recitation from the database and play, stop or step through
 * recordings with a streaming radio player. On view creation it starts a geo-IP lookup whose
 * callback switches between the remote audio URL and a local base URL plus file name. It fills the
 * spinner from the same list that selectedId indexes, then connects the player. The spinner
 * listener and the prev/next buttons keep selectedId and selectedUrl in step, and the play button
 * always streams selectedUrl. onDestroy stops playback, releases the player and stops the request
 * queue.
 */
package com.syrovan.alquran;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import co.mobiwise.library.RadioListener;
import co.mobiwise.library.RadioManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.androidfung.geoip.api.ApiManager;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.syrovan.alquran.Entity.AudioSurat;
import com.syrovan.alquran.Entity.Surat;

import java.util.ArrayList;

public class AudioFragment extends Fragment implements RadioListener {

    DatabaseHelper db;
    RadioManager mRadioManager;
    Spinner spinnerSurat;
    ArrayList<Surat> listSurat;
    ArrayList<AudioSurat> listAudio;
    /**
     * Index into listAudio and also the spinner position, so the two must stay aligned; prev/next
     * keep it within 0 to listAudio.size() - 1.
     */
    int selectedId;
    /**
     * selectedUrl is what playAudio streams; localBaseUrl is only set when the geo-IP reply says
     * Indonesia.
     */
    String selectedUrl, localBaseUrl;
    /**
     * Chooses the URL form: true builds localBaseUrl + file name, false uses the entry's own
     * remote URL.
     */
    boolean isIndonesia = false;
    RequestQueue requestQueue;

    public AudioFragment() {
        // Required empty public constructor
    }

    boolean isPlaying;


    ImageButton btnPlay;
    ImageButton btnStop;
    ImageButton btnPrev;
    ImageButton btnNext;

    NotificationManager notificationManager;
    Notification noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        requestQueue = Volley.newRequestQueue(getActivity());
        ApiManager apiManager = new ApiManager(requestQueue);
        // The country arrives through a callback, so isIndonesia and localBaseUrl only change once
        // the response is delivered; URLs already built keep their old form until the selection
        // changes.
        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
            @Override
            public void onResponse(GeoIpResponseModel response) {
                if("Indonesia".equals(response.getCountry())){
                    isIndonesia = true;
                    localBaseUrl = getString(R.string.local_audio_base_url);
                } else {
                    isIndonesia = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.toString();
            }
        });
        spinnerSurat = rootView.findViewById(R.id.spinnerSurat);
        btnPlay = rootView.findViewById(R.id.btnPlay);
        btnStop = rootView.findViewById(R.id.btnStop);
        btnPrev = rootView.findViewById(R.id.btnPrev);
        btnNext = rootView.findViewById(R.id.btnNext);

        db = DatabaseHelper.getInstance(getActivity());
        // Both the spinner items and the URL lookups come from this list, so spinner position N
        // maps to listAudio.get(N).
        listAudio = db.getAudioSurat();
        ArrayList<SpinnerSuratItem> listSpinnerSurat = new ArrayList<>();
        for (AudioSurat surat : listAudio) {
            listSpinnerSurat.add(new SpinnerSuratItem(surat.getId(), surat.getNamaSurat()));
        }



        SpinnerSuratAdapter adapter = new SpinnerSuratAdapter(getActivity(), R.layout.spinner_item_surat,
                R.id.txtNamaSurat, listSpinnerSurat);
        spinnerSurat.setAdapter(adapter);

        isPlaying = false;

        // Start on the first entry; listAudio.get(0) requires the database to return at least one
        // recitation.
        selectedId = 0;
        // Uses whatever isIndonesia holds at this moment, which is false unless the geo-IP
        // callback has already run.
        if(isIndonesia){
            selectedUrl = localBaseUrl + listAudio.get(selectedId).getFileName();
        } else {
            selectedUrl = listAudio.get(selectedId).getUrlAudio();
        }


        mRadioManager = RadioManager.with(getActivity());

        // Registers this fragment for player callbacks before connecting, so no early event is
        // missed.
        RadioManager.with(getActivity()).registerListener(this);

        // Playback runs without the library's own notification.
        mRadioManager.enableNotification(false);

        mRadioManager.connect();

        spinnerSurat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recompute the URL on every selection so a later play uses the chosen surah and
                // the current country choice.
                selectedId = position;
                if(isIndonesia){
                    selectedUrl = localBaseUrl + listAudio.get(selectedId).getFileName();
                } else {
                    selectedUrl = listAudio.get(selectedId).getUrlAudio();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAudio();
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrev();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        return rootView;
    }

    void createNotification() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(getActivity(), (int) System.currentTimeMillis(), intent, 0);

// Build notification
// Actions are just fake
        noti = new Notification.Builder(getActivity())
                .setContentTitle(listAudio.get(selectedId).getNamaSurat())
                .setContentText("Subject").setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pIntent)
                .addAction(R.drawable.ic_skip_previous_black_24dp, "Prev", pIntent)
                .addAction(R.drawable.ic_play_arrow_black_24dp, "Play", pIntent).addAction(R.drawable.ic_skip_next_black_24dp, "Next", pIntent).build();
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        noti.flags |= Notification.FLAG_INSISTENT;
    }


    /**
     * Streams selectedUrl; if something is already playing it is stopped first, so pressing play
     * switches to the newly selected surah instead of being ignored.
     */
    void playAudio() {
        if (!mRadioManager.isPlaying()) {
            mRadioManager.startRadio(selectedUrl);
        } else {
            mRadioManager.stopRadio();
            mRadioManager.startRadio(selectedUrl);
        }
    }

    void stopAudio() {
        if (mRadioManager.isPlaying()) {
            mRadioManager.stopRadio();
        }
    }

    /**
     * Does nothing on the first entry; otherwise moves back one, syncs the spinner and starts the
     * new recording.
     */
    void playPrev(){
        if(selectedId > 0){
            stopAudio();
            selectedId--;
            spinnerSurat.setSelection(selectedId);
            // The URL is recomputed here so playAudio below uses the new entry at once instead of
            // waiting for the spinner listener.
            if(isIndonesia){
                selectedUrl = localBaseUrl + listAudio.get(selectedId).getFileName();
            } else {
                selectedUrl = listAudio.get(selectedId).getUrlAudio();
            }
            playAudio();

        }
    }

    void playNext(){
        // With 3 entries the last index is 2, so at selectedId 2 next does nothing; below that it
        // advances and plays.
        if(selectedId < (listAudio.size() - 1)){
            stopAudio();
            selectedId++;
            spinnerSurat.setSelection(selectedId);
            if(isIndonesia){
                selectedUrl = localBaseUrl + listAudio.get(selectedId).getFileName();
            } else {
                selectedUrl = listAudio.get(selectedId).getUrlAudio();
            }
            playAudio();
        }
    }

    @Override
    public void onRadioConnected() {

    }

    @Override
    public void onRadioStarted() {

    }

    @Override
    public void onRadioStopped() {

    }

    @Override
    public void onMetaDataReceived(String s, String s2) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the listener is removed and the player disconnected, so
        // nothing keeps streaming after the fragment is gone.
        if (mRadioManager.isPlaying()) {
            //Stop service
            mRadioManager.stopRadio();
        }
        mRadioManager.unregisterListener(this);
        mRadioManager.disconnect();
        // Stopping the queue halts further request delivery, such as a late geo-IP reply, once the
        // fragment is destroyed.
        requestQueue.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
