/*
 * Downloads one pack file with worker.threads parallel HTTP Range requests, each writing into the
 * same file at its own offset. start bumps the run counter and queues fetchAll on the worker's
 * executor. fetchAll learns and saves the length once, then queues one fetchBlock per block. Each
 * block adds its bytes to the shared entry and persists it after every read. blockDone queues an
 * UnzipTask once every block of the current run has ended.
 */
package com.solvoza.mod.lib.ndownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rock.paper.scissors.download.DatabaseHelper;
import rock.paper.scissors.download.DownloadException;
import rock.paper.scissors.download.DownloadJobTask;
import rock.paper.scissors.download.DownloadState;
import rock.paper.scissors.download.DownloadWorker;
import rock.paper.scissors.download.UnzipTask;

/** Fetches a pack in Range blocks whose saved progress a later start resumes; states go out in order. */
public class FileDownloader {
    public final DownloadWorker worker;
    public final DownloadEntry entry;
    /**
     * This executor is separate from worker.executor, which runs the fetching and unzipping, so
     * callback delivery never waits behind block reads.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Integer[] blockRetries;
    public DownloadState state;
    public DownloadException error;
    /**
     * Block threads read this between chunks; it is volatile so a pause set on another thread is
     * seen at the next loop test.
     */
    public volatile boolean paused;
    public int retryCount;
    // Each start counts up run, so blocks of an earlier start stop at their next read.
    public volatile int run;
    /**
     * Counts the blocks of the current run that reached blockDone. It is reset by start and only
     * changed under the object lock.
     */
    public int finishedBlocks;

    public FileDownloader(DownloadWorker worker) {
        this.worker = worker;
        // A saved record supplies the length and per-block offsets. Its block count comes from the
        // stored list, while fetchBlock indexes blocks up to worker.threads - 1, so the stored
        // count must be at least worker.threads.
        DownloadEntry found = DatabaseHelper.instance.find(worker.name);
        this.entry = found != null ? found : new DownloadEntry(worker.name, worker.threads);
        this.blockRetries = new Integer[worker.threads];
        Arrays.fill(blockRetries, Integer.valueOf(0));
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public synchronized void start() {
        // The captured value is what this start's tasks compare against run later. finishedBlocks
        // resets so that a restart counts its blocks afresh.
        final int current = ++run;
        finishedBlocks = 0;
        worker.executor.execute(() -> fetchAll(current));
    }

    /**
     * Clearing the flag does not resume fetching, because stopped block loops have already
     * returned; fetching continues only after a new start.
     */
    public void pause(boolean pause) {
        paused = pause;
        if (pause) {
            setState(DownloadState.PAUSED);
        }
    }

    public void onError(int kind, Throwable cause) {
        // Kinds used here are 1 for I/O failures and 2 for bad responses. The exception stores
        // kind minus one, so kind 2 becomes errorType 1.
        error = new DownloadException(kind - 1, cause);
        setState(DownloadState.ERROR);
        executor.execute(new DownloadJobTask(this, DownloadState.ERROR));
    }

    private HttpURLConnection open() throws IOException {
        return (HttpURLConnection) new URL(worker.url).openConnection();
    }

    private void fetchAll(final int current) {
        // A length of -1 means no saved record had one; a resumed entry skips this probe request.
        if (entry.contentLength == -1) {
            try {
                HttpURLConnection c = open();
                int code = c.getResponseCode();
                long length = c.getContentLengthLong();
                c.disconnect();
                // A non-200 reply or a missing length, which is reported as -1, can't be split
                // into blocks, so it is treated as an error of kind 2.
                if (code != 200 || length < 0) {
                    onError(2, null);
                    return;
                }
                entry.contentLength = length;
                // The length is saved before any block starts, so a restart knows it even if no
                // byte has arrived.
                DatabaseHelper.instance.save(entry);
            } catch (IOException e) {
                onError(1, e);
                return;
            }
        }
        // The directory must exist because RandomAccessFile creates the file but not its parent
        // folders.
        new File(worker.targetDir).mkdirs();
        for (int i = 0; i < worker.threads; i++) {
            final int block = i;
            worker.executor.execute(() -> fetchBlock(block, current));
        }
    }

    private void fetchBlock(int i, int current) {
        // Blocks are equal slices, and the last one takes the remainder. For example, a length of
        // 10 with 3 threads gives size 3 and the ranges 0-2, 3-5 and 6-9. from then skips the
        // bytes already saved for this block.
        long size = entry.contentLength / worker.threads;
        long from = i * size + entry.blocks[i];
        long to = i == worker.threads - 1 ? entry.contentLength - 1 : (i + 1) * size - 1;
        try {
            // If a block was already complete, from is past to, so no request is made and the
            // block goes straight to blockDone.
            if (from <= to) {
                HttpURLConnection c = open();
                c.setRequestProperty("Range", "bytes=" + from + "-" + to);
                int code = c.getResponseCode();
                // Either status is accepted only if the body length equals the requested range. A
                // server that ignores Range sends the whole file and fails here unless the whole
                // file equals the range.
                if ((code != 200 && code != 206) || c.getContentLengthLong() != to - from + 1) {
                    c.disconnect();
                    onError(2, null);
                    return;
                }
                // rw mode opens or creates the file without truncating it, so bytes from other
                // blocks and from earlier runs stay in place.
                try (InputStream in = c.getInputStream();
                        RandomAccessFile out = new RandomAccessFile(worker.targetDir + worker.getFileName(), "rw")) {
                    out.seek(from);
                    byte[] buf = new byte[8192];
                    int n;
                    // The loop ends at end of stream, on pause, or once a newer start has changed
                    // run.
                    while (!paused && current == run && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        // The object lock keeps concurrent blocks from interleaving updates to the
                        // shared counters and makes each save see a consistent snapshot.
                        synchronized (this) {
                            entry.blocks[i] += n;
                            entry.currentLength += n;
                            DatabaseHelper.instance.save(entry);
                        }
                        // One DOWNLOADING notice is queued per chunk; DownloadCallbackImpl limits
                        // how many of them reach the screen.
                        executor.execute(new DownloadJobTask(this, DownloadState.DOWNLOADING));
                    }
                }
                // A stopped block returns without calling blockDone, so no unzip starts on an
                // incomplete file.
                if (paused || current != run) {
                    return;
                }
            }
            blockDone(current);
        } catch (IOException e) {
            // Counts 0, 1 and 2 pass, which allows three retries per block; the fourth failure
            // becomes a kind-1 error. A retry recomputes from, so it continues after the bytes
            // already saved.
            if (blockRetries[i]++ < 3) {
                fetchBlock(i, current);
            } else {
                onError(1, e);
            }
        }
    }

    private synchronized void blockDone(int current) {
        // When every block of this start is done, the pack is unzipped.
        if (current == run && ++finishedBlocks == worker.threads) {
            worker.executor.execute(new UnzipTask(worker, this));
        }
    }
}
