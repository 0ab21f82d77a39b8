// Stand-in for PacketEvents' EntityDataTypes.
package com.github.retrooper.packetevents.protocol.entity.data;

import com.github.retrooper.packetevents.protocol.item.ItemStack;
import com.github.retrooper.packetevents.util.Quaternion4f;
import com.github.retrooper.packetevents.util.Vector3f;

/**
 * Each type holds only a name here, without the reading and writing of values that the library's
 * types carry.
 */
public final class EntityDataTypes {
    public static final EntityDataType<Byte> BYTE = new EntityDataType<>("byte");
    public static final EntityDataType<Integer> INT = new EntityDataType<>("int");
    public static final EntityDataType<Float> FLOAT = new EntityDataType<>("float");
    public static final EntityDataType<ItemStack> ITEMSTACK = new EntityDataType<>("item");
    public static final EntityDataType<Vector3f> VECTOR3F = new EntityDataType<>("vector3f");
    public static final EntityDataType<Quaternion4f> QUATERNION = new EntityDataType<>("quaternion");
}
