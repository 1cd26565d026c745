/*
 * Bridges worker threads to the main looper. createMessage wraps a code and a payload, and
 * handleMessage dispatches them.
 */
package rock.paper.scissors.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Main thread: 1 (progress, finished) and 2 (error) go to listener; 5 (unzip progress), 6 (unzip
// done) and 7 (unzip error) to owner, if set.
public class ProgressHandler extends Handler {
    public final DownloadListener listener;
    public DownloadOwner owner;

    public ProgressHandler(ResourceDownloader downloader) {
        super(Looper.getMainLooper());
        // The listener is fixed at construction, while owner is a public field that is set later.
        this.listener = downloader;
    }

    public static Message createMessage(int what, Object obj) {
        // Message.obtain reuses pooled messages; the null target is filled in when sendMessage is
        // called.
        return Message.obtain(null, what, obj);
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            listener.onDownloadProgress();
        } else if (msg.what == 2) {
            listener.showError((Throwable) msg.obj);
        } else if (owner != null) {
            if (msg.what == 5) {
                // A null payload counts as 0 percent.
                owner.onUnzipProgress(msg.obj == null ? 0 : (Integer) msg.obj);
            } else if (msg.what == 6) {
                owner.startDownloadTasks();
            } else {
                owner.showError((Throwable) msg.obj);
            }
        }
    }
}
