// Stand-in for the app's repackaged Gson: hands the two calls that the code makes on to com.google.gson.Gson.
package com.solvoza.mod.kernel.gson;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class ooO0oo0Oo0ooO0O000oOOOOo00o0o0 {
    private final Gson gson = new Gson();

    public <T> T oOoO0Ooo0ooOO000OOoo0OOOoOO0OO(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T o00oOOOo0O00o0O0000OoOOO0OO0O0(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}
