/*
 * Runs a prepared offer query and maps at most the first result row to an Offer, returning null
 * when the query yields no rows. Column indexes are looked up by name before any row is read.
 * Nullable text columns are read through isNull checks, and the family and options text pass
 * through the DAO's OfferConverters. The cursor is closed and the query released in finally, so
 * each instance serves a single call.
 */
package offers;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.offers.OfferConverters;
import io.valribex.android.app.offers.model.Offer;
import io.valribex.android.app.onepunch.models.Product;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


public final class FirstOfferQuery implements Callable {
    public final OfferDaoImpl database;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() throws Exception {
        OfferDaoImpl offerDaoImpl = this.database;
        RoomDatabase database = offerDaoImpl.get__db();
        RoomSQLiteQuery statement = this.query;

        OfferConverters offerConverters = offerDaoImpl.get__offerConverters();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // getColumnIndexOrThrow throws if the result lacks any of these sixteen columns,
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "family");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "credits");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionCredits");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "options");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "publishedAt");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "previewUrl");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_previewUrl");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_standardUrl");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_updatedAt");
            Offer offer = null;
            // Only the first row is mapped; an empty result leaves offer null, and extra rows are
            // ignored.
            if (cursor.moveToFirst()) {
                int i = cursor.getInt(columnIndexOrThrow);
                int i2 = cursor.getInt(columnIndexOrThrow2);
                String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                // The family and options columns hold text that OfferConverters turns into
                // Product.Family and a list of Offer.Option; null text is handed to the converter
                // as is.
                Product.Family parseFamily = offerConverters.parseFamily(string2);

                int i3 = cursor.getInt(columnIndexOrThrow5);
                int i4 = cursor.getInt(columnIndexOrThrow6);
                int i5 = cursor.getInt(columnIndexOrThrow7);

                String string3 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                List<Offer.Option> parseOptions = offerConverters.parseOptions(string3);

                String string4 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String string5 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                long j = cursor.getLong(columnIndexOrThrow11);
                long j2 = cursor.getLong(columnIndexOrThrow12);

                String orNull3 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);

                Image image;
                // The three cover_ columns form the embedded Image, which is null only when all
                // three are null. For example, a row with only cover_previewUrl set yields an
                // Image with that URL, a null standard URL and a null time.
                if (cursor.isNull(columnIndexOrThrow14) && cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16)) {
                    image = null;
                } else {
                    String orNull4 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                    String orNull5 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                    Long l = null;
                    // cover_updatedAt is boxed only when present, which keeps a null time distinct
                    // from zero.
                    if (!cursor.isNull(columnIndexOrThrow16)) {
                        l = Long.valueOf(cursor.getLong(columnIndexOrThrow16));
                    }
                    image = new Image(orNull4, orNull5, l);
                }
                // Offer's parameter order differs from the column order: image comes before
                // updatedAt and publishedAt, and previewUrl is last, so any column change must be
                // matched here.
                offer = new Offer(i, i2, string, parseFamily, i3, i4, i5, parseOptions, string4, string5, image, j, j2, orNull3);
            }
            return offer;
        } finally {
            cursor.close();
            // Release hands the query back to Room, so the instance must not be called a second
            // time.
            this.query.release();
        }
    }

    public FirstOfferQuery(OfferDaoImpl offerDaoImpl, RoomSQLiteQuery sqlStatement) {
        this.database = offerDaoImpl;
        this.query = sqlStatement;
    }
}
