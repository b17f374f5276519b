/*
 * Classifies a lifecycle observer class once and memoizes the answer in kindCache: kind 2 means
 * one or more generated adapter constructors sit in constructorCache, and kind 1 means callbacks
 * are found reflectively. getObserverType first looks for a generated adapter class in the
 * observer's package. Failing that, it checks the class's own OnLifecycleEvent methods through
 * ClassInfoCache. Failing that too, it recurses into the superclass and interfaces and merges
 * their constructor lists. createGeneratedAdapter then builds an adapter from a stored constructor
 * around an observer instance.
 */
package app.launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class LifecycleAdapterFactory {
    /**
     * Each classified class is stored here with its kind, so later calls return the cached value
     * at once without repeating the reflection.
     */
    public static Map<Class<?>, Integer> kindCache = new HashMap<>();
    /**
     * Holds entries only for classes classified as kind 2; the merge below reads a parent's entry
     * right after getObserverType returned 2 for that parent, relying on that pairing.
     */
    public static Map<Class<?>, List<Constructor<? extends GeneratedAdapter>>> constructorCache = new HashMap<>();

    /**
     * Dots become underscores so nested names flatten, for example Outer.Inner gives
     * Outer_Inner_LifecycleAdapter.
     */
    public static String getAdapterName(String str) {
        return str.replace(".", "_") + "_LifecycleAdapter";
    }

    // Returns 1 for reflective callbacks, 2 when generated adapter constructors are cached in constructorCache.
    public static int getObserverType(Class<?> cls) {
        boolean z;
        boolean z2;
        Integer num = kindCache.get(cls);
        if (num != null) {
            return num;
        }
        int i = 1;
        // Anonymous and local classes have no canonical name, so they skip the adapter search and
        // the supertype walk and are cached as kind 1.
        if (cls.getCanonicalName() != null) {
            Constructor<? extends GeneratedAdapter> constructor = null;
            try {
                Package packageR = cls.getPackage();
                String canonicalName = cls.getCanonicalName();
                String name = packageR != null ? packageR.getName() : "";
                // The package name and its dot are cut off so only the nested name is mangled: for
                // a.b.Outer.Inner this leaves Outer.Inner, and the lookup then targets
                // a.b.Outer_Inner_LifecycleAdapter.
                if (!name.isEmpty()) {
                    canonicalName = canonicalName.substring(name.length() + 1);
                }
                String adapterName = getAdapterName(canonicalName);
                String str = adapterName;
                if (!name.isEmpty()) {
                    str = name + "." + adapterName;
                }
                // The adapter must declare a constructor taking the observer class; a missing
                // adapter class only means none exists, but an adapter without that constructor is
                // a hard error.
                Constructor declaredConstructor = Class.forName(str).getDeclaredConstructor(cls);
                if (!declaredConstructor.isAccessible()) {
                    // Opening access here lets createGeneratedAdapter call a non-public adapter
                    // constructor later.
                    declaredConstructor.setAccessible(true);
                }
                constructor = declaredConstructor;
            } catch (ClassNotFoundException unused) {
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            if (constructor != null) {
                constructorCache.put(cls, Collections.singletonList(constructor));
                i = 2;
            } else {
                ClassInfoCache classInfoCache = ClassInfoCache.instance;
                // A cached Boolean skips the method scan; on a miss the declared methods are
                // scanned, stopping at the first annotated one.
                Boolean bool = classInfoCache.hasAnnotations.get(cls);
                if (bool == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e2) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e2);
                    }
                    int length = declaredMethods.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 < length) {
                            // One annotated method is enough: createInfo receives the whole method
                            // array and the class is kind 1 without looking at its parents.
                            if (declaredMethods[i2].getAnnotation(OnLifecycleEvent.class) != null) {
                                classInfoCache.createInfo(cls, declaredMethods);
                                z = true;
                                break;
                            }
                            i2++;
                        } else {
                            classInfoCache.hasAnnotations.put(cls, Boolean.FALSE);
                            z = false;
                            break;
                        }
                    }
                } else {
                    z = bool;
                }
                // With no annotations of its own, the class takes its kind from its
                // LifecycleObserver supertypes.
                if (!z) {
                    Class<?> superclass = cls.getSuperclass();
                    List<Constructor<? extends GeneratedAdapter>> list = null;
                    if (superclass == null || !LifecycleObserver.class.isAssignableFrom(superclass)) {
                        z2 = false;
                    } else {
                        z2 = true;
                    }
                    if (z2) {
                        // If any observer ancestor is kind 1, the class is cached as kind 1
                        // immediately and any constructors gathered so far are dropped.
                        if (getObserverType(superclass) == 1) {
                            kindCache.put(cls, 1);
                            return 1;
                        }
                        // The parent's list is copied so that appending interface constructors
                        // does not alter the parent's cache entry.
                        list = new ArrayList<>(constructorCache.get(superclass));
                    }
                    for (Class<?> cls2 : cls.getInterfaces()) {
                        if (cls2 == null || !LifecycleObserver.class.isAssignableFrom(cls2)) {
                            z2 = false;
                        } else {
                            z2 = true;
                        }
                        if (z2) {
                            if (getObserverType(cls2) == 1) {
                                kindCache.put(cls, 1);
                                return 1;
                            }
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Constructors accumulate in order: superclass first, then interfaces
                            // in getInterfaces order; duplicates are not filtered.
                            list.addAll(constructorCache.get(cls2));
                        }
                    }
                    // A null list means no observer supertype was found, so the class stays kind
                    // 1.
                    if (list != null) {
                        constructorCache.put(cls, list);
                        i = 2;
                    }
                }
            }
        }
        kindCache.put(cls, i);
        return i;
    }

    /**
     * Each checked reflection failure, including an exception thrown inside the adapter's
     * constructor, is rethrown as a RuntimeException wrapping the cause.
     */
    public static GeneratedAdapter createGeneratedAdapter(Constructor<? extends GeneratedAdapter> constructor, Object obj) {
        try {
            return constructor.newInstance(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }
}
