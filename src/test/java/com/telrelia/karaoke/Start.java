/*
 * Runs as JUnit tests only to open one screen from system properties and print what it shows;
 * nothing is asserted. song builds a Result from name, video and image. recording splits MyArray
 * on the pipe sign. Both pass the built activity to show, which runs the main loop for a while and
 * then walks the view tree recursively.
 */
package com.telrelia.karaoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrelia.karaoke.Modele.Result;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in Robolectric, its host here (see README): opens a screen the way the app's
 * list would, from the system properties that the user gives, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** -Dname=... -Dvideo=... -Dimage=...: the song screen with that song under "resultat". */
    @Test
    public void song() throws InterruptedException {
        // A missing property gives a null field in the Result.
        Result song = new Result(System.getProperty("name"), System.getProperty("video"), System.getProperty("image"));
        show(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("resultat", song)).setup().get());
    }

    /** -DMyArray="image|path|title|position|note|label": the recording screen with that "MyArray". */
    @Test
    public void recording() throws InterruptedException {
        // The pipe is escaped because split takes a regex, where a bare pipe would split between
        // every character.
        String[] myArray = System.getProperty("MyArray").split("\\|");
        show(Robolectric.buildActivity(myKaraokeDetail.class, new Intent().putExtra("MyArray", myArray)).setup().get());
    }

    /** Runs the main loop for a while, so that the image loads, then prints the screen. */
    private static void show(Activity activity) throws InterruptedException {
        // Twenty rounds give about 1 s of real time and 5 s of virtual time, so an image loaded in
        // the background can post its result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        print(activity.findViewById(android.R.id.content));
    }

    /** Prints each shown view that the app names, with its text, video or image. */
    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id from the app's own package are printed, so framework containers
        // are left out.
        if (view.getId() > 0 && view.getResources().getResourcePackageName(view.getId()).equals("com.telrelia.karaoke")) {
            // TextView is tested first, so buttons print their text. Views of other kinds print
            // with an empty description.
            String shown = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
                    : view instanceof VideoView ? "video " + shadowOf((VideoView) view).getVideoURIString()
                    : view instanceof ImageView ? "image " + (((ImageView) view).getDrawable() != null ? "set" : "none")
                    : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ") " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
