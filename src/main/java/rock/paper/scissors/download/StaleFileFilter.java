/*
 * Accepts regular files whose names end in .obb; directories never match.
 */
package rock.paper.scissors.download;

import java.io.File;
import java.io.FileFilter;

public class StaleFileFilter implements FileFilter {
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".obb");
    }
}
