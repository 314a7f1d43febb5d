/*
 * Starts the local API server on the port the app's settings name, launches the app's launcher
 * activity through AppTest.launch, and prints the visible view tree of that screen and of the
 * latest alert dialog, if there is one. It then renders the window at 480×800 into
 * target/screen.png. The server is stopped in the finally block, so a failed launch or render
 * still frees the port. print walks the tree depth first and adds two spaces of indent per level.
 */
package com.elvetor.goldenfarm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * The README's start command: starts the API stand-in, launches the manifest's launcher activity
 * under Robolectric, prints what the screen shows and writes target/screen.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(18080);
        try {
            // the launcher, once the update check answers: the login form, the next screen, or the update dialog
            Activity activity = AppTest.launch();
            // The decor view is the root of the activity's whole window, so the dump also includes
            // anything above the content view.
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            print(root, "  ");
            // A dialog has its own window, which is not under the activity's decor view, so it is
            // printed separately.
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                System.out.println("Dialog:");
                print(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "  ");
            }
            // EXACTLY specs force 480×800 whatever the views ask for; without a measure and layout
            // pass the views have no size and draw nothing.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // Under the NATIVE graphics mode this draw puts real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Returning before the recursion skips an invisible or gone view together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // View.NO_ID is -1, so views without an id are skipped here.
            if (view.getId() > 0) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view id made in code has no resource name
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in parentheses, so a blank field with hint "Email"
            // prints "(Email)". Any other TextView prints its text, even when empty.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + shown);
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
