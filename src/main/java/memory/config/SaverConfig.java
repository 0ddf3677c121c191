/*
 * Serializable settings with defaults of 200 for maxSizeMb, 90 for qualityPercent and level 1;
 * onStart and onStop do nothing.
 */
package memory.config;

import java.io.Serializable;

public class SaverConfig implements Serializable {
    public boolean enabled;

    public boolean debugEnabled = false;
    public int maxSizeMb = 200;
    public int qualityPercent = 90;
    public int level = 1;

    public void onStart() {
    }

    public void onStop() {
    }
}
