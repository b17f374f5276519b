package lib;

/** Holder of the application's components, refreshed when the application ends. */
public interface ComponentHolder {
    void refresh();
}
