/*
 * One transcript line, with an optional translation and a flag for final text.
 */
package com.oblenex.xianglei.data

data class TranscriptSegment(
    val id: Long,
    val timestamp: String,
    val speaker: String,
    val text: String,
    val translation: String? = null,
    val isFinal: Boolean = true,
)
