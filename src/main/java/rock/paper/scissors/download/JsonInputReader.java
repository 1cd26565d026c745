/*
 * Gson JsonReader subclass that only passes the reader through.
 */
package rock.paper.scissors.download;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class JsonInputReader extends JsonReader {
    public JsonInputReader(Reader in) {
        super(in);
    }
}
