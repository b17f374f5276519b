package app.launcher;

/** An app that keeps its own icon whatever pack is current. */
public final class FallbackIconSource implements IconSource {
}
