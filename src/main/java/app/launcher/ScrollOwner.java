package app.launcher;

/** The owner a ScrollChangeAdapter is made for. */
public interface ScrollOwner {
}
