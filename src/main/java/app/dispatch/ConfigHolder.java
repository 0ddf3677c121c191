/*
 * Holds a Settings reference given at construction; Settings carries a public label field.
 */
package app.dispatch;

public class ConfigHolder {
    public Settings settings;

    public static class Settings {
        public String label;
        public Settings(Options options) {

        }
    }

    public ConfigHolder(Settings settings, Options options) {
        this.settings = settings;
    }
}
