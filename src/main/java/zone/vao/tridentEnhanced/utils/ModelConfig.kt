package zone.vao.tridentEnhanced.utils

/**
 * Holds one entry per custom model data ID. Parse fills every field, so the display and rotate
 * defaults apply only to direct construction.
 */
data class ModelConfig(
        val customModelData: Int,
        val display: String = "NONE",
        val rotate: Triple<Float, Float, Float> = Triple(0f, 0f, 0f),
        val throwSound: String, // Sound attribute for throwing
        val hitSound: String, // Sound attribute for hitting entities
        val hitSoundGround: String, // Sound attribute for hitting ground
        val returnSound: String, // Sound attribute for returning
        val thunderSound: String, // Sound attribute for thunder effects
        val riptide1Sound: String, // Sound attribute for riptide1
        val riptide2Sound: String, // Sound attribute for riptide2
        val riptide3Sound: String, // Sound attribute for riptide3
        val chargeSound : String
)
