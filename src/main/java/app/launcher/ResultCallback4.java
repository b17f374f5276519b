/*
 * Callback that receives one result of type S through its single method.
 */
package app.launcher;

public interface ResultCallback4 <S> {
    void onResult(final S result);
}
