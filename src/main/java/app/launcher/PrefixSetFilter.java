package app.launcher;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public class PrefixSetFilter implements FilenameFilter {
    public final Set prefixes;

    public PrefixSetFilter(PrefixOwner owner, Set set) {
        this.prefixes = set;
    }

    // accepts names whose first 35 characters are one of the known prefixes
    @Override
    public boolean accept(File directory, String name) {
        // Names shorter than 35 characters can never match, so they are rejected before
        // substring() throws.
        if (name.length() < 35) {
            return false;
        }
        return this.prefixes.contains(name.substring(0, 35));
    }
}
