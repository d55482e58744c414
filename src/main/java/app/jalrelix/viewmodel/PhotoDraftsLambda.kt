/*
 * Builds one PostDraft per picked uri. It reads each image's EXIF for a height-to-width ratio and
 * a rotation, and the two together pick portrait or landscape. It then replaces
 * viewModel.postDrafts and asks the view model to rebuild items and navigation state. With no
 * connected user the exception leaves invoke and postDrafts is not replaced.
 */
package app.jalrelix.viewmodel

import android.net.Uri
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostDraft
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException
import androidx.exifinterface.media.ExifInterface

// Turns the picked photo uris into post drafts, using each photo's EXIF data to pick its orientation.
class PhotoDraftsLambda(
    val viewModel: DraftPostViewModel,
    val uris: List<String>,
    val isFirstPhoto: Boolean
) {
    suspend fun invoke() {
        val drafts = uris.mapIndexed { index, uriString ->
            val user = viewModel.userRepository.getCurrentUser()
                ?: throw UserShouldBeConnectedException(DraftPostViewModel.TAG)
            val source = PhotoSource.Local(uriString)
            val authorName = user.firstName
            // Only the first uri is a cover, and only when isFirstPhoto is set.
            val isCover = isFirstPhoto && index == 0
            val context = viewModel.photoRepository.context

            // Height to width ratio, 0 when the image can't be read
            val sizeUri = Uri.parse(uriString)
            val ratio = try {
                // A null descriptor fails the !! and, like any read error, yields 0.
                val descriptor = context.contentResolver.openFileDescriptor(sizeUri, "r")!!
                val exif = descriptor.use { ExifInterface(it.fileDescriptor) }
                val width = exif.getAttributeInt("ImageWidth", 0).toFloat()
                if (width == 0f) 0f else exif.getAttributeInt("ImageLength", 0) / width
            } catch (e: Exception) {
                0f
            }

            // Rotation in degrees from the EXIF orientation, 0 when unknown
            val rotationUri = Uri.parse(uriString)
            val rotation = try {
                val descriptor = context.contentResolver.openFileDescriptor(rotationUri, "r")!!
                val exif = descriptor.use { ExifInterface(it.fileDescriptor) }
                // These are standard EXIF codes: 3, 6 and 8 are rotations of 180, 90 and 270
                // degrees, while 1 and the mirrored codes give 0.
                when (exif.getAttributeInt("Orientation", 1)) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
            } catch (e: Exception) {
                0
            }

            // A rotation of 90 or 270 swaps the sides, so an image 4000 wide by 3000 long gives
            // ratio 0.75, which is portrait at 90 but landscape at 0; an unreadable size (ratio 0)
            // is portrait.
            val orientation = if (ratio >= 1f && (rotation == 0 || rotation == 180) ||
                ratio < 1f && (rotation == 90 || rotation == 270) ||
                ratio == 0f
            ) "portrait" else "landscape"

            PostDraft(
                photoSource = source,
                author = authorName,
                isCover = isCover,
                orientation = orientation
            )
        }
        viewModel.postDrafts = drafts.toMutableList()
        viewModel.buildPostItems()
        viewModel.updateNavigationState()
    }
}
