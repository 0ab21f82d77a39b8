// Stand-in for PacketEvents' ComponentTypes.
package com.github.retrooper.packetevents.protocol.component;

import com.github.retrooper.packetevents.protocol.component.builtin.item.*;

public final class ComponentTypes {
    public static final ComponentType<Integer> CUSTOM_MODEL_DATA = new ComponentType<>("custom_model_data");
    public static final ComponentType<ItemCustomModelData> CUSTOM_MODEL_DATA_LISTS = new ComponentType<>("custom_model_data_lists");
    public static final ComponentType<ItemModel> ITEM_MODEL = new ComponentType<>("item_model");
}
