/*
 * Checked exception that carries a numeric error type alongside its cause, which may be null.
 */
package rock.paper.scissors.download;

public class DownloadException extends Exception {
    public final int errorType;
    public final Throwable cause;

    public DownloadException(int errorType, Throwable cause) {
        super(cause);
        this.errorType = errorType;
        this.cause = cause;
    }
}
