/*
 * Runnable that, when run, passes its fixed boolean to Toggle.setState.
 */
package app.dispatch;

public final class BooleanTask implements Runnable {
    public final boolean flag;
    public BooleanTask(boolean value) {
        this.flag = value;
    }
    @Override
    public void run() {
        Toggle.setState(this.flag);
    }
}
