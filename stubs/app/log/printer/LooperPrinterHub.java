package app.log.printer;

import android.util.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the APM SDK's main-looper printer hub: one Printer set on the main Looper that
 * hands each line to the printer it replaced and to every added printer.
 */
public final class LooperPrinterHub {
    public static boolean installed;
    public static DispatchPrinter printer;
    public static Printer originalPrinter;

    public static final class DispatchPrinter implements Printer {
        public final List<Printer> originalPrinters = new CopyOnWriteArrayList<>();
        public final List<Printer> printers = new CopyOnWriteArrayList<>();
        public volatile boolean printersChanged;

        @Override
        public void println(String line) {
            for (Printer p : originalPrinters) {
                p.println(line);
            }
            for (Printer p : printers) {
                p.println(line);
            }
        }
    }
}
