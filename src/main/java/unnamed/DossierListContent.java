/*
 * Fills a lazy list in a fixed order: a copy banner, a read-only banner, then either search
 * results or the current folder's contents, and last an end row. A non-empty $searchQuery selects
 * search mode, driven by $searchResults, $searchErrorState and $searchDoneState. An empty query
 * selects folder mode, driven by $errorState, $vueState and $busyState. Each row is added through
 * ListScope.item or listScope.items with a content object holding the states it needs, so the
 * constructor's states are shared with those rows. invoke itself only reads state and writes none.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import uniffi.selsabex_pont.Copie;
import uniffi.selsabex_pont.ElementDossier;
import uniffi.selsabex_pont.ElementFichier;
import uniffi.selsabex_pont.VueDossier;

public final class DossierListContent implements Function1<Object, Object> {
    public final CoroutineScope $scope;
    public final SnapshotStateList $searchResults;
    public final MutableState $searchDoneState;
    public final SnapshotStateList $backStack;
    public final ThemePalette $palette;
    public final MutableState $trashingState;
    public final MutableState $vueState;
    public final SelsabexRepository $repository;
    public final MutableState $errorState;
    public final MutableState $movingState;
    public final MutableState $renamingState;
    public final MutableState $selectionState;
    public final String $folderId;
    public final boolean $readOnly;
    public final String $searchQuery;
    public final MutableState $busyState;
    public final MutableState $searchErrorState;

    public DossierListContent(final CoroutineScope scope, final ThemePalette palette, final SelsabexRepository repository, final MutableState vueState, final MutableState searchErrorState, final MutableState searchDoneState, final MutableState errorState, final MutableState busyState, final MutableState selectionState, final MutableState renamingState, final MutableState movingState, final MutableState trashingState, final SnapshotStateList searchResults, final SnapshotStateList backStack, final String searchQuery, final String folderId, final boolean readOnly) {
        this.$repository = repository;
        this.$searchQuery = searchQuery;
        this.$searchResults = searchResults;
        this.$folderId = folderId;
        this.$backStack = backStack;
        this.$vueState = vueState;
        this.$searchErrorState = searchErrorState;
        this.$searchDoneState = searchDoneState;
        this.$palette = palette;
        this.$errorState = errorState;
        this.$scope = scope;
        this.$busyState = busyState;
        this.$readOnly = readOnly;
        this.$selectionState = selectionState;
        this.$renamingState = renamingState;
        this.$movingState = movingState;
        this.$trashingState = trashingState;
    }

    @Override
    public final Object invoke(final Object o) {
        final ListScope listScope = (ListScope)o;
        final SelsabexRepository $repository = this.$repository;
        // A non-null Copie from the repository puts its banner first, in either mode.
        final Copie copie = $repository.copieState.getValue();
        final SnapshotStateList $backStack = this.$backStack;
        if (copie != null) {
            final CopieBannerContent copieBannerContent = new CopieBannerContent(copie, $backStack, (byte)4);
            ListScope.item(listScope, new ComposableLambdaImpl(-1138265, true, copieBannerContent));
        }
        // The read-only banner needs both a loaded view and a non-null getLectureSeule value. It
        // also comes before the mode branch.
        final VueDossier vueDossier = (VueDossier)this.$vueState.getValue();
        if (vueDossier != null) {
            final String lectureSeule = vueDossier.getLectureSeule();
            if (lectureSeule != null) {
                final LectureBannerContent lectureBannerContent = new LectureBannerContent(lectureSeule, (byte)0);
                ListScope.item(listScope, new ComposableLambdaImpl(-1255631221, true, lectureBannerContent));
            }
        }
        final String $searchQuery = this.$searchQuery;
        // $searchQuery must be non-null. Any length above zero, even a single space, selects
        // search mode.
        final int length = $searchQuery.length();
        final String $folderId = this.$folderId;
        final MutableState $selectionState = this.$selectionState;
        if (length > 0) {
            // A search error banner sits above the results and can appear together with them.
            final ErrorMessage errorMessage = (ErrorMessage)this.$searchErrorState.getValue();
            if (errorMessage != null) {
                final ErrorBannerContent errorBannerContent = new ErrorBannerContent(errorMessage, (byte)1);
                ListScope.item(listScope, new ComposableLambdaImpl(60567972, true, errorBannerContent));
            }
            final SnapshotStateList $searchResults = this.$searchResults;
            // Search rows come from $searchResults. The header and rows appear only when it has at
            // least one entry, and rows are drawn from its current page state.
            if (!$searchResults.isEmpty()) {
                ListScope.item(listScope, Select.searchResultsHeader);
                // The count, content factory, content type and row content are all built from this
                // one currentState list, so they agree on size and order.
                final List currentState = $searchResults.toList();
                final KeyProvider keyProvider = new KeyProvider((byte)15);
                final int count = currentState.size();
                final ItemContentFactory itemContentFactory = new ItemContentFactory(keyProvider, currentState, (byte)7);
                final ContentTypeFn contentTypeFn = new ContentTypeFn(currentState, (byte)1);
                final SearchResultContent searchResultContent = new SearchResultContent(currentState, $backStack, $repository);
                listScope.items(count, itemContentFactory, contentTypeFn, new ComposableLambdaImpl(802480018, true, searchResultContent));
            }
            // $searchDoneState must hold a non-null Boolean, since unboxing null throws. While it is
            // false, a pending row stands in for any verdict on the results.
            if (!(boolean)this.$searchDoneState.getValue()) {
                ListScope.item(listScope, Select.searchPending);
            }
            else if (!$searchResults.isEmpty() || (ErrorMessage)this.$searchErrorState.getValue() != null) {
                if ($searchResults.size() >= 500) {
                    final TooManyItemsContent tooManyItemsContent = new TooManyItemsContent(this.$palette, (byte)2);
                    ListScope.item(listScope, new ComposableLambdaImpl(32779821, true, tooManyItemsContent));
                }
            }
            else {
                // Reached only when the search is done with zero results and no error set. The row
                // is built from the query and the palette.
                final EmptyStateContent emptyStateContent = new EmptyStateContent($searchQuery, this.$palette);
                ListScope.item(listScope, new ComposableLambdaImpl(356788204, true, emptyStateContent));
            }
        }
        else {
            // In folder mode an error replaces the whole listing. Only the ItemRowContent row is
            // added, built from the scope, the repository, the folder id and the view, error and
            // busy states.
            final ErrorMessage errorMessage2 = (ErrorMessage)this.$errorState.getValue();
            final MutableState $busyState = this.$busyState;
            if (errorMessage2 == null) {
                // Without an error, a loaded view shows its sections. An unloaded view shows the
                // loading placeholder only while $busyState is false, and nothing while it is
                // true. $busyState must hold a non-null Boolean.
                if ((VueDossier)this.$vueState.getValue() != null) {
                    final VueDossier vueDossier2 = (VueDossier)this.$vueState.getValue();
                    // A loaded folder with neither dossiers nor files gets one banner built from
                    // $folderId, which may be null.
                    if (vueDossier2.getDossiers().isEmpty() && vueDossier2.getFichiers().isEmpty()) {
                        final LectureBannerContent emptyBannerContent = new LectureBannerContent($folderId, (byte)1);
                        ListScope.item(listScope, new ComposableLambdaImpl(-243084412, true, emptyBannerContent));
                    }
                    // Folders come before files, and each section gets its own header only when it
                    // is non-empty. Both sections share the same selection, renaming, moving and
                    // trashing states, so an action in either writes the same state objects.
                    final boolean empty = vueDossier2.getDossiers().isEmpty();
                    final boolean readOnly = this.$readOnly;
                    final MutableState $renamingState = this.$renamingState;
                    final MutableState $movingState = this.$movingState;
                    final MutableState $trashingState = this.$trashingState;
                    if (!empty) {
                        ListScope.item(listScope, Select.foldersHeader);
                        final List<ElementDossier> dossiers = vueDossier2.getDossiers();
                        final KeyProvider keyProvider2 = new KeyProvider((byte)16);
                        final int size = dossiers.size();
                        final ItemContentFactory itemContentFactory2 = new ItemContentFactory(keyProvider2, dossiers, (byte)8);
                        final ItemKeyFn itemKeyFn = new ItemKeyFn(dossiers, (byte)1);
                        final DossierItemContent dossierItemContent = new DossierItemContent(dossiers, readOnly, $backStack, $selectionState, $renamingState, $movingState, $trashingState);
                        listScope.items(size, itemContentFactory2, itemKeyFn, new ComposableLambdaImpl(802480018, true, dossierItemContent));
                    }
                    if (!vueDossier2.getFichiers().isEmpty()) {
                        ListScope.item(listScope, Select.filesHeader);
                        final List<ElementFichier> fichiers = vueDossier2.getFichiers();
                        final KeyProvider keyProvider3 = new KeyProvider((byte)17);
                        final int size2 = fichiers.size();
                        final ItemContentFactory itemContentFactory3 = new ItemContentFactory(keyProvider3, fichiers, (byte)6);
                        final ItemKeyFn itemKeyFn2 = new ItemKeyFn(fichiers, (byte)0);
                        // Unlike folder rows, file rows also receive the repository and $folderId.
                        final FileItemContent fileItemContent = new FileItemContent(fichiers, readOnly, $repository, $folderId, $selectionState, $renamingState, $movingState, $trashingState);
                        listScope.items(size2, itemContentFactory3, itemKeyFn2, new ComposableLambdaImpl(802480018, true, fileItemContent));
                    }
                }
                else if (!(boolean)$busyState.getValue()) {
                    ListScope.item(listScope, Select.loadingPlaceholder);
                }
            }
            else {
                final ItemRowContent itemRowContent = new ItemRowContent(this.$scope, $repository, $folderId, this.$vueState, this.$errorState, $busyState, (byte)2);
                ListScope.item(listScope, new ComposableLambdaImpl(1392526334, true, itemRowContent));
            }
        }
        // The end row needs all four conditions: no folder id, an empty query, no selection
        // set and a loaded folder.
        if ($folderId == null && $searchQuery.length() == 0 && (Set)$selectionState.getValue() == null && (VueDossier)this.$vueState.getValue() != null) {
            // An empty query is required, so this row can only follow folder-mode content. It is
            // built from $backStack alone.
            final ListEndContent listEndContent = new ListEndContent($backStack, (byte)5);
            ListScope.item(listScope, new ComposableLambdaImpl(1033564016, true, listEndContent));
        }
        return Unit.INSTANCE;
    }
}
