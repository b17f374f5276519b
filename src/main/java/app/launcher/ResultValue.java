package app.launcher;

import com.google.android.gms.common.api.Result;

/**
 * The result of a Play services call, which carries its Status.
 */
public interface ResultValue extends Result {
}
