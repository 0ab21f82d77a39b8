// Stand-in for PacketEvents' ItemStack, written "type xAmount {components}".
package com.github.retrooper.packetevents.protocol.item;

import com.github.retrooper.packetevents.protocol.component.ComponentType;
import com.github.retrooper.packetevents.protocol.item.type.ItemType;
import java.util.*;

public record ItemStack(ItemType type, int amount, Map<ComponentType<?>, Object> components) {
    public static Builder builder() { return new Builder(); }

    public String toString() { return type + " x" + amount + " " + components; }

    public static class Builder {
        private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();
        private ItemType type;
        private int amount;

        public Builder type(ItemType type) {
            this.type = type;
            return this;
        }

        public Builder amount(int amount) {
            this.amount = amount;
            return this;
        }

        public <T> Builder component(ComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public ItemStack build() { return new ItemStack(type, amount, new LinkedHashMap<>(components)); }
    }
}
