/*
 * Shows text in one shared toast and hides it after a caller-chosen delay by posting
 * ToastDismisser on a Handler.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.netease.live.android.R;

public class ToastUtils {
    /**
     * Created by the first showToast and reused afterwards, keeping that call's context; it is set
     * before the dismiss task is first posted, so ToastDismisser never sees null.
     */
    static Toast toast;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable dismissTask = new ToastDismisser();
    public static int delayMillis = 1000;

    public static void showDefaultToast(Context context){
        Toast.makeText(context, 
                R.string.network_error,
                Toast.LENGTH_SHORT).show();
    }
    
    public static void showToastResource(Context context, int textId, int millis) {
        showToast(context, context.getResources().getString(textId), millis);
    }

    public static void showToast(Context context, String text, int millis) {
        // Removing the pending dismissal restarts the timer: calls at 0 ms and at 500 ms, both
        // with 1000, hide the toast at 1500 ms.
        handler.removeCallbacks(dismissTask);

        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }

        handler.postDelayed(dismissTask, millis);
        toast.show();
    }
}
