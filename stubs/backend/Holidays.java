// Stand-in for the app's backend: the public holidays (France's) on which no order is posted, for
// this year and the next; the app leaves them out of the send dates it offers.
package backend;

import backend.BackendServer.Reply;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.List;

final class Holidays {

    private static final List<MonthDay> FIXED = List.of(MonthDay.of(1, 1), MonthDay.of(5, 1), MonthDay.of(5, 8),
            MonthDay.of(7, 14), MonthDay.of(8, 15), MonthDay.of(11, 1), MonthDay.of(11, 11), MonthDay.of(12, 25));

    void register(BackendServer server) {
        server.route("GET", "public_holidays", call -> {
            JsonArray days = new JsonArray();
            int year = LocalDate.now().getYear();
            for (int y = year; y <= year + 1; y++) {
                for (MonthDay day : FIXED) days.add(day.atYear(y).toString());
                LocalDate easter = easter(y);
                // Easter Monday, Ascension Thursday and Whit Monday
                for (int offset : new int[] {1, 39, 50}) days.add(easter.plusDays(offset).toString());
            }
            return Reply.ok(BackendServer.obj("public_holidays", days));
        });
    }

    /** Easter Sunday of the Gregorian calendar (the anonymous Gregorian computus). */
    static LocalDate easter(int year) {
        int a = year % 19, b = year / 100, c = year % 100, d = b / 4, e = b % 4;
        int f = (b + 8) / 25, g = (b - f + 1) / 3, h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7, m = (a + 11 * h + 22 * l) / 451;
        int month = (h + l - 7 * m + 114) / 31, day = (h + l - 7 * m + 114) % 31 + 1;
        return LocalDate.of(year, month, day);
    }
}
