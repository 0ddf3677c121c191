/*
 * Gson-bound holder for the single first_config string, which the constructor sets to an empty
 * string, so an absent key leaves it empty.
 */
package app.config;

import app.dispatch.settings.model.Copyable;

import com.google.gson.annotations.SerializedName;

public final class FirstConfig implements Copyable<FirstConfig> {
    public FirstConfig copy() {
        return new FirstConfig();
    }

    @SerializedName(value = "first_config")
    public final String firstConfig;

    public FirstConfig() {
        firstConfig = "";
    }
}
