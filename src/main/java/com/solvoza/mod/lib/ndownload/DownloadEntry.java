/*
 * Resume record for one pack: the total length, which is -1 until known, the bytes fetched
 * overall, and the bytes fetched per block.
 */
package com.solvoza.mod.lib.ndownload;

public class DownloadEntry {
    public final String name;
    public long contentLength = -1;
    public long currentLength;
    public final long[] blocks;

    public DownloadEntry(String name, int blockCount) {
        this.name = name;
        this.blocks = new long[blockCount];
    }
}
