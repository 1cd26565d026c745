/*
 * Receives download-phase messages from ProgressHandler: progress or finish, and errors.
 */
package rock.paper.scissors.download;

public interface DownloadListener {
    void onDownloadProgress();

    void showError(Throwable t);
}
