package com.zalnonor.pushnotifications;

import android.os.Handler;
import android.os.ResultReceiver;

/**
 * On the receiving of the result of the saving of the item pushed does nothing at this time.
 * Anyone can subclass and override to act on the result code of the item saved.
 */
public class PushItemResultReceiver extends ResultReceiver {
    /**
     * Constructor for PushItemResultReceiver.
     * @param handler - handler that will receive the result
     */
    public PushItemResultReceiver(Handler handler) {
        super(handler);
    }
}
