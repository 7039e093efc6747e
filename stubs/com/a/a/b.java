package com.a.a;

/**
 * Stand-in for the obfuscated logger library: the format strategy of a disk log,
 * naming the folder (under external storage) that the log file goes in.
 */
public class b {

    final String folder;

    private b(String folder) {
        this.folder = folder;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String folder = "logger";

        public Builder a(String folder) {
            this.folder = folder;
            return this;
        }

        public b a() {
            return new b(folder);
        }
    }
}
