/*
 * The app's start command here (see README): starts the stand-in server (stubs/) on the port of the
 * default service URL, opens the app through its launcher intent under Robolectric, its host here,
 * and prints what the first screen shows.
 */
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallara.rxlocal.RxLocalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import server.PharmacyServer;

/**
 * Robolectric's runner supplies the app's Application, manifest and resources without a device,
 * and the one test method serves as the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        RxLocalApp app = (RxLocalApp) RuntimeEnvironment.getApplication();
        PharmacyServer server = new PharmacyServer(URI.create(app.getAppConfig().getServiceUrl()).getPort());
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher intent names the first screen's activity class, which is loaded by name
            // and then built with that same intent.
            Class<?> screen = Class.forName(launch.getComponent().getClassName());
            // setup drives the activity through create, start and resume, and the decor view is
            // the root of the whole window's view tree.
            View root = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), launch).setup().get()
                    .getWindow().getDecorView();
            System.out.println("Stand-in server: " + server.url() + "\nScreen: " + screen.getSimpleName());
            print(root);
        } finally {
            // Stopping in finally frees the port even when building the screen throws.
            server.stop();
        }
    }

    /**
     * Walks the tree depth first, and a hidden view hides its whole subtree. Any TextView,
     * including buttons and edit fields, prints its text, or its hint in parentheses when the text
     * is empty, so an empty field hinted Username prints "  EditText: (Username)".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
