/*
 * Inserts a whole array of GazetteTheme rows through the DAO's insert adapter within one database
 * transaction, and returns Unit once committed.
 */
package app.themes.db;

import io.valribex.android.app.onepunch.models.GazetteTheme;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ThemeDeleteCallable implements Callable<Unit> {
    public final GazetteTheme[] themes;
    public final GazetteThemeDaoImpl dao;

    public ThemeDeleteCallable(GazetteThemeDaoImpl dao, GazetteTheme[] themes) {
        this.dao = dao;
        this.themes = themes;
    }

    public Unit call() throws Exception {
        this.dao.get__db().beginTransaction();
        try {
            this.dao.get__insertAdapterOfGazetteTheme().insert(this.themes);
            // The transaction is marked successful only after the insert returns. An exception
            // therefore makes endTransaction roll back every theme in the array.
            this.dao.get__db().setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.get__db().endTransaction();
        }
    }
}
