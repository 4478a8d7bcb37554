/*
 * Callback type the measurement service's getters take to deliver a result bundle.
 */
package app.measurement.api;

import android.os.Bundle;
import android.os.IInterface;

public interface IBundleReceiver extends IInterface {
    void onBundle(Bundle bundle);
}
