package app.launcher;

import android.os.Binder;
import android.os.IInterface;

/**
 * Base of a binder stub for a remote interface.
 */
public abstract class BinderStub extends Binder implements StubInterface, IInterface {
    public static final int DEFAULT_CODE;

    static {
        // Set in a static block, so it is not a compile-time constant.
        DEFAULT_CODE = 0;
    }
}
