/*
 * Plain data holder for a download manifest: a class name plus a list of pack entries, each
 * pairing a download URL with the file name it is saved under.
 */
package com.solvoza.mod.download.data;

import java.util.List;

public class DownloadManifest {
    public String className;
    public List<DownloadData> zipList;

    public String getClassName() {
        return className;
    }

    public List<DownloadData> getZipList() {
        return zipList;
    }

    public static class DownloadData {
        public String downloadUrl;
        public String targetFileName;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getTargetFileName() {
            return targetFileName;
        }
    }
}
