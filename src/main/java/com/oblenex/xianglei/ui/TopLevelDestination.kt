/*
 * Groups a route, a label and a vector icon as one comparable data value.
 */
package com.oblenex.xianglei.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class TopLevelDestination(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
