/*
 * Small helpers: the last path segment, the speed line for the progress screen, and logging tagged
 * with the worker name.
 */
package rock.paper.scissors.download;

import android.util.Log;

import java.util.Locale;

public final class DownloadUtils {
    public static String fileNameFrom(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String formatSpeed(int doneMb, float speed, long totalBytes) {
        // For example, speed 512.5, done 3 and a total of 2097152 bytes give "512.50KB/s (3MB /
        // 2MB)". The total is whole MiB, rounded down.
        return String.format(Locale.US, "%.2fKB/s (%dMB / %dMB)", speed, doneMb, totalBytes / 1024 / 1024);
    }

    public static void log(DownloadWorker worker, String text) {
        Log.i(worker.name, text);
    }
}
