package com.oblenex.xianglei

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material.icons.rounded.Watch
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.oblenex.xianglei.data.AppViewModel
import com.oblenex.xianglei.ui.AiChatScreen
import com.oblenex.xianglei.ui.DeviceRecordingScreen
import com.oblenex.xianglei.ui.DeviceScreen
import com.oblenex.xianglei.ui.HomeScreen
import com.oblenex.xianglei.ui.ProfileScreen
import com.oblenex.xianglei.ui.RecordingDetailScreen
import com.oblenex.xianglei.ui.RecordingsScreen
import com.oblenex.xianglei.ui.TopLevelDestination
import com.oblenex.xianglei.ui.TranslationScreen
import com.oblenex.xianglei.ui.theme.XiangLeiTheme

private val topLevelDestinations = listOf(
    TopLevelDestination("home", "首页", Icons.Rounded.Home),
    TopLevelDestination("recordings", "录音", Icons.Rounded.GraphicEq),
    TopLevelDestination("chat", "AI 助手", Icons.Rounded.SmartToy),
    TopLevelDestination("device", "设备", Icons.Rounded.Watch),
    TopLevelDestination("profile", "我的", Icons.Rounded.Person),
)

/**
 * The back stack starts at a top-level route; device recording, translation and a recording's
 * detail ("recording/<id>") are pushed on it, so back returns to the screen they were opened from.
 */
@Composable
fun app() {
    XiangLeiTheme {
        val viewModel: AppViewModel = viewModel()
        var backStack by remember { mutableStateOf(listOf("home")) }
        val open: (String) -> Unit = { backStack = backStack + it }
        val back: () -> Unit = { backStack = backStack.dropLast(1) }
        val openRecording: (Long) -> Unit = { open("recording/$it") }
        BackHandler(backStack.size > 1, back)

        Scaffold(
            bottomBar = {
                NavigationBar {
                    topLevelDestinations.forEach { destination ->
                        NavigationBarItem(
                            selected = backStack.first() == destination.route,
                            onClick = { backStack = listOf(destination.route) },
                            icon = { Icon(destination.icon, contentDescription = null) },
                            label = { Text(destination.label) },
                        )
                    }
                }
            },
        ) { padding ->
            Box(Modifier.padding(padding)) {
                when (val route = backStack.last()) {
                    "home" -> HomeScreen({ open("device_recording") }, { backStack = listOf("chat") }, { open("translation") })
                    "recordings" -> RecordingsScreen(viewModel, openRecording)
                    "chat" -> AiChatScreen(viewModel)
                    "device" -> DeviceScreen(viewModel) { open("device_recording") }
                    "profile" -> ProfileScreen()
                    "translation" -> TranslationScreen(viewModel, openRecording, back)
                    "device_recording" -> DeviceRecordingScreen(viewModel, back) { backStack = listOf("recordings") }
                    else -> RecordingDetailScreen(viewModel, route.removePrefix("recording/").toLong(), back)
                }
            }
        }
    }
}
