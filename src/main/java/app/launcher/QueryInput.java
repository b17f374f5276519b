package app.launcher;

/** The input a toggle's query is asked with; no member of it is read. */
public interface QueryInput {
}
