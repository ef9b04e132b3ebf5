/*
 * Formats elapsed seconds as mm:ss and adds an hours field only once a full hour has passed.
 */
package com.oblenex.xianglei.transcription

object RecordingTimeFormatter {
    fun format(totalSeconds: Long): String {
        val safeSeconds = totalSeconds.coerceAtLeast(0L)
        val hours = safeSeconds / 3_600L
        val minutes = (safeSeconds % 3_600L) / 60L
        val seconds = safeSeconds % 60L
        // For example, 3725 gives 01:02:05 and 125 gives 02:05, while negative input is clamped to
        // 00:00.
        return if (hours > 0L) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }
}
