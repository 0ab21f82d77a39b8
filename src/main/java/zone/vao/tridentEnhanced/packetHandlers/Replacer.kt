/*
 * Rewrites outgoing spawn packets of tagged tridents into item display spawns. One tick later it
 * sends a metadata packet that gives the display an item carrying the trident's model data, an
 * orientation and a display mode. It depends on PlayerLaunchProjectileListener having recorded the
 * trident in TridentEnhanced.toReplace and stored its cmd tag; untracked or untagged tridents pass
 * through unchanged. The orientation combines the shooter's yaw and pitch with the per-model
 * rotate value from ConfigUtil.
 */
package zone.vao.tridentEnhanced.packetHandlers

import com.github.retrooper.packetevents.PacketEvents
import com.github.retrooper.packetevents.event.PacketSendEvent
import com.github.retrooper.packetevents.protocol.component.ComponentTypes
import com.github.retrooper.packetevents.protocol.component.builtin.item.ItemCustomModelData
import com.github.retrooper.packetevents.protocol.component.builtin.item.ItemModel
import com.github.retrooper.packetevents.protocol.entity.data.EntityData
import com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes
import com.github.retrooper.packetevents.protocol.entity.type.EntityType
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes
import com.github.retrooper.packetevents.protocol.item.ItemStack
import com.github.retrooper.packetevents.protocol.item.type.ItemTypes
import com.github.retrooper.packetevents.protocol.packettype.PacketType
import com.github.retrooper.packetevents.protocol.player.ClientVersion
import com.github.retrooper.packetevents.resources.ResourceLocation
import com.github.retrooper.packetevents.util.Vector3f
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity
import org.bukkit.NamespacedKey
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.entity.Projectile
import org.bukkit.persistence.PersistentDataType
import org.bukkit.scheduler.BukkitRunnable
import zone.vao.tridentEnhanced.TridentEnhanced
import zone.vao.tridentEnhanced.utils.ConfigUtil
import zone.vao.tridentEnhanced.utils.RotationUtil
import zone.vao.tridentEnhanced.utils.VersionUtil

class Replacer {
    companion object {
        /**
         * Runs for every outgoing packet and returns early on anything but the spawn of a tracked,
         * tagged trident. Otherwise it edits the spawn packet in place and schedules one follow-up
         * packet.
         */
        fun replaceEntity(event: PacketSendEvent) {
            if (event.packetType != PacketType.Play.Server.SPAWN_ENTITY) return

            val packet = WrapperPlayServerSpawnEntity(event)

            val entityType: EntityType = packet.entityType

            if (entityType != EntityTypes.TRIDENT) return

            if (!TridentEnhanced.toReplace.containsKey(packet.entityId)) return

            // The despawn handler may remove the entry between containsKey and this read, which
            // the elvis return covers.
            val entity: Entity = TridentEnhanced.toReplace[packet.entityId] ?: return

            // If entity doesn't have a 'cmd' tag don't proceed further
            if (!entity.persistentDataContainer.has(NamespacedKey(TridentEnhanced.instance, "cmd"))) return

            // Changing the type inside the wrapped packet makes the client create an item display
            // under the same entity id, so later packets addressed to that id reach the display.
            packet.entityType = EntityTypes.ITEM_DISPLAY

            // The tag type must match the one the listener wrote under the same version check. The
            // result is a Number (Int on older servers, Float on newer), hence the cast and the
            // toInt() calls below; !! leans on the cmd check above.
            val customModelData = if (VersionUtil.isVersionLessThan("1.21.4")) {
                entity.persistentDataContainer[NamespacedKey(TridentEnhanced.instance, "cmd"), PersistentDataType.INTEGER]
            } else {
                entity.persistentDataContainer[NamespacedKey(TridentEnhanced.instance, "cmd"), PersistentDataType.FLOAT]
            }!!

            // Stays empty when no itemModel tag exists, which skips the ITEM_MODEL component
            // further down.
            var itemModel: String = "";

            if (entity.persistentDataContainer.has(NamespacedKey(TridentEnhanced.instance, "itemModel"))) {
                itemModel = entity.persistentDataContainer.get(
                    NamespacedKey(TridentEnhanced.instance, "itemModel"),
                    PersistentDataType.STRING
                )!!
            }

            // Clients at 1.21.4 or newer get a trident as the base item; older clients get paper.
            val itemStackBuilder: ItemStack.Builder = ItemStack.builder()
                .type(
                    if (event.user.clientVersion.isNewerThanOrEquals(ClientVersion.V_1_21_4)) {
                        ItemTypes.TRIDENT
                    } else {
                        ItemTypes.PAPER
                    }
                )
                .amount(1)

            // Newer servers wrap the value in a custom model data list built from its integer
            // part, so a stored 2.7f is passed as 2.
            if (VersionUtil.isVersionLessThan("1.21.4")) {
                itemStackBuilder.component(ComponentTypes.CUSTOM_MODEL_DATA, customModelData as Int)
            } else {
                itemStackBuilder.component(
                    ComponentTypes.CUSTOM_MODEL_DATA_LISTS,
                    ItemCustomModelData(customModelData.toInt())
                )

                if (itemModel.isNotEmpty())
                    itemStackBuilder.component(
                        ComponentTypes.ITEM_MODEL,
                        ItemModel(ResourceLocation(itemModel))
                    )
            }

            val itemStack: ItemStack = itemStackBuilder.build()

            // Entries sent unchanged for every replaced trident; the list is mutable so the
            // rotation, item and display entries can be appended after it.
            val entityData: MutableList<EntityData> = mutableListOf(
                EntityData(8, EntityDataTypes.INT, 0),
                EntityData(9, EntityDataTypes.INT, 1),
                EntityData(10, EntityDataTypes.INT, 1),
                EntityData(11, EntityDataTypes.VECTOR3F, Vector3f(0F, 0F, 0F)),
                EntityData(12, EntityDataTypes.VECTOR3F, Vector3f(1F, 1F, 1F)),
            )

            val player: Player = (entity as Projectile).shooter as Player
            // The lookup uses the integer part of the cmd value. A null config means no extra
            // rotation and the display value "NONE" below.
            val modelConfig = ConfigUtil.getModelConfig(customModelData.toInt())

            // The orientation follows the thrower's look direction, so every viewer sees the same.
            val yaw = player.location.yaw
            val pitch = player.location.pitch
            val rot = RotationUtil.rotationFromYawPitch(yaw, pitch)

            val configRot = modelConfig?.rotate ?: Triple(0f, 0f, 0f)
            val configQuat = RotationUtil.quaternionFromEuler(configRot.first, configRot.second, configRot.third)

            // Quaternion multiplication is not commutative, so swapping the operands changes how
            // the configured rotate combines with the look direction.
            val combinedRot = RotationUtil.multiplyQuaternions(rot, configQuat)
            entityData.add(EntityData(13, EntityDataTypes.QUATERNION, combinedRot))
            entityData.add(EntityData(14, EntityDataTypes.QUATERNION, combinedRot))

            entityData.add(EntityData(15, EntityDataTypes.BYTE, 0.toByte()))
            entityData.add(EntityData(16, EntityDataTypes.INT, -1))
            entityData.add(EntityData(17, EntityDataTypes.FLOAT, 1f))
            entityData.add(EntityData(18, EntityDataTypes.FLOAT, 0f))
            entityData.add(EntityData(19, EntityDataTypes.FLOAT, 1f))
            entityData.add(EntityData(20, EntityDataTypes.FLOAT, 0f))
            entityData.add(EntityData(21, EntityDataTypes.FLOAT, 0f))
            entityData.add(EntityData(22, EntityDataTypes.INT, -1))
            entityData.add(EntityData(23, EntityDataTypes.ITEMSTACK, itemStack))
            entityData.add(
                EntityData(
                    24,
                    EntityDataTypes.BYTE,
                    ConfigUtil.getDisplayByte(modelConfig?.display ?: "NONE")
                )
            )

            // Built now from the id of the rewritten spawn packet, so the delayed task only has to
            // send it.
            val metadataPacket = WrapperPlayServerEntityMetadata(packet.entityId, entityData.toList())

            // Send the metadata packet one tick after the spawn packet
            object : BukkitRunnable() {
                override fun run() {
                    // Goes to the same player whose spawn packet was rewritten. This packet passes
                    // through onPacketSend again, where replaceEntity ignores it because it is not
                    // a spawn packet.
                    PacketEvents.getAPI().playerManager.sendPacket(event.player, metadataPacket)
                }
            }.runTaskLater(TridentEnhanced.instance, 1L)
        }

        private fun parseCmdString(cmdString: String): Any {
            return if (cmdString.all { it.isDigit() }) {
                cmdString.toInt()
            } else {
                ResourceLocation(cmdString)
            }
        }
    }
}
