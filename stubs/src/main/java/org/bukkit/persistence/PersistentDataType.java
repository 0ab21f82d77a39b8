// Stand-in for Bukkit's PersistentDataType.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    PersistentDataType<Float, Float> FLOAT = () -> Float.class;
    PersistentDataType<String, String> STRING = () -> String.class;

    /**
     * No primitive side or conversion.
     */
    Class<C> getComplexType();
}
