/*
 * Lists the two tracking kinds, event and screen, with adapter generation turned off.
 */
package analytics2;

import serialization.AdapterGeneration;

@AdapterGeneration(
    generateAdapter = false
)
public enum TrackingType {
    event,
    screen
}
