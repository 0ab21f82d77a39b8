// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.function.Consumer;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final Consumer<String> output;
    private boolean op;

    /** Messages to the player go to output as "name: text". */
    public Player(String name, Location location, Consumer<String> output) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.output = output;
    }

    public String getName() { return name; }

    public void setOp(boolean op) { this.op = op; }

    /** An op has every permission, anyone else none. */
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(Component message) { output.accept(name + ": " + PlainTextComponentSerializer.plainText().serialize(message)); }
}
