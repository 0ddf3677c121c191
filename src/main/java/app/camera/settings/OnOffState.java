/*
 * Two-state option with codes 0 and 1; DEFAULT_STATE is OFF.
 */
package app.camera.settings;

// 双态
public enum OnOffState implements ConfigOption {
    OFF(0),
    ON(1);
    public static final OnOffState DEFAULT_STATE = OFF;

    public int value;

    OnOffState(int value) {
        this.value = value;
    }
}
