package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the root shell library (not served by any registry). {@link #su} runs its commands
 * through the system's "su" as a process; where there is no su, or it refuses, the result carries
 * a nonzero code, which callers read as root access denied. Results are delivered on the main
 * thread, as the library does.
 */
public abstract class Shell {
    private Shell() {}

    /** A job that runs the given commands as root. */
    public static Job su(String... commands) {
        return new Job(commands);
    }

    public interface ResultCallback {
        void onResult(Result out);
    }

    public static final class Result {
        private final int code;
        private final List<String> out;

        Result(int code, List<String> out) {
            this.code = code;
            this.out = out;
        }

        public int getCode() {
            return code;
        }

        public List<String> getOut() {
            return out;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    public static final class Job {
        private final String[] commands;

        Job(String[] commands) {
            this.commands = commands;
        }

        /** Runs the commands off the main thread and hands the result to callback on it. */
        public void submit(ResultCallback callback) {
            new Thread(() -> {
                Result result = exec();
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }, "root-shell").start();
        }

        Result exec() {
            List<String> out = new ArrayList<>();
            try {
                // Every job starts its own su process with its commands joined by newlines,
                // whereas the root shell library keeps one cached shell and runs each job's
                // commands in it.
                Process process = new ProcessBuilder("su", "-c", String.join("\n", commands))
                        .redirectErrorStream(true).start();
                process.getOutputStream().close();
                try (java.io.BufferedReader reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        out.add(line);
                    }
                }
                return new Result(process.waitFor(), out);
            } catch (IOException e) {
                return new Result(1, out);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new Result(1, out);
            }
        }
    }
}
