package zone.vao.tridentEnhanced.utils

import org.bukkit.Bukkit

object VersionUtil {

    /**
     * Checks if the server's version is less than a given version string.
     * Supports comparisons like:
     * - 1.17 < 1.20
     * - 1.18.2 < 1.19
     * - 1.7.10 < 1.8
     *
     * @param targetVersion The target version string (e.g., "1.20")
     * @return True if the server's version is less than the target version, false otherwise.
     */
    fun isVersionLessThan(targetVersion: String): Boolean {
        val version = Bukkit.getBukkitVersion()
        return checkVersion(targetVersion, version)
    }

    private fun checkVersion(targetVersion: String, version: String): Boolean {
        // Only the text before the first "-" counts, so "1.20.4-R0.1-SNAPSHOT" compares as 1.20.4.
        val versionParts = version.split("-")[0].split(".")
        val targetVersionParts = targetVersion.split(".")

        val currentVersionNumbers = IntArray(maxOf(versionParts.size, targetVersionParts.size))
        val targetVersionNumbers = IntArray(maxOf(versionParts.size, targetVersionParts.size))

        // Missing or non-numeric parts count as 0, so "1.20" equals "1.20.0", and equal versions
        // return false.
        for (i in currentVersionNumbers.indices) {
            currentVersionNumbers[i] = versionParts.getOrNull(i)?.toIntOrNull() ?: 0
            targetVersionNumbers[i] = targetVersionParts.getOrNull(i)?.toIntOrNull() ?: 0
        }

        for (i in currentVersionNumbers.indices) {
            if (currentVersionNumbers[i] < targetVersionNumbers[i]) {
                return true
            } else if (currentVersionNumbers[i] > targetVersionNumbers[i]) {
                return false
            }
        }

        return false
    }
}
