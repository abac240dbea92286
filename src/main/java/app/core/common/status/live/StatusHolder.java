/*
 * Keeps one shared LiveData<Boolean>. Observers read it through getStatus and writers change it
 * through setStatus, whose setValue reaches active observers at once.
 */
package app.core.common.status.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * One process-wide value: whether the navbar service is running. It starts false; setStatus must
 * be called on the main thread.
 */
public final class StatusHolder {
    private static final MutableLiveData<Boolean> status = new MutableLiveData<>(false);

    public static LiveData<Boolean> getStatus() {
        return status;
    }

    public static void setStatus(boolean running) {
        status.setValue(running);
    }
}
