package cards.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

import roomdb.DatabaseConnection;
import roomdb.SharedSqlStatement;

import sqlite.SqliteStatement;

public final class DeleteFamiliesCallable implements Callable {
    public final CardDaoImpl dao;

    public DeleteFamiliesCallable(CardDaoImpl cardDaoImpl) {
        this.dao = cardDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        CardDaoImpl cardDaoImpl = this.dao;
        SharedSqlStatement sharedSqlStatement = cardDaoImpl.familyDeleteQuery;
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned even when the delete throws.
        SqliteStatement acquire = sharedSqlStatement.acquire();
        DatabaseConnection database = cardDaoImpl.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            sharedSqlStatement.release(acquire);
        }
    }
}
