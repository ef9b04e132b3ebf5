/*
 * Robolectric screen tests for the home quick action, the device card and the profile page, each
 * starting from MainActivity and moving between tabs with the tab matcher.
 */
package com.oblenex.xianglei.ui

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.oblenex.xianglei.MainActivity
import com.oblenex.xianglei.tab
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeQuickActionOpensTheAssistant() {
        rule.onNodeWithText("快捷操作").assertExists()
        // The tab itself is excluded so the click lands on the home quick action, and the
        // selected-tab assertion then shows that the action switched tabs.
        rule.onNode(hasText("AI 助手") and hasClickAction() and !tab("AI 助手")).performClick()
        rule.onNode(tab("AI 助手")).assertIsSelected()
        rule.onNodeWithText("你好，我是小狗助手", substring = true).assertExists()
    }

    @Test
    fun deviceCardShowsTheSnapshotWithStorageConverted() {
        rule.onNode(tab("设备")).performClick()
        listOf("L1Pro-00E8", "AA:A1:C2:01:00:E8", "已连接", "58%", "v1.0.18", "288 MB / 16 GB", "2 小时", "已开启")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // The storage bar value is 288 / 16384 ≈ 0.0176, meaning 16 GB is counted as 16 × 1024 MB,
        // on a 0 to 1 scale.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(288f / 16_384f, 0f..1f))).assertExists()
        // Opens the recording screen from the device card, and back then returns to the card,
        // shown by the MAC address.
        rule.onNodeWithText("开始设备录音").performClick()
        rule.onNodeWithText("开始录音").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("AA:A1:C2:01:00:E8").assertExists()
    }

    @Test
    fun profileShowsItsCardsInOrder() {
        rule.onNode(tab("我的")).performClick()
        val texts = listOf("账号、数据与知识库", "火枣用户", "Odoo 知识库", "未配置", "关于火枣物联网", "0.2.0", "火枣物联网 · 让现场知识自然沉淀")
        val tops = texts.map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // Tops equal to their sorted copy means each text sits at or below the previous one, so
        // the cards appear in the listed order; equal tops also pass.
        assertEquals(tops.sorted(), tops)
    }
}
