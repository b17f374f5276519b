/*
 * A binder interface type that declares nothing beyond IInterface's asBinder.
 */
package app.launcher;

import android.os.IInterface;

public interface ServiceConnectorInterface extends IInterface {

}
