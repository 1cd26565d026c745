/*
 * Receives unzip-phase messages from ProgressHandler: percent done, completion and errors.
 */
package rock.paper.scissors.download;

public interface DownloadOwner {
    void onUnzipProgress(int percent);

    void startDownloadTasks();

    void showError(Throwable t);
}
