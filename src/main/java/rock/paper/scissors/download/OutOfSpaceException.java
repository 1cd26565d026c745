/*
 * IOException thrown by ZipTarget.unzip when the folder's usable space is below the total unpacked
 * size.
 */
package rock.paper.scissors.download;

import java.io.IOException;

public class OutOfSpaceException extends IOException {
}
