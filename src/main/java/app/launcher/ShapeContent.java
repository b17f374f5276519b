package app.launcher;

/** The drawn content of a shape: a named part among the parts of its layer. */
public interface ShapeContent extends PathHolder {
}
