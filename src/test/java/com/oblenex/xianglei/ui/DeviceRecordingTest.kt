package com.oblenex.xianglei.ui

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.oblenex.xianglei.MainActivity
import com.oblenex.xianglei.data.RecordingPhase
import com.oblenex.xianglei.data.TranscriptSegment
import com.oblenex.xianglei.transcription.DemoRealtimeTranscriber
import com.oblenex.xianglei.transcription.TranscriptionEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRecordingTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val phrases = DemoRealtimeTranscriber.phrases

    private fun openAndStart() {
        rule.onNode(hasText("设备录音") and hasClickAction()).performClick()
        rule.onNodeWithText("开始录音").performClick()
    }

    @Test
    fun recordsTranscribesPausesAndSavesAtTopOfRecordings() {
        openAndStart()
        rule.mainClock.advanceTimeBy(1_100)
        rule.onNodeWithText("00:01").assertExists()
        rule.mainClock.advanceTimeBy(1_400)
        rule.onNodeWithText("识别中").assertExists()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText(phrases[0]).assertExists()
        rule.onNodeWithText("识别中").assertDoesNotExist()

        rule.onNodeWithText("暂停").performClick()
        rule.mainClock.advanceTimeBy(5_000)
        rule.onNodeWithText("00:02").assertExists()
        rule.onNodeWithText("识别中").assertDoesNotExist()
        rule.onNodeWithText("继续").performClick()
        rule.mainClock.advanceTimeBy(1_100)
        rule.onNodeWithText("00:03").assertExists()

        rule.onNodeWithText("结束").performClick()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("保存录音").assertExists()
        rule.onNodeWithText("保存").performClick()
        val newTop = rule.onNodeWithText("新录音 4").fetchSemanticsNode().boundsInRoot.top
        assertTrue(newTop < rule.onNodeWithText("产品评审会").fetchSemanticsNode().boundsInRoot.top)
    }

    private fun startAndStopAfter(millis: Long) {
        rule.onNodeWithText("开始录音").performClick()
        rule.mainClock.advanceTimeBy(millis)
        rule.onNodeWithText("结束").performClick()
        rule.mainClock.advanceTimeBy(100)
    }

    @Test
    fun stopBeforeAnyTextSkipsTheDialogAndCancelOrDismissReturnsToIdle() {
        rule.onNode(hasText("设备录音") and hasClickAction()).performClick()
        startAndStopAfter(1_100)
        rule.onNodeWithText("保存录音").assertDoesNotExist()
        startAndStopAfter(3_000)
        rule.onNodeWithText("取消").performClick()
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("开始录音").assertExists()

        startAndStopAfter(3_000)
        Espresso.pressBack()
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("保存录音").assertDoesNotExist()
        rule.onNodeWithText("开始录音").assertExists()
    }

    @Test
    fun collectorHoldsEventsWhilePausedAndDropsThemWhenNotRecording() = runTest {
        val phase = mutableStateOf(RecordingPhase.Paused)
        val partialText = mutableStateOf<String?>(null)
        val segments = mutableStateOf<List<TranscriptSegment>>(emptyList())
        val collector = DeviceRecordingFlowCollector(phase, partialText, segments, mutableLongStateOf(65L))

        launch { collector.emit(TranscriptionEvent("最终文本", isFinal = true, speaker = "说话人 2")) }
        advanceTimeBy(2_000)
        assertTrue(segments.value.isEmpty())
        phase.value = RecordingPhase.Recording
        advanceTimeBy(200)
        runCurrent()
        val segment = segments.value.single()
        assertEquals(listOf("说话人 2", "最终文本", "01:05"), listOf(segment.speaker, segment.text, segment.timestamp))
        assertNull(partialText.value)

        collector.emit(TranscriptionEvent("临时", isFinal = false))
        assertEquals("临时", partialText.value)
        phase.value = RecordingPhase.Idle
        collector.emit(TranscriptionEvent("丢弃", isFinal = true))
        assertEquals("临时", partialText.value)
        assertEquals(1, segments.value.size)
    }
}
