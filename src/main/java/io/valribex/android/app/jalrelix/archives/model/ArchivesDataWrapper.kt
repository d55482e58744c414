/*
 * Sealed supertype for archive list entries like items and show-more rows.
 */
package io.valribex.android.app.jalrelix.archives.model

sealed interface ArchivesDataWrapper
