package com.zenmerel.appscan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the app's tests: starts the stand-in of the web service (stubs/service.py) once per run,
 * points the JVM's HTTP proxy at it, and waits for the answers that Volley delivers on the main
 * looper.
 */
public abstract class StubService {

    /**
     * The port lives in a system property, so the service starts once per JVM however many test
     * classes run.
     */
    private static final String PORT = "appscan.stub.port";

    @BeforeClass
    public static void startService() throws IOException {
        if (System.getProperty(PORT) == null) {
            // The script prints its port as the first line on stdout. readLine blocks until then.
            Process service = new ProcessBuilder("python3", "stubs/service.py").start();
            System.setProperty(PORT, new BufferedReader(new InputStreamReader(service.getInputStream())).readLine());
        }
        reachable(true);
    }

    /** Unreachable: the proxy points at a closed port. */
    public static void reachable(boolean up) {
        // All HTTP from Volley and from URL goes through this proxy. Only the port changes between
        // reachable and not.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", up ? System.getProperty(PORT) : "1");
    }

    /**
     * Restored after each test, so one that went unreachable does not leak into the next.
     */
    @After
    public void reachableAgain() {
        reachable(true);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 seconds. Each round advances the main looper's clock
        // and sleeps so network threads can post their answers. On timeout it returns quietly and
        // the caller's asserts decide.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Whatever was posted during the last round runs too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour of the picture that the stand-in serves at this link. */
    public static int servedColour(String link) throws IOException {
        try (InputStream picture = new URL(link).openStream()) {
            // Only the top-left pixel is compared.
            return BitmapFactory.decodeStream(picture).getPixel(0, 0);
        }
    }

    /** The colour at the top left of the bitmap that an image view shows, or 0. */
    public static int colour(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** Binds the item at a position to a new holder, as the list would, and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type comes from the adapter, so a loading row gets its own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many rows are items rather than the loading row. */
    public static int items(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) == 1)
                count++;
        return count;
    }

    /** The bound row whose header reads so, or null. */
    public static View row(RecyclerView list, String header) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bind(list, i);
            TextView text = (TextView) row.findViewById(R.id.tvCategoryHeader);
            // text is null for rows without a header view, such as the loading row.
            if (text != null && header.contentEquals(text.getText()))
                return row;
        }
        return null;
    }
}
