/*
 * Off/on option whose constructor ignores its code and stores nothing.
 */
package app.camera.settings;

public enum Toggle implements ConfigOption {
    OFF(0),
    ON(1);

    Toggle(int i) {

    }
}
