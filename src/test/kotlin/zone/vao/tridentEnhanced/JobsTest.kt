/*
 * Runs the plug-in end to end on a Server in a temporary folder and checks what it prints. start
 * writes a bStats config, builds the server with the chosen version and a PrintStream into out,
 * then loads and starts the plug-in. run feeds console lines and returns only the output printed
 * since it began. Tests assert on client lines such as "alice <- spawn_entity ..." and on the
 * plug-in's shared state in TridentEnhanced.toReplace and ConfigUtil. stop runs after each test,
 * so each test must call start first, or the lateinit server is unset.
 */
package zone.vao.tridentEnhanced

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.bukkit.NamespacedKey
import org.bukkit.Server
import org.bukkit.persistence.PersistentDataType
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import zone.vao.tridentEnhanced.utils.ConfigUtil

/**
 * Each job as the stand-in server runs it: the plug-in loaded by its plugin.yml, driven by console
 * lines, and checked by what the clients print.
 */
class JobsTest {
    @TempDir
    lateinit var folder: File
    /**
     * Everything the server and clients print lands here through the autoflushing PrintStream made
     * in start, so run can cut it by size.
     */
    private val out = ByteArrayOutputStream()
    private lateinit var server: Server
    /**
     * Id of the last thrown trident as text. It is empty until a throw is printed and is kept
     * across run calls, so a later run can name the same trident.
     */
    private var trident = ""

    private fun start(version: String = "1.21.4-R0.1-SNAPSHOT") {
        // bStats reads enabled false from this file, so the plug-in's metrics stay off; it must
        // exist before the server is built.
        File(folder, "plugins/bStats").mkdirs()
        File(folder, "plugins/bStats/config.yml").writeText("enabled: false\n")
        server = Server(folder, version, PrintStream(out, true))
        server.load(javaClass.classLoader)
        server.start()
    }

    /** Runs the lines, TRIDENT standing for the last thrown trident's id, and returns what they printed. */
    private fun run(vararg lines: String): String {
        val from = out.size()
        for (line in lines) {
            server.console(line.replace("TRIDENT", trident))
            // Searches all output, not just this run's part, so a line that throws nothing keeps
            // the earlier id. For example, after "threw trident 5" and then "threw trident 7",
            // lastOrNull gives "7".
            trident = Regex("threw trident (\\d+)").findAll(out.toString()).lastOrNull()?.groupValues?.get(1) ?: trident
        }
        return out.toString().substring(from)
    }

    @AfterEach
    fun stop() = server.stop()

    @Test
    fun `enable writes and parses the default config, disable removes the packet listener`() {
        start()
        assertTrue(File(folder, "plugins/TridentEnhanced/config.yml").isFile)
        assertEquals("custom.trident.throw", ConfigUtil.getModelConfig(1001)?.throwSound)
        // After stop the packet listener is gone, so a custom trident spawns on the client as a
        // plain trident rather than an item display.
        server.stop()
        assertTrue(run("join alice", "hold alice 1000", "throw alice").contains("alice <- spawn_entity entityId=$trident entityType=trident"))
    }

    @Test
    fun `reload re-reads the edited config, only for senders with the permission`() {
        start()
        // Written after start, so the plug-in sees it only on reload. The file holds just section
        // 2000.
        File(folder, "plugins/TridentEnhanced/config.yml").writeText("2000:\n  sounds:\n    throw: edited.throw\n")
        // A line without "as" runs as the console; bob is made op, and alice is not.
        val printed = run("join alice", "join bob", "op bob", "as alice /te reload", "/te reload", "as bob /te reload")
        assertTrue(printed.contains("alice: Unknown or incomplete command"))
        assertTrue(printed.contains("console: [TE] Configuration reloaded.\nbob: [TE] Configuration reloaded."))
        assertEquals("edited.throw", ConfigUtil.getModelConfig(2000)?.throwSound)
        // 1000 came from the default config, so its absence shows that reload replaced the parsed
        // models rather than adding to them.
        assertNull(ConfigUtil.getModelConfig(1000))
    }

    @Test
    fun `a trident with custom model data or an item model is tagged and tracked until removed, a plain one is not`() {
        start()
        run("join alice", "hold alice 1000", "throw alice")
        // toReplace maps an entity id to the thrown entity; its persistent data holds the custom
        // model data as a float under key cmd.
        val cmd = TridentEnhanced.toReplace[trident.toInt()]!!.persistentDataContainer
        assertEquals(1000f, cmd[NamespacedKey(TridentEnhanced.instance, "cmd"), PersistentDataType.FLOAT])
        // Removing the entity must also drop its id from toReplace.
        run("remove TRIDENT")
        assertFalse(TridentEnhanced.toReplace.containsKey(trident.toInt()))
        // "-" gives no custom model data, so only the item model makes this trident tracked.
        run("hold alice - minecraft:spear", "throw alice")
        val model = TridentEnhanced.toReplace[trident.toInt()]!!.persistentDataContainer
        assertEquals("minecraft:spear", model[NamespacedKey(TridentEnhanced.instance, "itemModel"), PersistentDataType.STRING])
        run("hold alice -", "throw alice")
        assertFalse(TridentEnhanced.toReplace.containsKey(trident.toInt()))
    }

    @Test
    fun `the spawn becomes an item display with the model one tick later, a plain trident stays`() {
        start()
        // bob looks elsewhere (yaw 90, pitch 45), so the rotation check below can tell the
        // thrower's direction from a viewer's.
        val printed = run("join alice", "join bob", "look bob 90 45", "hold alice 1000 minecraft:spear", "throw alice")
        assertTrue(printed.contains("alice <- spawn_entity entityId=$trident entityType=item_display\n"))
        // Everything printed after the throw line, holding the packets sent to both clients.
        val metadata = printed.substringAfter("threw trident $trident\n")
        // Every viewer sees the thrower's direction, not its own.
        assertEquals(2, Regex("13:0.0 0.70710677 0.0 0.70710677").findAll(metadata).count(), metadata)
        // Index 23 carries the item with both components; 24 holds byte 8, which getDisplayByte
        // gives for "fixed".
        assertTrue(metadata.contains("23:trident x1 {custom_model_data_lists=floats[1000.0], item_model=minecraft:spear}, 24:8]"), metadata)
        assertTrue(run("hold alice -", "throw alice").contains("entityId=$trident entityType=trident"))
    }

    @Test
    fun `a 1_20_4 server sends custom model data as an Int, on paper for an older client`() {
        start("1.20.4-R0.1-SNAPSHOT")
        // alice joins without a version and is the older client that gets paper; bob's 1.21.4
        // client gets the trident.
        val printed = run("join alice", "join bob 1.21.4", "hold alice 1000", "throw alice")
        assertTrue(printed.contains("23:paper x1 {custom_model_data=1000}"), printed)
        assertTrue(printed.contains("23:trident x1 {custom_model_data=1000}"), printed)
    }

    @Test
    fun `the vanilla metadata of a tracked trident is dropped`() {
        start()
        // entityMetadata=[8:0] is what the server sends for the thrown trident; only the plain
        // throw still shows it.
        assertFalse(run("join alice", "hold alice 1000", "throw alice").contains("entityMetadata=[8:0]"))
        assertTrue(run("hold alice -", "throw alice").contains("entityMetadata=[8:0]"))
    }

    @Test
    fun `the throw sound is swapped`() {
        start()
        // The printed id takes the minecraft namespace, as a key without a colon does.
        assertTrue(run("join alice", "hold alice 1000", "throw alice").contains("sound=minecraft:custom.trident.throw"))
    }

    @Test
    fun `hit sounds take their config key, and stay vanilla for none or without a tracked trident`() {
        start()
        run("join alice", "hold alice 1000", "throw alice")
        for (key in listOf("hit", "hit_ground", "return")) {
            // The trailing space stops "custom.trident.hit" from matching
            // "custom.trident.hit_ground".
            assertTrue(run("hit TRIDENT $key").contains("sound=minecraft:custom.trident.$key "), key)
        }
        // thunder gets no custom sound and stays item.trident.thunder.
        assertTrue(run("hit TRIDENT thunder").contains("sound=minecraft:item.trident.thunder "))
        // The new throw is plain, so TRIDENT now names an untracked trident and its hit stays
        // vanilla.
        assertTrue(run("tp alice 10 64 0", "hold alice -", "throw alice", "hit TRIDENT hit").contains("sound=minecraft:item.trident.hit "))
    }

    @Test
    fun `riptide is swapped for a configured trident and stays vanilla for a plain one`() {
        start()
        // Riptide level 3 on 1001 plays the configured riptide3, while vanilla names its sound
        // riptide_3.
        assertTrue(run("join alice", "hold alice 1001", "riptide alice 3").contains("sound=minecraft:custom.trident.riptide3 "))
        assertTrue(run("hold alice -", "riptide alice 1").contains("sound=minecraft:item.trident.riptide_1 "))
    }

    @Test
    fun `charging a configured trident sends its charge sound, a plain one nothing`() {
        start()
        assertTrue(run("join alice", "hold alice 1000", "charge alice").contains("sound=minecraft:custom.trident.charge "))
        // A plain trident's charge prints neither a sound packet nor an error.
        assertFalse(Regex("sound|Error").containsMatchIn(run("hold alice -", "charge alice")))
    }
}
