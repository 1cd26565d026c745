/*
 * Click listener for the dialog button. It dismisses the error dialog, runs the chosen action, and
 * finishes the activity when the error can't be retried, as after opening the store page.
 */
package rock.paper.scissors.download;

import android.view.View;

import com.solvoza.mod.download.ui.MainActivity;

public class RetryListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ErrorAction action;
    public final boolean retryable;

    public RetryListener(MainActivity activity, ErrorAction action, boolean retryable) {
        this.activity = activity;
        this.action = action;
        this.retryable = retryable;
    }

    public void onClick(View v) {
        activity.errorDialog.dismiss();
        action.run();
        if (!retryable) {
            activity.finish();
        }
    }
}
