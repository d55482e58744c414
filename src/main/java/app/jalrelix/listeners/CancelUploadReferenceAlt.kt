/*
 * Same forwarding as CancelUploadReference: invoking it calls cancelUpload on the given fragment.
 */
package app.jalrelix.listeners

/** Reference to PostsUploadFragment::cancelUpload. */
class CancelUploadReferenceAlt(private val fragment: PostsUploadFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.cancelUpload()
    }
}
