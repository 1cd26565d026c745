/*
 * Deletes every file in the list from index from onward and ignores each delete result; the items
 * must be File objects.
 */
package rock.paper.scissors.download;

import java.io.File;
import java.util.List;

public class StaleFileRemover implements Runnable {
    public final List files;
    public final int from;

    public StaleFileRemover(List files, int from) {
        this.files = files;
        this.from = from;
    }

    public void run() {
        // If from is at or past the size, nothing is deleted.
        for (int i = from; i < files.size(); i++) {
            ((File) files.get(i)).delete();
        }
    }
}
