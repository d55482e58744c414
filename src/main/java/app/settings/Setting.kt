/*
 * The base of a named setting with an enabled flag, an optional group and a sort key.
 */
package app.settings

abstract class Setting(val name: String, val enabled: Boolean) {

    var group: SettingGroup? = null

    var sortKey: Long = -1

    abstract val version: Long

    override fun toString(): String {
        return name
    }
}
