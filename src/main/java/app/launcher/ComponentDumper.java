package app.launcher;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ComponentDumper {

    @Deprecated
    public abstract void dump(String dumpName, FileDescriptor fd, PrintWriter pw,
            String[] args);

    /**
     * Creates the default implementation for an owner that also supplies its store.
     */
    public static <T extends DumpOwner & DumpProvider> ComponentDumper create(
            T dumpOwner) {
        // The owner is passed twice, once as the owner and once through the store it supplies,
        // which is why T must be both a DumpOwner and a DumpProvider.
        return new ComponentDumperImpl(dumpOwner, dumpOwner.getStore());
    }
}
