/*
 * Parses JSON into a given class with one shared Gson instance, and returns null instead of
 * throwing when parsing fails.
 */
package app.executor;

import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsonUtils {
    @NotNull
    public static final Gson GSON = new Gson();

    @Nullable
    public static final <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception ignored) {
            return null;
        }
    }
}
