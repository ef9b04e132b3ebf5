/*
 * Keeps the app's demo state in memory and exposes it as read-only StateFlows for the UI to
 * collect. Recordings start from the sample list, and chat starts with one assistant greeting. The
 * device snapshot uses the DeviceSnapshot defaults and is not changed here. Callers add data only
 * through saveRecording and sendChatMessage, which swap in a new list each time, so collectors see
 * whole lists rather than edits in place. Nothing is persisted, so the state lasts only as long as
 * the ViewModel.
 */
package com.oblenex.xianglei.data

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppViewModel : ViewModel() {
    private val _device = MutableStateFlow(DeviceSnapshot())
    val device: StateFlow<DeviceSnapshot> = _device.asStateFlow()

    private val _recordings = MutableStateFlow(sampleRecordings)
    val recordings: StateFlow<List<RecordingEntry>> = _recordings.asStateFlow()

    private val _chatMessages = MutableStateFlow(
        listOf(
            ChatMessage(
                id = 1L,
                fromUser = false,
                text = "你好，我是小狗助手。可以帮你整理录音、生成纪要和翻译内容。"
            )
        )
    )
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    /**
     * The title number is the list size plus one, so the first save after the three samples is
     * titled 新录音 4. The id is wall-clock milliseconds.
     */
    fun saveRecording(duration: String, transcript: String) {
        val entry = RecordingEntry(
            id = System.currentTimeMillis(),
            title = "新录音 ${_recordings.value.size + 1}",
            createdAt = "刚刚",
            duration = duration,
            source = "L1Pro · 演示设备",
            transcript = transcript,
            summary = null
        )
        // Newest recording goes first
        _recordings.update { listOf(entry) + it }
    }

    /**
     * Blank or whitespace-only input returns with no change; otherwise the trimmed text is used
     * for both messages.
     */
    fun sendChatMessage(text: String) {
        val question = text.trim()
        if (question.isEmpty()) return

        _chatMessages.update { messages ->
            messages + ChatMessage(
                id = System.currentTimeMillis(),
                fromUser = true,
                text = question
            )
        }
        // Adding 1 keeps the reply's id distinct from the question's when both calls read the same
        // millisecond.
        _chatMessages.update { messages ->
            messages + ChatMessage(
                id = System.currentTimeMillis() + 1L,
                fromUser = false,
                text = "已收到：$question\n\n当前为演示回复，后续可接入正式 ASR、模型和 Odoo 知识库服务。"
            )
        }
    }

    private companion object {
        /**
         * Seed data with fixed ids 101 to 103; only the first has a translation, and the third has
         * no summary.
         */
        val sampleRecordings = listOf(
            RecordingEntry(
                id = 101L,
                title = "产品评审会",
                createdAt = "今天 09:12",
                duration = "42:18",
                source = "L1Pro-00E8",
                transcript = "今天我们主要确认录音卡片 App 的首期范围，并梳理实时转写、翻译和 Odoo 同步的优先级。",
                summary = "确认首期聚焦设备录音、可靠转写与知识归档；实时双向翻译作为下一阶段重点。",
                hasTranslation = true
            ),
            RecordingEntry(
                id = 102L,
                title = "客户需求访谈",
                createdAt = "昨天 16:40",
                duration = "31:06",
                source = "L1Pro-00E8",
                transcript = "客户希望会议纪要能自动提炼行动项，并支持按项目归档。",
                summary = "客户关注行动项、项目归档和权限控制。"
            ),
            RecordingEntry(
                id = 103L,
                title = "技术方案讨论",
                createdAt = "11 月 29 日",
                duration = "18:52",
                source = "导入音视频",
                transcript = "讨论了长音频分片上传、断点续传和同步幂等策略。"
            )
        )
    }
}
