/*
 * Writes the held theme list through the DAO's update-adapter insert inside one Room transaction
 * and returns Kotlin's Unit, because the callable has no value to report.
 */
package app.checkout;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class ClearThemesCallable implements Callable {
  public final CardThemeDaoImpl database;
  public final List themes;

  public ClearThemesCallable(CardThemeDaoImpl schemaId, List themes) {
    this.database = schemaId;
    this.themes = themes;
  }

  @Override
  public Object call() throws Exception {
    RoomDatabase db = this.database.get__db();
    db.beginTransaction();
    try {
      database.get__updateAdapterOfCardTheme().insert(themes);
      // The success mark is set only after insert returns, so if insert throws, endTransaction in
      // the finally rolls back the whole list.
      db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      db.endTransaction();
    }
  }
}
