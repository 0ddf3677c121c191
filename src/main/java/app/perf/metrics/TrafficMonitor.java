/*
 * Samples per-UID network byte counters from the qtaguid statistics file on Android versions
 * before P, and reports how many bytes the app moved since the previous sample. Each read sums
 * this app's rows into totals split by counter set, with mobile and Wi-Fi subtotals by interface
 * name. Only the two totals are compared with the previous sample and reported. On P and later, or
 * when the file cannot be read, no event is produced. addToStats adds each reported byte count to
 * the foreground or background traffic total.
 */
package app.perf.metrics;

import android.os.Build;
import android.text.TextUtils;

import app.event.MonitorEvent;
import app.event.NetworkCounters;
import app.perf.stats.MonitorStats;
import app.util.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrafficMonitor extends MonitorBase {

  public volatile boolean collecting;
  /**
   * Baseline total for the non-zero counter sets; -1 until the first successful sample.
   */
  public long lastTaggedBytes = -1;

  /**
   * Baseline total for counter set 0; -1 until the first successful sample.
   */
  public long lastTotalBytes = -1;

  public TrafficMonitor() {
    super("traffic");
  }

  public final void sampleTraffic() {
    if (!collecting) {
      collecting = true;
    }

    final NetworkCounters current;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      int uid = android.os.Process.myUid();
      File file = new File("/proc/net/xt_qtaguid/stats");
      BufferedReader reader = null;
      List<String> lines;
      try {
        lines = new ArrayList<>();
        if ("utf-8".trim().length() == 0) {
          reader = new BufferedReader(new FileReader(file));
        } else {
          reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
        }
        // Every line is kept, including the header, which the parse loop skips.
        int lineIndex = 1;
        while (true) {
          String line = reader.readLine();
          if (line == null) {
            break;
          }
          if (lineIndex >= 0) {
            lines.add(line);
          }
          lineIndex++;
        }
      } catch (Throwable e) {
        e.printStackTrace();
        // A read failure leaves lines null, which the emptiness check below treats the same as an
        // empty file.
        lines = null;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (Throwable ignored) {
          }
        }
      }

      if (!CollectionUtils.isEmpty(lines)) {
        current = new NetworkCounters();
        long totalFg = 0L;
        long wifiRxFg = 0L;
        long wifiTxFg = 0L;
        long mobileTxBg = 0L;
        long wifiTxBg = 0L;
        long totalBg = 0L;
        long mobileRxBg = 0L;
        long mobileRxFg = 0L;
        long mobileTxFg = 0L;
        long wifiRxBg = 0L;
        for (String line : lines) {
          // Columns used: 1 is the interface, 3 the UID, 4 the counter set, 5 the received bytes
          // and 7 the sent bytes.
          String[] columns = line.split(" ");
          try {
            // Skip the header line.
            if (TextUtils.equals(columns[3], "uid_tag_int")) {
              continue;
            }
            // Rows belonging to other UIDs are skipped.
            if (uid != Integer.parseInt(columns[3])) {
              continue;
            }
            long rxBytes = Long.parseLong(columns[5]);
            long txBytes = Long.parseLong(columns[7]);
            // Counter set 0 and the other sets are summed separately.
            if (Long.valueOf(columns[4]).longValue() == 0L) {
              totalFg = rxBytes + txBytes + totalFg;
              // Interfaces whose names start with neither prefix count only toward the total.
              if (columns[1].startsWith("rmnet_data")) {
                mobileRxFg += rxBytes;
                mobileTxFg += txBytes;
              } else if (columns[1].startsWith("wlan")) {
                wifiTxFg += txBytes;
                wifiRxFg += rxBytes;
              }
              continue;
            }
            totalBg = rxBytes + txBytes + totalBg;
            if (columns[1].startsWith("rmnet_data")) {
              mobileTxBg += txBytes;
              mobileRxBg += rxBytes;
            } else if (columns[1].startsWith("wlan")) {
              wifiTxBg += txBytes;
              wifiRxBg += rxBytes;
            }
          } catch (Exception e) {
            // Malformed lines are skipped.
          }
        }
        current.mobileRxFg = mobileRxFg;
        current.mobileTxFg = mobileTxFg;
        current.wifiRxFg = wifiRxFg;
        current.wifiTxFg = wifiTxFg;
        current.mobileRxBg = mobileRxBg;
        current.mobileTxBg = mobileTxBg;
        current.wifiRxBg = wifiRxBg;
        current.wifiTxBg = wifiTxBg;
        current.totalBg = totalBg;
        current.totalFg = totalFg;
      } else {
        current = null;
      }
    } else {
      current = null;
    }

    if (current == null) {
      return;
    }

    // The first successful sample only sets the baselines. For example, a counter set 0 total
    // rising from 5000 to 8000 reports 3000 with foreground false.
    if (this.lastTotalBytes > -1 && this.lastTaggedBytes > -1) {
      long taggedTraffic = current.totalBg - this.lastTaggedBytes;
      // The non-zero counter set total is reported with foreground true.
      report(true, taggedTraffic);
      report(false, current.totalFg - this.lastTotalBytes);
    }

    this.lastTaggedBytes = current.totalBg;
    this.lastTotalBytes = current.totalFg;
  }

  @Override
  public void onReport(boolean foreground) {
    // Disabled monitors never read the file. A sampling exception drops that sample and leaves the
    // baselines unchanged, because they are only updated after both reports.
    if (this.enabled) {
      try {
        sampleTraffic();
      } catch (Exception e) {
        // Sampling failures are ignored.
      }
    }
  }

  @Override
  public void addToStats(MonitorStats stats, MonitorEvent event) {
    // For this monitor, event.duration carries a byte count, not a time.
    if (event.foreground) {
      stats.trafficForeground += event.duration;
    } else {
      stats.trafficBackground += event.duration;
    }
  }
}
