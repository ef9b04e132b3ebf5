package com.oblenex.xianglei

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A bottom navigation item, told apart from page headers of the same text by being selectable. */
fun tab(label: String) = hasText(label) and isSelectable()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityLaunchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launchesAndBottomNavigationSwitchesScreens() {
        rule.onNodeWithText("火枣物联网").assertIsDisplayed()
        rule.onNode(tab("首页")).assertIsSelected()
        rule.runOnIdle {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        listOf("录音" to "产品评审会", "AI 助手" to "你好，我是小狗助手", "设备" to "L1Pro-00E8", "我的" to "火枣用户", "首页" to "快捷操作")
            .forEach { (label, shown) ->
                rule.onNode(tab(label)).performClick().assertIsSelected()
                rule.onNodeWithText(shown, substring = true).assertIsDisplayed()
            }
    }
}
