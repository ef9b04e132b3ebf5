/*
 * One recognized text chunk, either partial or final, tagged with its speaker.
 */
package com.oblenex.xianglei.transcription

data class TranscriptionEvent(
    val text: String,
    val isFinal: Boolean,
    val speaker: String = "说话人 1",
)
