/*
 * Shows a short toast of the message from the service, wrapped as a Runnable to post to a thread
 * with a Looper.
 */
package com.mivorio.dev24266.app179220;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RssService service;
    String message;

    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}
