package app.launcher;

import com.google.gson.internal.ObjectConstructor;

/**
 * Makes the empty instance that a JSON value is then read into.
 */
public interface ObjectMaker<T> extends ObjectConstructor<T> {
}
