/*
 * Cancels entity metadata packets for entities in TridentEnhanced.toReplace unless the packet
 * lists metadata index 23. For those entities, only packets carrying that index reach the client,
 * and all other packets pass unchanged.
 */
package zone.vao.tridentEnhanced.packetHandlers

import com.github.retrooper.packetevents.event.PacketSendEvent
import com.github.retrooper.packetevents.protocol.packettype.PacketType
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata

import zone.vao.tridentEnhanced.TridentEnhanced

class UpdateHandler {
    companion object {
        fun update(event: PacketSendEvent) {
            if (event.packetType === PacketType.Play.Server.ENTITY_METADATA) {
                val meta = WrapperPlayServerEntityMetadata(event)

                if(!TridentEnhanced.toReplace.containsKey(meta.entityId)) return

                val indexes = meta.entityMetadata.map { it.index }
                if (!indexes.contains(23)) {
                    event.isCancelled = true
                }
            }
        }
    }
}
