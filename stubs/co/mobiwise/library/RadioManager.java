/*
 * Stand-in for the RadioManager of the radio player library co.mobiwise.library, which no registry
 * here serves; written from AudioFragment's calls alone. It plays a stream URL through
 * android.media.MediaPlayer in the calling process and shows no notification.
 */
package co.mobiwise.library;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RadioManager {
    private static RadioManager instance;

    private final List<RadioListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private boolean playing;

    private RadioManager() {
    }

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager();
        }
        return instance;
    }

    public void registerListener(RadioListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(RadioListener listener) {
        listeners.remove(listener);
    }

    /** This stand-in shows no notification either way. */
    public void enableNotification(boolean enabled) {
    }

    /**
     * This connect calls onRadioConnected on every listener at once, on the calling thread. The
     * library's connect binds its player service and reports the connection only when that binding
     * completes.
     */
    public void connect() {
        for (RadioListener listener : listeners) {
            listener.onRadioConnected();
        }
    }

    public void disconnect() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startRadio(String url) {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            Log.e("RadioManager", "Cannot play " + url, e);
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                for (RadioListener listener : listeners) {
                    listener.onRadioStarted();
                }
            }
        });
        player.prepareAsync();
        playing = true;
    }

    public void stopRadio() {
        if (player != null) {
            player.stop();
            player.reset();
        }
        playing = false;
        for (RadioListener listener : listeners) {
            listener.onRadioStopped();
        }
    }
}
