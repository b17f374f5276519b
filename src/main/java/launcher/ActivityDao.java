package launcher;

/**
 * DAO type listed among the database's DAOs; no caller reaches it through a member of its own.
 */
public interface ActivityDao {
}
