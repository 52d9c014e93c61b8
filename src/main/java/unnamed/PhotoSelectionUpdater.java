/*
 * Click action for a photo that either opens it or toggles it in a selection. A null selection
 * state means no selection is in progress. In that case previewable photos open a PhotoPreview
 * over every previewable photo in the store's current list, and other photos go to
 * repository.showFile as a PhotoInfo. With a selection set, the photo id is removed or added and a
 * new set is written back to selectionState.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import uniffi.selsabex_pont.Photo;

public final class PhotoSelectionUpdater implements Function0<Object> {
    public final Photo photo;
    public final SelsabexRepository repository;
    public final ItemList photoStore;
    public final boolean removeOnly;
    public final androidx.compose.runtime.MutableState selectionState;

    public PhotoSelectionUpdater(
        Photo photo,
        SelsabexRepository repository,
        ItemList photoStore,
        boolean removeOnly,
        androidx.compose.runtime.MutableState selectionState
    ) {
        this.photo = photo;
        this.repository = repository;
        this.photoStore = photoStore;
        this.removeOnly = removeOnly;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {
        Set currentSelection = (Set) selectionState.getValue();

        // Only null leads to opening; an empty set still takes the add-or-remove branch.
        if (currentSelection == null) {
            if (Invalidator.isPreviewable(photo)) {
                List<Photo> all = (List<Photo>) ((androidx.compose.runtime.State) photoStore.primaryFlow).getValue();
                List<Photo> filteredPhotos = new ArrayList<>();

                // Filtering keeps list order, so the preview sequence follows the store's order.
                for (Object item : all) {
                    if (Invalidator.isPreviewable((Photo) item)) {
                        filteredPhotos.add((Photo) item);
                    }
                }

                PhotoPreview previewFile = new PhotoPreview(filteredPhotos, photo);
                repository.previewFile.setValue(previewFile);
            } else {
                repository.showFile(
                    new PhotoInfo(
                        photo.getId(),
                        photo.getDossier(),
                        photo.getNom(),
                        photo.getTaille(),
                        photo.getTypeMime()
                    )
                );
            }
        } else {
            AbstractCollection updated;

            // With removeOnly the id is only taken out, never added; otherwise adding an id
            // already present gives an equal set that is still written back.
            if (removeOnly) {
                updated = SetOps.minus(
                    currentSelection,
                    photo.getId()
                );
            } else {
                String id = photo.getId();
                // A new set sized for one more element keeps insertion order and leaves the old
                // set unmodified, so the state receives a different instance.
                updated = new LinkedHashSet<>(
                    CollectionUtils2.mapCapacity(currentSelection.size() + 1)
                );
                updated.addAll((Collection) currentSelection);
                updated.add(id);
            }

            selectionState.setValue(updated);
        }

        return kotlin.Unit.INSTANCE;
    }
}
