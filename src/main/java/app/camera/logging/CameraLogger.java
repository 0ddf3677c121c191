/*
 * Sends every message to a shared AndroidLogger under the fixed tag "StableCamera". Two public
 * flags gate the output: debug output starts off, and error and info output start on.
 */
package app.camera.logging;

public class CameraLogger {
    /**
     * Holds a shared instance that the JVM creates the first time the holder class is accessed.
     */
    public static final class LoggerHolder {
        public static final CameraLogger instance = new CameraLogger();
    }

    public AndroidLogger logger = new AndroidLogger();

    public boolean debugEnabled = false;
    public boolean loggingEnabled = true;

    public void debug(String message) {
        if(this.debugEnabled) {
            this.logger.debug("StableCamera", message);
        }
    }

    public void error(String message) {
        if(this.loggingEnabled) {
            this.logger.error("StableCamera", message);
        }
    }

    public void info(String message) {
        if(this.loggingEnabled) {
            this.logger.info("StableCamera", message);
        }
    }
}
