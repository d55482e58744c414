/*
 * Signs the user out by erasing user data kept on the device: the stored user entry in the
 * DataStore, the rows of several database tables, a stamp colour preference and stamp file, and
 * several SharedPreferences keys. When clearPreferences is true, it also calls logout on the user
 * API between the table wipes and the preference cleanup, and ignores any exception from that
 * call. onComplete runs last, after the SharedPreferences commit returns.
 */
package app.session

import app.geometry.PreferenceStore
import app.geometry.StampFiles
import app.logging.SettingsStore
import io.valribex.android.app.home.ValribexDatabase
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

class LogoutTask(private val repository: UserRepository, private val clearPreferences: Boolean, private val onComplete: () -> Unit) {
    suspend fun run() {
        val store = SettingsStore.getDataStore(repository.context)
        // The edit block removes only the user key, through ClearKeyAction, so other DataStore
        // entries stay.
        store.edit { ClearKeyAction(it).invoke() }
        val currentDatabase = ValribexDatabase.getInstance(repository.context)
        currentDatabase.contactDao().deleteAll()
        currentDatabase.groupRepository().deleteAllGroups()
        currentDatabase.orderDao().clearOrders()
        currentDatabase.cardDao().deleteAll()
        currentDatabase.ixritraUpdater().deleteAll()
        // The server is told about the logout only when clearPreferences is true, while the local
        // steps before and after this block run in either case.
        if (clearPreferences) {
            try {
                val key = UserRepository.userKey
                val value = repository.userApi
                value.logout()
            } catch (e: Exception) {
                // A failed logout request does not stop the local cleanup
            }
        }
        val context = repository.context
        val shared = PreferenceStore.appContext
        PreferenceStore.putStringPref(shared,"UserDefaults:StampColor",null)
        val f = StampFiles.getUserStampFile(context)
        // The stamp file is deleted only if it exists, so a missing file is not an error, and the
        // result of delete is not checked.
        if(f.exists())f.delete()
        val shared2 = context.getSharedPreferences("com.alphardtechnologies.alphorm",0).edit()
        shared2.remove("UserDefaults:userID")
        shared2.remove("UserDefaults:UserToken")
        shared2.remove("UserDefauls:pushToken")
        shared2.remove("UserDefaults:clubValribexUpsellTime")
        val shared3 = context.getSharedPreferences("com.alphardtechnologies.alphorm",0).edit()
        shared3.remove("UserDefaults:themeLanguage")
        shared3.apply()
        // commit writes synchronously, so these keys are removed before onComplete runs.
        shared2.commit()
        onComplete()
    }
    /**
     * Removes only the stored user JSON from the preferences being edited.
     */
    class ClearKeyAction(private val receiver: MutablePreferences) {
        suspend fun invoke() {
            receiver.remove(UserRepository.userKey)
        }
    }
}
