/*
 * Downloads the zip resource packages listed in a bundled, encoded manifest, tracks their progress
 * in the activity, then extracts them and starts the game activity. prepareDownloads must run
 * first. It loads the manifest and the list of already-extracted paths. It queues local zips that
 * have no database record for extraction only, and builds a DownloadJob in pendingTasks for every
 * other missing package. startDownload starts those jobs, and onDownloadProgress updates the
 * screen. When every job is FINISHED, onDownloadFinished clears the jobs and calls
 * startDownloadTasks, which extracts the queue or calls launchGame when nothing is queued.
 */
package rock.paper.scissors.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solvoza.mod.download.data.DownloadManifest;
import com.solvoza.mod.download.ui.MainActivity;
import com.solvoza.mod.lib.ndownload.DownloadEntry;
import com.solvoza.mod.lib.ndownload.FileDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the listener for download and extraction progress and as the owner that the task
 * queue and its handler report back to.
 */
public final class ResourceDownloader implements DownloadListener, DownloadOwner {
    /**
     * Asset path of the manifest that prepareDownloads decodes with a key built from the package
     * name.
     */
    public static final String ASSET_DOWNLOAD = "ml_assets/download/download_config.json";
    public static final String PREF_RE_DOWNLOAD_PREFS = "re_download_prefs";
    /**
     * Set true by launchGame. While it is true, startDownload goes straight to launchGame.
     * prepareDownloads resets it to false whenever at least one package still has to be
     * downloaded.
     */
    public static final String KEY_RE_ALL = "re_download_and_unzip_all";
    /**
     * File under getFilesDir holding a JSON list of absolute destination paths whose extraction is
     * done; a missing file counts as an empty list.
     */
    public static final String UNZIP_MAPPING_FILE = "re_unzip_mapping.json";
    public static final String PREF_OBB_MANAGER = "prefs_obb_manager";
    /**
     * String set of every absolute destination path written by prepareDownloads. In the same
     * preferences file, each destination's bare file name keys a set of paths that cleanStaleFiles
     * must keep.
     */
    public static final String KEY_OBB_ZIP_RECORDS = "obb_zip_records";

    public final Context context;
    /**
     * One DownloadJob per package that must be downloaded. It is cleared at the start of
     * prepareDownloads and in onDownloadFinished, so it is empty whenever there is no download
     * phase.
     */
    public final HashSet pendingTasks = new HashSet();
    /**
     * Built with this instance and given to every DownloadWorker created in prepareDownloads.
     */
    public final ProgressHandler handler = new ProgressHandler(this);

    public DownloadManifest manifest;
    public List unzippedFiles;
    public TaskQueue taskQueue;
    public DownloadView activityRef;
    public boolean allDownloaded;
    public boolean started;
    /**
     * Only read, as the first argument to formatSpeed in updateProgress; this class never changes
     * it.
     */
    public int retryCount;
    /**
     * Stays -1 until updateProgress stores the summed expected sizes. onDownloadProgress uses -1
     * to call updateProgress once, and draws the bar only while this is positive.
     */
    public long totalBytes = -1;
    /**
     * Kilobytes downloaded between the last two progress messages; lastBytes holds the byte total
     * at the previous message.
     */
    public float speed;
    public long lastBytes;

    /**
     * Creates the shared DatabaseHelper once and opens its writable database, so that later find
     * calls in prepareDownloads can use it. The directory getters are called only for their side
     * effect, because Android creates these app directories on first request.
     */
    public ResourceDownloader(Context context) {
        this.context = context;
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context);
            DatabaseHelper.instance.helper.getWritableDatabase();
        }
        context.getObbDir();
        context.getFilesDir();
        context.getExternalCacheDir();
        context.getExternalFilesDir(null);
    }

    /**
     * Deletes leftover files next to the recorded destinations. Files that StaleFileFilter accepts
     * in each destination's parent directory go into expected, and the keep-sets of all
     * destinations go into active. Only expected paths missing from active are removed. Example:
     * expected {a, b} and active {a} deletes b.
     */
    public final void cleanStaleFiles() {
        HashSet expected = new HashSet();
        HashSet active = new HashSet();

        Context ctx = this.context;
        Set records = ctx
                .getSharedPreferences(PREF_OBB_MANAGER, Context.MODE_PRIVATE)
                .getStringSet(KEY_OBB_ZIP_RECORDS, null);

        if (records != null) {
            for (Iterator iter = records.iterator(); iter.hasNext();) {
                String zipPath = (String) iter.next();
                // The keep-set is looked up by the destination's bare file name, not its full
                // path.
                String fileName = DownloadUtils.fileNameFrom(zipPath);
                Set mapping = ctx
                        .getSharedPreferences(PREF_OBB_MANAGER, Context.MODE_PRIVATE)
                        .getStringSet(fileName, null);

                if (mapping != null) {
                    active.addAll(mapping);
                }

                File zipFile = new File(zipPath);
                File parent = zipFile.getParentFile();
                if (parent != null) {
                    File[] stale = parent.listFiles(new StaleFileFilter());
                    if (stale != null && stale.length > 0) {
                        for (int i = 0; i < stale.length; i++) {
                            expected.add(stale[i].getAbsolutePath());
                        }
                    }
                }
            }
        }

        ArrayList toDelete = new ArrayList();
        for (Iterator iter = expected.iterator(); iter.hasNext();) {
            String path = (String) iter.next();
            // When no keep-set exists, active is empty and nothing is deleted, so a missing
            // mapping never clears a whole directory.
            if (!active.isEmpty() && !active.contains(path)) {
                toDelete.add(new File(path));
            }
        }

        if (!toDelete.isEmpty()) {
            // Deletion runs on its own thread, so the caller, which may be the UI path in
            // launchGame, does not wait for file I/O.
            Thread cleaner = new Thread(new StaleFileRemover(toDelete, 0));
            cleaner.start();
        }
    }

    /**
     * Loads the manifest and the extraction list once and caches both. It then decides, for each
     * package, whether to skip it, extract it only, or download it, and records all destinations.
     */
    public final void prepareDownloads() {
        Context ctx = this.context;

        if (manifest == null) {
            try (InputStream raw = ctx.getAssets().open(ASSET_DOWNLOAD)) {
                BufferedInputStream bis = new BufferedInputStream(raw);
                int len = bis.available();
                byte[] buf = new byte[len];
                bis.read(buf, 0, len);

                // The bundled config is XOR-encoded with a key derived from the package name
                byte[] key = ("milu_download_" + ctx.getPackageName()).getBytes();
                byte[] dec = new byte[len];
                for (int i = 0; i < len; i++) {
                    dec[i] = (byte) (buf[i] ^ key[i % key.length]);
                }
                String json = new String(dec, StandardCharsets.UTF_8);

                Gson gson = new Gson();
                this.manifest = gson.fromJson(json, DownloadManifest.class);
            } catch (IOException e) {
                showError(e);
            }
        }

        // The extraction list is read only once. Later calls reuse the cached list even if the
        // file has since changed.
        if (unzippedFiles == null) {
            File unzipFile = new File(ctx.getFilesDir(), UNZIP_MAPPING_FILE);
            if (!unzipFile.exists()) {
                unzippedFiles = new ArrayList();
            } else {
                try (InputStream fis = new FileInputStream(unzipFile)) {
                    JsonInputReader reader = new JsonInputReader(new InputStreamReader(new BufferedInputStream(fis)));
                    Gson gson = new Gson();
                    unzippedFiles = gson.fromJson(
                            reader,
                            new UnzipMappingType().type);
                } catch (IOException e) {
                    showError(e);
                }
            }
        }

        // The queue is created once, with this instance as owner, so the handler set up in
        // startDownloadTasks reports back here.
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
            taskQueue.owner = this;
        }

        // Cleared so that each call rebuilds the jobs from the current state.
        HashSet pending = pendingTasks;
        pending.clear();

        List downloadList = manifest.getZipList();
        HashSet obbZipSet = new HashSet();
        Iterator it = downloadList.iterator();
        while (it.hasNext()) {
            DownloadManifest.DownloadData entry = (DownloadManifest.DownloadData) it.next();
            String target = entry.getTargetFileName();

            // Forces a trailing slash. "/data/pkg" becomes "/data/pkg/", which startDownload
            // relies on when it joins targetDir and the file name by plain concatenation.
            StringBuilder sb = new StringBuilder(target);
            if (!target.endsWith("/")) {
                sb.append("/");
            }
            target = sb.toString();

            // The destination name is the URL's last path segment cut at its first dot. For
            // ".../res/pack.v2.zip?x=1" the segment is "pack.v2.zip", which gives "pack". With no
            // segment, fileNameFrom is applied to the whole URL.
            String unzippedFileName = entry.getDownloadUrl();
            Uri uri = Uri.parse(unzippedFileName);
            String segment = uri.getLastPathSegment();
            if (segment == null || segment.isEmpty()) {
                unzippedFileName = DownloadUtils.fileNameFrom(unzippedFileName);
            } else {
                unzippedFileName = uri.getLastPathSegment().split("\\.")[0];
            }

            File dest = new File(target, unzippedFileName);
            // Every destination is recorded, whether it is already extracted or not, so
            // cleanStaleFiles sees all package directories.
            obbZipSet.add(dest.getAbsolutePath());

            // Destinations already listed as extracted need neither download nor extraction.
            if (!unzippedFiles.contains(dest.getAbsolutePath())) {
                String fileName = DownloadUtils.fileNameFrom(unzippedFileName);
                DownloadEntry downloadEntry = DatabaseHelper.instance.find(fileName);

                // A file that exists with no database record is taken as a complete download and
                // only queued for extraction.
                if (downloadEntry == null && dest.exists()) {
                    taskQueue.tasks.add(new QueuedTask(new ZipTarget(dest), target));
                } else {
                    // This job has no downloader and serves only to test whether a job with this
                    // file name is already pending.
                    DownloadJob currentTask = new DownloadJob(fileName, null);
                    if (pending.contains(currentTask)) {
                        continue;
                    }

                    // Each job gets its own two-thread pool, and the worker is also given the
                    // count 2.
                    ExecutorService executor = Executors.newFixedThreadPool(2);
                    DownloadCallbackImpl callback = new DownloadCallbackImpl();

                    DownloadWorker workerData = new DownloadWorker(
                            entry.getDownloadUrl(), unzippedFileName, target, fileName,
                            callback, this.handler, 2, executor);

                    FileDownloader downloader = new FileDownloader(workerData);
                    DownloadJob job = new DownloadJob(fileName, downloader);

                    if (downloadEntry != null) {
                        // A size saved by an earlier run seeds expectedSize, so totals can be
                        // shown before the new download reports any length.
                        job.expectedSize = downloadEntry.contentLength;
                    }

                    pending.add(job);
                }
            }
        }

        // Replaces the previous records with this run's full destination set.
        ctx.getSharedPreferences(PREF_OBB_MANAGER, Context.MODE_PRIVATE)
                .edit()
                .putStringSet(KEY_OBB_ZIP_RECORDS, obbZipSet)
                .apply();

        // With nothing to download, the run is complete. If the last run already finished, stale
        // files are pruned now.
        if (pending.isEmpty()) {
            allDownloaded = true;
            SharedPreferences prefs = ctx.getSharedPreferences(PREF_RE_DOWNLOAD_PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(KEY_RE_ALL, false)) {
                this.cleanStaleFiles();
            }
        }

        // Any pending download clears the flag, so that startDownload does not skip straight to
        // launching the game.
        if (!allDownloaded) {
            SharedPreferences flagPrefs = ctx.getSharedPreferences(PREF_RE_DOWNLOAD_PREFS, Context.MODE_PRIVATE);
            flagPrefs.edit()
                    .putBoolean(KEY_RE_ALL, false)
                    .apply();
        }
    }

    /**
     * Sets the flag before pruning and launching, so the next run skips the download phase. The
     * target class comes from the activity's downloader manifest. The activity is finished even if
     * starting the game throws.
     */
    public final void launchGame() {
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_RE_DOWNLOAD_PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean(KEY_RE_ALL, true)
                .apply();

        this.cleanStaleFiles();

        DownloadView view = this.activityRef;
        if (view != null) {
            MainActivity activity = (MainActivity) view;
            try {
                Intent intent = new Intent();
                intent.setClassName(
                        activity,
                        activity.downloader.manifest.getClassName());
                activity.startActivity(intent);

                HashMap launchEvent = Analytics.createEvent("game_launch");
                Analytics.report(launchEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }

    /**
     * Sums the jobs' expected sizes; callers run it only when no size is -1. With an activity
     * attached, it stores the total, shows it, and reports it rounded to MB, for example 157286400
     * bytes gives 150.
     */
    public final void updateProgress() {
        Iterator it = pendingTasks.iterator();
        long totalSize = 0;
        while (it.hasNext()) {
            DownloadJob task = (DownloadJob) it.next();
            totalSize += task.expectedSize;
        }
        DownloadView view = this.activityRef;
        if (view != null) {
            totalBytes = totalSize;
            MainActivity activity = (MainActivity) view;

            ResourceDownloader downloader = activity.downloader;
            String speedText = DownloadUtils.formatSpeed(downloader.retryCount, downloader.speed, totalSize);
            activity.speedText.setText(speedText);

            int sizeMb = Math.round(totalSize / 1024.0f / 1024.0f);
            HashMap eventParams = Analytics.createEvent("online_resource_download_started");
            eventParams.put("size", String.valueOf(sizeMb));
            Analytics.report(eventParams);
        }
    }

    /**
     * With an empty queue, goes straight to launchGame. Otherwise the running flag ensures one
     * start. A previous thread's handler is detached so its messages stop reaching the owner.
     * Message 5 is sent before any task is submitted. Each task is marked processed and then
     * either extracted from its local file or started from its URL. The thread starts only after
     * all tasks are submitted, and any throwable goes to that thread's showError.
     */
    public final void startDownloadTasks() {
        TaskQueue queue = this.taskQueue;
        if (queue.tasks.isEmpty()) {
            this.launchGame();
        } else if (!queue.running) {
            queue.running = true;
            if (queue.thread != null) {
                queue.thread.handler.owner = null;
            }
            queue.thread = new DownloadThread(queue);
            ProgressHandler handler = queue.thread.handler;
            handler.owner = queue.owner;
            handler.sendMessage(ProgressHandler.createMessage(5, null));
            try {
                Iterator it = queue.tasks.iterator();
                while (it.hasNext()) {
                    QueuedTask task = (QueuedTask) it.next();
                    ZipTarget zip = task.zipTarget;
                    zip.processed = true;
                    String url = task.url;
                    String path = task.fileName;
                    if (TextUtils.isEmpty(url)) {
                        zip.extractLocal(path);
                    } else {
                        zip.startTask(url, path, task.target);
                    }
                }
                queue.thread.start();
            } catch (Throwable t) {
                queue.thread.showError(null, t);
            }
        }
    }

    /**
     * The started flag makes repeated calls no-ops until showError or pauseAll clears it.
     */
    public final void startDownload() {
        if (this.started) {
            return;
        }
        this.started = true;
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_RE_DOWNLOAD_PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_RE_ALL, false)) {
            this.launchGame();
        } else if (!this.allDownloaded) {
            Iterator it = pendingTasks.iterator();
            boolean sizesKnown = true;
            while (it.hasNext()) {
                DownloadJob task = (DownloadJob) it.next();
                // sizesKnown stays true only while every job has expectedSize other than -1.
                // Progress is reported only when every size is known.
                sizesKnown = (task.expectedSize != -1) && sizesKnown;
                FileDownloader downloader = task.downloader;
                DownloadUtils.log(downloader.worker, "method start has been called");
                // Retry counters and the pause flag are reset, so a resumed job starts with fresh
                // retries.
                downloader.retryCount = 0;
                downloader.paused = false;
                Integer[] blockRetries = downloader.blockRetries;
                if (blockRetries != null) {
                    Arrays.fill(blockRetries, Integer.valueOf(0));
                }
                DownloadWorker worker = downloader.worker;
                File fzip = new File(worker.targetDir + worker.getFileName());
                // If progress is recorded but the partial file is gone, the job reports error 7
                // instead of resuming.
                if (!fzip.exists() && downloader.entry.currentLength != 0) {
                    DownloadUtils.log(downloader.worker, "File is corrupted");
                    downloader.onError(7, null);
                } else {
                    downloader.setState(DownloadState.DOWNLOADING);
                    DownloadState state = downloader.state;
                    DownloadJobTask jobTask = new DownloadJobTask(downloader, state);
                    downloader.executor.execute(jobTask);
                    // A content length of 0 means there is nothing to fetch, so the job goes
                    // straight to extraction on the worker's executor.
                    if (downloader.entry.contentLength == 0) {
                        downloader.worker.executor
                                .execute(new UnzipTask(downloader.worker, downloader));
                    } else {
                        downloader.start();
                    }
                }
            }

            DownloadView view = this.activityRef;
            if (view != null) {
                MainActivity activity = (MainActivity) view;
                // Shows a first-launch tip asking the user to wait, and a zeroed speed and size
                // line.
                activity.tipText.setText("首次启动需下载资源包，请耐心等待");
                activity.speedText.setText("0.00KB/s (0MB / 0MB)");
            }
            // If any size is still unknown, onDownloadProgress calls updateProgress later, once
            // every job reports one.
            if (sizesKnown) {
                this.updateProgress();
            }
        } else {
            this.onDownloadFinished();
        }
    }

    /**
     * Stops all jobs and shows one dialog chosen by error kind. An OutOfSpaceException gives a
     * storage message with action 4. Any other non-DownloadException is treated as an extraction
     * failure, action 5. A DownloadException caused by UnknownHostException gives a network
     * message, action 1. Error type 2 is a verification failure, action 2, and is the only case
     * that is not retryable. Anything else is a generic download error, action 3.
     */
    public void showError(Throwable t) {
        this.started = false;
        this.pauseAll();
        if (this.activityRef != null) {
            MainActivity activity = (MainActivity) this.activityRef;
            ErrorAction action = null;
            boolean retryable = false;
            String message;
            String buttonText = "重试";
            if (!(t instanceof DownloadException)) {
                boolean noSpace = t instanceof OutOfSpaceException;
                if (noSpace) {
                    Analytics.logBreadcrumb("内存不足");
                    action = new ErrorAction(activity, 4);
                    message = "设备可用空间不足，请清理后重试\n可前往“设置”中清理存储空间";
                    buttonText = "确定";
                } else {
                    Analytics.logBreadcrumb("解压失败");
                    action = new ErrorAction(activity, 5);
                    message = "解压失败，点击重新尝试解决该问题\n若重试多次仍然失败，请卸载后前往光环助手重新下载";
                }
                retryable = true;
            } else {
                DownloadException de = (DownloadException) t;
                int errorKind = ErrorType.values()[de.errorType];
                Throwable cause = de.cause;
                if (cause instanceof UnknownHostException) {
                    Analytics.logBreadcrumb("网络异常下载错误");
                    action = new ErrorAction(activity, 1);
                    message = "网络异常，请检查网络后重试";
                    retryable = true;
                } else {
                    if (errorKind == 2) {
                        Analytics.logBreadcrumb("资源校验失败");
                        action = new ErrorAction(activity, 2);
                        message = "请前往光环助手下载游戏";
                        buttonText = "立即跳转";
                    } else {
                        Analytics.logBreadcrumb("非网络异常下载错误");
                        action = new ErrorAction(activity, 3);
                        message = "下载错误，可点击重试重新下载\n若重试多次仍然出现下载错误，请卸载后前往光环助手重新下载";
                        retryable = true;
                    }
                }
            }

            // The dialog is created once per activity and reused.
            if (activity.errorDialog == null) {
                activity.errorDialog = new ErrorDialog(activity);
            }
            activity.errorDialog.setTitle("温馨提示");
            ErrorDialog dialog = activity.errorDialog;
            // Until the dialog's views exist, the text and listener are kept in pending fields for
            // it to apply later.
            if (dialog.messageView == null) {
                dialog.pendingMessage = message;
            } else {
                dialog.messageView.setText(message);
            }
            if (dialog.buttonView == null) {
                dialog.pendingButtonText = buttonText;
            } else {
                dialog.buttonView.setText(buttonText);
            }
            RetryListener listener = new RetryListener(activity, action, retryable);
            if (dialog.buttonView == null) {
                dialog.pendingClickListener = listener;
            } else {
                dialog.buttonView.setOnClickListener(listener);
            }
            activity.errorDialog.show();
            t.printStackTrace();
        }
    }

    /**
     * started is cleared only when there were jobs to pause.
     */
    public void pauseAll() {
        if (!this.pendingTasks.isEmpty()) {
            Iterator it = pendingTasks.iterator();
            while (it.hasNext()) {
                DownloadJob task = (DownloadJob) it.next();
                task.downloader.pause(true);
            }
            this.started = false;
        }
    }

    /**
     * Resets and hides the download progress, then hands over to extraction through the activity's
     * downloader. Clearing the jobs makes later progress messages return early.
     */
    public void onDownloadFinished() {
        if (this.activityRef != null) {
            MainActivity activity = (MainActivity) this.activityRef;
            activity.progressBar.setProgress(0);
            activity.progressBar.setDrawProgressText(false);
            activity.progressGroup.setVisibility(View.GONE);
            activity.speedText.setVisibility(View.INVISIBLE);
            activity.downloader.startDownloadTasks();
            HashMap evt = Analytics.createEvent("online_resource_download_completed");
            Analytics.report(evt);
        }
        this.pendingTasks.clear();
    }

    /** Shows speed and percent; reports the total once sizes are known, hands over when all finish. */
    public void onDownloadProgress() {
        // Messages left after the hand-over find no jobs.
        if (pendingTasks.isEmpty()) {
            return;
        }
        Iterator it = pendingTasks.iterator();
        long done = 0;
        boolean sized = true;
        boolean finished = true;
        while (it.hasNext()) {
            DownloadJob task = (DownloadJob) it.next();
            // Sizes are refreshed from each entry on every message, because a length can become
            // known mid-download.
            task.expectedSize = task.downloader.entry.contentLength;
            done += task.downloader.entry.currentLength;
            sized = (task.expectedSize != -1) && sized;
            finished = (task.downloader.state == DownloadState.FINISHED) && finished;
        }
        // Progress comes about once a second, so the bytes since the last message give KB/s.
        this.speed = (done - lastBytes) / 1024.0f;
        this.lastBytes = done;
        if (sized && totalBytes == -1) {
            this.updateProgress();
        }
        if (this.activityRef != null && totalBytes > 0) {
            MainActivity activity = (MainActivity) this.activityRef;
            activity.progressBar.setDrawProgressText(true);
            // The percentage is computed in long arithmetic before the cast. For example, 50 MB
            // done of 200 MB gives 25.
            activity.progressBar.setProgress((int) (done * 100 / totalBytes));
            // The first argument is the whole megabytes downloaded so far.
            activity.speedText.setText(DownloadUtils.formatSpeed((int) (done / 1024 / 1024), speed, totalBytes));
        }
        // This is true only when every job is FINISHED, so one unfinished job delays the
        // hand-over.
        if (finished) {
            this.onDownloadFinished();
        }
    }

    /** Shows the extraction's progress on the bar; message 5 brings the progress group back. */
    public void onUnzipProgress(int percent) {
        if (this.activityRef != null) {
            MainActivity activity = (MainActivity) this.activityRef;
            // Shown again because onDownloadFinished hid the group before extraction began.
            activity.progressGroup.setVisibility(View.VISIBLE);
            activity.progressBar.setDrawProgressText(true);
            activity.progressBar.setProgress(percent);
        }
    }
}
