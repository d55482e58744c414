/*
 * Runs a prepared offer query and maps every result row to an Offer, returning the rows as a list
 * in cursor order. Columns are looked up by name once, and each row goes through the same isNull
 * checks and OfferConverters calls. The cursor is closed in finally. The RoomSQLiteQuery is
 * released only when this object is finalized, so call may run repeatedly on the same instance.
 */
package offers;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.offers.OfferConverters;
import io.valribex.android.app.offers.model.Offer;
import io.valribex.android.app.onepunch.models.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


public final class OfferListQuery implements Callable {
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
            // All sixteen names are resolved before iterating, so a missing column throws before
            // any row is mapped.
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
            // The list is presized to the row count; an empty result gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row zero,
            // and the loop ends after the last row.
            while (cursor.moveToNext()) {
                int i2 = cursor.getInt(columnIndexOrThrow);
                int i3 = cursor.getInt(columnIndexOrThrow2);
                String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                // Family and options text, null included, go to OfferConverters, so the stored
                // formats must match what the converters parse.
                Product.Family parseFamily = offerConverters.parseFamily(string2);

                int i4 = cursor.getInt(columnIndexOrThrow5);
                int i5 = cursor.getInt(columnIndexOrThrow6);
                int i6 = cursor.getInt(columnIndexOrThrow7);

                String string3 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                List<Offer.Option> parseOptions = offerConverters.parseOptions(string3);

                String string4 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String string5 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                long j = cursor.getLong(columnIndexOrThrow11);
                long j2 = cursor.getLong(columnIndexOrThrow12);

                String orNull5 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                Image image;
                // A null Image is produced only when all three cover_ columns are null. For
                // example, a row with only cover_standardUrl set yields an Image with that URL and
                // two nulls.
                if (cursor.isNull(columnIndexOrThrow14) && cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16)) {
                    image = null;
                } else {
                    String orNull6 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                    String orNull7 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                    Long l = null;
                    // cover_updatedAt stays a null Long when absent rather than being read as a
                    // number.
                    if (!cursor.isNull(columnIndexOrThrow16)) {
                        l = Long.valueOf(cursor.getLong(columnIndexOrThrow16));
                    }
                    image = new Image(orNull6, orNull7, l);
                }
                // Argument order differs from the column order: image precedes updatedAt and
                // publishedAt, and previewUrl comes last.
                arrayList.add(new Offer(i2, i3, string, parseFamily, i4, i5, i6, parseOptions, string4, string5, image, j, j2, orNull5));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here; the query stays usable for later calls.
            cursor.close();
        }
    }

    public OfferListQuery(OfferDaoImpl offerDaoImpl, RoomSQLiteQuery sqlStatement) {
        this.database = offerDaoImpl;
        this.query = sqlStatement;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
