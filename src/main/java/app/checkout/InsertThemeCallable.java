/*
 * Inserts one CardTheme through the DAO's insert adapter inside a Room transaction and returns the
 * Long row id that the adapter reports.
 */
package app.checkout;

import io.valribex.android.app.data.themes.model.CardTheme;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;


public final class InsertThemeCallable implements Callable {
  public final CardThemeDaoImpl database;
  public final CardTheme cardTheme;

  public InsertThemeCallable(CardThemeDaoImpl schemaId, CardTheme cardTheme) {
    this.database = schemaId;
    this.cardTheme = cardTheme;
  }

  @Override
  public Object call() throws Exception {
    RoomDatabase db = this.database.get__db();
    db.beginTransaction();
    try {
      Long result = database.get__insertAdapterOfCardTheme().insertAndReturnId(this.cardTheme);
      db.setTransactionSuccessful();
      // The id is evaluated here, but the finally block still runs endTransaction, committing the
      // row before the caller receives the id.
      return result;
    } finally {
      db.endTransaction();
    }
  }
}
