/*
 * Holds an enabled flag and a token in final fields, set once by the constructor.
 */
package app.launcher;

public final class ComponentState implements StateValue {
    
    public final boolean enabled;
    public final String token;
    
    public ComponentState(boolean enabled, String token) {
        this.enabled = enabled;
        this.token = token;
    }
}
