/*
 * Action behind the error dialog's button. Kind 2 opens this app's store page through a market
 * URI; any other kind starts the download again.
 */
package rock.paper.scissors.download;

import android.content.Intent;
import android.net.Uri;

import com.solvoza.mod.download.ui.MainActivity;

public class ErrorAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ErrorAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void run() {
        if (kind == 2) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } else {
            activity.downloader.startDownload();
        }
    }
}
