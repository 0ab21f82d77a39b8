// Stand-in for Paper's PlayerLaunchProjectileEvent.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Not cancellable here, unlike Paper's event, which implements Cancellable.
 */
public class PlayerLaunchProjectileEvent extends Event {
    private final Player player;
    private final ItemStack itemStack;
    private final Projectile projectile;

    public PlayerLaunchProjectileEvent(Player player, ItemStack itemStack, Projectile projectile) {
        this.player = player;
        this.itemStack = itemStack;
        this.projectile = projectile;
    }

    public Player getPlayer() { return player; }

    public ItemStack getItemStack() { return itemStack; }

    public Projectile getProjectile() { return projectile; }
}
