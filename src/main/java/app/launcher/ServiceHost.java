package app.launcher;

/**
 * Stand-in: the measurement engine's service host that its components are built on; no member of
 * it is called by the classes built here.
 */
public class ServiceHost {
}
