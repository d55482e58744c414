/*
 * Runs the stored query against the repository's database and turns every cursor row into an
 * Ixritra, decoding the text columns into lists, maps and CardSide values through the repository's
 * Converters. call() opens the cursor, resolves each column index once by name, then walks the
 * rows and builds each object in constructor order. The cursor is closed in call()'s finally
 * block, but the query is released only in finalize. A single instance can therefore run its query
 * on several calls before it is collected.
 */
package app.ixritra.ui;

import android.database.Cursor;

import io.valribex.android.app.data.model.CardSide;
import io.valribex.android.app.home.Converters;
import io.valribex.android.app.ixritra.model.Ixritra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads every row into a Ixritra list in cursor order; an empty result gives an empty list,
 * never null.
 */
public final class IxritraListQuery implements Callable {
    public final IxritraDaoImpl repository;
    /**
     * Bound query owned by this instance; call() leaves it open and finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public IxritraListQuery(IxritraDaoImpl repository, RoomSQLiteQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        List<Integer> recipients;
        int columnIndex13;

        Converters converters = this.repository.getConverters();
        // The false and null arguments mean the cursor is not copied into memory and no
        // cancellation signal is attached.
        Cursor result = DBUtil.query(
            this.repository.getDatabase_(), this.query, false, null);
        try {
            // column positions are looked up by column name
            columnIndex13 = CursorUtil.getColumnIndexOrThrow(result, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(result, "formatId");
            int columnIndex = CursorUtil.getColumnIndexOrThrow(result, "offerId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(result, "userId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(result, "updatingDate");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(result, "recipients");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(result, "groupRecipients");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(result, "displayedRecipients");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(result, "frontCover");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(result, "backCover");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(result, "pageLayoutId");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(result, "pages");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(result, "options");
            int columnIndex13_ = CursorUtil.getColumnIndexOrThrow(result, "photos");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(result, "quantity");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(result, "gazetteThemeId");
            // The row count only sets the initial capacity; the list still grows if needed.
            List<Ixritra> result2 = new ArrayList<>(result.getCount());

            int i;
            int i_;

            // A fresh cursor sits before the first row, so moveToNext visits every row, and an
            // empty result skips the loop entirely.
            while(result.moveToNext()) {
                i = result.getInt(columnIndex13);
                i_ = result.getInt(columnIndex2);
                // offerId is nullable, so the isNull test keeps a NULL column as null instead of
                // reading it as a number.
                Integer offerId = (result.isNull(columnIndex)) ? null : result.getInt(columnIndex);
                int userId = result.getInt(columnIndex3);
                // The column holds milliseconds since the epoch, the unit Date(long) expects.
                Date updatingDate = new Date(result.getLong(columnIndex4));

                // A NULL column reaches the converter as a null string; the converter decides what
                // list that becomes.
                String recipients_ = (result.isNull(columnIndex5)) ? null : result.getString(columnIndex5);
                recipients = converters.parseIntList(recipients_);
                String groupRecipients_ = (result.isNull(columnIndex6)) ? null : result.getString(columnIndex6);
                List<Integer> groupRecipients = converters.parseIntList(groupRecipients_);
                String displayedRecipients_ = (result.isNull(columnIndex7)) ? null : result.getString(columnIndex7);
                List<Integer> displayedRecipients = converters.parseIntList(displayedRecipients_);
                String frontCover_ = (result.isNull(columnIndex8)) ? null : result.getString(columnIndex8);
                CardSide frontCover = converters.parseCardSide(frontCover_);
                String backCover_ = (result.isNull(columnIndex9)) ? null : result.getString(columnIndex9);
                CardSide backCover = converters.parseCardSide(backCover_);
                // pageLayoutId and quantity are read without an isNull check, as plain ints.
                int pageLayoutId = result.getInt(columnIndex10);
                String pages_ = (result.isNull(columnIndex11)) ? null : result.getString(columnIndex11);
                List<CardSide> pages = converters.parseCardSideList(pages_);
                String options_ = (result.isNull(columnIndex12)) ? null : result.getString(columnIndex12);
                Map<String, String> options = converters.parseStringMap(options_);
                String photos_ = (result.isNull(columnIndex13_)) ? null : result.getString(columnIndex13_);
                List<String> photos = converters.parseStringList(photos_);
                int quantity = result.getInt(columnIndex14);
                // gazetteThemeId is the second nullable integer column, handled like offerId.
                Integer gazetteThemeId_ = (result.isNull(columnIndex15)) ? null : result.getInt(columnIndex15);
                Integer gazetteThemeId = gazetteThemeId_;
                // Arguments follow the Ixritra constructor order; swapping two int columns still
                // compiles but misplaces the values.
                result2.add(new Ixritra(i, i_, offerId, userId, updatingDate,
                    recipients, groupRecipients, displayedRecipients,
                    frontCover, backCover, pageLayoutId, pages, options, photos, quantity, gazetteThemeId));
            }

            return result2;
        } finally {
            // Closing in finally releases the cursor even when a converter throws partway through
            // a row.
            result.close();
        }

    }

    @Override
    public final void finalize() {
        // Runs only when the garbage collector finalizes this object, so the query stays held
        // until then.
        this.query.release();
    }
}
