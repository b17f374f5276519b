/*
 * One method that supplies an account object, typed only as Object.
 */
package app.launcher;

public interface AccountProvider {
    Object getAccount();
}
