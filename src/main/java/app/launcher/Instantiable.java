package app.launcher;

/**
 * A class an InstanceFactory may create.
 */
public interface Instantiable {
}
