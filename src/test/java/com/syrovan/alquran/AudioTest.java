/*
 * Tests the audio screen end to end under Robolectric. MediaPlayer is shadowed, and a create
 * listener keeps the latest shadow so tests can check its state and data source. Each test opens
 * Audio from the menu and clicks the play controls. Two tests serve a geo-IP answer from a local
 * HttpServer, named by the geoip.url property, to choose between the local audio server and the
 * stored URL.
 */
package com.syrovan.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import co.mobiwise.library.RadioManager;

import com.sun.net.httpserver.HttpServer;
import com.syrovan.alquran.Entity.AudioSurat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Surah audio, from the menu item Audio. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private MainActivity main;
    private ShadowMediaPlayer player;
    private HttpServer geoIp;

    @Before
    public void start() throws Exception {
        AppDriver.reset();
        // Every source reports a duration of 60000 ms and a preparation delay of 0, so
        // prepareAsync completes on the next idle and playback starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Keeps only the most recently created player, so the assertions check the player made
        // last.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
        main = AppDriver.start();
    }

    @After
    public void stopGeoIp() {
        // Clears the property after each test, so a later test falls back to the default geo-IP
        // URL.
        System.clearProperty("geoip.url");
        if (geoIp != null) {
            geoIp.stop(0);
        }
    }

    private void click(int buttonId) {
        main.findViewById(buttonId).performClick();
        AppDriver.idle();
    }

    private void assertPlaying(String url) {
        assertTrue(RadioManager.with(main).isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // DataSource.toDataSource builds the same key Robolectric stores for a URL source, so
        // equality proves the player got exactly that URL; the URL itself is the failure message.
        assertEquals(url, DataSource.toDataSource(url), player.getDataSource());
    }

    @Test
    public void playNextPrevAndStop() {
        AppDriver.menu(main, R.id.menu_audio);
        List<AudioSurat> audio = AppDriver.db().getAudioSurat();
        Spinner surahs = main.findViewById(R.id.spinnerSurat);

        click(R.id.btnPlay);
        assertPlaying(audio.get(0).getUrlAudio());

        // Next moves the spinner to position 1 and plays that surah. The test then expects two
        // Prev clicks from position 1 to end at 0, not wrap to the last surah.
        click(R.id.btnNext);
        assertEquals(1, surahs.getSelectedItemPosition());
        assertPlaying(audio.get(1).getUrlAudio());

        click(R.id.btnPrev);
        click(R.id.btnPrev);
        assertEquals(0, surahs.getSelectedItemPosition());
        assertPlaying(audio.get(0).getUrlAudio());

        click(R.id.btnStop);
        assertFalse(RadioManager.with(main).isPlaying());
        // Stop resets the player, which leaves it IDLE rather than released.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
    }

    private void playThirdSurahWhenGeoIpSays(String country) throws Exception {
        // Port 0 lets the system choose a free port, and the loopback address keeps the server
        // local.
        geoIp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CountDownLatch asked = new CountDownLatch(1);
        geoIp.createContext("/", exchange -> {
            // The body copies a geo-IP JSON answer and holds only the country field the client
            // reads.
            byte[] body = ("{\"country\":\"" + country + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted down only after the reply is sent, so the await below proves the app asked.
            asked.countDown();
        });
        geoIp.start();
        System.setProperty("geoip.url", "http://localhost:" + geoIp.getAddress().getPort() + "/json/");

        AppDriver.menu(main, R.id.menu_audio);
        AudioFragment fragment = (AudioFragment) AppDriver.shown(main);
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        // Polls up to 100 rounds of 50 ms until isIndonesia matches the served country. Volley
        // delivers the answer on the main looper, which idle drains. At least 10 rounds always
        // run, because for Malaysia the expected false already holds before the answer arrives.
        for (int i = 0; i < 100 && (i < 10 || fragment.isIndonesia != "Indonesia".equals(country)); i++) {
            Thread.sleep(50);
            AppDriver.idle();
        }

        ((Spinner) main.findViewById(R.id.spinnerSurat)).setSelection(2);
        AppDriver.idle();
        click(R.id.btnPlay);
    }

    @Test
    public void inIndonesiaTheLocalAudioServerPlays() throws Exception {
        playThirdSurahWhenGeoIpSays("Indonesia");
        // Position 2 is the third surah, so the local URL ends in the zero-padded 003.mp3.
        assertPlaying(main.getString(R.string.local_audio_base_url) + "003.mp3");
    }

    @Test
    public void elsewhereTheStoredAudioUrlPlays() throws Exception {
        playThirdSurahWhenGeoIpSays("Malaysia");
        assertPlaying(AppDriver.db().getAudioSurat().get(2).getUrlAudio());
    }

    @Test
    public void leavingTheScreenStopsAndDisconnects() {
        AppDriver.menu(main, R.id.menu_audio);
        click(R.id.btnPlay);
        assertPlaying(AppDriver.db().getAudioSurat().get(0).getUrlAudio());

        AppDriver.menu(main, R.id.menu_home);

        assertFalse(RadioManager.with(main).isPlaying());
        // Leaving the screen disconnects, which releases the player and leaves it in END, unlike
        // Stop's IDLE.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
