/*
 * Swaps vanilla trident sounds in outgoing packets for sounds named in a model config, chosen by
 * the trident's custom model data. Each handler takes a PacketSendEvent and returns at once unless
 * the packet type and sound match. throwSound edits the packet in place. chargeSound adds an extra
 * packet. riptideSound and hitSound cancel the packet and, in a task on the server thread, send a
 * custom or vanilla packet back. Since re-sent packets pass through these handlers again,
 * fallbackSoundTracking (per player) and excludedPackets (per seed) let the next matching packet
 * through once.
 */
package zone.vao.tridentEnhanced.packetHandlers

import com.github.retrooper.packetevents.PacketEvents
import com.github.retrooper.packetevents.event.PacketSendEvent
import com.github.retrooper.packetevents.protocol.packettype.PacketType
import com.github.retrooper.packetevents.protocol.sound.Sound
import com.github.retrooper.packetevents.protocol.sound.SoundCategory
import com.github.retrooper.packetevents.protocol.sound.Sounds
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntitySoundEffect
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSoundEffect

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.persistence.PersistentDataType

import zone.vao.tridentEnhanced.TridentEnhanced
import zone.vao.tridentEnhanced.utils.ConfigUtil
import zone.vao.tridentEnhanced.utils.VersionUtil

class SoundHandler {
    companion object {

        /**
         * Seeds of sound packets this handler re-sent itself. hitSound lets a packet with a listed
         * seed through once and removes the seed.
         */
        private val excludedPackets = ConcurrentHashMap.newKeySet<Long>()
        /**
         * Players whose next riptide packet riptideSound must pass unchanged. The task adds a
         * player just before re-sending the vanilla packet, and riptideSound removes them when
         * that packet arrives. Weak keys drop players no longer referenced elsewhere. The set is
         * synchronized because the packet handler reads it and scheduled tasks write it.
         */
        val fallbackSoundTracking: MutableSet<Player> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

        /**
         * Plays a model-specific charge sound for an entity that is using a trident. It is sent
         * only to the player receiving the metadata packet, which itself is left untouched. Entity
         * lookup and item checks run in a scheduled task because Bukkit entity access belongs on
         * the server thread.
         */
        fun chargeSound(event: PacketSendEvent) {
            if (event.packetType != PacketType.Play.Server.ENTITY_METADATA) return

            val packet = WrapperPlayServerEntityMetadata(event)

            val indexes = packet.entityMetadata.map { it.index }
            // Any metadata packet listing index 8 schedules a check, whatever value it carries.
            if (!indexes.contains(8)) return

            Bukkit.getScheduler().runTask(TridentEnhanced.instance, Runnable {
                val entity = getEntityById(packet.entityId) ?: return@Runnable
                // Only a living entity whose active item is a trident goes on.
                if (entity !is LivingEntity || entity.activeItem.type != Material.TRIDENT) return@Runnable

                // An item without custom model data counts as one without a model config.
                if (!entity.activeItem.itemMeta!!.hasCustomModelData()) return@Runnable
                val customModelData = entity.activeItem.itemMeta!!.customModelData
                val modelConfig = ConfigUtil.getModelConfig(customModelData) ?: return@Runnable
                // A chargeSound of "none" or blank turns the charge sound off for that model.
                if (modelConfig.chargeSound == "none" || modelConfig.chargeSound.isBlank()) return@Runnable
                val sound = Sounds.getByNameOrCreate(modelConfig.chargeSound)!!
                // The sound is bound to the entity in the AMBIENT category at volume 0.3 and pitch
                // 1.
                val soundPacket = WrapperPlayServerEntitySoundEffect(sound, SoundCategory.AMBIENT, packet.entityId, 0.3f, 1f)
                PacketEvents.getAPI().playerManager.sendPacket(event.player, soundPacket)
            })
        }




        /**
         * Rewrites trident throw sound packets in place, synchronously, so nothing is cancelled or
         * re-sent. Only entities in TridentEnhanced.toReplace whose persistent data has a "cmd"
         * entry are changed.
         */
        fun throwSound(event: PacketSendEvent) {
            if (event.packetType != PacketType.Play.Server.ENTITY_SOUND_EFFECT) return

            val packet = WrapperPlayServerEntitySoundEffect(event)

            // Only handle Trident throw sound
            if (packet.sound != Sounds.ITEM_TRIDENT_THROW) return
            if (!TridentEnhanced.toReplace.containsKey(packet.entityId)) return

            val entity = TridentEnhanced.toReplace[packet.entityId] ?: return

            if (!entity.persistentDataContainer.has(NamespacedKey(TridentEnhanced.instance, "cmd"))) return
            // Before 1.21.4 the cmd value is read as an integer and from then on as a float.
            // Either way toInt truncates it for the lookup, e.g. 1001.7f becomes 1001.
            val customModelData: Number? = if (VersionUtil.isVersionLessThan("1.21.4")) {
                entity.persistentDataContainer.get(NamespacedKey(TridentEnhanced.instance, "cmd"), PersistentDataType.INTEGER)
            } else {
                entity.persistentDataContainer.get(NamespacedKey(TridentEnhanced.instance, "cmd"), PersistentDataType.FLOAT)
            }
            val modelConfig = ConfigUtil.getModelConfig(customModelData!!.toInt()) ?: return

            val soundKey = if (packet.sound == Sounds.ITEM_TRIDENT_RETURN) {
                modelConfig.returnSound
            } else {
                modelConfig.throwSound
            }

            // A key of "none" or blank leaves the vanilla sound in the packet.
            if (soundKey != "none" && !soundKey.isBlank()) {
                packet.sound = Sounds.getByNameOrCreate(soundKey)!!
            }
        }




        /**
         * Replaces the three riptide sounds using the config of the item in the entity's main
         * hand. The packet is cancelled, and the task sends either this same packet with the
         * custom sound or a rebuilt vanilla copy.
         */
        fun riptideSound(event: PacketSendEvent) {
            if (event.packetType != PacketType.Play.Server.ENTITY_SOUND_EFFECT) return

            val packet = WrapperPlayServerEntitySoundEffect(event)

            val sounds: MutableList<Sound?> = mutableListOf(
                Sounds.ITEM_TRIDENT_RIPTIDE_1,
                Sounds.ITEM_TRIDENT_RIPTIDE_2,
                Sounds.ITEM_TRIDENT_RIPTIDE_3
            )

            if (!sounds.contains(packet.sound)) return

            val player = event.player as Player

            // A flagged player gets this packet unchanged because it is the fallback sent by the
            // task below. Removing the flag lets just one packet through.
            if (fallbackSoundTracking.remove(player)) return

            // These are copied now so the fallback keeps the original sound, volume, pitch and
            // category.
            val entityId = packet.entityId
            val originalSound = packet.sound
            val originalPitch = packet.pitch
            val originalVolume = packet.volume
            val soundCategory = packet.soundCategory

            // The task sends either the custom sound or the vanilla one back.
            event.isCancelled = true

            Bukkit.getScheduler().runTask(TridentEnhanced.instance, Runnable {
                val entity = getEntityById(entityId)
                val itemMeta = (entity as? LivingEntity)?.equipment?.itemInMainHand?.itemMeta
                // No entity, no item meta or no custom model data means no model config.
                val modelConfig = if (itemMeta?.hasCustomModelData() == true) ConfigUtil.getModelConfig(itemMeta.customModelData) else null

                // Any riptide sound other than 1 and 2 maps to riptide3Sound; without a model
                // config the vanilla sound is sent back.
                val riptideSoundKey = when (originalSound) {
                    Sounds.ITEM_TRIDENT_RIPTIDE_1 -> modelConfig?.riptide1Sound
                    Sounds.ITEM_TRIDENT_RIPTIDE_2 -> modelConfig?.riptide2Sound
                    else -> modelConfig?.riptide3Sound
                } ?: "none"

                // The fallback is used when no model config or key is found, when the key is
                // "none" or empty, or when the sound cannot be resolved.
                val fallbackPacket = WrapperPlayServerEntitySoundEffect(originalSound, soundCategory, entityId, originalVolume, originalPitch)

                if (riptideSoundKey != "none" && riptideSoundKey.isNotEmpty()) {
                    val customSound = Sounds.getByNameOrCreate(riptideSoundKey)

                    // The player is flagged before sending, so the re-sent vanilla packet is not
                    // cancelled again.
                    if (customSound == null) {
                        fallbackSoundTracking.add(player)
                        PacketEvents.getAPI().playerManager.sendPacket(player, fallbackPacket)
                        return@Runnable
                    }
                    packet.sound = customSound
                    PacketEvents.getAPI().playerManager.sendPacket(player, packet)
                } else {
                    fallbackSoundTracking.add(player)
                    PacketEvents.getAPI().playerManager.sendPacket(player, fallbackPacket)
                }
            })
        }



        /**
         * Replaces ground hit, hit, return and thunder sounds. These come as positioned packets
         * with no entity id, so the trident is found by proximity in a scheduled task. Every path
         * that finds no tracked trident, no cmd entry, no model config, or a "none" or blank key
         * re-sends the original through sendOriginal.
         */
        fun hitSound(event: PacketSendEvent) {
            if (event.packetType != PacketType.Play.Server.SOUND_EFFECT) return

            val packet = WrapperPlayServerSoundEffect(event)

            val validSounds = setOf(
                Sounds.ITEM_TRIDENT_HIT_GROUND,
                Sounds.ITEM_TRIDENT_HIT,
                Sounds.ITEM_TRIDENT_RETURN,
                Sounds.ITEM_TRIDENT_THUNDER
            )

            if (packet.sound !in validSounds) return

            // This packet was re-sent by sendOriginal. It passes once and its seed is forgotten.
            if (excludedPackets.remove(packet.seed)) return

            val player = event.player as Player
            val world = player.world
            val pos = packet.effectPosition
            // The effect position is divided by 8 to get block coordinates, e.g. x = 800 gives
            // 100.0. The receiving player's world is used.
            val soundLocation = Location(world, pos.getX() / 8.0, pos.getY() / 8.0, pos.getZ() / 8.0)
            // This copy is taken before cancelling, so sendOriginal can rebuild the unchanged
            // sound.
            val originalPacket = WrapperPlayServerSoundEffect(
                packet.sound,
                packet.soundCategory,
                packet.effectPosition,
                packet.volume,
                packet.pitch,
                packet.seed
            )

            event.isCancelled = true

            Bukkit.getScheduler().runTask(TridentEnhanced.instance, Runnable {
                fun sendOriginal(originalPacket: WrapperPlayServerSoundEffect, player: Player) {
                    // Registers the seed so that hitSound does not cancel this packet when it comes
                    // through again.
                    excludedPackets.add(originalPacket.seed)
                    PacketEvents.getAPI().playerManager.sendPacket(player, originalPacket)
                }

                // The search box reaches 2 blocks from the sound location along each axis.
                val nearbyEntities = world.getNearbyEntities(soundLocation, 2.0, 2.0, 2.0)
                val closest = nearbyEntities
                    .filter { it.type === EntityType.TRIDENT }
                    .minByOrNull { it.location.distance(soundLocation) }

                if (closest == null) {
                    sendOriginal(originalPacket, player)
                    return@Runnable
                }

                // Only the nearest trident is checked. If it is not in toReplace, the original
                // sound is sent even when a tracked trident lies farther away.
                val entity = TridentEnhanced.toReplace[closest.entityId] ?: run {
                    sendOriginal(originalPacket, player)
                    return@Runnable
                }

                val key = NamespacedKey(TridentEnhanced.instance, "cmd")
                if (!entity.persistentDataContainer.has(key)) {
                    sendOriginal(originalPacket, player)
                    return@Runnable
                }

                val customModelData: Number? = if (VersionUtil.isVersionLessThan("1.21.4")) {
                    entity.persistentDataContainer.get(key, PersistentDataType.INTEGER)
                } else {
                    entity.persistentDataContainer.get(key, PersistentDataType.FLOAT)
                }

                val modelConfig = ConfigUtil.getModelConfig(customModelData!!.toInt()) ?: run {
                    sendOriginal(originalPacket, player)
                    return@Runnable
                }

                // Because of the filter above, only ITEM_TRIDENT_HIT reaches the else branch.
                val hitSoundKey = when (packet.sound) {
                    Sounds.ITEM_TRIDENT_HIT_GROUND -> modelConfig.hitSoundGround
                    Sounds.ITEM_TRIDENT_RETURN -> modelConfig.returnSound
                    Sounds.ITEM_TRIDENT_THUNDER -> modelConfig.thunderSound
                    else -> modelConfig.hitSound
                }

                if (hitSoundKey == "none" || hitSoundKey.isBlank()) {
                    sendOriginal(originalPacket, player)
                    return@Runnable
                }

                val replacementSound = Sounds.getByNameOrCreate(hitSoundKey)
                // MASTER is used when the packet has no category.
                val soundCategory = packet.soundCategory ?: SoundCategory.MASTER

                // The seed is not registered in excludedPackets, so this packet passes hitSound
                // freely only if its sound is outside validSounds.
                val newPacket = WrapperPlayServerSoundEffect(
                    replacementSound!!,
                    soundCategory,
                    packet.effectPosition,
                    packet.volume,
                    packet.pitch,
                    packet.seed
                )

                PacketEvents.getAPI().playerManager.sendPacket(player, newPacket)
            })
        }


        /**
         * Scans every entity of every loaded world in turn and returns the first with a matching
         * id, or null. Callers use it only inside scheduled tasks.
         */
        private fun getEntityById(entityId: Int): Entity? {
            for (world in Bukkit.getWorlds()) {
                for (entity in world.entities) {
                    if (entity.entityId == entityId) {
                        return entity
                    }
                }
            }
            return null
        }
    }
}
