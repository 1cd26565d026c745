/*
 * Runs the download screen under Robolectric against the local pack server and prints each state
 * it shows. Watched is a MainActivity subclass that prints a line at creation and again on every
 * edit of the tip or speed text. run starts from a cleared folder with the server up, then drives
 * the main looper until either another activity is started or the error dialog is showing. It then
 * prints the dialog, the started intent and the folder contents, and stops the server.
 */
package rock.paper.scissors.download;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.solvoza.mod.download.ui.MainActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: the download screen against the pack server, printing what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static class Watched extends MainActivity implements TextWatcher {
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Prints the starting state once, before the listeners exist; the Editable argument is
            // never read, so null is fine.
            afterTextChanged(null);
            // A change to either text prints a line; the bar's progress is only sampled when one
            // of them changes.
            tipText.addTextChangedListener(this);
            speedText.addTextChangedListener(this);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            System.out.println("screen: " + tipText.getText() + " | " + speedText.getText() + " | bar " + progressBar.getProgress() + "%");
        }
    }

    @Test
    public void run() throws Exception {
        // Routes android.util.Log output, including the Analytics stub's events, to the console.
        ShadowLog.stream = System.out;
        Packs.reset();
        Packs.serve(true);
        MainActivity activity = Robolectric.buildActivity(Watched.class).setup().get();
        // Fails through the assertion in Packs.until if neither outcome happens within its poll
        // limit.
        Packs.until(() -> shadowOf(activity).peekNextStartedActivity() != null || Packs.dialogShown(activity));
        if (Packs.dialogShown(activity)) {
            System.out.println("dialog: " + activity.errorDialog.messageView.getText() + " [" + activity.errorDialog.buttonView.getText() + "]");
        }
        // getNextStartedActivity consumes the intent and prints null when only the dialog
        // appeared.
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());
        System.out.println("files in " + Packs.DIR + ": " + Arrays.toString(new File(Packs.DIR).list()));
        Packs.serve(false);
    }
}
