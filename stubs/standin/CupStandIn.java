/*
 * Stand-in for the smart cup (a device): a small TCP server on this machine that speaks the
 * line protocol the app's SocketCommandClient uses while the phone is on the cup's access point
 * ("ssid:<home ssid>\r\n", "pwd:<password>\r\n", "child_sn:<sn>\r\n", then "tosta"). Each line
 * is answered with its prefix and "ok" (or "error" when set to refuse). Once everything has
 * arrived and "tosta" switches it to the home Wi-Fi, it tells the server stand-in that this cup
 * joined, as the real cup does when it reaches the server.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CupStandIn {

    private final String ssid;
    private final String hwSn;
    private final String serverUrl;
    private volatile boolean refuse;
    private final Map<String, String> received = new LinkedHashMap<>();
    private ServerSocket serverSocket;

    /**
     * @param ssid      the cup's own access point name, "U" and four hex digits
     * @param serverUrl base URL of the server stand-in (null: report nowhere)
     */
    public CupStandIn(String ssid, String hwSn, String serverUrl) {
        this.ssid = ssid;
        this.hwSn = hwSn;
        this.serverUrl = serverUrl;
    }

    /** Answer "error" to every line from now on, as a cup that refuses the settings. */
    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    /** What the app sent, by prefix ("ssid", "pwd", "child_sn"). */
    public synchronized Map<String, String> received() {
        return new LinkedHashMap<>(received);
    }

    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        serve(serverSocket.accept());
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "cup-stand-in");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) throws IOException {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder pending = new StringBuilder();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                pending.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                int end;
                while ((end = nextCommandEnd(pending)) > 0) {
                    String command = pending.substring(0, end).trim();
                    pending.delete(0, end);
                    String prefix = command.equals("tosta") ? "tosta" : command.substring(0, command.indexOf(':') + 1);
                    String answer = refuse ? "error" : "ok";
                    if (!refuse) {
                        remember(command);
                    }
                    // the reader drops the byte before the NUL, hence the line feed
                    out.write((prefix + answer + "\n\0").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    if (command.equals("tosta") && !refuse) {
                        joinHome();
                    }
                }
            }
        } finally {
            socket.close();
        }
    }

    /** Length of the first complete command in the buffer: a CRLF-terminated line, or "tosta". */
    private static int nextCommandEnd(StringBuilder pending) {
        int crlf = pending.indexOf("\r\n");
        if (crlf >= 0) {
            return crlf + 2;
        }
        return pending.toString().startsWith("tosta") ? 5 : -1;
    }

    private synchronized void remember(String command) {
        int colon = command.indexOf(':');
        if (colon > 0) {
            received.put(command.substring(0, colon), command.substring(colon + 1));
        }
    }

    private void joinHome() throws IOException {
        Map<String, String> got = received();
        if (serverUrl == null || !got.containsKey("ssid") || !got.containsKey("child_sn")) {
            return;
        }
        post("/standin/cup/joined", "{\"ssid\":\"" + ssid + "\",\"x_child_sn\":\"" + got.get("child_sn")
                + "\",\"cup_hw_sn\":\"" + hwSn + "\"}");
    }

    private void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != 200) {
            throw new IOException("server stand-in answered " + code + " to " + path);
        }
    }
}
