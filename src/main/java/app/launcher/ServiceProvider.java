package app.launcher;

/** A service provider (DefaultProvider2), looked up by class through ServiceLookup. */
public interface ServiceProvider {
}
