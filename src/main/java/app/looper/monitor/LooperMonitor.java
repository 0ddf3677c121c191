/*
 * Hooks the main Looper's message logging so that every dispatch start and end reaches registered
 * ToggleSwitch listeners. install places a shared dispatching printer on the main Looper once,
 * keeps any printer already there, and adds this class's own printer to it. That printer picks out
 * start and end lines and passes them to dispatch. dispatch stamps the shared time, then starts or
 * stops the single activeListener and each listener in the list.
 */
package app.looper.monitor;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.printer.LooperPrinterHub;

public class LooperMonitor {

    public static Printer printer;
    public static ToggleSwitch activeListener;
    public static final CopyOnWriteArrayList<ToggleSwitch> listeners = new CopyOnWriteArrayList<>();
    public static volatile boolean started = false;

    /**
     * The started flag makes repeat calls return at once, so the printer is built and registered
     * only on the first call.
     */
    public static void install() {
        if (started) return;
        started = true;
        printer = new Printer() {
            @Override
            public void println(String message) {
                if (TextUtils.isEmpty(message)) return;
                // The Looper logs a line beginning with '>' before dispatching a message and one
                // beginning with '<' after it; any other line is ignored.
                boolean isStart = message.charAt(0) == '>';
                if (isStart || message.charAt(0) == '<') {
                    dispatch(isStart, message);
                }
            }
        };

        // 主线程 Looper 设置 Printer 来接收回调
        if (!LooperPrinterHub.installed) {
            // The hub is shared static state, so its installed flag keeps the Looper from getting
            // a second dispatching printer when another caller has already set one.
            LooperPrinterHub.installed = true;
            LooperPrinterHub.printer = new LooperPrinterHub.DispatchPrinter();
            // keep the Looper's existing printer so it still receives messages
            Printer originalPrinter = null;
            // Reads the Looper's private logging field by reflection; if that fails,
            // originalPrinter stays null and no earlier printer is kept.
            try {
                Field declaredField = Class.forName("android.os.Looper").getDeclaredField("mLogging");
                declaredField.setAccessible(true);
                originalPrinter = (Printer) declaredField.get(Looper.getMainLooper());
            } catch (Exception e) {
            }
            LooperPrinterHub.originalPrinter = originalPrinter;
            Printer original = LooperPrinterHub.originalPrinter;
            if (original != null) {
                LooperPrinterHub.printer.originalPrinters.add(original);
            }
            Looper.getMainLooper().setMessageLogging(LooperPrinterHub.printer);
        }
        Printer current = printer;
        // The contains check stops the same printer from being added twice; printersChanged marks
        // the hub's list as modified.
        if (current != null && !LooperPrinterHub.printer.printers.contains(current)) {
            LooperPrinterHub.printer.printers.add(current);
            LooperPrinterHub.printer.printersChanged = true;
        }
    }

    public static void dispatch(boolean start, String message) {
        // Stamped before any listener runs, so every start or stop for this message sees the same
        // time.
        ToggleSwitch.lastTimestamp = SystemClock.uptimeMillis();
        // On a start, activeListener runs before the list; on an end it runs after it, so its span
        // encloses theirs.
        if (start && activeListener != null && activeListener.isSupported()) {
            activeListener.start(message);
        }
        for (int i = 0; i < listeners.size(); i++) {
            ToggleSwitch listener = listeners.get(i);
            if (listener != null && listener.isSupported()) {
                // The enabled flag stops a listener from being started twice or stopped when it
                // was never started.
                boolean traceStarted = listener.enabled;
                if (start) {
                    if (!traceStarted) {
                        listener.start(message);
                    }
                } else if (traceStarted) {
                    listener.stop(message);
                }
            } else if (!start && listener != null && listener.enabled) {
                listener.stop("");
            }
        }
        if (!start && activeListener != null && activeListener.isSupported()) {
            activeListener.stop("");
        }
    }

    public static void addListener(ToggleSwitch listener) {
        // The list already copies on write; the lock also serialises add and remove calls against
        // each other.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ToggleSwitch listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
