/*
 * Shared state and helpers for the download tests. reset stops the server, deletes the target
 * folder and clears DatabaseHelper's static instance, so call it before serve(true). plan turns
 * URLs into a manifest and lets ResourceDownloader queue its jobs. job then looks up one of those
 * queued jobs by name. until, and launched through it, pump the main looper so that work posted
 * from download threads actually runs.
 */
package rock.paper.scissors.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.solvoza.mod.download.data.DownloadManifest;
import com.solvoza.mod.download.ui.MainActivity;
import com.solvoza.mod.lib.ndownload.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rock.paper.scissors.PackServer;

// The target folder, the pack server and the main looper, for the tests and Launch.
public class Packs {
    /**
     * The trailing slash matters because plan passes this string unchanged as every zip's
     * targetFileName.
     */
    public static final String DIR = "/sdcard/Android/obb/rock.paper.scissors/";
    public static HttpServer server;

    public static void reset() throws IOException {
        serve(false);
        wipe(new File(DIR));
        // Static fields outlive each Robolectric activity, so a value left here by an earlier test
        // would otherwise carry over.
        DatabaseHelper.instance = null;
    }

    /**
     * Deletes depth-first, because File.delete fails on a folder that still has entries. listFiles
     * gives null for a plain file or a missing path, which skips the loop. Failed deletes are
     * ignored.
     */
    static void wipe(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            wipe(children[i]);
        }
        file.delete();
    }

    /**
     * Stops any running server with no grace delay before replacing it, so serve(true) twice does
     * not bind port 18080 twice.
     */
    public static void serve(boolean on) throws IOException {
        if (server != null) {
            server.stop(0);
        }
        server = on ? PackServer.start(new File("stubs/packs"), 18080) : null;
    }

    /**
     * For example, plan("a","b") builds zipList
     * [{downloadUrl:'a',targetFileName:DIR},{downloadUrl:'b',targetFileName:DIR}]; Gson reads the
     * unquoted names and single quotes leniently.
     */
    public static ResourceDownloader plan(String... urls) {
        String zips = "";
        for (int i = 0; i < urls.length; i++) {
            zips += (i == 0 ? "" : ",") + "{downloadUrl:'" + urls[i] + "',targetFileName:'" + DIR + "'}";
        }
        ResourceDownloader downloader = new ResourceDownloader(RuntimeEnvironment.getApplication());
        downloader.manifest = new Gson().fromJson("{className:'Game',zipList:[" + zips + "]}", DownloadManifest.class);
        // Fills pendingTasks, which job searches.
        downloader.prepareDownloads();
        return downloader;
    }

    /**
     * Returns the first job whose name matches, or null; every pending entry must be a DownloadJob
     * or the cast throws.
     */
    public static FileDownloader job(ResourceDownloader downloader, String name) {
        for (Object job : downloader.pendingTasks) {
            if (((DownloadJob) job).name.equals(name)) {
                return ((DownloadJob) job).downloader;
            }
        }
        return null;
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static boolean dialogShown(MainActivity activity) {
        return activity.errorDialog != null && activity.errorDialog.isShowing();
    }

    public static String launched(MainActivity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Allows up to 3000 rounds of about 10 ms each. Each idle runs the tasks posted to the
        // paused main looper, which would otherwise never run.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks one last time, so a condition met on the final round still passes.
        assertTrue(done.getAsBoolean());
    }
}
