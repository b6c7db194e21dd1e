/*
 * Represents a generic Java type at runtime, canonicalized with Gson's $Gson$Types helpers. Its
 * raw class and hash are computed once in the constructor, and equality and toString delegate to
 * the canonical type.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        // Only a subclass with a type argument, such as an anonymous new TypeToken<List<String>>()
        // {}, has a parameterized superclass; in every other case the constructor throws.
        if (!(genericSuperclass instanceof Class)) {
            Type canonical = $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
            this.type = canonical;
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(canonical);
            this.hash = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public TypeToken(Type type) {
        // Throws NullPointerException for a null type before canonicalizing it.
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
