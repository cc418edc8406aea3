/*
 * Shows a red error toast and a green success toast, each built as a rounded TextView at the top
 * of the screen from the application context. The two methods build the same view and differ in
 * colour and duration: the error toast takes its length from the caller, while the success toast
 * is always LENGTH_LONG.
 */
package cyd.boskoop.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.MessageSink;
import unnamed.SecurityUtils;

public class ToastService implements MessageSink {

    /**
     * Application context, so toasts do not depend on any activity being alive.
     */
    public final Context context;

    static {
        String name = ToastService.class.getName();
        SecurityUtils.logWithPrefix("Loading class ", name, name);
    }

    public ToastService(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * new Toast needs a thread with a Looper, such as the main thread, and fails on a thread
     * without one.
     */
    public final void showErrorToast(int length, String message) {

        Context context = this.context;

        Toast toast = new Toast(context);
        TextView toastTextView = new TextView(context);
        toastTextView.setText(message);
        toastTextView.setTextColor(Color.WHITE);
        toastTextView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the padding does not scale with screen density.
        toastTextView.setPadding(30, 30, 30, 30);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(50); // Round the corners
        gradientDrawable.setColor(Color.parseColor("#d9534f")); // Set background color to red
        toastTextView.setBackground(gradientDrawable);

        toast.setView(toastTextView);
        // length is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(length);
        // Top of the screen with zero offsets.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

    }

    /**
     * Same view as the error toast, but green and always long.
     */
    public final void showSuccessToast(String message) {

        Context context = this.context;

        Toast toast = new Toast(context);
        TextView toastTextView = new TextView(context);
        toastTextView.setText(message);
        toastTextView.setTextColor(Color.WHITE);
        toastTextView.setGravity(Gravity.CENTER);
        toastTextView.setPadding(30, 30, 30, 30);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(50); // Round the corners
        gradientDrawable.setColor(Color.parseColor("#5cb85c")); // Set background color to green
        toastTextView.setBackground(gradientDrawable);

        toast.setView(toastTextView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

    }

}
