package app.launcher;

/** The content a parsed shape makes for one drawable. */
public interface ContentNode extends PathHolder {
}
