package com.bytedance.memory.heap;

import java.io.File;

/**
 * Stand-in for the memory SDK's heap dump record and its builder (the builder's short field names
 * are the ones HeapSaver sets).
 */
public class HeapDump {
    public final File heapDumpFile;
    public final String shrinkFilePath;
    public final String referenceName;
    public final boolean isDebug;
    public final long gcDurationMs;
    public final long watchDurationMs;
    public final long heapDumpDurationMs;
    public final long currentTime;

    public HeapDump(b builder, Object unused) {
        this.heapDumpFile = builder.b;
        this.shrinkFilePath = builder.c;
        this.referenceName = builder.e_4;
        this.isDebug = builder.a;
        this.gcDurationMs = builder.g;
        this.watchDurationMs = builder.f_2;
        this.heapDumpDurationMs = builder.h;
        this.currentTime = builder.j;
    }

    public static b newBuilder() {
        return new b();
    }

    public static final class b {
        /** isDebug */
        public boolean a;
        /** heapDumpFile */
        public File b;
        /** shrinkFilePath */
        public String c;
        /** referenceName */
        public String e_4;
        /** watchDurationMs */
        public long f_2;
        /** gcDurationMs */
        public long g;
        /** heapDumpDurationMs */
        public long h;
        /** currentTime */
        public long j;

        public b a(File file) {
            this.b = file;
            return this;
        }
    }
}
