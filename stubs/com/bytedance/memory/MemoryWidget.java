package com.bytedance.memory;

import memory.config.SaverConfig;

/** Stand-in for the memory SDK's APM widget (heap dumps): holds its config. */
public class MemoryWidget {
    public final SaverConfig config;

    public MemoryWidget(SaverConfig config, Object listener) {
        this.config = config;
    }
}
