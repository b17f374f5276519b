/*
 * Generic contract for persisting and binding entities of type T: insert and update, existence and
 * sameness checks, blob binding, creation, replacement and removal.
 */
package app.launcher;

public interface EntityDao<T> {
    int update(T entity);

    int insert(T entity);

    boolean exists(T entity);

    boolean isSameEntity(T entity, T other);

    void bindBlob(T entity, byte[] bytes, int offset, int end, BlobContext context);

    T create();

    void replace(T entity, T other);

    void bindTo(T entity, MessageWriter messageWriter);

    void remove(T entity);
}
