/*
 * A source of transcription events, delivered as a flow of partial and final results.
 */
package com.oblenex.xianglei.transcription

import kotlinx.coroutines.flow.Flow

interface RealtimeTranscriber {
    fun events(): Flow<TranscriptionEvent>
}
