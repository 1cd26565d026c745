/*
 * Fixed settings for one pack download, shared by its FileDownloader and UnzipTask. They are the
 * source URL, file name, target directory, log name, callback, main-thread handler, block count,
 * and the executor that runs fetching and unzipping.
 */
package rock.paper.scissors.download;

import java.util.concurrent.ExecutorService;

public class DownloadWorker {
    public final String url;
    public final String fileName;
    /**
     * This is joined directly with fileName, so it must end with a path separator.
     */
    public final String targetDir;
    public final String name;
    public final DownloadCallbackImpl callback;
    public final ProgressHandler handler;
    public final int threads;
    public final ExecutorService executor;

    public DownloadWorker(String url, String fileName, String targetDir, String name,
            DownloadCallbackImpl callback, ProgressHandler handler, int threads, ExecutorService executor) {
        this.url = url;
        this.fileName = fileName;
        this.targetDir = targetDir;
        this.name = name;
        this.callback = callback;
        this.handler = handler;
        this.threads = threads;
        this.executor = executor;
    }

    public String getFileName() {
        return fileName;
    }
}
