/*
 * Gson-bound configuration listing the offline-package channels and URL patterns; both lists start
 * with fixed defaults of five channel names and one pattern.
 */
package app.config.gecko;

import app.dispatch.settings.model.Copyable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * gecko离线包配置
 */
public final class GeckoConfig implements Copyable<GeckoConfig> {
    /**
     * When gecko_channels is present, Gson assigns a new list to the field, so these defaults are
     * replaced, not merged.
     */
    @SerializedName("gecko_channels")
    public List<String> channels = CollectionsKt.listOf(
            "question_card",
            "mathjax",
            "scholarship",
            "invite",
            "upload_answer"
    );
    @SerializedName("gecko_patterns")
    public List<String> patterns = CollectionsKt.listOf(
            "https://sf1-tos.apphost.example/obj/goofy/eh/lightning/"
    );

    public GeckoConfig copy() {
        return new GeckoConfig();
    }
}
