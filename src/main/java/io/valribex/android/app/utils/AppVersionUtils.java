/*
 * Compares dotted version strings as integer parts, from the leftmost part, returning 1, 0 or -1.
 */
package io.valribex.android.app.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppVersionUtils {
    // compare two version strings.
    // return :
    // 1 if the first is greater
    // 0 if they are the same
    // -1 if the first one is smaller
    static public int compareVersions(String version1, String version2) {
        try {
            String[] vals1 = version1.split("\\.");
            String[] vals2 = version2.split("\\.");
            List<Integer> intVals1 = new ArrayList<>();
            List<Integer> intVals2 = new ArrayList<>();
            for (String val: vals1)
                intVals1.add(Integer.parseInt(val));
            for (String val: vals2)
                intVals2.add(Integer.parseInt(val));
            int size1 = intVals1.size();
            int size2 = intVals2.size();
            // The shorter version is padded with zeros, so "1.2" equals "1.2.0", and parts compare
            // as numbers, so "1.10" is greater than "1.9".
            int size = Math.max(size1, size2);
            for (int i = 0; i < size; i++) {
                int i1 = i < size1 ? intVals1.get(i) : 0;
                int i2 = i < size2 ? intVals2.get(i) : 0;
                if (i1 > i2) return 1;
                if (i1 < i2) return -1;
            }
        } catch (Exception e) {
            Log.e("AppVersionUtils", e.toString());
        }

        return 0;
    }
}
