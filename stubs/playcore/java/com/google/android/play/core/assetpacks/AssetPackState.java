package com.google.android.play.core.assetpacks;

/**
 * Stand-in for the Play Core class of this name (Play Core is not served): the state of one asset
 * pack, as its listeners receive it.
 */
public abstract class AssetPackState {
}
