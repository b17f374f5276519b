package app.launcher;

/**
 * The primary component that LazyPrimary's supplier hands out.
 */
public final class PrimaryComponentFactory implements PrimaryComponent {
}
