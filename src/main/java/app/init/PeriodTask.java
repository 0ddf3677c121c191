/*
 * Marker type for period work that runs as a plain Runnable.
 */
package app.init;

public interface PeriodTask extends Runnable {

}
