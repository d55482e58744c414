/*
 * Inserts one GazetteTheme inside a database transaction and returns the new row ID as a boxed
 * Long.
 */
package app.themes.db;

import io.valribex.android.app.onepunch.models.GazetteTheme;

import java.util.concurrent.Callable;

public final class ThemeInsertCallable implements Callable<Object> {
    public final GazetteTheme theme;
    public final GazetteThemeDaoImpl dao;

    public ThemeInsertCallable(GazetteThemeDaoImpl dao, GazetteTheme theme) {
        this.dao = dao;
        this.theme = theme;
    }

    public Object call() throws Exception {
        this.dao.get__db().beginTransaction();
        try {
            long id = this.dao.get__insertAdapterOfGazetteTheme().insertAndReturnId(this.theme);
            this.dao.get__db().setTransactionSuccessful();
            // The ID is returned after setTransactionSuccessful, but the commit itself happens in
            // endTransaction in the finally block.
            return id;
        } finally {
            this.dao.get__db().endTransaction();
        }
    }
}
