/*
 * Shared state for sequential unzipping: the queued tasks, a volatile running flag read across
 * threads, the worker thread and the owner.
 */
package rock.paper.scissors.download;

import java.util.ArrayList;

public class TaskQueue {
    public final ArrayList tasks = new ArrayList();
    public volatile boolean running;
    public DownloadThread thread;
    public DownloadOwner owner;
}
