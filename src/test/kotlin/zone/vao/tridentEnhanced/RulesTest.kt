/*
 * Checks the helpers the jobs rest on without starting a server. ConfigUtil.parse is fed a YAML
 * loaded into TridentEnhanced.globalConfig, and getDisplayByte gets names directly. VersionUtil is
 * checked against the version of a freshly built Server. RotationUtil's quaternions are compared
 * component by component within 1e-5.
 */
package zone.vao.tridentEnhanced

import com.github.retrooper.packetevents.util.Quaternion4f
import java.io.File
import org.bukkit.Server
import org.bukkit.configuration.file.YamlConfiguration
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import zone.vao.tridentEnhanced.utils.ConfigUtil
import zone.vao.tridentEnhanced.utils.RotationUtil
import zone.vao.tridentEnhanced.utils.VersionUtil

/** The rules the jobs rest on. */
class RulesTest {
    @TempDir
    lateinit var folder: File

    @Test
    fun `parse splits ids, drops bad ones and bad rotations, and lets a later section override`() {
        val file = File(folder, "config.yml")
        // "x" is not a number and is dropped. 1001 appears in both sections, and "90,x,0" is a bad
        // rotation while "0, 90, 0" has spaces after its commas.
        file.writeText("1000|x|1001:\n  rotate: 90,x,0\n  sounds:\n    throw: My.Throw\n2000|1001:\n  display: gui\n  rotate: 0, 90, 0\n")
        TridentEnhanced.globalConfig = YamlConfiguration.loadConfiguration(file)
        val models = ConfigUtil.parse()
        assertEquals(setOf(1000, 1001, 2000), models.keys)
        // One bad part makes the whole rotation fall back to zeros; the 90 is not kept.
        assertEquals(Triple(0f, 0f, 0f), models[1000]!!.rotate)
        assertEquals("my.throw", models[1000]!!.throwSound)
        assertEquals("none", models[1000]!!.hitSound)
        // Display names are stored upper-case, while sound names are stored lower-case.
        assertEquals("GUI", models[1001]!!.display)
        assertEquals(Triple(0f, 90f, 0f), models[1001]!!.rotate)
        // 1001 takes the later section whole, so the throw sound from the first section is gone
        // and sounds default to "none".
        assertEquals("none", models[1001]!!.throwSound)
    }

    @Test
    fun `display names map to their byte ignoring case, unknown ones to 0`() {
        assertEquals(8.toByte(), ConfigUtil.getDisplayByte("fixed"))
        assertEquals(0.toByte(), ConfigUtil.getDisplayByte("NONE"))
        assertEquals(0.toByte(), ConfigUtil.getDisplayByte("sideways"))
    }

    @Test
    fun `versions compare by number, ignoring suffixes and missing parts`() {
        // Building a Server sets the version VersionUtil compares against; the -R0.1-SNAPSHOT
        // suffix is ignored.
        Server(folder, "1.20.4-R0.1-SNAPSHOT", System.out)
        assertTrue(VersionUtil.isVersionLessThan("1.21.4"))
        // Parts compare as numbers, so 10 > 4 even though "10" sorts before "4" as text.
        assertTrue(VersionUtil.isVersionLessThan("1.20.10"))
        assertFalse(VersionUtil.isVersionLessThan("1.20.4"))
        // A missing part counts as 0, so 1.20 is 1.20.0, which 1.20.4 is not below.
        assertFalse(VersionUtil.isVersionLessThan("1.20"))
        Server(folder, "1.21-R0.1-SNAPSHOT", System.out)
        assertFalse(VersionUtil.isVersionLessThan("1.21.0"))
        assertTrue(VersionUtil.isVersionLessThan("1.21.1"))
    }

    private fun assertQuaternion(x: Float, y: Float, z: Float, w: Float, actual: Quaternion4f) {
        // Signs are compared, so q and -q fail this check even though they are the same rotation.
        assertArrayEquals(floatArrayOf(x, y, z, w), floatArrayOf(actual.x, actual.y, actual.z, actual.w), 1e-5f, actual.toString())
    }

    @Test
    fun `rotations turn +Z to where yaw and pitch look, and the product does not commute`() {
        // sqrt(0.5) ≈ 0.70710677 is both sin and cos of 45 degrees, the half angle of a 90 degree
        // turn.
        val half = Math.sqrt(0.5).toFloat()
        // yaw 90 looks toward -X: a turn of -90 degrees about Y.
        assertQuaternion(0f, -half, 0f, half, RotationUtil.rotationFromYawPitch(90f, 0f))
        // pitch 90 looks down: a turn of 90 degrees about X takes +Z to -Y.
        assertQuaternion(half, 0f, 0f, half, RotationUtil.rotationFromYawPitch(0f, 90f))
        assertQuaternion(0f, 0f, half, half, RotationUtil.quaternionFromEuler(0f, 0f, 90f))
        val x = RotationUtil.quaternionFromEuler(90f, 0f, 0f)
        val y = RotationUtil.quaternionFromEuler(0f, 90f, 0f)
        // Traced through the product: x = h*h = 0.5, y = h*h = 0.5, z = -h*h = -0.5 and w = h*h =
        // 0.5, where h = half. Swapping the factors flips only z.
        assertQuaternion(0.5f, 0.5f, -0.5f, 0.5f, RotationUtil.multiplyQuaternions(y, x))
        assertQuaternion(0.5f, 0.5f, 0.5f, 0.5f, RotationUtil.multiplyQuaternions(x, y))
    }
}
