/*
 * Static logging front end: every call is dropped unless debug is true. Otherwise the message is
 * tagged with the caller's class, method and line and sent to Logcat. When enabled is true and a
 * handler exists, a copy is also posted as a task that appends a timestamped line to a file on the
 * handler's thread. File output also needs dateFormat and fileStream to be set; lock guards the
 * enabled flag and the handler check.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    public static String tag = "CLD_log";
    public static boolean debug = false;
    private static SimpleDateFormat dateFormat;
    private static FileOutputStream fileStream;
    private static Handler handler = null;
    private static boolean enabled;

    /**
     * Shared monitor for reading and writing enabled together with the handler check.
     */
    private static Byte lock = Byte.valueOf("0");

    private static String buildCallerTag() {
        Throwable stack = new Throwable();
        // Index 2 skips this method and the logging method, giving the frame of whoever called the
        // logging method; this holds only when buildCallerTag is called directly from one of them.
        StackTraceElement invokedFrom = stack.getStackTrace()[2];

        String classRef = invokedFrom.getClassName();
        // Keeps only the simple class name, so "a.b.Player" becomes "Player" and the tag reads
        // "CLD_log:Player.play(L:42)".
        classRef = classRef.substring(classRef.lastIndexOf(".") + 1);

        String final_tag = String.format("%s.%s(L:%d)", classRef, invokedFrom.getMethodName(), invokedFrom.getLineNumber());

        if (!TextUtils.isEmpty(tag)) {
            final_tag = tag + ":" + final_tag;
        }
        return final_tag;
    }

    public static void logDebug(String msg) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        Log.d(tag, msg);

        // The enabled check and the post happen under the lock, so setEnabled cannot change the
        // flag between them.
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
    }

    public static void logDebugWithThrowable(String msg, Throwable th) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
        Log.d(tag, msg, th);
    }

    public static void logError(String msg) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
        Log.e(tag, msg);
    }

    public static void logErrorWithThrowable(String msg, Throwable th) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
        Log.e(tag, msg, th);
    }

    public static void logInfo(String msg) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
        Log.i(tag, msg);
    }

    public static void logWarn(String msg) {
        if (!Logger.debug) {
            return;
        }

        String tag = buildCallerTag();
        synchronized (lock) {
            if (Logger.enabled && Logger.handler != null) {
                handler.post(new LogWriteTask(tag + " " + msg));
            }
        }
        Log.w(tag, msg);
    }

    static class LogWriteTask implements Runnable {
        private String msg;

        public LogWriteTask(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            writeToFile(msg);
        }
    }

    public static void writeToFile(String msg) {
        // Lines are silently dropped until both the date format and the stream have been set.
        if (msg == null || Logger.dateFormat == null || Logger.fileStream == null) {
            return;
        }
        msg = dateFormat.format(new Date()) + " " + msg;
        if (!msg.equals("\n")) {
            msg += "\n";
        }
        try {
            fileStream.write(msg.getBytes());
            // Syncing forces each entry to storage, so written lines survive a crash, at the cost
            // of one disk flush per message.
            fileStream.getFD().sync();
        } catch (IOException e) {
            // Disabling first keeps the error report below from posting another file write, which
            // would fail again and repeat the cycle.
            Logger.setEnabled(false);
            Logger.logErrorWithThrowable("bug", e);
        }
    }

    public static void setEnabled(boolean isOn) {
        synchronized (lock) {
            Logger.enabled = isOn;
        }
    }
}
