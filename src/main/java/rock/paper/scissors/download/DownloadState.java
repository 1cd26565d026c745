/*
 * Lifecycle states of a FileDownloader. PAUSED is stored but never queued to the callback.
 */
package rock.paper.scissors.download;

public enum DownloadState {
    DOWNLOADING, PAUSED, FINISHED, ERROR
}
