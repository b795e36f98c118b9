/*
 * Plays a song's video from the URL in the "resultat" extra while the microphone records to a file
 * on external storage, then lets the user replay, save, share or delete that take. The record
 * toggle calls ecouter() to start the video and recorder, and stop() to end both. outputFile, set
 * in ecouter(), is the one path read by replay, share, remove and save. A single-thread scheduler
 * polls the replay MediaPlayer every second to move the seek bar and time label; onPause and
 * onStop shut it down and onResume rebuilds it. String events from EventBus pause replay and, when
 * offline, show a blocking dialog.
 */
package com.telrelia.karaoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telrelia.karaoke.Modele.EnregisObject;
import com.telrelia.karaoke.Modele.Result;
import com.telrelia.karaoke.Realm.RealControler;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Acts as its own seek bar listener, for user seeks in the replay, and as the click listener for
 * the save, share and remove buttons.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    MediaController mediaController;
    TextView musicDuration;
    /**
     * Replay player for outputFile. It is null until the first play press and again after onStop,
     * so every use checks for null first.
     */
    MediaPlayer m;
    /**
     * Equalizer tied to the audio session of the current m. A new one is made for each new player.
     */
    Equalizer audioEffect;
    private Result myRes;
    ScheduledExecutorService service;
    /**
     * True from a successful ecouter() until the record toggle is turned off. onPause reads it to
     * decide whether the recorder needs stopping.
     */
    private boolean enreoupas = false;
    private Button save, share;
    private ToggleButton playPauseButton;
    private PulsatorLayout pulsator;
    private TextView textenr;
    private ToggleButton enrestopb;
    private View viewlecteur;
    private VideoView videoView;
    /**
     * Path of the latest take, assigned in ecouter() before prepare. Replay, share, remove and
     * save all act on whatever path it holds at that moment.
     */
    private String outputFile = null;
    /**
     * Non-null from ecouter() until stop() or onPause releases it, or onStop drops it.
     */
    public static MediaRecorder myAudioRecorder;
    TextView texttitreplayer;
    private Button remove;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Holds the value isFirstTime() last read from preferences.
     */
    private Boolean firstTime = null;
    int i = 0;

    Vibrator vib;

    /**
     * Progress is kept in milliseconds of the replay, because the poller sets max to the duration.
     * A play press resumes from this position.
     */
    public static SeekBar musicSeekBar;

    private Dialog dialog;
    private static final int RECOVERY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        eventBus.register(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kite.ttf");

        musicSeekBar = (SeekBar) findViewById(R.id.musicSeekBar);
        // The activity must be started with a Result parcelable under "resultat". Its URL feeds
        // the video, and its name feeds the title and the file name.
        myRes = getIntent().getExtras().getParcelable("resultat");
        videoView = (VideoView) findViewById(R.id.videoview);

        mediaController = new MediaController(this);
        TextView rating = (TextView) findViewById(R.id.rating);
        rating.setTypeface(font);

        mediaController.setMediaPlayer(videoView);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);

        musicDuration = (TextView) findViewById(R.id.musicDuration);
        musicDuration.setTypeface(font);

        videoView.setVideoURI(Uri.parse(myRes.geturl()));
        // Starting, seeking to 4 ms and pausing leaves the prepared video paused at its start. The
        // video only runs once ecouter() starts it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.seekTo(4);
                mp.pause();

            }
        });
        save = (Button) findViewById(R.id.save);
        share = (Button) findViewById(R.id.share);
        remove = (Button) findViewById(R.id.remove);
        save.setOnClickListener(this);


        TextView astuce = (TextView) findViewById(R.id.astucetext);
        astuce.setTypeface(font);

        share.setOnClickListener(this);
        remove.setOnClickListener(this);


        AdView ads = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        ads.loadAd(adRequest);

        texttitreplayer = (TextView) findViewById(R.id.marec);
        texttitreplayer.setTypeface(font);
        texttitreplayer.setText(myRes.getname() + ".mp3");

        playPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);
        pulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        // The pulse animation stays off until a recording starts.
        pulsator.stop();

        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        enrestopb = (ToggleButton) findViewById(R.id.enrstopbutton);
        viewlecteur = findViewById(R.id.frameplayer);

        musicSeekBar.setOnSeekBarChangeListener(this);

        textenr = (TextView) findViewById(R.id.textenrestop);
        textenr.setTypeface(font);


        service = Executors.newSingleThreadScheduledExecutor();
        // Runs first after 1 s and then 1 s after each run ends. The work is posted to the UI
        // thread because it touches views.
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (m != null && m.isPlaying()) {

                            // Max is reset to the duration on every tick, so progress and seekTo
                            // share one millisecond scale.
                            musicSeekBar.setMax(m.getDuration());
                            int currentpos = m.getCurrentPosition();
                            musicSeekBar.setProgress(currentpos);

                            // Example: currentpos 75500 gives 75 % 60 = 15 seconds and 1 minute,
                            // shown as "1:15sec". Minutes wrap after 59.
                            int seconds = (currentpos / 1000) % 60;
                            int minutes = (currentpos / (60 * 1000)) % 60;
                            musicDuration.setText(minutes + ":" + String.format("%02d", seconds) + "sec");

                        }


                    }
                });

            }
        }, 1, 1, TimeUnit.SECONDS);


        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked means play. Each press releases the last player and equalizer, builds a
                // new MediaPlayer on outputFile and resumes from the seek bar position, so the bar
                // is the only saved resume point; i is written but never read here.
                if (playPauseButton.isChecked()) {

                    if (m != null)
                        m.release();
                    if (audioEffect != null)
                        audioEffect.release();

                    m = new MediaPlayer();

                    // When the take ends, the toggle and the bar go back to zero, so the next
                    // press replays from the start.
                    m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        public void onCompletion(MediaPlayer mp) {
                            playPauseButton.setChecked(false);
                            mp.seekTo(0);
                            musicSeekBar.setProgress(0);
                            musicDuration.setText("0:00sec");
                        }
                    });


                    try {
                        m.setDataSource(outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing to play, e.g. the file is gone: the toggle goes back to play.
                        playPauseButton.setChecked(false);
                        return;
                    }

                    try {
                        m.prepare();

                    } catch (IOException e) {
                        e.printStackTrace();
                        playPauseButton.setChecked(false);
                        return;
                    }

                    // Resumes at the bar position, which is 0 after stop() or after completion.
                    m.seekTo(musicSeekBar.getProgress());
                    m.start();

                    // Made after start() at priority 0 on this player's session, so it affects
                    // this replay only.
                    audioEffect = new Equalizer(0, m.getAudioSessionId());
                    audioEffect.setEnabled(true);


                } else {

                    // Pausing keeps the prepared player, but the next play press still builds a
                    // new one.
                    m.pause();
                    i = m.getCurrentPosition();
                }

            }
        });
        enrestopb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enrestopb.isChecked()) {
                    // Both storage writing and microphone access are required before anything
                    // starts.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (!ecouter()) {
                            // Nothing is recorded: stop() shows the error, releases the recorder
                            // and pauses the video.
                            stop();
                            enrestopb.setChecked(false);
                            return;
                        }
                        // Recording UI: the pulse runs, the player frame is hidden so the previous
                        // take can't be replayed, and save is offered for the new take.
                        pulsator.start();

                        enreoupas = true;
                        vib.vibrate(300);

                        viewlecteur.setVisibility(View.INVISIBLE);
                        save.setVisibility(View.VISIBLE);
                        textenr.setText(R.string.textstop);

                    } else {
                        // Each missing permission resets the toggle and is requested on its own,
                        // with request code 0 or 1. Recording does not begin on this press.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            enrestopb.setChecked(false);
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 0);
                        }
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            enrestopb.setChecked(false);
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                } else {

                    // The toggle turned off: the recorder and video are stopped and the recording
                    // UI is reverted.
                    stop();
                    pulsator.stop();
                    enreoupas = false;


                    // This is what displays the Snackbar Message
                    if (isFirstTime()) {
                        View parentLayout = findViewById(android.R.id.content);
                        // The leading spaces keep the text apart from the icon placed to its left.
                        Snackbar snackbar = Snackbar.make(parentLayout, "  " + getResources().getString(R.string.first), Snackbar.LENGTH_LONG);
                        View snackbarLayout = snackbar.getView();
                        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kite.ttf");

                        // snackbar_text is the message view inside the support library's Snackbar
                        // layout.
                        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.save2little, 0, 0, 0);
                        textView.setTypeface(font);


                        snackbar.show();

                    }
                    textenr.setText(R.string.textenrestop);
                    vib.vibrate(300);

                    viewlecteur.setVisibility(View.VISIBLE);
                    // A new interstitial is requested on every stop and shows as soon as it loads.
                    add_admob_interstitial(MainActivity.this);
                }
            }
        });

    }

    /**
     * Starts a recording. The video is started, and both playback and the play toggle are stopped
     * first, so the microphone does not pick up the recording being played back. Returns false when
     * the recorder could not start.
     */
    public boolean ecouter() {

        try {
            if (mediaController != null && mediaController.isShowing()) {
                mediaController.hide();
            }

            // The backing video plays during the recording. It is left running if it was already
            // playing.
            if (!videoView.isPlaying())
                videoView.start();

            if (m != null && m.isPlaying())
                m.pause();

            // A fresh recorder is made for every take. The previous one was released in stop() or
            // onPause.
            myAudioRecorder = new MediaRecorder();
            // setChecked does not fire the click listener, so this only resets the toggle's look.
            // The replay was already paused just above.
            playPauseButton.setChecked(false);

            // MediaRecorder needs this order: source, format, encoder, encoder settings, output
            // file, prepare, start. Calling them out of order throws IllegalStateException; that
            // and a failed prepare are logged and return false. Settings are AAC at 96 kbps and
            // 44.1 kHz.
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setAudioEncodingBitRate(96000);
            myAudioRecorder.setAudioSamplingRate(44100);

            // Example: name "Song" and a clock of 1700000000000 ms give
            // "<external>/Song1700000000000.mp3". The timestamp keeps takes of the same song
            // apart.
            outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + myRes.getname() + System.currentTimeMillis() + ".mp3";

            myAudioRecorder.setOutputFile(outputFile);
            myAudioRecorder.prepare();

            myAudioRecorder.start();
            return true;

        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException ee) {

            ee.printStackTrace();
        }
        return false;

    }

    public void stop() {
        if (myAudioRecorder != null) {
            try {
                // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured,
                // for example on an immediate stop. In that case a toast is shown; the recorder is
                // released either way.
                myAudioRecorder.stop();
            } catch (RuntimeException e) {
                Toast.makeText(MainActivity.this, "Erreur survenue | Error occured", Toast.LENGTH_LONG).show();
            }
            myAudioRecorder.release();
            myAudioRecorder = null;

        }
        // The video is paused, not reset, so a later recording resumes it from where it stopped.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Setting the bar back to 0 makes the next replay of the new take start from the
        // beginning.
        musicSeekBar.setProgress(0);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
        // Only drags by the user reach the player. The poller's own setProgress calls arrive with
        // fromUser false, so they cause no seek.
        if (fromUser) {
            if (m != null) {
                m.seekTo(progresValue);

            }
            musicSeekBar.setProgress(progresValue);

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Any replay is paused when the screen leaves the foreground.
        if (m != null && m.isPlaying()) {
            m.pause();
        }

        if (videoView != null && videoView.isPlaying() && m != null) {
            m.pause();
        }
        // The recorder is stopped only while a recording is running (enreoupas), because stop() on
        // an idle recorder throws; so does a stop right after the start, with no audio yet.
        if (myAudioRecorder != null && enreoupas) {
            try {
                myAudioRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            myAudioRecorder.release();
            myAudioRecorder = null;
        }
        // Stops the poller. onResume checks isShutdown and builds a new one.
        if (service != null)
            service.shutdown();
        // Only the toggle's look changes here; the replay was paused above.
        if (playPauseButton.isChecked())
            playPauseButton.setChecked(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onStop unregisters from the bus, so coming back registers again.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        // service was created in onCreate, so it is non-null here. This builds the same 1 s poller
        // again.
        if (service.isShutdown()) {
            service = Executors.newSingleThreadScheduledExecutor();
            service.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (m != null && m.isPlaying()) {

                                musicSeekBar.setMax(m.getDuration());
                                int currentpos = m.getCurrentPosition();
                                musicSeekBar.setProgress(currentpos);

                                int seconds = (currentpos / 1000) % 60;
                                int minutes = (currentpos / (60 * 1000)) % 60;
                                musicDuration.setText(minutes + ":" + String.format("%02d", seconds) + "sec");

                            }


                        }
                    });

                }
            }, 1, 1, TimeUnit.SECONDS);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Deletes the take's file if it exists, pauses the replay and removes the player frame
            // from the layout.
            case R.id.remove:
                File f = new File(outputFile);
                if (f.exists())
                    f.delete();
                if (m != null && m.isPlaying()) {
                    m.pause();
                }
                viewlecteur.setVisibility(View.GONE);
                break;
            case R.id.share:


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    File file = new File(outputFile);
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // This authority must match a FileProvider declared for the app, and the file
                    // must lie in one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(MainActivity.this, "com.karaokej.fileprovider", file);
                    intentShareFile.setDataAndType(fileUri, "audio/*");
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);

                    PackageManager pm = getPackageManager();
                    // When no app can take the share, nothing happens.
                    if (intentShareFile.resolveActivity(pm) != null) {
                        startActivity(intentShareFile);
                    }
                } else {
                    File file = new File(outputFile);
                    Uri fileUri = Uri.parse("file://" + file.getAbsolutePath());
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intentShareFile.setType("audio/*");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Older versions accept a plain file URI, and the share is offered through a
                    // chooser titled with R.string.partage.
                    startActivity(
                            Intent.createChooser(intentShareFile, getResources().getString(R.string.partage)));
                }

                break;
            case R.id.save:

                // Save is hidden after one use. It only shows again when the next recording
                // starts, so each take gets at most one record.
                save.setVisibility(View.GONE);


                Realm realm = RealControler.with(this).getRealm();
                EnregisObject book = new EnregisObject();


                // The title is the label set in onCreate, the song name plus ".mp3". The link is
                // the file path.
                book.setTitle(texttitreplayer.getText().toString());
                book.setLien(outputFile);
                book.setImg(myRes.getimage());
                book.setNote("walo");
                // The pattern gives year-month-day and hour:minute, and "min" is appended to it.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
                String date = df.format(Calendar.getInstance().getTime());
                book.setDate(date + "min");


                // Realm writes must happen inside a transaction. copyToRealm stores a managed copy
                // of book.
                realm.beginTransaction();
                realm.copyToRealm(book);
                realm.commitTransaction();
                Toast.makeText(MainActivity.this, R.string.ajouter, Toast.LENGTH_LONG).show();
                break;


        }


    }


    /**
     * Used by onEvent to decide whether the offline dialog is needed.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or the active one is not connecting
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * EventBus delivers every posted String to this method while the activity is registered. The
     * string's content is ignored.
     */
    public void onEvent(String s) {

        if (m != null && m.isPlaying()) {
            m.pause();
        }
        if (videoView != null && videoView.isPlaying() && m != null) {
            m.pause();
        }

        if (!isNetworkConnected()) {

            // Offline: a dialog the user can't cancel is shown. Its button dismisses it and runs
            // this check again, so the dialog keeps coming back until a network is connecting or
            // connected.
            AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView;

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kite.ttf");
            dialogView = mInflater.inflate(R.layout.landfull, null);
            Button n = (Button) dialogView.findViewById(R.id.okay_bu);
            n.setText(getResources().getText(R.string.ok_butt));
            n.setTypeface(font);

            TextView tv = (TextView) dialogView.findViewById(R.id.textView1);
            TextView tv2 = (TextView) dialogView.findViewById(R.id.textView2);
            tv.setTypeface(font);
            tv2.setTypeface(font);

            n.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button ok = (Button) dialogView.findViewById(R.id.okay_bu);
                    ok.setTextColor(Color.parseColor("#534747"));


                    dialog.dismiss();
                    onEvent("");
                }
            });
            adb.setView(dialogView);

            dialog = adb.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            // The window background is made fully transparent, so only the inflated layout is
            // seen. It is set after show(), once the dialog window exists.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
        // Shutting down an executor that is already shut down has no further effect.
        service.shutdown();
    }

    /**
     * No events arrive until onResume registers again. The player is released and dropped; the
     * next play press builds a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();

        eventBus.unregister(this);

        service.shutdown();
        myAudioRecorder = null;
        if (m != null)
            m.release();
        m = null;
    }

    /**
     * The flag lives in the private preference file "first_time" and defaults to true. The first
     * call ever returns true and writes false synchronously through commit(), so every later call,
     * across launches, returns false.
     */
    private boolean isFirstTime() {

        SharedPreferences mPreferences = getSharedPreferences("first_time", Context.MODE_PRIVATE);
        firstTime = mPreferences.getBoolean("firstTime", true);

        if (firstTime) {

            SharedPreferences.Editor editor = mPreferences.edit();

            editor.putBoolean("firstTime", false);
            editor.commit();
        }

        return firstTime;
    }

    /**
     * Each call builds a new interstitial and shows it from onAdLoaded. If the load fails, nothing
     * is shown.
     */
    public static void add_admob_interstitial(Context c) {

        final InterstitialAd adMob_interstitial = new InterstitialAd(c);
        adMob_interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest.Builder builder = new AdRequest.Builder();

        // Association des écouteurs
        adMob_interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adMob_interstitial.show();
            }
        });

        adMob_interstitial.loadAd(builder.build());
    }
}
