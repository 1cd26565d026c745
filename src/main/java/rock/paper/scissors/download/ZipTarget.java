/*
 * unzip sums the entries' uncompressed sizes and throws OutOfSpaceException when the folder has
 * less usable space. It then copies each file entry into the folder and posts a percentage after
 * every entry. Next, under a class-wide lock, it appends the zip's absolute path to a JSON list in
 * the app files directory. Finally it stores the set of extracted paths in shared preferences,
 * keyed by the zip's file name. folder must be set through extractLocal or startTask before unzip
 * is called.
 */
package rock.paper.scissors.download;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A pack zip and its folder. Unzipped, it is recorded in the mapping file and the obb prefs. */
public class ZipTarget {
    public final File zip;
    public boolean processed;
    public String folder;

    public ZipTarget(File zip) {
        this.zip = zip;
    }

    public void extractLocal(String folder) {
        this.folder = folder;
    }

    /**
     * Only the folder argument is kept.
     */
    public void startTask(String url, String folder, String target) {
        this.folder = folder;
    }

    public void unzip(ProgressHandler handler) throws IOException {
        HashSet paths = new HashSet();
        try (ZipFile file = new ZipFile(zip)) {
            List entries = Collections.list(file.entries());
            long size = 0;
            for (int i = 0; i < entries.size(); i++) {
                size += ((ZipEntry) entries.get(i)).getSize();
            }
            if (new File(folder).getUsableSpace() < size) {
                throw new OutOfSpaceException();
            }
            for (int i = 0; i < entries.size(); i++) {
                ZipEntry entry = (ZipEntry) entries.get(i);
                File out = new File(folder, entry.getName());
                // Only the parent folder is created; a directory entry's own folder appears when a
                // file inside it is written.
                out.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    try (InputStream in = file.getInputStream(entry)) {
                        // REPLACE_EXISTING lets a repeat unzip overwrite earlier output instead of
                        // failing.
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    paths.add(out.getAbsolutePath());
                }
                // For example, 4 entries post 25, 50, 75 and 100.
                handler.sendMessage(ProgressHandler.createMessage(5, (i + 1) * 100 / entries.size()));
            }
        }

        Context ctx = DatabaseHelper.instance.context;
        Gson gson = new Gson();
        // The class lock stops two concurrent unzips from both reading the list and then
        // overwriting each other's addition.
        synchronized (ZipTarget.class) {
            File mappingFile = new File(ctx.getFilesDir(), ResourceDownloader.UNZIP_MAPPING_FILE);
            List mapping = mappingFile.exists()
                    ? gson.fromJson(Files.readString(mappingFile.toPath()), new UnzipMappingType().type)
                    : new ArrayList();
            // The path check keeps each zip listed only once across repeated unzips.
            if (!mapping.contains(zip.getAbsolutePath())) {
                mapping.add(zip.getAbsolutePath());
            }
            Files.writeString(mappingFile.toPath(), gson.toJson(mapping));
        }
        // apply writes asynchronously, and this set replaces any earlier set stored under the same
        // zip name.
        ctx.getSharedPreferences(ResourceDownloader.PREF_OBB_MANAGER, Context.MODE_PRIVATE)
                .edit()
                .putStringSet(zip.getName(), paths)
                .apply();
    }
}
