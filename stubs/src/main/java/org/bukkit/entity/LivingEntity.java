// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private final EntityEquipment equipment = new EntityEquipment();
    private ItemStack activeItem = new ItemStack(Material.AIR);

    public LivingEntity(EntityType type, Location location) { super(type, location); }

    public EntityEquipment getEquipment() { return equipment; }

    /** The item being used, air when none is. */
    public ItemStack getActiveItem() { return activeItem; }

    /**
     * Always takes the main hand, where Paper's startUsingItem is given the hand.
     */
    public void startUsingItem() { activeItem = equipment.getItemInMainHand(); }
}
