/*
 * Walks up from a class through its superclasses and returns the type argument at the requested
 * index of the first parameterized superclass whose argument at that index is a concrete class, or
 * null if none qualifies.
 */
package com.quanevan.cheese.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 从类的父类链中查找指定位置的泛型类型参数。
 */

public final class GenericTypes {
    private GenericTypes() {
        throw new IllegalStateException();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> Class<T> getTypeArgument(@NonNull Class targetClass, int typeOrder) {
        while (targetClass != null) {
            Type genericType = targetClass.getGenericSuperclass();
            if (genericType instanceof ParameterizedType) {
                ParameterizedType subType = (ParameterizedType) genericType;
                int count = subType.getActualTypeArguments().length;
                // Type variables and nested parameterized types are not Class instances, so the
                // search climbs further; for class A extends B<String>, index 0 yields String,
                // while index 1 keeps climbing.
                if (count > 0 && typeOrder < count && subType.getActualTypeArguments()[typeOrder] instanceof Class<?>) {
                    return (Class<T>) subType.getActualTypeArguments()[typeOrder];
                }
            }
            targetClass = targetClass.getSuperclass();
        }
        // No generic defined on supertype.
        return null;
    }
}
