/*
 * Shows one saved karaoke recording, plays it with a seek bar and an equalizer, and lets the user
 * delete it, share it or send it for a note. onCreate reads a string array from the intent, binds
 * the views and starts a one-second ticker that copies the player's position onto the seek bar and
 * the time label. Sending goes through a confirm dialog, a static progress dialog and a Firebase
 * Storage upload. On success it pushes a database entry, marks the local Realm record "encours"
 * and shows an interstitial. A String posted on EventBus pauses playback and shows a blocking
 * dialog while the device is offline; the lifecycle methods stop and restart the ticker.
 */
package com.telrelia.karaoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telrelia.karaoke.Modele.EnregisObject;
import com.telrelia.karaoke.Modele.User;
import com.telrelia.karaoke.Realm.RealControler;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks for the play toggle and for the remove, share and send buttons itself, and
 * listens to its own seek bar.
 */
public class myKaraokeDetail extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener  {
    @InjectView(R.id.img_mykaraoke)
    ImageView img;
    @InjectView(R.id.marec)
    TextView titre;
    @InjectView(R.id.remove)
    Button remove;
    @InjectView(R.id.share)
    Button share;
    @InjectView(R.id.buttonsend)
    ImageButton send;
    @InjectView(R.id.textsift)
    TextView textsift;
    @InjectView(R.id.framenote)
    LinearLayout framenote;
    @InjectView(R.id.textnote)
    TextView textnote;
    @InjectView(R.id.textinfonote)
    TextView txtinfonote;
    /**
     * extras comes from the "MyArray" intent extra. Index 0 is the image loaded into img, 1 the
     * recording's file path, 2 the title, 3 an integer read into pos, 4 the note state passed to
     * showNote, and 5 text appended to the toolbar title.
     */
    private String[] extras, notes;
    private Realm realm;
    private TextView ifvid;
    private Typeface font;
    /**
     * Preloaded by loadvideo in onCreate; shown after a successful upload if it has finished
     * loading.
     */
    private InterstitialAd videoint;
    private Handler mHandler = new Handler();
    /**
     * The offline dialog built by onEvent; its OK button dismisses whichever instance is stored
     * here.
     */
    private Dialog dialog;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Static so the upload callbacks can reach it. showdialog must create it before uploadFile
     * runs, because the success, failure and progress listeners all use it.
     */
    public static ProgressDialog Progressdialog;
    ToggleButton playPauseButton;
    SeekBar musicSeekBar;
    TextView musicDuration;
    /**
     * Path of the recording, taken from extras[1]. It is the player's data source, the Realm
     * "lien" key used for delete, and the file that gets shared.
     */
    String outputFile = null;
    /**
     * Stays null until the first play tap. Each play tap releases it and its equalizer and
     * replaces them with a new player; onDestroy releases the last ones.
     */
    MediaPlayer m;
    /**
     * Attached to the current player's audio session; it is replaced and released together with m.
     */
    Equalizer mEqualiz;
    /**
     * i receives the player position on pause; pos is parsed from extras[3].
     */
    int i = 0,pos=0;
    /**
     * Single-thread scheduler that drives the once-per-second UI update. onPause, onStop and
     * onDestroy shut it down, and onResume builds a new one when it finds it shut down.
     */
    ScheduledExecutorService service;

    private final String APP_ID = "YOUR_APP_ID";
    private final String ZONE_ID = "YOUR_ZONE_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykaraoke_detail);
        // Registered here and again in onResume if needed; onStop and onDestroy unregister.
        eventBus.register(this);
        // Must follow setContentView, because the injector looks up the annotated views in the
        // layout just set.
        ButterKnife.inject(this);
        // Every later extras[n] read assumes the array holds at least six entries.
        extras = getIntent().getExtras().getStringArray("MyArray");
        realm = RealControler.getInstance().getRealm();
        font = Typeface.createFromAsset(getAssets(), "fonts/Kite.ttf");
        ifvid = (TextView)findViewById(R.id.ifvideo);
        ifvid.setTypeface(font);
        titre.setTypeface(font);
        notes = getResources().getStringArray(R.array.notes);
        playPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(this);
        titre.setText(extras[2]);
        // Integer.parseInt throws NumberFormatException if extras[3] is not a plain integer.
        pos=Integer.parseInt(extras[3]);
        remove.setOnClickListener(this);
        textnote.setTypeface(font);
        txtinfonote.setTypeface(font);
        textsift.setTypeface(font);
        // extras[4] decides which controls are visible. See showNote().
        showNote(extras[4]);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titredate = (TextView) toolbar.findViewById(R.id.textfihladate);
        titredate.setTypeface(font);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titredate.setText("Karaoké " + extras[5]);
        share.setOnClickListener(this);
        send.setOnClickListener(this);
        outputFile = extras[1];
        musicDuration = (TextView) findViewById(R.id.musicDuration);
        musicDuration.setTypeface(font);
        Picasso.with(this).load(extras[0]).into(img);

        musicSeekBar = (SeekBar) findViewById(R.id.musicSeekBar);
        musicSeekBar.setOnSeekBarChangeListener(this);

        service = Executors.newSingleThreadScheduledExecutor();
        // Runs every second after a one-second delay and hops to the UI thread, where the views
        // and the player are touched. It acts only while playing: it sets the bar's max to the
        // track length and its progress to the position. For example, 75500 ms gives sec = 75 % 60
        // = 15 and min = 1, shown as "1:15sec"; minutes wrap back to 0 at 60.
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (m!= null && m.isPlaying()){

                            musicSeekBar.setMax(m.getDuration());
                            int mCurrentPosition = m.getCurrentPosition();
                            musicSeekBar.setProgress(mCurrentPosition);
                            int sec=(mCurrentPosition / 1000) % 60;
                            int min=(mCurrentPosition / 60000) % 60;
                            musicDuration.setText(min+":" + String.format("%02d",sec) +"sec" );
                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);


        // Starts loading the interstitial early so it may be ready when an upload succeeds.
        loadvideo(this);
    }

    @Override
    public void onClick(View v) {



        switch (v.getId()){
            case R.id.playPauseButton:
                // Checked means play was pressed. Each play builds a fresh player, so resuming
                // after a pause reloads the file and seeks to the seek bar's position rather than
                // continuing the paused player.
                if(playPauseButton.isChecked()) {
                    if (m != null)
                        m.release();
                    if (mEqualiz != null)
                        mEqualiz.release();
                    m = new MediaPlayer();

                    // At the end of the track the toggle, player, bar and label all return to the
                    // start, so the next play tap begins from 0.
                    m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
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
                        // Nothing to play, e.g. the file is missing: the toggle goes back to play.
                        playPauseButton.setChecked(false);
                        return;
                    }

                    try {

                        // prepare is synchronous and blocks the UI thread until the file is ready;
                        // on failure the toggle is reset, as for a missing data source.
                        m.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        playPauseButton.setChecked(false);
                        return;
                    }

                    // Resumes from wherever the seek bar stands, as last set by the ticker or by
                    // the user's drag; this is 0 on the first play.
                    m.seekTo(musicSeekBar.getProgress());

                    m.start();

                    // Created after start, on the new player's audio session, with priority 0.
                    mEqualiz = new Equalizer(0, m.getAudioSessionId());
                    // activate equalizer
                    mEqualiz.setEnabled(true);
                } else {
                    // A click can only uncheck the toggle after a checked click, and that click
                    // created m, so m is non-null here.
                    m.pause();
                    i=m.getCurrentPosition();
                }



                break;

            case R.id.remove:

                if (m != null && m.isPlaying()){
                    m.pause();
                }
                // Inside one transaction, removes the last Realm record whose "lien" equals the
                // file path; if there are duplicates, only that one goes. The file is deleted
                // afterwards and the screen closes.
                realm.beginTransaction();
                RealmResults<EnregisObject> records= realm
                        .where(EnregisObject.class)
                        .equalTo("lien", outputFile)
                        .findAll();
                records.removeLast();
                realm.commitTransaction();

                File f=new File(outputFile);
                if (f.exists()){
                    f.delete();
                }

                finish();


                break;


            case R.id.share:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(outputFile);
                    // launch implicit share intent
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(this, "com.karaokej.fileprovider", file);
                    intent.setDataAndType(uri, "audio/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    PackageManager pm = getPackageManager();
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent);
                    }
                }else{
                File file = new File(outputFile);
                Uri uri = Uri.parse("file://"+ file.getAbsolutePath());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("audio/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.partage)));
                }

                break;

            case R.id.buttonsend:

                // Counts records whose note contains "encours", meaning uploads that are waiting.
                // This local i shadows the field. A new send starts only when no recording is
                // waiting.
                int i=realm.where(EnregisObject.class).contains("note","encours").findAll().size();
                if (i==0)
                    showyesnodialog();
                else
                    Toast.makeText(this, R.string.deja, Toast.LENGTH_LONG).show();

                break;





        }

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the player. The ticker's setProgress calls arrive with fromUser
        // false, so they never seek the player. Without a player the bar still moves, and the next
        // play tap starts from there.
        if (fromUser){
            if (m != null)
                m.seekTo(progress);
            musicSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // onStop unregisters from the bus, so coming back registers again.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        // onPause and onStop shut the executor down, and a shut-down executor cannot take new
        // tasks, so a new one is built with the same ticker.
        if (service.isShutdown()){
            service = Executors.newSingleThreadScheduledExecutor();
            service.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            if (m!= null && m.isPlaying()){

                                musicSeekBar.setMax(m.getDuration());
                                int mCurrentPosition = m.getCurrentPosition();
                                musicSeekBar.setProgress(mCurrentPosition);
                                int sec=(mCurrentPosition / 1000) % 60;
                                int min=(mCurrentPosition / 60000) % 60;
                                musicDuration.setText(min+":" + String.format("%02d",sec) +"sec" );
                            }
                        }
                    });
                }
            }, 1, 1, TimeUnit.SECONDS);

        }


    }

    @Override
    public void onPause() {
        super.onPause();  // Always call the superclass method first

        // Pausing the player and unchecking the toggle means the next play tap builds a new player
        // that starts at the seek bar's position; setChecked does not fire the click listener.
        if (m!=null && m.isPlaying())
            m.pause();

        // stop timer task when view is paused
        if (service != null)
            service.shutdown();
        if (playPauseButton.isChecked())
            playPauseButton.setChecked(false);


    }



    /**
     * "walo" shows the send controls. "encours" shows the pending note. Any other value must be a
     * number from 1 to notes.length, e.g. "3" shows notes[2]. Anything else throws.
     */
    private void showNote(String note) {
        switch (note){
            case "walo":
                textsift.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);
                ifvid.setVisibility(View.VISIBLE);
                break;
            // Used both on load and right after a successful upload, hiding the send controls so
            // the same recording cannot be sent again from this screen.
            case "encours":
                framenote.setVisibility(View.VISIBLE);
                textnote.setText("...");
                txtinfonote.setText(R.string.textencoure);
                textsift.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                ifvid.setVisibility(View.GONE);
                break;
            default:
                framenote.setVisibility(View.VISIBLE);
                textsift.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                ifvid.setVisibility(View.GONE);
                textnote.setText(note);
                txtinfonote.setText(notes[Integer.parseInt(note)-1]);

                break;
        }
    }


    /**
     * Uploads filePath to Firebase Storage as name plus ".mp3" at the bucket's root, with
     * audio/mpeg metadata; a null path does nothing. The name comes from showyesnodialog.
     */
    private void uploadFile(final String filePath,final String name) {
        //checking if file is available
        if (filePath != null) {
            //getting the storage reference

            Uri uploadUri = Uri.fromFile(new File(filePath));

            StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://storage.example");

            StorageMetadata metadata = new StorageMetadata.Builder()
                    .setContentType("audio/mpeg")
                    .build();
            StorageReference spaceRef = storageRef.child(name+ ".mp3");

            //adding the file to reference
            spaceRef.putFile(uploadUri,metadata).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // show the "sent" layout in the progress dialog, then close it after a delay
                    View vo = ((LayoutInflater) myKaraokeDetail.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.okprogress, null);
                    TextView tvMessage = (TextView) vo.findViewById(R.id.textView2);
                    tvMessage.setTypeface(font);
                    Progressdialog.setContentView(vo);
                    if (Progressdialog.isShowing())
                        Progressdialog.show();





                    // The dialog closes 3700 ms later through the main-thread handler, while the
                    // steps below run at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Progressdialog.dismiss();
                        }
                    }, 3700);
                    // After success, the remote entry is pushed first. The local record found by
                    // path then gets note "encours" in a transaction, and the screen switches to
                    // the pending state. A missing local record is skipped, but the transaction
                    // still commits.
                    insertdata(name);


                    realm.beginTransaction();
                    EnregisObject record = realm.where(EnregisObject.class).equalTo("lien",filePath).findFirst();
                    if (record != null){
                        record.setNote("encours");

                    }
                    realm.commitTransaction();
                    showNote("encours");

                    // Uses the ad preloaded in onCreate if it is ready; otherwise it requests a
                    // new interstitial that shows itself once loaded.
                    if (videoint != null && videoint.isLoaded()){
                        videoint.show();
                    }else{
                        add_admob_interstitial(myKaraokeDetail.this);
                    }




                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Only the dialog closes and a toast appears. The local record keeps
                            // its note, so the send button stays visible and the send can be tried
                            // again.
                            Progressdialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Error occured | Erreur survenue", Toast.LENGTH_LONG).show();

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            //calculating progress percentage
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                            //displaying percentage in progress dialog
                            Progressdialog.setProgress(((int) progress));
                        }
                    });
        }
    }



    /**
     * Pushes a new child with a generated key under the "jhallyday" node, holding the User's mac
     * and lien values and a note of "walo". The User is built from the upload name, "walo" and the
     * file path; User decides which of them land in mac and lien.
     */
    private void insertdata(String nomflabas) {

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("jhallyday");
        User post = new User(nomflabas,"walo",extras[1]);
        Map<String, String> entry = new HashMap<String, String>();
        entry.put("mac", post.mac);
        entry.put("lien", post.lien);
        entry.put("note", "walo");

        mDatabase.push().setValue(entry);
    }




    /**
     * Builds the static, non-cancelable horizontal dialog with a 0 to 100 range and no number
     * text; uploadFile's listeners update it and close it.
     */
    private void showdialog() {

        Progressdialog = new ProgressDialog(this);
        Progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Progressdialog.setProgressNumberFormat(null);
        Progressdialog.setIndeterminate(false);
        Progressdialog.setMax(100);
        Progressdialog.setProgress(1);
        Progressdialog.setMessage(getResources().getString(R.string.envoi));
        Progressdialog.setTitle("");
        Progressdialog.setCancelable(false);
        Progressdialog.getWindow().getAttributes().windowAnimations = R.style.anim;
        Progressdialog.setCanceledOnTouchOutside(false);
        Progressdialog.show();

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        service.shutdown();
        if (m != null)
            m.release();
        if (mEqualiz != null)
            mEqualiz.release();


    }

    @Override
    protected void onStop () {
        super.onStop();
        eventBus.unregister(this);
        service.shutdown();


    }
    /**
     * True while a network is connected or connecting; false when there is no active network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }







    /**
     * EventBus calls this for any String posted while the activity is registered, and the string's
     * value is not used. It pauses playback, then shows a non-cancelable dialog if the device is
     * offline. The dialog's OK button dismisses it and calls onEvent again, so the dialog comes
     * back until a network is available.
     */
    public void onEvent(String s) {
        if (m != null && m.isPlaying()){
            m.pause();
            playPauseButton.setChecked(false);
        }
        if (!isNetworkConnected()){
            AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kite.ttf");
            final View dialogView = mInflater.inflate(R.layout.landfull, null);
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
                    ((Button) dialogView.findViewById(R.id.okay_bu)).setTextColor(Color.parseColor("#534747"));
                    dialog.dismiss();
                    onEvent("");

                }
            });


            adb.setView(dialogView);
            dialog = adb.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Alpha 0 makes the window background fully transparent, so only the inflated layout
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));

        }


    }






    /**
     * Yes opens the progress dialog first and then starts the upload, because the upload listeners
     * use Progressdialog; No just closes. The upload name is the current time in milliseconds
     * followed by the title, e.g. 1000 and "Song" give "1000Song".
     */
    private void showyesnodialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.videoad_confirm));
        builder.setMessage(getResources().getString(R.string.videoad_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        showdialog();
                        uploadFile(extras[1], System.currentTimeMillis()+extras[2]);


                    }});
        builder.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();}});
        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Builds a new interstitial on each call; only its listener keeps it, and it shows the ad as
     * soon as loading ends.
     */
    private void add_admob_interstitial(Context c) {
        final InterstitialAd adMob_interstitial = new InterstitialAd(c);
        adMob_interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();

        adMob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adMob_interstitial.show();
            }
        });


        adMob_interstitial.loadAd(builder.build());
    }


    /**
     * Only loads the ad; the success listener in uploadFile checks isLoaded before showing it.
     */
    private void loadvideo(Context c){
        videoint = new InterstitialAd(c);
        videoint.setAdUnitId("YOUR_VIDEO_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();
        videoint.loadAd(builder.build());
    }



}
