package http

import dn.w_2
import rn.h_2
import java.io.IOException

class HeadersReader(val source: h_2) {
    // Bytes still allowed for the whole header block, 256 KiB at the start
    var headerLimit: Long = 262144L

    @Throws(IOException::class)
    fun readHeaders(): w_2 {
        val builder = w_2.a_2()
        while (true) {
            val line = source.E(headerLimit)
            // Each line shrinks the budget; a 1024-byte line leaves 261120.
            headerLimit -= line.length
            // An empty line ends the block.
            if (line.isEmpty()) break
            builder.b(line)
        }
        return builder.d()
    }
}
