/*
 * Holds four file-manager limits that Gson fills from the file_manager short and long size and age
 * keys. The defaults are sizes 20 and 50 and ages 7 and 30, and each getter returns its field
 * unchanged.
 */
package app.config;

import app.dispatch.settings.model.Copyable;

import com.google.gson.annotations.SerializedName;

public final class FileManagerConfig implements Copyable<FileManagerConfig> {
    public FileManagerConfig copy() {
        return new FileManagerConfig();
    }

    /**
     * Gson calls the no-argument constructor, so a key missing from the JSON keeps its initializer
     * value.
     */
    @SerializedName(value = "file_manager_short_size")
    public int shortSize = 20;
    @SerializedName(value = "file_manager_short_age")
    public int shortAge = 7;
    @SerializedName(value = "file_manager_long_size")
    public int longSize = 50;
    @SerializedName(value = "file_manager_long_age")
    public int longAge = 30;

    public final int getShortSize() {
        return shortSize;
    }

    public final int getShortAge() {
        return shortAge;
    }

    public final int getLongSize() {
        return longSize;
    }

    public final int getLongAge() {
        return longAge;
    }
}
