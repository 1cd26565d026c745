/*
 * Pairs a pack name with its FileDownloader and an expected size, which is -1 until set. Equality
 * and hashing use the name only, so a set holds at most one job per name.
 */
package rock.paper.scissors.download;

import com.solvoza.mod.lib.ndownload.FileDownloader;

public class DownloadJob {
    public final String name;
    public final FileDownloader downloader;
    public long expectedSize = -1;

    public DownloadJob(String name, FileDownloader downloader) {
        this.name = name;
        this.downloader = downloader;
    }

    public boolean equals(Object o) {
        return o instanceof DownloadJob && ((DownloadJob) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
