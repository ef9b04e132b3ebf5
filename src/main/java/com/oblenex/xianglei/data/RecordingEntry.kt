/*
 * One recording's data. Time and duration are preformatted display strings, and a null summary
 * means there is none.
 */
package com.oblenex.xianglei.data

data class RecordingEntry(
    val id: Long,
    val title: String,
    val createdAt: String,
    val duration: String,
    val source: String,
    val transcript: String,
    val summary: String? = null,
    val hasTranslation: Boolean = false
)
