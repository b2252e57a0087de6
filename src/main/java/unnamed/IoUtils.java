package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes the stream or socket, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.logError("close failed: " + e);
        }
    }
}
