package app.launcher;

/**
 * The secondary component that LazySecondary's supplier hands out.
 */
public final class SecondaryComponentFactory implements SecondaryComponent {
}
