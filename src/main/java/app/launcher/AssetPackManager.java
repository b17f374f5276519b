package app.launcher;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashSet;
import java.util.Set;

/**
 * The asset pack manager: the listeners that each new asset pack state is handed to.
 */
public final class AssetPackManager {
    public final Set<StateListener<AssetPackState>> listeners = new HashSet<>();
}
