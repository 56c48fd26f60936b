package app.location

/**
 * One entry of the settings tab's menu: its icon and title, whether its badge shows, and what a
 * tap does (ViewClickHandler action 3 invokes onClick).
 */
data class SettingMenuItem(val iconResId: Int, val titleResId: Int, var badge: Boolean, val onClick: () -> Unit)
