/*
 * Describes one entry of the dependency container: the scope it lives in, the types and qualifier
 * it answers to, its factory, and whether it is a singleton or a factory. matches decides whether
 * a lookup by type, qualifier and scope hits this entry, and create runs the factory. equals and
 * hashCode identify an entry by primary type, qualifier and scope qualifier only.
 */
package app.launcher;

import java.util.Collections;
import java.util.List;

import org.koin.core.definition.Kind;

/**
 * A definition of the dependency container: the type it is found by (and any further types), its
 * factory (a two-argument function of scope and parameters) and its kind.
 */
public class BeanDefinition<T> {
    public final ScopeDefinition scopeDefinition;
    public final TypeKey primaryType;
    public final Object qualifier;
    public final Object definition;
    public final Kind kind;
    public final List secondaryTypes;
    public final ScopeHandle options;

    /** The kind code 1 is a singleton. */
    public BeanDefinition(ScopeDefinition scopeDefinition, TypeKey primaryType, Object qualifier, Object definition,
            int kind, List secondaryTypes, ScopeHandle options, Object properties, Object callbacks, int mask) {
        // Any kind code other than 1, such as 0 or 2, becomes Factory.
        this(scopeDefinition, primaryType, qualifier, definition, kind == 1 ? Kind.Singleton : Kind.Factory,
                secondaryTypes, options);
    }

    BeanDefinition(ScopeDefinition scopeDefinition, TypeKey primaryType, Object qualifier, Object definition, Kind kind,
            List secondaryTypes, ScopeHandle options) {
        this.scopeDefinition = scopeDefinition;
        this.primaryType = primaryType;
        this.qualifier = qualifier;
        this.definition = definition;
        this.kind = kind;
        // A null list becomes an empty list, so matches can call contains without a null check.
        this.secondaryTypes = secondaryTypes == null ? Collections.emptyList() : secondaryTypes;
        this.options = options;
    }

    public boolean canBind(TypeKey type, Object qualifier, ScopeDefinition scopeDefinition) {
        return matches(type, qualifier, scopeDefinition);
    }

    public boolean matches(TypeKey type, Object qualifier, ScopeDefinition scopeDefinition) {
        // A type hits through the primary type or any secondary one. The qualifiers must both be
        // null or be equal, and the scope qualifiers must match. Example: a definition with a null
        // qualifier never matches a lookup that names one.
        return (primaryType.equals(type) || secondaryTypes.contains(type))
                && (this.qualifier == null ? qualifier == null : this.qualifier.equals(qualifier))
                && this.scopeDefinition.qualifier.equals(scopeDefinition.qualifier);
    }

    /** Runs the factory with the scope and the parameters. */
    public Object create(ServiceScope scope, Object parameters) {
        // The definition must be a Function2; anything else throws ClassCastException here.
        return ((kotlin.jvm.functions.Function2) definition).invoke(scope, parameters);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BeanDefinition)) {
            return false;
        }
        BeanDefinition that = (BeanDefinition) other;
        // Secondary types, factory and kind are not compared, so two entries with the same type,
        // qualifier and scope count as equal.
        return primaryType.equals(that.primaryType)
                && (qualifier == null ? that.qualifier == null : qualifier.equals(that.qualifier))
                && scopeDefinition.qualifier.equals(that.scopeDefinition.qualifier);
    }

    @Override
    public int hashCode() {
        // The scope qualifier is left out of the hash, and entries that are equal still share a
        // hash, since they share primary type and qualifier.
        return primaryType.hashCode() * 31 + (qualifier == null ? 0 : qualifier.hashCode());
    }

    @Override
    public String toString() {
        // Example: a singleton with qualifier q prints as [Singleton:'T',qualifier:q], where T is
        // the primary type's text.
        return "[" + kind + ":'" + primaryType + "'" + (qualifier == null ? "" : ",qualifier:" + qualifier) + "]";
    }
}
