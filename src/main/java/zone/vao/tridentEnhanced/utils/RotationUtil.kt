package zone.vao.tridentEnhanced.utils

import com.github.retrooper.packetevents.util.Quaternion4f
import kotlin.math.cos
import kotlin.math.sin

object RotationUtil {

    /**
     * The rotation that turns what faces +Z (yaw 0, pitch 0) to where the yaw and pitch look:
     * yaw 90 looks toward -X and pitch 90 straight down, as in Minecraft. Pitch turns about X,
     * then yaw about Y, against Minecraft's yaw direction.
     */
    fun rotationFromYawPitch(yaw: Float, pitch: Float): Quaternion4f {
        return quaternionFromEuler(pitch, -yaw, 0f)
    }

    /**
     * Angles in degrees about X, Y and Z. Z turns first, then X, then Y, so the result is
     * Y * X * Z.
     */
    fun quaternionFromEuler(x: Float, y: Float, z: Float): Quaternion4f {
        val hx = Math.toRadians(x / 2.0)
        val hy = Math.toRadians(y / 2.0)
        val hz = Math.toRadians(z / 2.0)
        val qx = Quaternion4f(sin(hx).toFloat(), 0f, 0f, cos(hx).toFloat())
        val qy = Quaternion4f(0f, sin(hy).toFloat(), 0f, cos(hy).toFloat())
        val qz = Quaternion4f(0f, 0f, sin(hz).toFloat(), cos(hz).toFloat())
        return multiplyQuaternions(multiplyQuaternions(qy, qx), qz)
    }

    // Hamilton product: b turns first, then a.
    fun multiplyQuaternions(a: Quaternion4f, b: Quaternion4f): Quaternion4f {
        return Quaternion4f(
            a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
            a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
            a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
            a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z
        )
    }
}
