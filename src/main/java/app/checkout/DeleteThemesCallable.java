/*
 * Writes the held theme list through the DAO's insert adapter inside one Room transaction and
 * returns Unit.
 */
package app.checkout;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class DeleteThemesCallable implements Callable {
  public final CardThemeDaoImpl database;
  public final List themes;

  public DeleteThemesCallable(CardThemeDaoImpl schemaId, List themes) {
    this.database = schemaId;
    this.themes = themes;
  }

  @Override
  public Object call() throws Exception {
    RoomDatabase db = this.database.get__db();
    db.beginTransaction();
    try {
      database.get__insertAdapterOfCardTheme().insert(themes);
      // The mark comes after the insert, so a throwing insert leaves the transaction unmarked and
      // the finally's endTransaction discards every row of the list.
      db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      db.endTransaction();
    }
  }
}
