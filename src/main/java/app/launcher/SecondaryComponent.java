package app.launcher;

/**
 * The component LazySecondary builds once and hands out; no member of it is read.
 */
public interface SecondaryComponent {
}
