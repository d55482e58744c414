/*
 * Runs the DAO's delete-adapter statement once for each entity in the held list, all inside one
 * Room transaction, and returns Unit.
 */
package app.checkout;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertThemesCallable implements Callable {
  public final CardThemeDaoImpl database;
  public final List themes;

  public InsertThemesCallable(CardThemeDaoImpl schemaId, List themes) {
    this.database = schemaId;
    this.themes = themes;
  }

  @Override
  public Object call() throws Exception {
    RoomDatabase db = this.database.get__db();
    db.beginTransaction();
    try {
      CardThemeDeleteAdapter adapter = this.database.get__deleteAdapterOfCardTheme();
      // One compiled statement is acquired and rebound for every entity rather than prepared per
      // item, and the inner finally gives it back to the adapter even when a bind or execute
      // throws.
      SupportSQLiteStatement statement = adapter.acquire();
      try {
        for (Object entity : themes) {
          adapter.bind(statement, entity);
          statement.executeUpdateDelete();
        }
      } finally {
        adapter.release(statement);
      }
      // With an empty list the loop does nothing and the empty transaction still commits.
      db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      db.endTransaction();
    }
  }
}
