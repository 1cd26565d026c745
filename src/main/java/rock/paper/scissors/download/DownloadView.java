/*
 * Empty marker interface that MainActivity implements.
 */
package rock.paper.scissors.download;

public interface DownloadView {
}
