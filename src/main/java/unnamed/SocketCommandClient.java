/*
 * Sends one text command at a time to a TCP server and returns the reply text that follows a
 * matching prefix. sendCommand maps a command code and its parameter to a prefixed line, connects
 * if not already connected, writes the line, then reads 32-byte chunks until one contains the same
 * prefix. The socket and its streams are shared fields used by synchronized methods. sendCommand
 * does not close them, so a later call on the same instance reuses the open connection. Failures
 * are rethrown as plain Exception, with a resource message for an empty command, a null params map
 * or an unknown host.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.solvetec.gululu.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Map;

public class SocketCommandClient {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * socket服务器端的IP
     */
    private String host;

    /**
     * socket的端口
     */
    private int port;

    /**
     * socket读取超时时间，单位毫秒
     */
    private int timeoutMillis;

    /**
     * 标记socket是否已经连接上
     */
    private boolean connected = false;


    /**
     * Replaced together in connect and closed together in disconnect; they are meaningful only
     * while connected is true.
     */
    private Socket socket = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;

    Context context;

    public SocketCommandClient(Context context, String host, int port, int timeoutMillis) {

        this.context = context;

        this.host = host;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
    }


    /**
     * 连接socket服务器
     */
    private synchronized void connect() throws Exception {

        if (connected) {
            Logger.logDebug("socket之前已经连接成功了，不用连接了");
            return;
        }

        // Closing first releases any socket or streams left by an earlier failed attempt before
        // new ones are assigned.
        Logger.logDebug("socket开始连接前需要先关闭连接");

        //先关闭已有的连接
        disconnect();

        try {

            Logger.logDebug("socket开始连接");
            // This constructor connects with no connect timeout of its own; timeoutMillis applies
            // only to reads, through setSoTimeout.
            socket = new Socket(host, port);
            socket.setSoTimeout(timeoutMillis);
            socket.setKeepAlive(true);
        } catch (UnknownHostException ex) {
            // Only an unresolvable host gets the resource text with "(host:port)" appended; other
            // I/O errors are wrapped with no message of their own.
            throw new Exception(context.getString(R.string.unknownhost) + "(" + host + ":" + port + ")", ex);

        } catch (IOException ex) {
            throw new Exception(ex);
        }

        try {
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

        } catch (IOException ex) {
            throw new Exception(ex);
        }

        connected = true;

        Logger.logDebug("socket连接成功");
    }


    /**
     * 关闭socket连接
     */
    private synchronized void disconnect() {

        Logger.logDebug("socket关闭连接");

        IoUtils.closeQuietly(outputStream);
        IoUtils.closeQuietly(inputStream);
        IoUtils.closeQuietly(socket);

        connected = false;

        Logger.logDebug("socket关闭连接成功");
    }


    /**
     * 发送命令并返回结果
     */
    public synchronized String sendCommand(String cmd, Map<String, String> params) throws Exception {
        if (TextUtils.isEmpty(cmd)) {
            throw new Exception(context.getString(R.string.cmdisnull));
        }

        if (params == null) {
            throw new Exception(context.getString(R.string.cmdisnull));
        }


        //首先需要连接
        Logger.logDebug("开始发送命令，首先需要连接，连接超时时间" + timeoutMillis + "ms");
        this.connect();


        // source is the prefix to look for in the reply, and request is the text to send. Commands
        // "1" and "4" both use "ssid:", and "2" and "5" both use "pwd:"; they differ only in which
        // params key they read.
        String source = "";
        String request = "";
        // Command "0" sends its text with no "\r\n", unlike the other commands.
        if (TextUtils.equals(cmd, "0")) {
            source = "tosta";
            request = "tosta";

        } else if (TextUtils.equals(cmd, "1")) {
            //发送wifi名称
            String sid_command = params.get("1");
            // A missing key makes get return null, and the concatenation below then sends the text
            // "null" after the prefix.
            Logger.logDebug("sid_command is " + sid_command);

            source = "ssid:";
            request = source + sid_command + "\r\n";

        } else if (TextUtils.equals(cmd, "2")) {
            //wifi密码
            String pwd_command = params.get("2");
            Logger.logDebug("password is ******");

            source = "pwd:";
            request = source + pwd_command + "\r\n";

        } else if (TextUtils.equals(cmd, "3")) {
            //child sn
            String user_info = params.get("3");
            Logger.logDebug("child_sn is " + user_info);

            source = "child_sn:";
            request = source + user_info + "\r\n";

        } else if (TextUtils.equals(cmd, "4")) { //wifi ssid
            String command = params.get("4");
            Logger.logDebug("solvetec_ssid is " + command);

            source = "ssid:";
            request = source + command + "\r\n";

        } else if (TextUtils.equals(cmd, "5")) { //wifi password
            String command = params.get("5");
            Logger.logDebug("solvetec_pwd is ******");

            source = "pwd:";
            request = source + command + "\r\n";

        } else if (TextUtils.equals(cmd, "secure_type")) { //wifi secure type
            String command = params.get("secure_type");
            Logger.logDebug("secure type is " + command);

            source = "secure_type:";
            request = source + command + "\r\n";
        }


        // A command that matches no branch leaves source and request empty. Nothing is written,
        // and the read skips every chunk until the stream ends or times out; an end of stream
        // gives a null result.
        Logger.logDebug("source is " + source);
        // the wifi password is never written to the log
        Logger.logDebug("request is " + (TextUtils.equals(source, "pwd:") ? source + "******" : request));

        //写数据
        this.writeString(outputStream, request);


        // Reading starts right after the write and looks only for the prefix just sent, so any
        // earlier data on the stream without it is read and discarded.
        String retStr = readResult(inputStream, source);
        return retStr;
    }


    /**
     * 读数据
     */
    private String readResult(InputStream in, String source) throws Exception {

        String retStr = readUntilMarker(in, source);

        // An empty match, such as a reply that stops right after the prefix, becomes null, so
        // callers get either non-empty text or null.
        if (TextUtils.isEmpty(retStr)) {
            Logger.logDebug("返回数据为空");
            retStr = null;

        } else {
            Logger.logDebug("---result is ---" + retStr);
        }

        return retStr;


    }


    /**
     * 从输入流中截取从符合查询字符串的数据
     */
    private String readUntilMarker(InputStream in, String source) throws Exception {
        // Reads in chunks of at most 32 bytes. A chunk ends at its first zero byte, or after all
        // bytes read if there is none.
        byte[] bytes = new byte[32];
        int bytesRead = 0;

        try {
            int n;
            while ((n = in.read(bytes)) != -1) {
                for (bytesRead = 0; bytesRead < n; ++bytesRead) {
                    if (bytes[bytesRead] == 0) {
                        Logger.logDebug("bytes[" + bytesRead + "] is  NULL---");
                        break;
                    }
                }

                if (bytesRead > 0) {
                    // The byte just before the end is dropped. With the first zero at index 8,
                    // bytes 0 to 6 (7 bytes) become the text; a chunk with no zero yields one
                    // byte less than was read. A chunk starting with zero is skipped.
                    String tmp = new String(bytes, 0, --bytesRead, UTF_8);

                    Logger.logDebug("----------");
                    Logger.logDebug("---read tmp is ---" + tmp);
                    Logger.logDebug("----------");

                    // With no prefix to search for, each chunk is discarded and reading continues
                    // until end of stream or timeout.
                    if (TextUtils.isEmpty(source)) {
                        continue;
                    }

                    Logger.logDebug("read cmd is " + source);
                    // Example: reply bytes "ssid:ok\n" with no zero byte give bytesRead 8, and
                    // "ssid:ok" after the drop. "ssid:" is found at 0, so _index becomes 5 and
                    // "ok" is returned. The prefix is found only if it lies within a single chunk.
                    int _index = TextUtils.indexOf(tmp, source);
                    if (_index > -1) {

                        _index = _index + source.length();//如果_index查找到满足要求的字符，让它加上符合要求的字符串的长度，从这里截取要保留的数据
                        String rString = tmp.substring(_index);

                        Logger.logDebug("---read _index is ---" + _index);
                        Logger.logDebug("---read result is ---" + rString);
                        return rString;
                    }

                }

            }
            // Reached only when the stream ends with no matching chunk; readResult turns this ""
            // into null.
            return "";

        } catch (IOException ex) {
            Logger.logDebug("读取出错！！");
            throw new Exception(ex);
        }
    }


    /**
     * 写数据
     */
    public void writeString(OutputStream out, String buffer) throws Exception {
        // A null buffer is written as zero bytes instead of throwing.
        String message = (buffer == null ? "" : buffer);
        this.writeBytes(out, message.getBytes(UTF_8));
    }


    /**
     * 写数据
     */
    public void writeBytes(OutputStream out, byte[] bytes) throws Exception {
        // Write errors are wrapped like read errors; this method does not change the connected
        // flag.
        try {
            out.write(bytes);

        } catch (IOException ex) {
            Logger.logDebug("写入出错");
            throw new Exception(ex);
        }
    }


}
