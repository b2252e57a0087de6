/*
 * Sends a sequence of socket commands in the background and reports one outcome to a
 * CommandCallback. doInBackground hands the command codes given to execute to runCommands, which
 * sends them one by one through a new SocketCommandClient using the params map set by setParams,
 * and stops at the first reply that is not OK. The Boolean result, with any error text kept in
 * errorMessage, then reaches the callback through onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solvetec.gululu.R;

import java.util.Map;

public class SocketCommandTask extends AsyncTask {
    private Context context = null;
    /**
     * Default address and port; the constructor replaces them with "cup_host"/"cup_port" from the
     * default preferences when those are set. The client built in runCommands uses a 30000 ms read
     * timeout.
     */
    private String host = "192.168.21.1";
    private int port = 8080;
    Map<String, String> params = null;
    private String errorMessage = "";
    private CommandCallback callback;


    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only if the array given to execute is itself a String[], e.g.
        // execute(new String[]{"1", "2"}).
        return runCommands((String[]) params);
    }


    @Override
    protected void onPostExecute(Object aBoolean) {
        // Runs on the main thread after doInBackground, and receives the Boolean that runCommands
        // returned.
        notifyResult((Boolean) aBoolean);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

    /**
     * Host and port are read once here; preference changes made later do not affect this task.
     */
    public SocketCommandTask(Context context, CommandCallback callback) {
        this.context = context;
        this.callback = callback;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        host = preferences.getString("cup_host", host);
        port = preferences.getInt("cup_port", port);
    }

    /**
     * Must be set before execute. A null map makes sendCommand throw, and runCommands then fails
     * with the cmdisnull message.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Sends the commands in order over one client, so they share one connection. A reply passes
     * only if, after trim, it equals "ok" or "okok" exactly: " ok " passes, but "OK" fails because
     * the comparison is case-sensitive. The first failure sets errorMessage to the command and the
     * reply, e.g. "2:error", and skips the remaining commands.
     */
    protected Boolean runCommands(String... commands) {
        try {

            SocketCommandClient bluetoothClient = new SocketCommandClient(this.context, host, port, 30000);


            if (commands != null && commands.length != 0) {
                String command;
                for (int i = 0; i < commands.length; ++i) {

                    command = commands[i];

                    String response = bluetoothClient.sendCommand(command, this.params).trim();

                    String okStr = AppConstants.OK_STATUS.toLowerCase();
                    String doubleStr = okStr.concat(okStr);


                    if (TextUtils.equals(response, "Error".toLowerCase())) {

                        errorMessage = command + ":" + response;
                        return false;
                    } else if (!TextUtils.equals(response, okStr) && !TextUtils.equals(response, doubleStr)) {
                        errorMessage = command + ":" + response;
                        return false;
                    }
                }
                return true;
            } else {
                // An empty or missing command list fails before any socket is opened.
                errorMessage = context.getString(R.string.cmdisnull);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return false;
        }

    }

    /**
     * onSuccess always receives null, and onFailure receives errorMessage; with no callback set,
     * the outcome is only logged.
     */
    protected void notifyResult(Boolean success) {
        if (success) {
            Logger.logDebug("socket命令执行成功");

            if (callback != null)
                callback.onSuccess(null);

        } else {
            Logger.logDebug("socket命令执行失败");

            if (callback != null)
                callback.onFailure(errorMessage);
        }
    }


    protected void reportProgress(Integer... values) {

        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public interface CommandCallback {
        void onSuccess(Object result);

        void onFailure(Object result);
    }
}
