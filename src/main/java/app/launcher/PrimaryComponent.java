package app.launcher;

/**
 * The component LazyPrimary builds once and hands out; no member of it is read.
 */
public interface PrimaryComponent {
}
