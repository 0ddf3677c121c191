/*
 * Periodic cleanup pass scheduled by FileManagerRegistry.init. For every registered cache it first
 * drops the files its store reports as overtime, then evicts files lying beyond the size limit,
 * and finally asks TempFileManager to delete its own overtime files. Each eviction removes the
 * file from the store and hands it to TempFile.delete rather than deleting it here. Every step is
 * logged through the Dependency, cast to LogcatPrinter.
 */
package app.filecache;

import app.monitor.LogcatPrinter;

import common.text.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CleanupRunnable implements Runnable {
    public static final CleanupRunnable INSTANCE = new CleanupRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        for (Map.Entry<String, CacheStrategy> entry : FileManagerRegistry.managers.entrySet()) {
            // The cast requires every registry value to be a ManagedCache; registerManager only
            // inserts ManagedCache values.
            ManagedCache value = (ManagedCache) entry.getValue();
            List<File> overtimeFiles = value.store.getOvertimeFiles();
            // An empty list is turned into null so the removal loop below is skipped.
            if (!(!overtimeFiles.isEmpty())) {
                overtimeFiles = null;
            }
            if (overtimeFiles != null) {
                for (File file : overtimeFiles) {
                    Dependency depend = FileManagerRegistry.INSTANCE.getDepend();
                    String message = Strings.newBuilder("file overtime path = ").append(file.getAbsolutePath()).toString();
                    ((LogcatPrinter) depend).log(4, "LruFileManager", message);
                    value.store.removeFile(file);
                    new TempFile(file).delete();
                }
            }
            long totalSize = 0;
            // never filled, so the loop over it below removes nothing
            ArrayList pendingFiles = new ArrayList();
            ArrayList oversizeFiles = new ArrayList();
            Collection<File> files = value.store.getFiles();
            List<File> reversedFiles;
            // Lists of zero or one element need no reversal, so they are copied as they are.
            if (files.size() <= 1) {
                reversedFiles = CollectionsKt.toList(files);
            } else {
                reversedFiles = CollectionsKt.toMutableList(files);
                if (reversedFiles == null) {
                    Intrinsics.checkParameterIsNotNull(reversedFiles, "$this$reverse");
                    throw null;
                }
                Collections.reverse(reversedFiles);
            }
            for (File file2 : reversedFiles) {
                if (file2.exists()) {
                    totalSize += file2.length();
                    // maxSize is given in megabytes
                    if (totalSize > value.config.maxSize * 1024 * 1024) {
                        oversizeFiles.add(file2);
                    }
                }
            }
            Dependency depend2 = FileManagerRegistry.INSTANCE.getDepend();
            // totalSize counts every existing file, including those about to be evicted below.
            String sizeMessage = "file size = " + totalSize + " type = " + value.config.key;
            ((LogcatPrinter) depend2).log(3, "LruFileManager", sizeMessage);
            Iterator it = pendingFiles.iterator();
            while (it.hasNext()) {
                value.store.removeFile((File) it.next());
            }
            Iterator it2 = oversizeFiles.iterator();
            while (it2.hasNext()) {
                File file3 = (File) it2.next();
                Dependency depend3 = FileManagerRegistry.INSTANCE.getDepend();
                String oversizeMessage = Strings.newBuilder("file oversize path = ").append(file3.getAbsolutePath()).toString();
                ((LogcatPrinter) depend3).log(4, "LruFileManager", oversizeMessage);
                value.store.removeFile(file3);
                new TempFile(file3).delete();
            }
        }
        // Runs once per pass, after every cache has been processed.
        TempFileManager.instance.deleteOvertimeFiles();
    }
}
