package com.oblenex.xianglei.transcription

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TranscriptionTest {
    @Test
    fun formatsWithHoursOnlyWhenNonzeroAndClampsBelowZero() {
        assertEquals("02:05", RecordingTimeFormatter.format(125))
        assertEquals("01:02:05", RecordingTimeFormatter.format(3_725))
        assertEquals("00:00", RecordingTimeFormatter.format(-3))
    }

    @Test
    fun demoTranscriberSendsInterimThenFinalWithSpeakersInOrder() = runTest {
        val timed = DemoRealtimeTranscriber().events().map { testScheduler.currentTime to it }.toList()
        assertEquals(listOf(2_400L, 2_900L, 5_300L), timed.take(3).map { it.first })
        val events = timed.map { it.second }
        assertEquals(List(6) { listOf(false, true) }.flatten(), events.map { it.isFinal })
        val finals = events.filter { it.isFinal }
        assertEquals(DemoRealtimeTranscriber.phrases, finals.map { it.text })
        assertEquals(listOf("说话人 1", "说话人 1", "说话人 2", "说话人 1", "说话人 1", "说话人 2"), finals.map { it.speaker })
        events.chunked(2).forEach { (interim, final) -> assertTrue(final.text.startsWith(interim.text)) }
    }
}
