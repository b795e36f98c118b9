/*
 * Robolectric tests of the recording screen, myKaraokeDetail, opened the way the recordings list
 * opens it with a six-string MyArray. A record comes either from stored(), which writes a small
 * playable file and a Realm row, or from saveOnSongScreen(), which goes through the song screen's
 * save button. Sent uploads are checked on disk under the folder named by the firebase.dir
 * property: file copies go in storage/storage.example and entries as properties files in
 * database/jhallyday. The store reset and the player and share helpers come from MainActivityTest.
 */
package com.telrelia.karaoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telrelia.karaoke.Modele.EnregisObject;
import com.telrelia.karaoke.Modele.Result;
import com.telrelia.karaoke.Realm.RealControler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class myKaraokeDetailTest {

    /**
     * Each test gets a fresh folder, so the upload directories start empty. failedUploadKeepsNote
     * relies on the database directory not existing at all.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is the same Realm that the screens use, because RealControler hands out one shared
     * instance.
     */
    private final Realm realm = RealControler.getInstance().getRealm();
    private ActivityController<myKaraokeDetail> controller;
    private myKaraokeDetail activity;

    /** Empties the store and points the Firebase stand-ins at a folder of the test. */
    @Before
    public void emptyStore() {
        MainActivityTest.emptyStore();
        // Set before any screen opens, so a send writes into this test's folder.
        System.setProperty("firebase.dir", folder.getRoot().getPath());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Saves a recording on the song screen, as its save button does, and returns the stored record. */
    private EnregisObject saveOnSongScreen() throws Exception {
        // The image URI points to a file that does not exist, because these tests do not check the
        // cover.
        Intent intent = new Intent().putExtra("resultat", new Result("Song", "/sdcard/song.mp4", "file:///none.png"));
        ActivityController<MainActivity> song = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivityTest.recordAndStop(song.get());
        song.get().findViewById(R.id.save).performClick();
        song.pause().stop().destroy();
        // The store was emptied before the test, so the first row is the one just saved.
        return realm.where(EnregisObject.class).findFirst();
    }

    /** Opens the record as the list of recordings does: {image, path, title, position, note, label}. */
    private void open(EnregisObject record) {
        // The position is fixed at "0". The date goes in the label slot, which the screen shows
        // after "Karaoké ".
        String[] myArray = {record.getImg(), record.getLien(), record.getTitle(), "0", record.getNote(), record.getDate()};
        controller = Robolectric.buildActivity(myKaraokeDetail.class, new Intent().putExtra("MyArray", myArray)).setup();
        activity = controller.get();
    }

    /** Stores a record with this note, for a short playable file in external storage. */
    private EnregisObject stored(String note) throws Exception {
        Environment.getExternalStorageDirectory().mkdirs();
        // createTempFile gives each call its own name, so two stored records start with different
        // files.
        File file = File.createTempFile("Song", ".mp3", Environment.getExternalStorageDirectory());
        Files.write(file.toPath(), new byte[]{4, 5, 6});
        MainActivityTest.playable(file);
        EnregisObject record = new EnregisObject();
        record.setTitle("Song.mp3");
        record.setLien(file.getPath());
        record.setNote(note);
        record.setImg("file:///none.png");
        record.setDate("2026-12-15, 10:00min");
        realm.beginTransaction();
        realm.copyToRealm(record);
        realm.commitTransaction();
        return record;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensRecording() throws Exception {
        File image = folder.newFile("cover.png");
        // Writes the decoded bytes to cover.png, giving the screen a local image to load.
        Files.write(image.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        EnregisObject record = stored("walo");
        // The image is given as a file URI.
        record.setImg(image.toURI().toString());
        open(record);
        assertEquals("Song.mp3", text(R.id.marec));
        // The label is the stored date with "Karaoké " in front.
        assertEquals("Karaoké 2026-12-15, 10:00min", text(R.id.textfihladate));
        // For "walo" the send button is shown and the note frame is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonsend).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.framenote).getVisibility());
        ImageView img = activity.findViewById(R.id.img_mykaraoke);
        // Polls for up to 100 rounds (5 s real, 25 s virtual) because the drawable arrives only
        // after an asynchronous load.
        for (int i = 0; i < 100 && img.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(img.getDrawable());
    }

    @Test
    public void showsEachNoteState() throws Exception {
        // For "encours" the note frame shows "..." with the pending text, and the send button is
        // hidden.
        open(stored("encours"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framenote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonsend).getVisibility());
        assertEquals("...", text(R.id.textnote));
        assertEquals(activity.getString(R.string.textencoure), text(R.id.textinfonote));
        // The first screen is closed before a second one opens, so close() only ends the last one.
        controller.pause().stop().destroy();

        open(stored("3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framenote).getVisibility());
        assertEquals("3", text(R.id.textnote));
        // A numeric note n selects entry n−1 of R.array.notes, so "3" gives index 2.
        assertEquals(activity.getResources().getStringArray(R.array.notes)[2], text(R.id.textinfonote));
    }

    @Test
    public void playsRecording() throws Exception {
        EnregisObject record = stored("walo");
        open(record);
        ToggleButton play = activity.findViewById(R.id.playPauseButton);
        play.performClick();
        MainActivityTest.tick(Duration.ofMillis(65500));
        assertEquals("1:05sec", text(R.id.musicDuration));
        play.performClick();
        assertFalse(activity.m.isPlaying());

        // On this screen the equalizer is in mEqualiz.
        MainActivityTest.playAgainToEnd(activity, activity.m, activity.mEqualiz);
        MediaPlayer last = activity.m;
        controller.pause().stop().destroy();
        // Destroying the screen releases its last player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());

        // The file is missing, as after a delete outside the app: play stays off.
        new File(record.getLien()).delete();
        // Without this exception the shadow player would still play the media info registered for
        // the path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(record.getLien()), new IOException("no such file"));
        open(record);
        play = activity.findViewById(R.id.playPauseButton);
        play.performClick();
        assertFalse(play.isChecked());
        assertFalse(activity.m.isPlaying());
    }

    @Test
    public void deletesLastRecordWithThisPath() throws Exception {
        // Two rows share one path after this. Remove deletes only the last row with that path,
        // deletes the file and finishes the screen.
        EnregisObject first = stored("walo");
        EnregisObject last = stored("walo");
        realm.beginTransaction();
        last.setLien(first.getLien());
        realm.commitTransaction();
        open(last);
        activity.findViewById(R.id.remove).performClick();
        RealmResults<EnregisObject> left = realm.where(EnregisObject.class).findAll();
        assertEquals(1, left.size());
        assertSame(first, left.get(0));
        assertFalse(new File(first.getLien()).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesRecording() throws Exception {
        EnregisObject record = stored("walo");
        MainActivityTest.shareHandler();
        open(record);
        activity.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.karaokej.fileprovider", shared.getData().getAuthority());
        assertEquals(shared.getData(), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sendsRecordingSavedOnSongScreenOnce() throws Exception {
        EnregisObject record = saveOnSongScreen();
        open(record);
        activity.findViewById(R.id.buttonsend).performClick();
        // The positive button of the confirmation dialog starts the upload.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(myKaraokeDetail.Progressdialog.isShowing());
        assertEquals(activity.getString(R.string.envoye),
                ((TextView) myKaraokeDetail.Progressdialog.findViewById(R.id.textView2)).getText().toString());

        // Exactly one upload appears, named digits followed by the title and another ".mp3", as in
        // 12Song.mp3.mp3. Its bytes equal the local file's.
        File[] uploads = new File(folder.getRoot(), "storage/storage.example").listFiles();
        assertEquals(1, uploads.length);
        assertTrue(uploads[0].getName().matches("\\d+Song\\.mp3\\.mp3"));
        assertArrayEquals(Files.readAllBytes(new File(record.getLien()).toPath()), Files.readAllBytes(uploads[0].toPath()));
        File[] entries = new File(folder.getRoot(), "database/jhallyday").listFiles();
        assertEquals(1, entries.length);
        Properties entry = new Properties();
        try (FileInputStream in = new FileInputStream(entries[0])) {
            entry.load(in);
        }
        // The entry's mac plus ".mp3" gives the upload name. The entry keeps "walo" while the
        // local record turns to "encours".
        assertEquals(uploads[0].getName(), entry.getProperty("mac") + ".mp3");
        assertEquals(record.getLien(), entry.getProperty("lien"));
        assertEquals("walo", entry.getProperty("note"));
        assertEquals("encours", realm.where(EnregisObject.class).findFirst().getNote());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framenote).getVisibility());
        assertEquals("...", text(R.id.textnote));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("interstitial YOUR_INTERSTITIAL_AD_UNIT_ID")));
        // After 3.7 s the progress dialog has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700));
        assertFalse(myKaraokeDetail.Progressdialog.isShowing());

        // A second press opens no new confirmation dialog and only shows the R.string.deja toast.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.buttonsend).performClick();
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.deja), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadKeepsNote() throws Exception {
        EnregisObject record = stored("walo");
        // With the file deleted the upload fails: the progress dialog is dismissed, an error toast
        // shows and the note stays "walo".
        new File(record.getLien()).delete();
        open(record);
        activity.findViewById(R.id.buttonsend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(myKaraokeDetail.Progressdialog).hasBeenDismissed());
        assertEquals("Error occured | Erreur survenue", ShadowToast.getTextOfLatestToast());
        assertEquals("walo", record.getNote());
        // A null listing means the database directory was never created, so no entry was written.
        assertNull(new File(folder.getRoot(), "database").listFiles());
    }

    @Test
    public void connectionLostPausesAndAsks() throws Exception {
        open(stored("walo"));
        // Cycles the activity through stop and restart, as on the song screen, before the
        // broadcast.
        controller.pause().stop().restart().resume();
        ToggleButton play = activity.findViewById(R.id.playPauseButton);
        play.performClick();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.m.isPlaying());
        // Unlike the song screen's test, this one also checks that the play toggle is unchecked.
        assertFalse(play.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(dialog.findViewById(R.id.okay_bu));
    }
}
