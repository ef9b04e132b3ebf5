package com.oblenex.xianglei.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.oblenex.xianglei.MainActivity
import com.oblenex.xianglei.data.AppViewModel
import com.oblenex.xianglei.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiChatTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun sendingAQuestionShowsItAndTheReplyAndEmptiesTheField() {
        rule.onNode(tab("AI 助手")).performClick()
        rule.onNodeWithText("你好，我是小狗助手", substring = true).assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("帮我整理今天的会议")
        rule.onNodeWithContentDescription("发送").performClick()
        rule.onNodeWithText("帮我整理今天的会议").assertExists()
        rule.onNodeWithText("已收到：帮我整理今天的会议", substring = true).assertExists()
        rule.onNodeWithText("输入问题").assertExists()
    }

    @Test
    fun blankInputAddsNothingAndEachQuestionAddsAPair() {
        val viewModel = AppViewModel()
        viewModel.sendChatMessage("   ")
        assertEquals(1, viewModel.chatMessages.value.size)
        viewModel.sendChatMessage(" 第二个问题 ")
        val (question, reply) = viewModel.chatMessages.value.drop(1)
        assertEquals(listOf(true, false), listOf(question.fromUser, reply.fromUser))
        assertEquals("第二个问题", question.text)
        assertTrue(reply.id > question.id)
    }
}
