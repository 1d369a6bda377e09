/*
 * Launches MainActivity, waits for the nine home tiles, then prints the toolbar title and each
 * tile's header, with its new-entry badge when that badge is shown. It then draws the whole window
 * into a bitmap and writes it as a PNG. The w400dp-h1000dp qualifiers fix the window size the
 * image is drawn at.
 */
package com.zenmerel.appscan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmerel.appscan.Activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as the launcher does, against the stand-in of the web
 * service: prints the home screen and saves it to target/home.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class AppStart extends StubService {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The adapter fills only after the home request is answered on the main looper, which
        // await drives.
        await(() -> grid.getAdapter().getItemCount() == 9);

        System.out.println(activity.getSupportActionBar().getTitle());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each tile is bound to a fresh holder, so every position prints even when it is not
            // laid out on screen.
            View tile = bind(grid, i);
            TextView badge = (TextView) tile.findViewById(R.id.tv_new_entries);
            System.out.println("  " + ((TextView) tile.findViewById(R.id.tvCategoryHeader)).getText()
                    + (badge.getVisibility() == View.VISIBLE ? "  " + badge.getText() : ""));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist already.
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/home.png");
    }
}
