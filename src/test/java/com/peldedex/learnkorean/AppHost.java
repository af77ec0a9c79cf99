/*
 * Drives the app in Robolectric tests. startApp stubs background tasks and media, opens the
 * launcher activity, waits out its delay and then opens whatever it started. Activities that a
 * screen starts are only recorded, so next builds each one from its recorded intent. The main
 * looper is paused, so idle must run after actions to let posted work happen. rows forces a
 * fixed-size layout so list rows can be read.
 */
package com.peldedex.learnkorean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part in the tests: starts screens as Android does and lays out lists. */
public final class AppHost {
    /** The sounds that MediaPlayer was given, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    /** Starts the manifest's launcher activity and runs until the screen it opens is up. */
    public static Activity startApp() throws Exception {
        // AsyncTask work runs on the calling thread, so loading has finished by the time open
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every data source handed to a player is recorded and reports a 100 ms length with no
            // preparation delay, so playback starts without real audio.
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        Activity first = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launch screen opens home after 800 ms, so this wait lets that start be recorded.
        idle(800);
        return next(first);
    }

    /** Builds, starts and shows the activity that the intent names. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // This is an unchecked cast. The class comes from the intent's component name, so the
        // intent must name its component explicitly.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Opens the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when the activity started nothing. Each call consumes the recorded intent
        // it opens.
        return intent == null ? null : open(intent);
    }

    /** Picks a drawer item of the home screen, as a tap on it does. */
    public static void select(Activity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle(0);
    }

    /** The view of the fragment that the home screen shows. */
    public static ViewGroup screen(Activity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    public static DataSource sound(int rawId) {
        // Builds the raw-resource URI form for this package, for comparing against entries in
        // played.
        return DataSource.toDataSource("android.resource://com.peldedex.learnkorean/" + rawId);
    }

    public static DataSource lastSound() {
        // Throws when nothing has played yet.
        return played.get(played.size() - 1);
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given time and runs the tasks that
        // fall due; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Measures and lays out a list so that its rows exist, and returns them. */
    public static List<View> rows(ViewGroup list) {
        idle(20); // the frame in which a changed list asks for layout
        // Uses a fixed 480 by 1600 size. Only rows that fit in that height are created, so row
        // counts for long lists are capped by it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
