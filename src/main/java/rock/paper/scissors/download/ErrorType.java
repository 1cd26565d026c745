/*
 * Returns a fresh array of the seven error codes, 1 to 7.
 */
package rock.paper.scissors.download;

public final class ErrorType {
    public static int[] values() {
        return new int[] {1, 2, 3, 4, 5, 6, 7};
    }
}
