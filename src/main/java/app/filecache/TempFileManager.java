/*
 * Tracks temporary files and deletes them later, with one static lock around every public mutator.
 * trackTempFile stamps a file in an SpFileCache with this run's start time, and the cache's
 * StartTimeFilter passes only times that differ from it. deleteOvertimeFiles moves files the cache
 * reports into the in-memory tempFiles queue and tries to delete everything queued. addTempFiles
 * and removeTempFile queue or untrack files directly.
 */
package app.filecache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.monitor.LogcatPrinter;
import common.text.Strings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TempFileManager {
    public static final TempFileManager instance = new TempFileManager();
    /**
     * Fixed once per process at class load; every file passed to trackTempFile is stamped with
     * this value.
     */
    public static final long startTime = System.currentTimeMillis();
    public static final Lock lock = new ReentrantLock();
    /**
     * Files queued for deletion; after deleteOvertimeFiles it holds only files that still existed
     * and whose delete returned false.
     */
    public static final List<File> tempFiles = new ArrayList();
    public static final SpFileCache tempFileCache = new SpFileCache("cache_temp_file", StartTimeFilter.INSTANCE);

    public final long getStartTime() {
        return startTime;
    }

    /**
     * Works in two steps: moves what the cache reports as overtime into tempFiles, removing each
     * from the cache, then tries to delete every queued file and keeps only the failures.
     */
    public final void deleteOvertimeFiles() {
        lock.lock();
        List overtimeFiles = tempFileCache.getOvertimeFiles();
        if (null != (overtimeFiles.isEmpty() ^ true ? overtimeFiles : null)) {
            LogcatPrinter printer = (LogcatPrinter) FileManagerRegistry.INSTANCE.getDepend();
            StringBuilder newBuilder = Strings.newBuilder("overtime files, pending delete, size = ");
            newBuilder.append(overtimeFiles.size());
            printer.log(4, "TempFileManager", newBuilder.toString());
            Iterator it = overtimeFiles.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                tempFileCache.removeFile(file);
            }
            // Queued here so the deletion loop below handles them in this same call.
            tempFiles.addAll(overtimeFiles);
        }
        if (null != (tempFiles.isEmpty() ^ true ? tempFiles : null)) {
            LogcatPrinter printer2 = (LogcatPrinter) FileManagerRegistry.INSTANCE.getDepend();
            StringBuilder newBuilder2 = Strings.newBuilder("real delete files, size = ");
            newBuilder2.append(tempFiles.size());
            printer2.log(4, "TempFileManager", newBuilder2.toString());
            Collection arrayList = new ArrayList();
            Iterator it2 = tempFiles.iterator();
            while (it2.hasNext()) {
                File file2 = (File) it2.next();
                try {
                    File existingFile;
                    // Missing files drop out of the queue, and so does any file whose check or
                    // delete throws, after the error is logged at priority 6.
                    if (file2.exists()) {
                        existingFile = file2;
                    } else {
                        existingFile = null;
                    }
                    // files that still exist but could not be deleted are kept for the next run
                    if (existingFile != null && (true ^ existingFile.delete() ? existingFile : null) != null) {
                        arrayList.add(existingFile);
                    }
                } catch (Throwable e) {
                    LogcatPrinter printer3 = (LogcatPrinter) FileManagerRegistry.INSTANCE.getDepend();
                    StringBuilder newBuilder3 = Strings.newBuilder("delete file failed, path = ");
                    newBuilder3.append(file2.getAbsolutePath());
                    newBuilder3.append(", message = ");
                    newBuilder3.append(e.getMessage());
                    printer3.log(6, "TempFileManager", newBuilder3.toString());
                }
            }
            // Logged even when nothing is left; for example tempFiles [missing a, deleted b,
            // undeletable c] logs c's path and leaves only c queued.
            LogcatPrinter printer4 = (LogcatPrinter) FileManagerRegistry.INSTANCE.getDepend();
            StringBuilder newBuilder4 = Strings.newBuilder("some file not deleted, ");
            Iterable<File> iterable = arrayList;
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (File file3 : iterable) {
                arrayList2.add(file3.getAbsolutePath());
            }
            newBuilder4.append((List) arrayList2);
            printer4.log(4, "TempFileManager", newBuilder4.toString());
            tempFiles.clear();
            tempFiles.addAll(arrayList);
        }
        lock.unlock();
    }

    /**
     * Stamps the file with startTime, which StartTimeFilter rejects, then wraps it in a TempFile;
     * a null file throws before the lock is taken.
     */
    public final TempFile trackTempFile(File file) {
        if (file == null) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            throw null;
        }
        lock.lock();
        tempFileCache.setFileTime(file, startTime);
        lock.unlock();
        return new TempFile(file);
    }

    /**
     * Queues the files for the next deleteOvertimeFiles and drops their cache entries; files
     * already queued are not filtered out, so duplicates can occur.
     */
    public final void addTempFiles(List<? extends File> list) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "tempFiles");
            throw null;
        }
        lock.lock();
        tempFiles.addAll(list);
        for (File removeFile : list) {
            tempFileCache.removeFile(removeFile);
        }
        lock.unlock();
    }

    /**
     * Untracks the file from both tempFiles and the cache without deleting it from disk.
     */
    public final void removeTempFile(File file) {
        if (file == null) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            throw null;
        }
        lock.lock();
        // drop every tracked entry with the same absolute path, in place
        if (!(tempFiles instanceof RandomAccess)) {
            Iterator<File> iterator = tempFiles.iterator();
            while (iterator.hasNext()) {
                File tempFile = iterator.next();
                if (Intrinsics.areEqual(tempFile.getAbsolutePath(), file.getAbsolutePath())) {
                    iterator.remove();
                }
            }
        } else {
            // Compacts kept entries to the front, then trims the tail: for [x, f, y] removing f, y
            // is copied to index 1, keptCount ends at 2, and index 2 is removed.
            int lastIndex = CollectionsKt.getLastIndex(tempFiles);
            int keptCount = 0;
            for (int index = 0; index <= lastIndex; index++) {
                File tempFile = tempFiles.get(index);
                if (!Intrinsics.areEqual(tempFile.getAbsolutePath(), file.getAbsolutePath())) {
                    if (keptCount != index) {
                        tempFiles.set(keptCount, tempFile);
                    }
                    keptCount++;
                }
            }
            if (keptCount < tempFiles.size()) {
                // Removing from the last index down means no element shifts during the trim.
                for (int index = CollectionsKt.getLastIndex(tempFiles); index >= keptCount; index--) {
                    tempFiles.remove(index);
                }
            }
        }
        tempFileCache.removeFile(file);
        lock.unlock();
    }
}
