/*
 * Captures a MarqueeView and a start and end position, so that marqueeView.a(startPos, endPos) can
 * run later as a Runnable with the values fixed at construction.
 */
package app.marquee;

import com.sunfusheng.marqueeview.MarqueeView;

public class MarqueeRunnable implements Runnable {
    public final MarqueeView marqueeView;
    public final int startPos;
    public final int endPos;

    public MarqueeRunnable(MarqueeView marqueeView, int startPos, int endPos) {
        this.marqueeView = marqueeView;
        this.startPos = startPos;
        this.endPos = endPos;
    }
    @Override
    public void run() {
        marqueeView.a(this.startPos, this.endPos);
    }
}
