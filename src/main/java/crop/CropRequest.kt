package crop

import com.canhub.cropper.CropImageOptions

/** What the cropper is asked for: the source image is picked by the person, cropped with [options]. */
class CropRequest(val options: CropImageOptions)
