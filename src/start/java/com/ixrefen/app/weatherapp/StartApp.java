/*
 * Runs the app end to end inside Robolectric against a local WeatherServer, whose URL is saved as
 * the server setting before any screen reads it. Services the Application asked to start are run
 * first, then activities are started one after another, each time following the next intent the
 * last one started. With the terms accepted the chain is SplashActivity and then HomeActivity, and
 * SplashActivity finishing itself leaves HomeActivity as the screen kept. Once the main looper is
 * drained, the visible texts are printed and the window is drawn to a PNG.
 */
package com.ixrefen.app.weatherapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.services.ScheduledUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as a phone would, with Robolectric as the host. It starts the
 * weather server stand-in on 127.0.0.1, points the app's server-URL setting at it, starts the
 * launcher activity of the manifest (the Application, AppInitials, is already up), then what the
 * app asks Android to start, prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start();
        Application app = RuntimeEnvironment.getApplication();
        new AppPreference(app).setServerUrl(server.url());

        Intent service;
        // Every service the app has asked to start so far is run as ScheduledUpdater, whatever
        // class its intent names, with flags 0 and start id 1.
        while ((service = shadowOf(app).getNextStartedService()) != null)
            Robolectric.buildService(ScheduledUpdater.class, service).create().startCommand(0, 1);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (next != null) {
            // Each intent must name its component class, and that class must be an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so by now the activity
            // may already have started the next one.
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            next = shadowOf(started).getNextStartedActivity();
            // A finishing activity is passed over, so the one kept is the last still open; if
            // every one finishes, activity stays null and reading its window throws.
            if (!started.isFinishing())
                activity = started;
        }
        // Runs pending main-thread work, such as posted UI updates, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(screen);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at exactly the display size, so the view tree has a size to draw
        // at.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, since FileOutputStream creates no directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        server.stop();
    }

    /** Robolectric's WebView draws no page: the text of a bundled page is printed from the asset. */
    private static void printPage(Context context, String url) throws IOException {
        String asset = "file:///android_asset/";
        System.out.println("  [page " + url + "]");
        if (url != null && url.startsWith(asset))
            try (Scanner page = new Scanner(context.getAssets().open(url.substring(asset.length())), "UTF-8")) {
                // \A matches only at the input's start, so the whole asset is read as one token;
                // head, style and script blocks are dropped with their content, and every other
                // tag becomes a space.
                String text = page.useDelimiter("\\A").next().replaceAll("(?s)<(head|style|script).*?</\\1>|<[^>]+>", " ");
                // Splits at line breaks, with the whitespace around them, and prints each
                // non-blank line with inner runs of whitespace collapsed to one space.
                for (String line : text.split("\\s*\\n\\s*"))
                    if (!line.trim().isEmpty())
                        System.out.println("  " + line.trim().replaceAll("\\s+", " "));
            }
    }

    private static void print(View view) throws IOException {
        // Invisible and gone views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        // A WebView prints the last URL it loaded, plus the page text when that URL is a bundled
        // asset.
        if (view instanceof WebView)
            printPage(view.getContext(), shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
