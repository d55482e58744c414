/*
 * Limits a Material date picker to a fixed list of calendar days and can be passed through a
 * Parcel. isValid accepts a picked date only if it matches some listed Calendar on year and day of
 * year. writeToParcel and CREATOR both use the same order: the count first, then each Calendar as
 * a Serializable.
 */
package io.valribex.android.app.ui.views.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

class DateValidatorBusinessDays(private val businessDays: List<Calendar>) :
    CalendarConstraints.DateValidator {


    override fun describeContents() = 0
    /**
     * The count goes first so createFromParcel knows how many entries follow, and the reader must
     * keep this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(businessDays.size)
        val iterator = businessDays.iterator()
        while (iterator.hasNext()) {
            dest.writeSerializable(iterator.next() as Serializable)
        }
    }

    override fun isValid(date: Long): Boolean {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The picked millis are read in UTC, as the picker passes them. Each entry is compared on its own
        // YEAR and DAY_OF_YEAR, so time of day is ignored.
        calendar.timeInMillis = date
        // The scan returns on the first match, so an empty list rejects every date.
        businessDays.forEach {

            if (calendar.get(Calendar.DAY_OF_YEAR) == it.get(Calendar.DAY_OF_YEAR)
                && calendar.get(
                    Calendar.YEAR
                ) == it.get(Calendar.YEAR)
            ) {
                return true
            }
        }

        return false
    }

    companion object {
        @JvmField
        public val CREATOR = object : Parcelable.Creator<DateValidatorBusinessDays> {
        override fun createFromParcel(source: Parcel): DateValidatorBusinessDays = source.run {
            var list = mutableListOf<Calendar>()
            repeat(times = readInt()) {
                list.add(readSerializable() as Calendar)
            }
            DateValidatorBusinessDays(list)
        }


        override fun newArray(size: Int): Array<DateValidatorBusinessDays?> = arrayOfNulls(size)
}
}
}
