/*
 * Converts a JSON object to and from a map with String keys. When reading, a value whose next
 * token is a number goes through the BigDecimal adapter, and every other value goes through the
 * generic Any adapter. An entry that throws JsonDataException is left out of the map. When
 * writing, Date values are first formatted by DateFormatter and enum values are replaced by their
 * name, then each entry is written through the Any adapter; any entry that throws is skipped.
 */
package json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.util.Date
import util.DateFormatter

class AnyMapJsonAdapter(moshi: Moshi) : JsonAdapter<Map<String, Any?>>() {
    val objectAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
    val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java)

    override fun fromJson(reader: JsonReader): Map<String, Any?>? {
        val optimized = mutableMapOf<String, Any?>()

        reader.c()
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            try {
                val name = reader.I()
                val valueReader = reader.Y()

                // Number tokens go through the BigDecimal adapter instead of the generic one.
                optimized[name] = (
                        if (valueReader.peek() == JsonReader.Token.NUMBER)
                            bigDecimalAdapter.fromJson(valueReader)
                        else objectAdapter.fromJson(valueReader)
                        )
            } catch (e: JsonDataException) {
                // skip the invalid elements
            }

            reader.h0()
        }
        reader.g()
        return optimized
    }

    override fun toJson(writer: JsonWriter, value: Map<String, Any?>?) {
        // A null map throws, so callers must wrap the adapter in nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.mapValues { v ->
            when (val objVal = v.value) {
                is Date -> {
                    DateFormatter.format(objVal)
                }
                is Enum<*> -> objVal.name
                else -> v.value
            }
        }.run {
            writer.c()
            for ((key, value1) in this) {
                try {
                    objectAdapter.e(value1)
                    writer.m(key)
                    objectAdapter.toJson(writer, value1)
                } catch (e: Throwable) {
                    // skip the elements that have unsupported types
                }
            }
            writer.h()
        }
    }
}
