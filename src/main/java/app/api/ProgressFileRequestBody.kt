/*
 * Uploads a file descriptor as a request body, with statSize as its length. It copies the file
 * into the sink in chunks of up to 2048 bytes, flushing after each chunk and reporting progress as
 * a rounded percentage.
 */
package app.api

import android.os.ParcelFileDescriptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.FileInputStream
import kotlin.math.roundToInt

class ProgressFileRequestBody(
    private val contentType: String,
    private val descriptor: ParcelFileDescriptor,
    private val listener: (Int) -> Unit
) : RequestBody() {
    override fun contentType() = contentType.toMediaTypeOrNull()

    private companion object {
        const val BUFFER_SIZE = 2048
    }

    override fun contentLength(): Long = descriptor.statSize

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var read = 0L
        var lastRead = 0L

        descriptor.fileDescriptor
            .let { FileInputStream(it) }
            .source()
            .use { source ->
                while (lastRead.toInt() != -1) {
                    // Example: for a 5000-byte file the listener receives 41, 82 and 100, then 100
                    // again on the read that returns -1 and ends the loop.
                    lastRead = source.read(sink.buffer, BUFFER_SIZE.toLong())
                    if (lastRead != -1L) read += lastRead
                    sink.flush()
                    listener(((read.toDouble() / total) * 100).roundToInt())
                }
            }
    }
}
