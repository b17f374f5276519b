package app.launcher;

/**
 * A dependency an AssetPackManager is built with (ReportingServiceFactory); no member of it is
 * called.
 */
public interface Report {
}
