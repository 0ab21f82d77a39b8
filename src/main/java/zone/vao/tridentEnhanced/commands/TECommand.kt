/*
 * Builds the Brigadier tree for /te with one reload subcommand, offered and runnable only for
 * senders holding the tridentenhanced.reload permission. Running it re-reads the config and the
 * model map through the plugin instance and confirms in green.
 */
package zone.vao.tridentEnhanced.commands

import com.mojang.brigadier.tree.LiteralCommandNode
import io.papermc.paper.command.brigadier.CommandSourceStack
import io.papermc.paper.command.brigadier.Commands
import net.kyori.adventure.text.minimessage.MiniMessage
import org.bukkit.command.CommandSender
import zone.vao.tridentEnhanced.TridentEnhanced

object TECommand {
    fun createCommand(): LiteralCommandNode<CommandSourceStack> {
        return Commands.literal("te")
            .then(
                Commands.literal("reload")
                    .requires { source -> source.sender.hasPermission("tridentenhanced.reload") }
                    .executes {
                        val sender: CommandSender = it.source.sender

                        val plugin: TridentEnhanced = TridentEnhanced.instance
                        // Relies on onEnable having set instance, which holds because the command
                        // is only registered from onEnable.
                        plugin.reload()

                        sender.sendMessage(MiniMessage.miniMessage().deserialize("<green>[TE] Configuration reloaded."))

                        return@executes 1
                    }
            )
            .build()
    }
}
