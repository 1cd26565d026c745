/*
 * Robolectric tests of the pack download flow. They cover planning from disk and saved records,
 * pause and resume, error codes for records that don't match the served files, a full
 * download-unzip-launch run, error dialogs, and stale .obb cleanup. Each test starts after
 * Packs.reset, with a served folder created under Packs.DIR for the local pack server.
 */
package rock.paper.scissors.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solvoza.mod.download.ui.MainActivity;
import com.solvoza.mod.lib.ndownload.DownloadEntry;
import com.solvoza.mod.lib.ndownload.FileDownloader;

import java.io.File;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {
    /**
     * Class name the finished flow is expected to launch.
     */
    private static final String GAME = "rock.paper.scissors.GameActivity";
    private static final String CORE = "http://localhost:18080/core.zip";
    private static final String EXTRA = "http://localhost:18080/extra.zip";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Packs.reset();
        new File(Packs.DIR + "served").mkdirs();
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(Path.of(path));
    }

    /**
     * Puts the stub core zip where a downloaded core pack would sit, as if its download had
     * already finished.
     */
    private static void copyCoreZip() throws Exception {
        Files.copy(Path.of("stubs/packs/core.zip"), Path.of(Packs.DIR + "core"));
    }

    private Set prefs(String key) {
        return app.getSharedPreferences(ResourceDownloader.PREF_OBB_MANAGER, 0).getStringSet(key, null);
    }

    @Test
    public void plansByWhatIsOnDiskAndRecorded() throws Exception {
        // With core already on disk, planning both URLs leaves one pending download, and the first
        // queued unzip task carries Packs.DIR as its file name.
        copyCoreZip();
        ResourceDownloader queued = Packs.plan(CORE, EXTRA);
        assertEquals(1, queued.pendingTasks.size());
        assertEquals(Packs.DIR, ((QueuedTask) queued.taskQueue.tasks.get(0)).fileName);

        // A saved record with length 1234 becomes the job's expectedSize. Planning both core and
        // core.v2 URLs still gives a single pending job.
        DownloadEntry record = new DownloadEntry("core", 2);
        record.contentLength = 1234;
        DatabaseHelper.instance.save(record);
        assertEquals(1234, ((DownloadJob) Packs.plan(CORE).pendingTasks.iterator().next()).expectedSize);
        assertEquals(1, Packs.plan(CORE, "http://localhost:18080/core.v2.zip").pendingTasks.size());

        // Once the mapping file lists the core path, core is neither downloaded nor queued: there
        // is no core job, one pending job remains, and the queue is empty.
        Files.writeString(Path.of(app.getFilesDir() + "/" + ResourceDownloader.UNZIP_MAPPING_FILE), "[\"" + Packs.DIR + "core\"]");
        ResourceDownloader unzipped = Packs.plan(CORE, EXTRA);
        assertNull(Packs.job(unzipped, "core"));
        assertEquals(1, unzipped.pendingTasks.size());
        assertTrue(unzipped.taskQueue.tasks.isEmpty());
    }


    @Test
    public void pauseStopsBlocksAndRestartResumesFromRecord() throws Exception {
        // 16 << 20 gives 16777216 seeded random bytes, enough that the pause lands mid-download.
        byte[] data = new byte[16 << 20];
        new Random(1).nextBytes(data);
        Files.write(Path.of(Packs.DIR + "served/big.zip"), data);
        Packs.server = rock.paper.scissors.PackServer.start(new File(Packs.DIR + "served"), 18080);
        ResourceDownloader downloader = Packs.plan("http://localhost:18080/big.zip");
        downloader.startDownload();
        FileDownloader first = Packs.job(downloader, "big");
        Packs.until(() -> first.entry.currentLength > 0);
        // After pauseAll, the byte count must stay fixed across a 300 ms window, which shows the
        // block loops stopped reading.
        downloader.pauseAll();
        Thread.sleep(300);
        long paused = first.entry.currentLength;
        Thread.sleep(300);
        assertEquals(paused, first.entry.currentLength);
        assertTrue(paused < data.length);

        // With the instance cleared, the second plan's entry must still show the paused count read
        // back from the database. Finishing must then reproduce the served bytes exactly.
        DatabaseHelper.instance = null;
        ResourceDownloader restarted = Packs.plan("http://localhost:18080/big.zip");
        FileDownloader resumed = Packs.job(restarted, "big");
        assertEquals(paused, resumed.entry.currentLength);
        restarted.startDownload();
        Packs.until(() -> resumed.entry.currentLength == data.length);
        assertArrayEquals(data, read(Packs.DIR + "big"));
    }

    @Test
    public void recordsThatDoNotFitGiveErrors7And2() throws Exception {
        // Core's record has 100 bytes in a block but no length, and extra's length is 1000 bytes
        // longer than the served file. errorType is kind minus one, so the expected 6 and 1
        // correspond to the kinds 7 and 2 in the test name; extra's short range reply is the
        // kind-2 response check.
        Packs.serve(true);
        new ResourceDownloader(app);
        DownloadEntry core = new DownloadEntry("core", 2);
        core.blocks[0] = 100;
        DatabaseHelper.instance.save(core);
        DownloadEntry extra = new DownloadEntry("extra", 2);
        extra.contentLength = new File("stubs/packs/extra.zip").length() + 1000;
        DatabaseHelper.instance.save(extra);

        ResourceDownloader downloader = Packs.plan(CORE, EXTRA);
        downloader.startDownload();
        Packs.until(() -> Packs.job(downloader, "extra").error != null);
        assertEquals(6, Packs.job(downloader, "core").error.errorType);
        assertEquals(1, Packs.job(downloader, "extra").error.errorType);
    }

    @Test
    public void bundledConfigDownloadsUnzipsAndRecordsPacksThenLaunchesGame() throws Exception {
        // Full run: both packs download, match the stub zips, and unzip into 600000-byte obb
        // files. The zip-records pref, the mapping file and the per-pack path sets record them,
        // the speed line matches formatSpeed with a 1MB total, and the game launches while this
        // activity finishes.
        Packs.serve(true);
        MainActivity activity = Packs.start();
        assertEquals(Set.of(Packs.DIR + "core", Packs.DIR + "extra"), prefs(ResourceDownloader.KEY_OBB_ZIP_RECORDS));
        assertEquals("首次启动需下载资源包，请耐心等待", activity.tipText.getText().toString());
        assertEquals(GAME, Packs.launched(activity));
        assertTrue(activity.isFinishing());
        assertArrayEquals(read("stubs/packs/core.zip"), read(Packs.DIR + "core"));
        assertArrayEquals(read("stubs/packs/extra.zip"), read(Packs.DIR + "extra"));
        assertTrue(activity.speedText.getText().toString().matches("\\d+\\.\\d\\dKB/s \\(\\d+MB / 1MB\\)"));
        assertEquals(600000, new File(Packs.DIR + "extra.obb").length());
        String mapping = Files.readString(Path.of(app.getFilesDir() + "/" + ResourceDownloader.UNZIP_MAPPING_FILE));
        assertTrue(mapping.contains(Packs.DIR + "core\"") && mapping.contains(Packs.DIR + "extra\""));
        assertTrue(prefs("extra").contains(Packs.DIR + "extra.obb"));

        // With serving off, a second start finds everything recorded, plans no downloads and still
        // launches the game.
        Packs.serve(false);
        MainActivity again = Packs.start();
        assertTrue(again.downloader.pendingTasks.isEmpty());
        assertEquals(GAME, Packs.launched(again));
    }

    @Test
    public void zipLeftOnDiskIsUnzippedThroughTaskQueue() throws Exception {
        // A zip left on disk with no database record is unzipped through the task queue. No record
        // is created, the bar ends at 100, and the progress group is visible (0 is VISIBLE).
        copyCoreZip();
        Packs.serve(true);
        MainActivity activity = Packs.start();
        Packs.launched(activity);
        assertEquals(600000, new File(Packs.DIR + "core.obb").length());
        assertNull(DatabaseHelper.instance.find("core"));
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(0, activity.progressGroup.getVisibility());
    }

    /**
     * Checks that the dialog is showing, that its message starts with the given text, and that the
     * button label matches exactly.
     */
    private static void assertDialog(MainActivity activity, String message, String button) {
        assertTrue(Packs.dialogShown(activity));
        assertTrue(activity.errorDialog.messageView.getText().toString().startsWith(message));
        assertEquals(button, activity.errorDialog.buttonView.getText().toString());
    }

    @Test
    public void retryAfterServerComesBackLaunchesGame() throws Exception {
        // With no server at first, the start fails and shows the retry dialog. Clicking retry
        // after serving begins must reach the game.
        MainActivity activity = Packs.start();
        Packs.until(() -> Packs.dialogShown(activity));
        assertDialog(activity, "下载错误，可点击重试重新下载", "重试");
        Packs.serve(true);
        activity.errorDialog.buttonView.performClick();
        assertEquals(GAME, Packs.launched(activity));
    }

    @Test
    public void showErrorPicksMessageButtonAndAction() {
        MainActivity activity = Packs.start();
        ResourceDownloader downloader = activity.downloader;
        // Each failure picks its own message and button: a network cause, a zip failure, lack of
        // space, and errorType 1, which offers a store link. All four are also logged in order
        // under the Analytics tag.
        downloader.showError(new DownloadException(0, new UnknownHostException()));
        assertDialog(activity, "网络异常，请检查网络后重试", "重试");
        downloader.showError(new ZipException());
        assertDialog(activity, "解压失败", "重试");
        downloader.showError(new OutOfSpaceException());
        assertDialog(activity, "设备可用空间不足", "确定");
        downloader.showError(new DownloadException(1, null));
        assertDialog(activity, "请前往光环助手下载游戏", "立即跳转");
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().matches("(?s).*网络异常下载错误.*解压失败.*内存不足.*资源校验失败.*"));

        // The last dialog's button starts a view intent for this package's market URI and, since
        // that error is not retryable, finishes the activity.
        activity.errorDialog.buttonView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=rock.paper.scissors", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchRemovesObbFilesThatNoPackLists() throws Exception {
        // A stray old.obb survives cleanStaleFiles on a fresh plan and is removed only after a
        // full launch, while core's extracted obb and txt files stay.
        File old = new File(Packs.DIR + "old.obb");
        old.createNewFile();
        Packs.plan(CORE).cleanStaleFiles();
        Thread.sleep(200);
        assertTrue(old.exists());

        Packs.serve(true);
        Packs.launched(Packs.start());
        Packs.until(() -> !old.exists());
        assertTrue(new File(Packs.DIR + "core.obb").exists() && new File(Packs.DIR + "core.txt").exists());
    }
}
