package app.launcher;

import java.util.concurrent.ConcurrentSkipListMap;

public class SkipListMapFactory implements Factory {
    public SkipListMapFactory(Owner owner) {
    }

    @Override
    public Object get() {
        return new ConcurrentSkipListMap();
    }
}
