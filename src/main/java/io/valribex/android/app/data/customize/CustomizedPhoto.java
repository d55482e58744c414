/*
 * Holds the artefacts placed on a photo in list order and tracks the one being edited through
 * setIsEditing.
 */
package io.valribex.android.app.data.customize;

import java.util.ArrayList;

public class CustomizedPhoto {

    public ArrayList<ResizableMovableObject> artefacts = new ArrayList<>();
    public ResizableMovableObject editingObject = null;

    /**
     * Clears every stored flag, then marks the given artefact and moves it to the end of the list
     * if it is present; null only clears editingObject.
     */
    public void setIsEditing(ResizableMovableObject artefact) {
        for (ResizableMovableObject stored : artefacts) {
            stored.isEditing = false;
        }

        if (artefact != null) {
            artefact.isEditing = true;
            editingObject = artefact;

            if(artefacts.contains(artefact)) {
                artefacts.remove(artefact);
                artefacts.add(artefact);
            }
        } else {
            editingObject = null;
        }
    }

    public void deleteArtefact(ResizableMovableObject artefact) {
        if (artefact.isEditing) {
            editingObject = null;
        }
        artefacts.remove(artefact);
    }

    /**
     * The artefact is marked before it is added, so it is not yet in the list and is appended
     * once, in last place.
     */
    public void addArtefact(ResizableMovableObject artefact) {
        setIsEditing(artefact);
        artefacts.add(artefact);
    }
}
