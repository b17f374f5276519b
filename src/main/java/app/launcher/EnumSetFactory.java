/*
 * Reads the set type's first type argument as the enum class and returns EnumSet.noneOf for it;
 * any other shape of type ends in a JsonIOException naming the type.
 */
package app.launcher;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Creates empty {@link EnumSet} instances for a parameterized set type.
 */
public class EnumSetFactory implements ObjectMaker {
    public final Type setType;

    /**
     * The constructor factory argument is not stored; only the target set type is kept.
     */
    public EnumSetFactory(ObjectConstructorFactory constructorFactory, Type setType) {
        this.setType = setType;
    }

    @Override
    public Object construct() {
        if (setType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) setType).getActualTypeArguments()[0];
            // A wildcard or type variable argument, such as in EnumSet<? extends E>, is not a
            // Class and falls through to the exception.
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new JsonIOException(ToastHelper.builder("Invalid EnumSet type: ").append(setType.toString()).toString());
        }
        throw new JsonIOException(ToastHelper.builder("Invalid EnumSet type: ").append(setType.toString()).toString());
    }
}
