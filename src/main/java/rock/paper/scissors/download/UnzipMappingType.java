/*
 * Captures the generic List<String> type so Gson can read the mapping file's JSON array.
 */
package rock.paper.scissors.download;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UnzipMappingType extends TypeToken<List<String>> {
    public final Type type = getType();
}
