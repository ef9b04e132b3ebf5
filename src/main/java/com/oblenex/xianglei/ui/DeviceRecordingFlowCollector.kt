/*
 * Feeds transcription events into shared Compose state. Each event's text becomes the partial
 * line. A final event is added as a segment stamped with the formatted elapsed time, and then the
 * partial line is cleared. Events wait while paused and are dropped in any phase other than
 * recording.
 */
package com.oblenex.xianglei.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.oblenex.xianglei.data.RecordingPhase
import com.oblenex.xianglei.data.TranscriptSegment
import com.oblenex.xianglei.transcription.RecordingTimeFormatter
import com.oblenex.xianglei.transcription.TranscriptionEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DeviceRecordingFlowCollector(
    private val phase: MutableState<RecordingPhase>,
    private val partialText: MutableState<String?>,
    private val segments: MutableState<List<TranscriptSegment>>,
    private val elapsedSeconds: MutableLongState,
) : FlowCollector<TranscriptionEvent> {
    override suspend fun emit(value: TranscriptionEvent) {
        // Hold the event until recording resumes from pause.
        while (phase.value == RecordingPhase.Paused) {
            // While this loop suspends, the flow's emitter is also held back, unless the emitter
            // buffers.
            delay(180)
        }
        if (phase.value != RecordingPhase.Recording) {
            return
        }

        partialText.value = value.text
        if (value.isFinal) {
            // Assigning a new list lets the state register the change, and each id comes from
            // nanoTime.
            segments.value = segments.value + TranscriptSegment(
                id = System.nanoTime(),
                timestamp = RecordingTimeFormatter.format(elapsedSeconds.longValue),
                speaker = value.speaker,
                text = value.text,
            )
            partialText.value = null
        }
    }
}
