// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import org.bukkit.NamespacedKey;

public class ItemMeta {
    private Integer customModelData;
    private NamespacedKey itemModel;

    public boolean hasCustomModelData() { return customModelData != null; }

    /** Throws when none is set, as the server does. */
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("The item has no custom model data");
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) { this.customModelData = customModelData; }

    public boolean hasItemModel() { return itemModel != null; }

    public NamespacedKey getItemModel() { return itemModel; }

    public void setItemModel(NamespacedKey itemModel) { this.itemModel = itemModel; }
}
