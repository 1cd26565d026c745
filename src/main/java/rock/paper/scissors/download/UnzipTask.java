/*
 * Runs after every block has finished. It opens the downloaded zip in the worker's directory,
 * unpacks it there, then marks the downloader FINISHED and queues that state to the callback. Any
 * failure, including running out of space, is posted as message 2 instead, and the state is left
 * unchanged.
 */
package rock.paper.scissors.download;

import com.solvoza.mod.lib.ndownload.FileDownloader;

import java.io.File;

public class UnzipTask implements Runnable {
    public final DownloadWorker worker;
    public final FileDownloader downloader;

    public UnzipTask(DownloadWorker worker, FileDownloader downloader) {
        this.worker = worker;
        this.downloader = downloader;
    }

    public void run() {
        try {
            ZipTarget zip = new ZipTarget(new File(worker.targetDir + worker.getFileName()));
            zip.extractLocal(worker.targetDir);
            zip.unzip(worker.handler);
            // The state is set before the task is queued, so anything reading state during
            // delivery already sees FINISHED.
            downloader.setState(DownloadState.FINISHED);
            downloader.executor.execute(new DownloadJobTask(downloader, DownloadState.FINISHED));
        } catch (Throwable t) {
            worker.handler.sendMessage(ProgressHandler.createMessage(2, t));
        }
    }
}
