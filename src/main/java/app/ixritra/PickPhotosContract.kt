package app.ixritra

import androidx.activity.result.contract.ActivityResultContracts

// The system picker: several images at once, launched with the image MIME type.
class PickPhotosContract : ActivityResultContracts.GetMultipleContents()
