package app.launcher;

/**
 * The parameters a shared definition's instance is completed with; no member of them is read.
 */
public final class DefinitionParams {
}
