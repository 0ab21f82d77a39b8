/*
 * Tags each thrown trident with the model data of the item it came from and records it in
 * TridentEnhanced.toReplace, so the spawn-packet handler can find and restyle it later. Removal
 * from the world drops the entry again. On servers older than 1.21.4 only an integer custom model
 * data is stored; newer servers store it as a float, plus the item model as a string when one is
 * set.
 */
package zone.vao.tridentEnhanced.listeners

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent
import com.destroystokyo.paper.event.player.PlayerLaunchProjectileEvent
import org.bukkit.NamespacedKey
import org.bukkit.entity.EntityType
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.persistence.PersistentDataType
import zone.vao.tridentEnhanced.TridentEnhanced
import zone.vao.tridentEnhanced.utils.VersionUtil

class PlayerLaunchProjectileListener : Listener {
    @EventHandler
    fun onPlayerLaunchProjectile(event: PlayerLaunchProjectileEvent) {
        val itemMeta: ItemMeta = event.itemStack.itemMeta

        // Other projectiles get no tag and no map entry.
        if (event.projectile.type != EntityType.TRIDENT) return

        // If the server version has no enhanced CMD features
        if (VersionUtil.isVersionLessThan("1.21.4")) {
            // An item without custom model data leaves the trident untagged and unrecorded, so
            // Replacer lets its spawn packet through unchanged.
            if (!itemMeta.hasCustomModelData()) return

            event.projectile.persistentDataContainer.set(
                NamespacedKey(TridentEnhanced.instance, "cmd"),
                PersistentDataType.INTEGER,
                itemMeta.customModelData
            )
        } else {
            // The cmd tag is written even for tridents that have only an item model, because
            // Replacer skips any trident that lacks it.
            if (!itemMeta.hasCustomModelData() && !itemMeta.hasItemModel()) return

            // Set cmd as float in case it's a float CMD (0 when only an item model is set)
            event.projectile.persistentDataContainer.set(
                NamespacedKey(TridentEnhanced.instance, "cmd"),
                PersistentDataType.FLOAT,
                (if (itemMeta.hasCustomModelData()) itemMeta.customModelData else 0).toFloat()
            )

            // Set itemModel
            if (itemMeta.itemModel != null) {
                event.projectile.persistentDataContainer.set(
                    NamespacedKey(TridentEnhanced.instance, "itemModel"),
                    PersistentDataType.STRING,
                    itemMeta.itemModel.toString()
                )
            }
        }

        // Add to replacement list
        TridentEnhanced.toReplace.put(event.projectile.entityId, event.projectile)
    }

    /**
     * Removing by id here is the only cleanup of toReplace in the shown code, so without it the
     * map would keep every trident ever thrown.
     */
    @EventHandler
    fun onDespawn(event: EntityRemoveFromWorldEvent) {
        if (event.entity.type != EntityType.TRIDENT) return

        if (!TridentEnhanced.toReplace.containsKey(event.entity.entityId)) return

        TridentEnhanced.toReplace.remove(event.entity.entityId)
    }
}
