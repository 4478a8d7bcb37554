/*
 * Binder interface that adds no methods to IInterface.
 */
package app.measurement.api;

import android.os.IInterface;

public interface IActionCallback extends IInterface {
}
