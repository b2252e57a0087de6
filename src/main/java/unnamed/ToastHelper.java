package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * One reusable Toast, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastHelper {

    private static Toast toast;

    public static void showToast(Context context, int stringRes) {
        showToast(context, context.getString(stringRes));
    }

    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
