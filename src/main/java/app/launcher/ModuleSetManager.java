/*
 * Tracks a set of added modules and the registries built from them. addPurchases records modules
 * and loads them into the layer registry. clearPurchases marks them unloaded and empties
 * everything. processPending creates the root layer if needed and creates instances for its eager
 * definitions. Adding and clearing hold this object's lock; processPending does not.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Owns the purchase store, the pending property cache and the set of added modules. The add and
 * clear methods lock on this instance so the set and the store change together.
 */
public final class ModuleSetManager {
    public final LayerRegistry purchaseStore;
    public final PropertyRegistry pendingCache;
    public final HashSet<ModuleBuilder> purchases;
    public ManagerListener listener;

    {
        // Both registries receive this manager from the instance initializer, before the listener
        // and the set are assigned.
        ModuleSetManager this_ = this;
        this.purchaseStore = new LayerRegistry(this_);
        this.pendingCache = new PropertyRegistry(this_);
        // A SilentManagerListener is installed by default, so the listener starts out non-null.
        this.listener = new SilentManagerListener();
        this.purchases = new HashSet<>();
    }

    public final void processPending() {
        LayerRegistry registry = purchaseStore;
        // The root layer is created on first use, so getRootLayer below always has a layer to
        // return.
        if (registry.rootLayer == null) {
            registry.createRootLayer();
        }
        LayerState rootLayer = purchaseStore.getRootLayer();
        // Eager creation runs only when the root config enables it. Even then, only factories
        // marked createdAtStart are instantiated.
        if (rootLayer.config.eagerEnabled) {
            InstanceRegistry instances = rootLayer.instances;
            // Factories are copied out first, so creating instances does not iterate the live map.
            List<InstanceFactory> factories = new ArrayList<>();
            for (Object element : instances.factories.values()) {
                if (element instanceof InstanceFactory) {
                    factories.add((InstanceFactory) element);
                }
            }
            List<InstanceFactory> eagerFactories = new ArrayList<>();
            for (InstanceFactory factory : factories) {
                // A factory is eager only when its definition's options say createdAtStart; for
                // example, a module built with createdAtStart true marks every definition it
                // declares, through ModuleBuilder.getScope.
                if (factory.definition.options.createdAtStart) {
                    eagerFactories.add(factory);
                }
            }
            for (InstanceFactory factory : eagerFactories) {
                factory.create(new InstanceContext(instances.owner, instances.layer, null));
            }
        }
    }

    public final void addPurchases(List<ModuleBuilder> purchases) {
        synchronized (this) {
            // The HashSet keeps one entry for a module added twice, while loadModules still
            // receives the whole list.
            this.purchases.addAll(purchases);
            this.purchaseStore.loadModules(purchases);
        }
    }

    public final void clearPurchases() {
        synchronized (this) {
            // Each module's loaded flag is reset before the set drops its references.
            for (ModuleBuilder module : this.purchases) {
                module.loaded = false;
            }
            this.purchases.clear();
            // The store is closed while the lock is still held, so no add can run between clearing
            // the set and closing the store.
            this.purchaseStore.close();
            this.pendingCache.properties.clear();
        }
    }
}
