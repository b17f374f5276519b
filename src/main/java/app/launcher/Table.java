/*
 * Declares a generic key/value type with an empty nested Node type, with no fields or behavior.
 */
package app.launcher;

public class Table<K, V> {

    public static class Node<K, V> {

    }

}
