/*
 * Abstract Runnable base for period work; subclasses supply run.
 */
package task.scheduler.model;

public abstract class PeriodRunnable implements Runnable {
}
