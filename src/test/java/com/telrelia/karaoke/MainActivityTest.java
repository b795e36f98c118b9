/*
 * Robolectric tests of the song screen. Each test opens MainActivity with a Result under
 * "resultat", then drives its record toggle, player, save, share, delete and connectivity
 * handling, and checks views, shadows, logs and the Realm store. The recorder lives in the static
 * MainActivity.myAudioRecorder, so the tests read it, and sometimes replace it, between clicks.
 * The static helpers for recording, making files playable, running the clocks and installing a
 * share handler are reused by myKaraokeDetailTest, so changing them affects both classes.
 */
package com.telrelia.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.telrelia.karaoke.Modele.EnregisObject;
import com.telrelia.karaoke.Modele.Result;
import com.telrelia.karaoke.Realm.RealControler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Under this runner Android classes are shadows, and nothing on the main looper runs until a test
 * calls idle or idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so close() can drive the remaining lifecycle of the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Empties the store, which lives as long as the process, then opens the song screen as the song list does. */
    @Before
    public void openSong() {
        // The store must be emptied first because the Realm singleton keeps rows from earlier
        // tests, and savesRecording expects exactly one row.
        emptyStore();
        Intent intent = new Intent().putExtra("resultat", new Result("Song", "/sdcard/song.mp4", "http://example.com/song.png"));
        // setup() takes the activity through creation, start and resume until it is visible, so
        // the views can be clicked at once.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Pausing before destroy runs the screen's pause handling, which
        // pauseEndsRecordingAndResumeRestartsRefresh shows releases the recorder and shuts the
        // refresh service.
        controller.pause().stop().destroy();
    }

    static void emptyStore() {
        Realm realm = RealControler.getInstance().getRealm();
        realm.beginTransaction();
        // The results are live, so each removeLast shrinks them, and the loop ends once they are
        // empty. Removal must happen inside the open transaction.
        RealmResults<EnregisObject> all = realm.where(EnregisObject.class).findAll();
        while (!all.isEmpty()) {
            all.removeLast();
        }
        realm.commitTransaction();
    }

    /** Grants both permissions and presses the record toggle; returns the file being recorded. */
    static File record(MainActivity activity) {
        // Both permissions are granted because the toggle asks for whichever one is missing
        // instead of starting, as recordWithoutPermissionsRequestsEachMissingOne shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.enrstopbutton).performClick();
        // Reads the path from the recorder that the click stored in the static field. This throws
        // if the click did not start a recorder.
        return new File(shadowOf(MainActivity.myAudioRecorder).getOutputPath());
    }

    /** Records and stops; the recorder writes nothing here, so the file is written as the device would. */
    static File recordAndStop(MainActivity activity) throws Exception {
        File file = record(activity);
        activity.findViewById(R.id.enrstopbutton).performClick();
        // The external storage directory may not exist yet in a fresh test, so it is created
        // before writing.
        file.getParentFile().mkdirs();
        // Three bytes are enough: the content only has to exist for delete, share and the upload
        // byte comparison.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        playable(file);
        return file;
    }

    /** Gives the player the media info that a device reads from the file: 200 seconds of audio. */
    static void playable(File file) {
        // MediaInfo(200000, 0) means a duration of 200000 ms (200 s) with no preparation delay.
        // playAgainToEnd idles exactly 200 s to reach the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
    }

    /** Lets the virtual clock run, then a real second for the refresh timer to post its tick. */
    static void tick(Duration played) throws InterruptedException {
        // Advances the virtual clock, so the player's position moves by the played time. For
        // example, 65500 ms shows as "1:05sec" and gives a seek bar value of 65 after dividing by
        // 1000.
        shadowOf(Looper.getMainLooper()).idleFor(played);
        // The refresh timer runs on real time, so a real sleep is needed before its tick is posted
        // to the main looper. The idle after it then runs that tick.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensSong() {
        // The title shown is the song name with ".mp3" added.
        assertEquals("Song.mp3", text(R.id.marec));
        assertEquals("/sdcard/song.mp4", shadowOf((VideoView) activity.findViewById(R.id.videoview)).getVideoURIString());
        // The banner is the first "Ads" log. stopEndsRecordingWithHintOnFirstStopOnly expects the
        // interstitial as the second one.
        assertEquals("banner requested: no fill", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals("fonts/Kite.ttf", shadowOf(((TextView) activity.findViewById(R.id.marec)).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void recordStartsVideoAndRecorder() {
        File file = record(activity);
        assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
        // The file name is the song name followed by digits, so repeated takes do not overwrite
        // each other.
        assertTrue(file.getName().matches("Song\\d+\\.mp3"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(MainActivity.myAudioRecorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(MainActivity.myAudioRecorder).getAudioSource());
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) activity.findViewById(R.id.videoview)).getCurrentVideoState());
        assertTrue(((PulsatorLayout) activity.findViewById(R.id.pulsator)).isStarted());
        // Starting a recording vibrates for 300 ms.
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        // While recording, the playback frame is hidden and the save button is shown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frameplayer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
        assertEquals("Stop", text(R.id.textenrestop));
    }

    @Test
    public void recordWithoutPermissionsRequestsEachMissingOne() {
        ToggleButton toggle = activity.findViewById(R.id.enrstopbutton);
        // Only storage is granted, so the click requests RECORD_AUDIO with request code 0,
        // unchecks the toggle and creates no recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toggle.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(android.Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertFalse(toggle.isChecked());
        assertNull(MainActivity.myAudioRecorder);

        // Grants last for the whole test, so storage is denied explicitly before checking the
        // other case, which uses request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        toggle.performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void stopEndsRecordingWithHintOnFirstStopOnly() throws Exception {
        record(activity);
        MediaRecorder recorder = MainActivity.myAudioRecorder;
        SeekBar seekBar = activity.findViewById(R.id.musicSeekBar);
        // Set to a non-zero value to prove that stopping resets the seek bar to 0.
        seekBar.setProgress(40);
        activity.findViewById(R.id.enrstopbutton).performClick();
        // Runs the UI work that the stop posted, such as the snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(MainActivity.myAudioRecorder);
        assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) activity.findViewById(R.id.videoview)).getCurrentVideoState());
        assertEquals(0, seekBar.getProgress());
        assertFalse(((PulsatorLayout) activity.findViewById(R.id.pulsator)).isStarted());
        // The hint is R.string.first preceded by two spaces.
        assertEquals(" " + " " + activity.getString(R.string.first), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals("Enregistrer", text(R.id.textenrestop));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameplayer).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.startsWith("interstitial"));

        // After 10 s the hint is gone. A second record-and-stop on the same screen shows no hint,
        // so the hint appears only on the screen's first stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(activity.findViewById(R.id.snackbar_text));
        record(activity);
        activity.findViewById(R.id.enrstopbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    /** A recorder stopped right after its start, before it captured any audio. */
    static MediaRecorder refusingStop() {
        // Assigned to the static field, so the next stop on the screen calls this recorder. Its
        // stop throws the way a recorder with no captured audio does.
        return MainActivity.myAudioRecorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new IllegalStateException("no audio captured");
            }
        };
    }

    @Test
    public void stopThatTheRecorderRefusesShowsError() {
        record(activity);
        refusingStop();
        activity.findViewById(R.id.enrstopbutton).performClick();
        // A failed stop shows this bilingual toast and still clears the static recorder.
        assertEquals("Erreur survenue | Error occured", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.myAudioRecorder);
    }

    /** The recorder of a device whose microphone another app holds. */
    @Implements(MediaRecorder.class)
    public static class ShadowBusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = ShadowBusyMicrophone.class)
    public void recordThatCannotStartStaysStopped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToggleButton toggle = activity.findViewById(R.id.enrstopbutton);
        toggle.performClick();
        // After a failed start the screen stays as before: the toggle is unchecked, there is no
        // recorder, the pulsator is stopped, the video is paused and the label reads
        // "Enregistrer".
        assertFalse(toggle.isChecked());
        assertNull(MainActivity.myAudioRecorder);
        assertFalse(((PulsatorLayout) activity.findViewById(R.id.pulsator)).isStarted());
        assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) activity.findViewById(R.id.videoview)).getCurrentVideoState());
        assertEquals("Enregistrer", text(R.id.textenrestop));
    }

    @Test
    public void playsBackLatestRecording() throws Exception {
        File file = recordAndStop(activity);
        ToggleButton play = activity.findViewById(R.id.playPauseButton);
        // Play uses the file of the latest take as the player's data source.
        play.performClick();
        assertTrue(activity.m.isPlaying());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(activity.m).getDataSource());
        tick(Duration.ofMillis(65500));
        assertEquals("1:05sec", text(R.id.musicDuration));
        assertEquals(65, ((SeekBar) activity.findViewById(R.id.musicSeekBar)).getProgress() / 1000);

        // fromUser is true, so the screen seeks the player to 30000 ms. Without true the position
        // would not move.
        activity.onProgressChanged(activity.findViewById(R.id.musicSeekBar), 30000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, activity.m.getCurrentPosition());
        play.performClick();
        assertFalse(activity.m.isPlaying());

        // The player and equalizer are read before the click, because pressing play builds new
        // ones and replaces these fields.
        playAgainToEnd(activity, activity.m, activity.audioEffect);

        // The file is gone, as a file manager may remove it: play stays off.
        file.delete();
        // Registers the exception because the shadow player would otherwise still play the media
        // info from recordAndStop. With it, preparing fails and the toggle unchecks.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("no such file"));
        play.performClick();
        assertFalse(play.isChecked());
        assertFalse(activity.m.isPlaying());
    }

    /**
     * Presses play again on either screen: the last player and equalizer are released, and the new
     * player plays to its end.
     */
    static void playAgainToEnd(Activity activity, MediaPlayer last, Equalizer lastEqualizer) {
        ToggleButton play = activity.findViewById(R.id.playPauseButton);
        // A new press replaces the previous player, so the old player must have reached END and
        // its equalizer must throw on use.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        assertThrows(IllegalStateException.class, lastEqualizer::getEnabled);
        // Idling for the whole 200 s duration fires completion, which unchecks play and resets the
        // seek bar and time label to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertFalse(play.isChecked());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.musicSeekBar)).getProgress());
        assertEquals("0:00sec", ((TextView) activity.findViewById(R.id.musicDuration)).getText().toString());
    }

    @Test
    public void savesRecording() throws Exception {
        File file = recordAndStop(activity);
        // One click stores one EnregisObject built from the current song and take.
        activity.findViewById(R.id.save).performClick();
        RealmResults<EnregisObject> saved = RealControler.getInstance().getRealm().where(EnregisObject.class).findAll();
        assertEquals(1, saved.size());
        EnregisObject book = saved.get(0);
        assertEquals("Song.mp3", book.getTitle());
        assertEquals(file.getPath(), book.getLien());
        assertEquals("http://example.com/song.png", book.getImg());
        // "walo" marks a take that has not been sent for rating.
        assertEquals("walo", book.getNote());
        assertTrue(book.getDate().matches("\\d{4}-\\d\\d-\\d\\d, \\d\\d:\\d\\dmin"));
        assertEquals(activity.getString(R.string.ajouter), ShadowToast.getTextOfLatestToast());
        // The save button is hidden after a save.
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void sharesRecordingWhenAnAppHandlesIt() throws Exception {
        File file = recordAndStop(activity);
        // With no app able to take the intent, nothing is started.
        activity.findViewById(R.id.share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shareHandler();
        activity.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("audio/*", shared.getType());
        // The file goes out as a content URI under the app's FileProvider authority. The same URI
        // is put in EXTRA_STREAM.
        assertEquals("com.karaokej.fileprovider", shared.getData().getAuthority());
        assertTrue(shared.getData().getPath().endsWith("/" + file.getName()));
        assertEquals(shared.getData(), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Installs an app that takes ACTION_SEND of audio. FileProvider keeps the roots that it first
     * found, and each test has its own external storage, so they are forgotten first.
     */
    static void shareHandler() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit intents sent with startActivity resolve only to activities that declare
        // CATEGORY_DEFAULT, so the filter needs it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, filter);
    }

    @Test
    public void deletesRecording() throws Exception {
        File file = recordAndStop(activity);
        // Removing a take deletes its file and hides the playback frame.
        activity.findViewById(R.id.remove).performClick();
        assertFalse(file.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.frameplayer).getVisibility());
    }

    @Test
    public void connectionLostPausesAndAsksUntilOnline() throws Exception {
        recordAndStop(activity);
        // Cycles the activity through stop and restart, so the broadcast reaches a screen that was
        // resumed again.
        controller.pause().stop().restart().resume();
        activity.findViewById(R.id.playPauseButton).performClick();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A null active network means offline. The broadcast reaches NetworkReceiver, which posts
        // to EventBus.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.m.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        // Pressing OK while still offline replaces the dialog with a new one, so the user is asked
        // until the network returns.
        dialog.findViewById(R.id.okay_bu).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Once a connected network is reported, OK dismisses the dialog and opens no new one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.findViewById(R.id.okay_bu).performClick();
        assertFalse(again.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void pauseEndsRecordingAndResumeRestartsRefresh() throws Exception {
        record(activity);
        // The stop of the replaced recorder throws, yet pausing still releases it, so the release
        // does not depend on a clean stop.
        MediaRecorder recorder = refusingStop();
        controller.pause();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // Pausing shuts the refresh service, and resuming leaves a running one in the field.
        assertTrue(activity.service.isShutdown());
        controller.resume();
        assertFalse(activity.service.isShutdown());
    }
}
