/*
 * Keeps a local Realm cache of themes for each category in step with a remote API, and serves that
 * cache to callers. loadThemes fetches the category's list from the API. It then deletes local
 * themes the server no longer lists, along with their files, and upserts the rest. Last, on the IO
 * dispatcher, it downloads images for themes that need them. Readers use one lazily opened shared
 * Realm and get detached copies, or a live list limited to themes that already have a local file.
 */
package io.valribex.android.app.iguane.domain

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import io.valribex.android.app.core.RealmLiveData
import io.valribex.android.app.data.themes.Category
import io.valribex.android.app.data.themes.Theme
import io.valribex.android.app.data.themes.ThemeLayout
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.BitmapUtils
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

object ThemesRepository {
    /**
     * Realm instances are tied to the thread that opens them, so this one belongs to whichever
     * thread first touches it.
     */
    internal val realm by lazy { Realm.getDefaultInstance() }
    private val apiService = ValribexApiService.create()

    @JvmStatic
    fun getTheme(themeId: Int): Theme? {
        // Returns a detached copy, so callers can keep using it after the Realm changes; null when
        // no theme has that id.
        return realm.where(Theme::class.java)
          .equalTo("id", themeId)
          .findFirst()
          ?.let { realm.copyFromRealm(it) }
    }

    /**
     * Unlike getTheme, a missing id throws a NullPointerException through the !!.
     */
    @JvmStatic
    fun getLayout(layoutId: Int): ThemeLayout = realm.where(ThemeLayout::class.java)
      .equalTo("id", layoutId)
      .findFirst()!!
      .let { realm.copyFromRealm(it) }

    /**
     * Only themes with a saved local image match, so both the UI list and the offline check in
     * loadThemes skip themes not yet downloaded.
     */
    private fun queryLocalThemes(categoryId: Int) =
      realm.where(Theme::class.java)
        .equalTo("categoryId", categoryId)
        .isNotNull("localStandardURL")

    fun getThemes(categoryId: Int): LiveData<List<Theme>> {
        return RealmLiveData(
          queryLocalThemes(categoryId)
            .findAllAsync()
        )
    }

    suspend fun loadThemes(context: Context, categoryId: Int) {
      try {
          val themes = apiService.getThemes(categoryId).themes
          // Deletion runs before the upsert and compares ids, so a theme the server dropped loses
          // both its row and its saved file.
          deleteOldThemes(themes, categoryId)
          updateNewThemes(themes, categoryId)
          withContext(Dispatchers.IO) {
              downloadThemes(context, themes, categoryId)
          }
      } catch (t: Throwable) {
          // We're fine, we have local data to show for the offline scenario
          if (queryLocalThemes(categoryId).findAll().isEmpty()) {
              throw t
          }
      }
    }

    private fun deleteOldThemes(themes: List<Theme>, categoryId: Int) {
        realm.executeTransaction {
            val deleted = realm.where(Theme::class.java)
              .equalTo("categoryId", categoryId)
              .not()
              .`in`("id", themes.map { it.id }.toTypedArray())
              .findAll()
            for (theme in deleted) {
                theme.removeLocalFile()
            }
            deleted.deleteAllFromRealm()
        }
    }

    private fun updateNewThemes(themes: List<Theme>, categoryId: Int) {
        realm.executeTransaction {
            for (theme in themes) {
                theme.categoryId = categoryId
                val existingTheme = realm.where(Theme::class.java)
                  .equalTo("id", theme.id)
                  .findFirst()
                if (existingTheme != null) {
                    // Themes from the API lack the local fields, so copying them over keeps
                    // copyToRealmOrUpdate from clearing the download state.
                    theme.localUpdatedAt = existingTheme.localUpdatedAt
                    theme.localStandardURL = existingTheme.localStandardURL
                }
            }
            realm.copyToRealmOrUpdate(themes)
        }
    }

    internal fun downloadThemes(context: Context, themes: List<Theme>, categoryId: Int) {
        // Opens its own instance because this runs on the IO dispatcher, not on the thread that
        // owns the shared one; use closes it afterwards.
        Realm.getDefaultInstance().use { realm ->
            val category = realm.where(Category::class.java)
              .equalTo("id", categoryId)
              .findFirst()!!
            for (theme in themes.filter { it.shouldDownload() }) {
                val file = File(category.getDirectory(context), theme.fileName())
                BitmapUtils.writeToFilePNG(
                  URL(theme.image!!.standardUrl).openStream().use { BitmapFactory.decodeStream(it) },
                  file
                )
                theme.updateLocalFileURL(file)
                // Each theme is committed right after its file is written, so an exception partway
                // through keeps the earlier downloads recorded.
                realm.executeTransaction {
                    realm.copyToRealmOrUpdate(theme)
                }
            }
        }
    }
}
