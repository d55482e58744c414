/*
 * Deletes every case-insensitive match of the listed suffixes anywhere in the name, so
 * "MainActivity" becomes "Main".
 */
package app.util3

fun stripActivitySuffix(activityName: String): String {
    val suffixes = listOf("Activity", "ListActivity", "FragmentActivity", "DialogActivity")

    val regex = Regex(pattern = suffixes.joinToString("|"), option = RegexOption.IGNORE_CASE)
    return activityName.replace(regex, "")
}
