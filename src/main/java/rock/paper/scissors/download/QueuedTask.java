/*
 * One entry in the unzip queue: the ZipTarget to unpack, its file name, and url (empty by default)
 * and target strings.
 */
package rock.paper.scissors.download;

public class QueuedTask {
    public final ZipTarget zipTarget;
    public final String fileName;
    public String url = "";
    public String target;

    public QueuedTask(ZipTarget zipTarget, String fileName) {
        this.zipTarget = zipTarget;
        this.fileName = fileName;
    }
}
