/*
 * Builds a cache of per-model settings from the plugin's global configuration, keyed by integer
 * ids that come from pipe-separated top-level keys. `parse` clears the cache and then rebuilds it,
 * and returns that same shared map. `getModelConfig` reads only from this cache, so it returns
 * null until `parse` has run. `getDisplayByte` turns a display name into a small byte code.
 */
package zone.vao.tridentEnhanced.utils

import org.bukkit.configuration.file.FileConfiguration

import zone.vao.tridentEnhanced.TridentEnhanced

class ConfigUtil {
    companion object {
        // Holds the parsed model configurations
        private val parsedModels = mutableMapOf<Int, ModelConfig>()

        fun parse(): Map<Int, ModelConfig> {
            // Clearing first means an id that is no longer in the config disappears after a reload
            // instead of keeping its old settings.
            parsedModels.clear() // Clear previous entries
            val config: FileConfiguration = TridentEnhanced.globalConfig

            // Iterate over all top-level sections (e.g., "1000|1001|1002")
            for (key in config.getKeys(false)) {
                // Top-level keys that hold a plain value instead of a section are skipped.
                val section = config.getConfigurationSection(key) ?: continue

                // Split the key by '|' and parse valid integers
                val modelIds = key.split("|")
                    .mapNotNull { it.trim().toIntOrNull() } // Convert to Int and filter out invalid entries
                    .distinct() // Remove duplicates

                // Retrieve additional properties
                val display = section.getString("display")?.uppercase() ?: "NONE"
                // A missing rotate value falls back to "0,0,0".
                val rotateString = section.getString("rotate") ?: "0,0,0"

                // Parse rotate into a Triple<Float, Float, Float>
                val rotateParts = rotateString.split(",").mapNotNull { it.trim().toFloatOrNull() }
                // Only exactly three numeric parts are used. For "90, 0, 45" the result is (90, 0,
                // 45). Both "90,0" and "90,x,0" leave two parts, so they fall back to all zeros.
                val rotate = if (rotateParts.size == 3) {
                    Triple(rotateParts[0], rotateParts[1], rotateParts[2])
                } else {
                    Triple(0f, 0f, 0f) // Default rotation
                }

                // Retrieve sounds from "sounds" subsection
                val throwSound = section.getString("sounds.throw")?.lowercase() ?: "none"
                val hitSound = section.getString("sounds.hit")?.lowercase() ?: "none"
                val hitSoundGround = section.getString("sounds.hit_ground")?.lowercase() ?: "none"
                val returnSound = section.getString("sounds.return")?.lowercase() ?: "none"
                val thunderSound = section.getString("sounds.thunder")?.lowercase() ?: "none"
                val riptide1Sound = section.getString("sounds.riptide1")?.lowercase() ?: "none"
                val riptide2Sound = section.getString("sounds.riptide2")?.lowercase() ?: "none"
                val riptide3Sound = section.getString("sounds.riptide3")?.lowercase() ?: "none"
                val chargeSound = section.getString("sounds.charge")?.lowercase() ?: "none"

                // Convert to ModelConfig and assign to each valid model ID
                for (id in modelIds) {
                    val modelConfig = ModelConfig(
                            customModelData = id,
                            display = display,
                            rotate = rotate,
                            throwSound = throwSound,
                            hitSound = hitSound,
                            hitSoundGround = hitSoundGround,
                            returnSound = returnSound,
                            thunderSound = thunderSound,
                            riptide1Sound = riptide1Sound,
                            riptide2Sound = riptide2Sound,
                            riptide3Sound = riptide3Sound,
                            chargeSound = chargeSound
                    )
                    // If one id appears in several sections, the section read last overwrites the
                    // earlier ones.
                    parsedModels[id] = modelConfig
                }
            }
            // The returned map is the live cache, so a later `parse` call changes it.
            return parsedModels
        }

        fun getModelConfig(modelId: Any): ModelConfig? {
            // The lookup uses equality on the Int keys, so a boxed Long such as 1000L does not
            // match key 1000 and gives null.
            return parsedModels[modelId]
        }

        fun getDisplayByte(display: String): Byte {
            // The name is upper-cased first, so "gui" gives 6. "NONE" and any unknown name give 0.
            return when (display.uppercase()) {
                "THIRD_PERSON_LEFT_HAND" -> 1.toByte()
                "THIRD_PERSON_RIGHT_HAND" -> 2.toByte()
                "FIRST_PERSON_LEFT_HAND" -> 3.toByte()
                "FIRST_PERSON_RIGHT_HAND" -> 4.toByte()
                "HEAD" -> 5.toByte()
                "GUI" -> 6.toByte()
                "GROUND" -> 7.toByte()
                "FIXED" -> 8.toByte() // For item frames
                else -> 0.toByte() // Default to NONE if invalid
            }
        }
    }
}
