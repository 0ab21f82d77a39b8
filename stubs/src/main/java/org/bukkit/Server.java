// Stand-in for the Paper server and its Server: loads plugins/*.jar and plays the server's part from console lines.
package org.bukkit;

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;
import com.destroystokyo.paper.event.player.PlayerLaunchProjectileEvent;
import com.github.retrooper.packetevents.*;
import com.github.retrooper.packetevents.protocol.entity.data.*;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.player.*;
import com.github.retrooper.packetevents.protocol.sound.*;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import com.github.retrooper.packetevents.wrapper.play.server.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.*;
import java.net.*;
import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

/**
 * Unlike a Paper server, time advances by exactly one tick per console line rather than on its own
 * clock, and this class is also the scheduler, so due tasks run on the thread reading the console.
 */
public class Server implements BukkitScheduler {
    private record Task(long tick, Runnable task) implements BukkitTask {
    }

    private final File pluginsFolder;
    private final String bukkitVersion;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, LiteralCommandNode<CommandSourceStack>> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    /** The console: a sender named console with every permission, in no world. */
    private final Player console;
    private long currentTick;

    /** Sets itself and PacketEvents' API up, as the server and the packetevents plug-in do. */
    public Server(File folder, String bukkitVersion, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.bukkitVersion = bukkitVersion;
        this.out = out;
        console = new Player("console", null, out::println);
        console.setOp(true);
        Bukkit.setServer(this);
        PacketEvents.setAPI(new PacketEventsAPI(out));
    }

    /** Runs in the current folder; --version V sets the Bukkit version. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), args.length == 2 ? args[1] : "1.21.4-R0.1-SNAPSHOT", System.out);
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        // Jars load in the order the folder listing gives, without the depend and softdepend
        // ordering Bukkit takes from plugin.yml.
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.console(line);
        server.stop();
    }

    /** Makes the plug-in whose plugin.yml the loader holds, and calls onLoad. */
    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        plugin.onLoad();
        plugins.add(plugin);
    }

    /** Enables every plug-in, then hands out the command registrar. */
    public void start() {
        for (JavaPlugin plugin : plugins) {
            log("Enabling " + plugin.getName());
            safely(() -> plugin.setEnabled(true));
            plugin.getLifecycleManager().callEvent(LifecycleEvents.COMMANDS, () -> node -> commands.put(node.literal(), node));
        }
    }

    public void stop() { plugins.forEach(plugin -> safely(() -> plugin.setEnabled(false))); }

    /** Runs one console line, then one tick of due tasks. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (!words[0].isEmpty() && !words[0].startsWith("#")) safely(() -> execute(words));
        // A tick passes only with a console line, not twenty times a second as on a running
        // server.
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.tick() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> safely(task.task()));
    }

    private void execute(String[] words) {
        Player player = players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join" -> {
                player = new Player(words[1], new Location(world, 0, 64, 0), out::println);
                String client = words.length > 2 ? words[2] : bukkitVersion.split("-")[0];
                PacketEvents.getAPI().getPlayerManager().addUser(player, new User(words[1], ClientVersion.valueOf("V_" + client.replace('.', '_'))));
                players.put(words[1], player);
                world.addEntity(player);
            }
            case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), player.getLocation().getYaw(), player.getLocation().getPitch()));
            case "look" -> player.setRotation(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
            case "op" -> player.setOp(true);
            case "hold" -> {
                ItemStack trident = new ItemStack(Material.TRIDENT);
                if (!words[2].equals("-")) trident.getItemMeta().setCustomModelData(Integer.parseInt(words[2]));
                if (words.length > 3) trident.getItemMeta().setItemModel(NamespacedKey.fromString(words[3]));
                player.getEquipment().setItemInMainHand(trident);
            }
            case "throw" -> {
                Projectile trident = new Projectile(EntityType.TRIDENT, player.getLocation(), player);
                pluginManager.callEvent(new PlayerLaunchProjectileEvent(player, player.getEquipment().getItemInMainHand(), trident));
                world.addEntity(trident);
                int id = trident.getEntityId();
                broadcast(new WrapperPlayServerSpawnEntity(id, EntityTypes.TRIDENT));
                broadcast(new WrapperPlayServerEntityMetadata(id, List.of(new EntityData(8, EntityDataTypes.BYTE, (byte) 0))));
                broadcast(new WrapperPlayServerEntitySoundEffect(Sounds.ITEM_TRIDENT_THROW, SoundCategory.PLAYER, id, 1f, 1f));
                log(words[1] + " threw trident " + id);
            }
            case "hit" -> {
                Location at = entity(words[1]).getLocation();
                broadcast(new WrapperPlayServerSoundEffect(Sounds.getByNameOrCreate("item.trident." + words[2]), SoundCategory.PLAYER,
                    new Vector3i((int) (at.getX() * 8), (int) (at.getY() * 8), (int) (at.getZ() * 8)), 1f, 1f, new Random().nextLong()));
            }
            case "riptide" -> broadcast(new WrapperPlayServerEntitySoundEffect(Sounds.getByNameOrCreate("item.trident.riptide_" + words[2]),
                SoundCategory.PLAYER, player.getEntityId(), 1f, 1f));
            case "charge" -> {
                player.startUsingItem();
                broadcast(new WrapperPlayServerEntityMetadata(player.getEntityId(), List.of(new EntityData(8, EntityDataTypes.BYTE, (byte) 1))));
            }
            case "remove" -> {
                Entity trident = entity(words[1]);
                pluginManager.callEvent(new EntityRemoveFromWorldEvent(trident));
                world.removeEntity(trident);
            }
            case "as" -> dispatch(player, Arrays.copyOfRange(words, 2, words.length));
            default -> {
                if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown console line " + words[0]);
                dispatch(console, words);
            }
        }
    }

    /** Walks the command tree; a node whose requirement fails is not there for that sender. */
    private void dispatch(CommandSender sender, String[] words) {
        CommandSourceStack source = () -> sender;
        // Only the bare label is looked up, where Paper also registers a namespaced plugin:label
        // form.
        LiteralCommandNode<CommandSourceStack> node = commands.get(words[0].substring(1));
        for (int i = 1; i < words.length && node != null && node.requirement().test(source); i++) node = node.children().get(words[i]);
        if (node == null || !node.requirement().test(source) || node.command() == null) {
            sender.sendMessage(Component.text("Unknown or incomplete command"));
        } else {
            node.command().run(new CommandContext<>(source));
        }
    }

    private void broadcast(PacketWrapper<?> packet) {
        world.getPlayers().forEach(player -> PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet));
    }

    private Entity entity(String id) {
        return world.getEntities().stream().filter(entity -> entity.getEntityId() == Integer.parseInt(id)).findFirst().orElseThrow();
    }

    private void log(String message) { out.println("[Server] " + message); }

    /** A failing line or task is logged with its message, and the server goes on. */
    private void safely(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            // Only the innermost cause is logged, not the stack trace a real server prints.
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            log("Error: " + cause);
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

    /** Due at the next tick at the earliest. */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(currentTick + Math.max(1, delay), task);
        tasks.add(scheduled);
        return scheduled;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return this; }

    public List<World> getWorlds() { return List.of(world); }

    public String getBukkitVersion() { return bukkitVersion; }
}
