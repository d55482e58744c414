package app.checkout;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import q4.a0_2;
import v4.f_2;

public final class InsertThemesCallable implements Callable {
  public final CardThemeDaoImpl database;
  public final List themes;

  public InsertThemesCallable(CardThemeDaoImpl schemaId, List themes) {
    this.database = schemaId;
    this.themes = themes;
  }

  @Override
  public Object call() throws Exception {
    a0_2 db = this.database.database;
    db.b();
    try {
      CardThemeDaoImpl.CardThemeDeleteAdapter adapter = this.database.deleteAdapter;
      // One statement is acquired and reused for every entity, with d and t called once per entity
      // in list order. c returns it in finally even if an entity fails. An empty list binds
      // nothing.
      f_2 statement = adapter.a();
      try {
        for (Object entity : themes) {
          adapter.d(statement, entity);
          statement.t();
        }
      } finally {
        adapter.c(statement);
      }
      db.l();
      return Unit.INSTANCE;
    } finally {
      db.i();
    }
  }
}
