package com.a.a;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the obfuscated logger library: a disk log adapter. Each loggable
 * message is appended as a CSV line to logs.csv in the strategy's folder.
 */
public class c implements a {

    private final b strategy;

    public c(b strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void a(int priority, String tag, String message) {
        File dir = new File(Environment.getExternalStorageDirectory(), strategy.folder);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "logs.csv"), true)) {
            writer.write(System.currentTimeMillis() + "," + priority + "," + tag + "," + message.replace('\n', ' ') + "\n");
        } catch (IOException e) {
            Log.w(tag, "cannot write the log file", e);
        }
    }
}
