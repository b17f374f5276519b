/*
 * ObjectMaker that produces a new, empty ConcurrentSkipListMap on each construct call; the owner
 * argument is not kept.
 */
package app.launcher;

import java.util.concurrent.ConcurrentSkipListMap;

public class SkipListMapFactory implements ObjectMaker {
    public SkipListMapFactory(ObjectConstructorFactory owner) {
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap();
    }
}
