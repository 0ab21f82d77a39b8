package zone.vao.tridentEnhanced

import com.github.retrooper.packetevents.PacketEvents
import com.github.retrooper.packetevents.event.PacketListener
import com.github.retrooper.packetevents.event.PacketListenerCommon
import com.github.retrooper.packetevents.event.PacketListenerPriority
import com.github.retrooper.packetevents.event.PacketSendEvent
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import org.bstats.bukkit.Metrics
import org.bstats.charts.SimplePie
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.entity.Entity
import org.bukkit.plugin.java.JavaPlugin
import java.util.concurrent.ConcurrentHashMap
import zone.vao.tridentEnhanced.commands.TECommand
import zone.vao.tridentEnhanced.listeners.PlayerLaunchProjectileListener
import zone.vao.tridentEnhanced.packetHandlers.Replacer
import zone.vao.tridentEnhanced.packetHandlers.SoundHandler
import zone.vao.tridentEnhanced.packetHandlers.UpdateHandler
import zone.vao.tridentEnhanced.utils.ConfigUtil
import zone.vao.tridentEnhanced.utils.ModelConfig

/**
 * Plugin and packet listener in one object: every packet sent to any client passes through
 * onPacketSend.
 */
class TridentEnhanced : JavaPlugin(), PacketListener {
    companion object {
        lateinit var instance: TridentEnhanced
        lateinit var globalConfig: FileConfiguration
        private lateinit var packetListenerCommon: PacketListenerCommon

        /**
         * Entity id to launched trident, filled on launch and emptied when the trident leaves the
         * world; the spawn packet only carries the id, so this is how the Bukkit entity behind it
         * is found. Concurrent, as the server thread fills it while network threads read it.
         */
        var toReplace: MutableMap<Int, Entity> = ConcurrentHashMap()
    }

    private var parsedModels: Map<Int, ModelConfig> = mutableMapOf()

    // This function is called when server is loading this plugin
    override fun onLoad() {
        val eventManager = PacketEvents.getAPI().eventManager

        // The handle is kept so onDisable unregisters exactly this listener.
        packetListenerCommon = eventManager.registerListener(this, PacketListenerPriority.NORMAL)
    }

    override fun onEnable() {
        // Set first, because the command, the launch listener and Replacer all read
        // TridentEnhanced.instance.
        instance = this

        // Init for PacketEvents
        PacketEvents.getAPI().init()

        // Generate /plugins/Trident... folder and config + set globalConfig var and models map
        saveDefaultConfig()
        // reload repeats these two assignments in the same order, so both stay in step with the
        // file on disk.
        globalConfig = config
        parsedModels = ConfigUtil.parse()

        this.lifecycleManager.registerEventHandler(LifecycleEvents.COMMANDS) { commands ->
            commands.registrar().register(TECommand.createCommand())
        }

        server.pluginManager.registerEvents(PlayerLaunchProjectileListener(), this)

        initializeMetrics()
    }

    // Unregister when plugin is unloaded
    override fun onDisable() {
        val eventManager = PacketEvents.getAPI().eventManager
        eventManager.unregisterListener(packetListenerCommon)
    }

    // Reloading config and models map
    fun reload() {
        reloadConfig()

        globalConfig = config
        parsedModels = ConfigUtil.parse()
    }

    // Listen for every packet sent from server to client
    override fun onPacketSend(event: PacketSendEvent) {
        // Runs first, so the spawn packet is already rewritten before the other handlers see the
        // same event.
        Replacer.replaceEntity(event)

        UpdateHandler.update(event)
        SoundHandler.throwSound(event)
        SoundHandler.riptideSound(event)
        SoundHandler.hitSound(event)
        SoundHandler.chargeSound(event)
    }

    private fun initializeMetrics() {
        val metrics = Metrics(this, 25700)

        // Custom chart
        metrics.addCustomChart(SimplePie("marketplace") { "modrinth" })
    }
}
