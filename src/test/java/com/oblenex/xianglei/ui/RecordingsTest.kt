/*
 * Robolectric UI tests for the recordings list, the detail screen and the translation list, driven
 * through MainActivity with the compose rule, plus a direct check of how
 * AppViewModel.saveRecording titles and orders new items. The UI tests click tabs and rows and
 * then assert on visible text, and each detail is left through the "返回" back control before the
 * next one is opened. The list order is checked by sorting titles by their on-screen vertical
 * position.
 */
package com.oblenex.xianglei.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.oblenex.xianglei.MainActivity
import com.oblenex.xianglei.data.AppViewModel
import com.oblenex.xianglei.tab
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Returns the node's top edge in root coordinates, so sorting by it gives top-to-bottom screen
     * order; fetchSemanticsNode throws if the text matches no node or more than one.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listsRecordingsNewestFirstAndOpensEachDetail() {
        rule.onNode(tab("录音")).performClick()
        // The titles start in an arbitrary order and are sorted by screen position, so the
        // expected list is the order the rows are drawn from top to bottom.
        assertEquals(listOf("产品评审会", "客户需求访谈", "技术方案讨论"), listOf("技术方案讨论", "产品评审会", "客户需求访谈").sortedBy(::top))

        rule.onNodeWithText("客户需求访谈").performClick()
        rule.onNodeWithText("客户希望会议纪要能自动提炼行动项，并支持按项目归档。").assertExists()
        rule.onNodeWithText("客户关注行动项、项目归档和权限控制。").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()

        rule.onNodeWithText("技术方案讨论").performClick()
        rule.onNodeWithText("讨论了长音频分片上传、断点续传和同步幂等策略。").assertExists()
        // This recording's detail must not show a summary heading.
        rule.onNodeWithText("摘要").assertDoesNotExist()
    }

    @Test
    fun translationListsOnlyTranslatedRecordingsAndOpensTheirDetail() {
        // "翻译" can match non-clickable text too, so requiring a click action picks the control
        // that opens the translation list.
        rule.onNode(hasText("翻译") and hasClickAction()).performClick()
        rule.onNodeWithText("客户需求访谈").assertDoesNotExist()
        rule.onNodeWithText("产品评审会").performClick()
        rule.onNodeWithText("确认首期聚焦设备录音、可靠转写与知识归档；实时双向翻译作为下一阶段重点。").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("已翻译的录音").assertExists()
    }

    @Test
    fun saveRecordingCountsTitlesAndPutsTheNewestFirst() {
        // A fresh view model, separate from the activity's, so the saves below do not touch the UI
        // state used by the other tests.
        val viewModel = AppViewModel()
        viewModel.saveRecording("00:05", "说话人 1：你好")
        viewModel.saveRecording("00:07", "说话人 2：再见")
        val recordings = viewModel.recordings.value
        // With the seeded recordings, the first save gets number 4 and the second number 5; each
        // save goes to the front, so the newest comes before the older seeded item.
        assertEquals(listOf("新录音 5", "新录音 4", "产品评审会"), recordings.take(3).map { it.title })
        assertEquals(listOf("00:07", "说话人 2：再见", null), recordings[0].let { listOf(it.duration, it.transcript, it.summary) })
    }
}
