package text.format.template.config;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import render.callback.Marker;

/**
 * Settings of question rendering, set once at start (LatexInitTask) and read by the renderer, its
 * spans and LaTeXtView: the context, the image downloader and the background of image spans.
 */
public final class RenderConfig {
    /** The image downloader that image spans ask. */
    public static Marker marker;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void init() {
            ConfigHolder.ensureInitialized();
        }

        public void reportError() {
            ConfigHolder.onRenderError();
        }

        /** The url to load and its backup urls; a question url has no backups. */
        public Pair<String, List<String>> resolveUrl(String url) {
            return new Pair<>(url, new ArrayList<>());
        }

        public boolean isLegacy() {
            return false;
        }

        public boolean isDisabled() {
            return false;
        }
    }

    public static final class ConfigHolder {
        private static Context context;
        private static int defaultDrawable;
        private static boolean debugEnabled;

        public static void init(Context ctx) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }

        public static void ensureInitialized() {
            if (context == null) {
                throw new IllegalStateException("RenderConfig.ConfigHolder.init(Context) was not called");
            }
        }

        public static Context getContext() {
            return context;
        }

        public static Marker getImageDownloader() {
            return marker;
        }

        public static void setImageDownloader(Marker downloader) {
            marker = downloader;
        }

        public static void setDefaultDrawable(int resId) {
            defaultDrawable = resId;
        }

        public static void setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
        }

        /** Image spans start filled with this colour, and a failed image is drawn over it. */
        public static int getBackgroundColor() {
            return Color.TRANSPARENT;
        }

        public static String fontFeatureSettings() {
            return "";
        }

        public static void onRenderError() {
            Log.w("RenderConfig", "question render error");
        }
    }
}
