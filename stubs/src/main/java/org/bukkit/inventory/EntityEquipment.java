// Stand-in for Bukkit's EntityEquipment.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return itemInMainHand; }

    public void setItemInMainHand(ItemStack item) { itemInMainHand = item; }
}
