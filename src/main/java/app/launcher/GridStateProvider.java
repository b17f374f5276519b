/*
 * Builds a new GridState on every invoke, so the database is read again each time. The Database is
 * resolved from the scope argument, which must be a ServiceScope or the cast throws.
 */
package app.launcher;

import dralalio.launcher.savesystem.Database;

/** Container factory of the stored grid state, from the database; the parameters are not used. */
public final class GridStateProvider extends LambdaBase implements BinaryFunction {
    public static final GridStateProvider INSTANCE = new GridStateProvider();

    public GridStateProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new GridState((Database) ((ServiceScope) scope).get(TypeReference.of(Database.class), null, null));
    }
}
