/*
 * Runnable that hands one captured state to the worker's callback. FileDownloader queues these on
 * its single-thread executor, so delivery happens off the fetching threads.
 */
package rock.paper.scissors.download;

import com.solvoza.mod.lib.ndownload.FileDownloader;

public class DownloadJobTask implements Runnable {
    public final FileDownloader downloader;
    public final DownloadState state;

    public DownloadJobTask(FileDownloader downloader, DownloadState state) {
        this.downloader = downloader;
        this.state = state;
    }

    public void run() {
        downloader.worker.callback.onStateChanged(downloader, state);
    }
}
