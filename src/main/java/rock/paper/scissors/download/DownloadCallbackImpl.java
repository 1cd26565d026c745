/*
 * Turns downloader state changes into main-thread messages. Errors always go out as message 2.
 * FINISHED and DOWNLOADING go out as message 1, with DOWNLOADING limited to one per second.
 */
package rock.paper.scissors.download;

import com.solvoza.mod.lib.ndownload.FileDownloader;

public class DownloadCallbackImpl {
    public long lastProgress;

    public void onStateChanged(FileDownloader downloader, DownloadState state) {
        ProgressHandler handler = downloader.worker.handler;
        long now = System.currentTimeMillis();
        if (state == DownloadState.ERROR) {
            handler.sendMessage(ProgressHandler.createMessage(2, downloader.error));
        } else if (state == DownloadState.FINISHED || (state == DownloadState.DOWNLOADING && now - lastProgress >= 1000)) {
            lastProgress = now;
            handler.sendMessage(ProgressHandler.createMessage(1, null));
        }
    }
}
