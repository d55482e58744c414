/*
 * Runs the stored query and builds an Ixritra from the first row only, decoding columns the same
 * way as the list query through the repository's Converters. When the cursor has no rows, call()
 * returns null. Both the cursor close and the query release sit in the finally block of call(), so
 * the query is released after the first call, whether it succeeds or throws.
 */
package app.ixritra.ui;

import android.database.Cursor;

import io.valribex.android.app.data.model.CardSide;
import io.valribex.android.app.home.Converters;
import io.valribex.android.app.ixritra.model.Ixritra;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads at most one Ixritra: only the first row is used, and any extra rows are ignored.
 */
public final class IxritraQuery implements Callable {
    public final IxritraDaoImpl repository;
    public final RoomSQLiteQuery query;

    public IxritraQuery(IxritraDaoImpl repository, RoomSQLiteQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        // Stays null unless a first row exists, which is how callers learn that nothing matched.
        Ixritra result = null;
        Converters converters = this.repository.getConverters();
        Cursor result2 = DBUtil.query(
            this.repository.getDatabase_(), this.query, false, null);
        try {
            // column positions are looked up by column name
            int columnIndex = CursorUtil.getColumnIndexOrThrow(result2, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(result2, "formatId");
            int columnIndexOfferId = CursorUtil.getColumnIndexOrThrow(result2, "offerId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(result2, "userId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(result2, "updatingDate");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(result2, "recipients");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(result2, "groupRecipients");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(result2, "displayedRecipients");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(result2, "frontCover");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(result2, "backCover");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(result2, "pageLayoutId");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(result2, "pages");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(result2, "options");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(result2, "photos");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(result2, "quantity");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(result2, "gazetteThemeId");
            // moveToFirst returns false on an empty cursor, leaving result null; any second or
            // later row is never visited.
            if (result2.moveToFirst()) {
                int id = result2.getInt(columnIndex);
                int formatId = result2.getInt(columnIndex2);
                // The isNull check keeps a NULL offerId as null rather than turning it into a
                // number.
                Integer offerId = (result2.isNull(columnIndexOfferId)) ? null : result2.getInt(columnIndexOfferId);
                int userId = result2.getInt(columnIndex3);
                // updatingDate is stored as epoch milliseconds and read with getLong.
                Date updatingDate = new Date(result2.getLong(columnIndex4));

                String recipientsValue = (result2.isNull(columnIndex5)) ? null : result2.getString(columnIndex5);
                List<Integer> recipients = converters.parseIntList(recipientsValue);
                String groupRecipientsValue = (result2.isNull(columnIndex6)) ? null : result2.getString(columnIndex6);
                List<Integer> groupRecipients = converters.parseIntList(groupRecipientsValue);
                String displayedRecipientsValue = (result2.isNull(columnIndex7)) ? null : result2.getString(columnIndex7);
                List<Integer> displayedRecipients = converters.parseIntList(displayedRecipientsValue);
                String frontCoverValue = (result2.isNull(columnIndex8)) ? null : result2.getString(columnIndex8);
                CardSide frontCover = converters.parseCardSide(frontCoverValue);
                String backCoverValue = (result2.isNull(columnIndex9)) ? null : result2.getString(columnIndex9);
                CardSide backCover = converters.parseCardSide(backCoverValue);
                int pageLayoutId = result2.getInt(columnIndex10);
                String pagesValue = (result2.isNull(columnIndex11)) ? null : result2.getString(columnIndex11);
                List<CardSide> pages = converters.parseCardSideList(pagesValue);
                String optionsValue = (result2.isNull(columnIndex12)) ? null : result2.getString(columnIndex12);
                Map<String, String> options = converters.parseStringMap(optionsValue);
                String photosValue = (result2.isNull(columnIndex13)) ? null : result2.getString(columnIndex13);
                List<String> photos = converters.parseStringList(photosValue);
                int quantity = result2.getInt(columnIndex14);
                // gazetteThemeId is nullable, so it goes through the same isNull check as offerId.
                Integer gazetteThemeId = (result2.isNull(columnIndex15)) ? null : result2.getInt(columnIndex15);
                // Argument order must match the Ixritra constructor; two int columns can swap
                // without a compile error.
                result = new Ixritra(id, formatId, offerId, userId, updatingDate, recipients, groupRecipients, displayedRecipients, frontCover, backCover, pageLayoutId, pages, options, photos, quantity, gazetteThemeId);
            }
        } finally {
            // Close comes first, so the cursor is finished before its query is handed back.
            result2.close();
            // Room pools RoomSQLiteQuery objects, so after release this query must not be bound or
            // run again.
            this.query.release();
        }
        return result;
    }
}
