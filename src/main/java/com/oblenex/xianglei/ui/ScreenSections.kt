/*
 * Holds fixed screen sections as composable lambdas stored in `val`s, so each lambda is created
 * once and reused wherever it is referenced. The ones typed with a `LazyItemScope` receiver can be
 * passed straight to a lazy list's `item` call. Each card pairs an outer lambda, which wraps a
 * `FlatCard`, with a separate receiver-less content lambda that is handed to that card. No state
 * is shared between the sections, and they can be called in any order.
 */
package com.oblenex.xianglei.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.oblenex.xianglei.BuildConfig
import com.oblenex.xianglei.ui.theme.SystemBlue
import com.oblenex.xianglei.ui.theme.SystemGreen
import com.oblenex.xianglei.ui.theme.SystemOrange
import com.oblenex.xianglei.ui.theme.SystemPurple
import com.oblenex.xianglei.ui.theme.SystemTeal

// Static composable lambdas shared by the screens (headers, profile and settings cards, footer).
object ScreenSections {
  /**
   * `Modifier.weight(1f)` on the text column means the row measures the fixed-size `DogBadge`
   * first and gives the column only the leftover width, so long text wraps instead of pushing the
   * badge out of the row.
   */
  internal val homeHeader: @Composable LazyItemScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("火枣物联网", style = MaterialTheme.typography.displaySmall, color = MaterialTheme.colorScheme.onBackground)
            Spacer(Modifier.height(5.dp))
            Text("把每次对话，变成可检索的知识", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        DogBadge(58)
    }
  }

  internal val quickActionsHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("快捷操作")
  }

  internal val deviceHeader: @Composable LazyItemScope.() -> Unit = {
    PageHeader("设备", "连接、设置与固件状态")
  }

  /**
   * The small horizontal inset lines the text up with surrounding content, since the text has no
   * card around it.
   */
  internal val demoDeviceNote: @Composable LazyItemScope.() -> Unit = {
    Text("当前为演示设备状态。接入真实 L1Pro 时将通过 BLE 设备适配层更新连接、电量、录音和文件状态。", modifier = Modifier.padding(horizontal = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
  }

  internal val profileHeader: @Composable LazyItemScope.() -> Unit = {
    PageHeader("我的", "账号、数据与知识库")
  }

  /**
   * This lambda has no `LazyItemScope` receiver because it is passed as `FlatCard`'s `content`;
   * `accountCard` below places the card in the list.
   */
  internal val accountCardContent: @Composable () -> Unit = {
    Row(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
        DogBadge(64)
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text("火枣用户", style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(4.dp))
            Text("演示账号 · 未连接 Odoo", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        StatusPill("本地演示", MaterialTheme.colorScheme.primary)
    }
  }

  internal val accountCard: @Composable LazyItemScope.() -> Unit = {
    FlatCard(content = accountCardContent)
  }

  /**
   * Every divider here and in `settingsCardContent` uses the same 62.dp start inset, so the lines
   * in both cards start at one horizontal position.
   */
  internal val dataCardContent: @Composable () -> Unit = {
    SettingsRow(Icons.Rounded.Cloud, "Odoo 知识库", "未配置", SystemBlue)
    DividerLine(Modifier.padding(start = 62.dp))
    SettingsRow(Icons.Rounded.Security, "隐私与数据", "已保护", SystemGreen)
    DividerLine(Modifier.padding(start = 62.dp))
    SettingsRow(Icons.Rounded.Storage, "本地存储", "3 条录音", SystemTeal)
  }

  internal val dataCard: @Composable LazyItemScope.() -> Unit = {
    FlatCard(content = dataCardContent)
  }

  /**
   * The first row passes `color` by name and skips the trailing-text argument, so it relies on
   * that parameter's default. The second row's text comes from `BuildConfig.VERSION_NAME`, which
   * is fixed when the app is built.
   */
  internal val settingsCardContent: @Composable () -> Unit = {
    SettingsRow(Icons.Rounded.Settings, "通用设置", color = SystemPurple)
    DividerLine(Modifier.padding(start = 62.dp))
    SettingsRow(Icons.Rounded.Info, "关于火枣物联网", BuildConfig.VERSION_NAME, SystemOrange)
  }

  internal val settingsCard: @Composable LazyItemScope.() -> Unit = {
    FlatCard(content = settingsCardContent)
  }

  /**
   * `CenterHorizontally` together with `fillMaxWidth` centres the logo and caption across the full
   * list width.
   */
  internal val brandFooter: @Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
      BrandLogo(46)
      Spacer(Modifier.height(8.dp))
      Text("火枣物联网 · 让现场知识自然沉淀", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    }
  }
}
