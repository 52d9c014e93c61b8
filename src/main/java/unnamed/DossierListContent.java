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

/**
 * Builds the rows of the dossier list in a fixed order: copy banner, read-only banner, then either
 * search results or the current folder, then an end row. Constructor arguments are positional and
 * several share a type, so swapping two still compiles.
 */
public final class DossierListContent implements Function1<Object, Object> {
    public final CoroutineScope $scope;
    public final SnapshotStateList $selectedItems;
    public final MutableState $loadingState;
    public final SnapshotStateList $copyState;
    public final ThemePalette $listState;
    public final MutableState $errorDossierState;
    public final MutableState $currentFolderState;
    public final SelsabexRepository $repository;
    public final MutableState $currentErrorState;
    public final MutableState $lockedDossierState;
    public final MutableState $selectedDossierState;
    public final MutableState $selectedFileState;
    public final String $currentFolderId;
    public final boolean $isRecursiveSearchActive;
    public final String $searchQuery;
    public final MutableState $isLoadingNextSearchPage;
    public final MutableState $listErrorState;

    public DossierListContent(final CoroutineScope scope, final ThemePalette listState, final SelsabexRepository repository, final MutableState currentFolderState, final MutableState listErrorState, final MutableState loadingState, final MutableState currentErrorState, final MutableState isLoadingNextSearchPage, final MutableState selectedFileState, final MutableState selectedDossierState, final MutableState lockedDossierState, final MutableState errorDossierState, final SnapshotStateList selectedItems, final SnapshotStateList copyState, final String searchQuery, final String currentFolderId, final boolean isRecursiveSearchActive) {
        this.$repository = repository;
        this.$searchQuery = searchQuery;
        this.$selectedItems = selectedItems;
        this.$currentFolderId = currentFolderId;
        this.$copyState = copyState;
        this.$currentFolderState = currentFolderState;
        this.$listErrorState = listErrorState;
        this.$loadingState = loadingState;
        this.$listState = listState;
        this.$currentErrorState = currentErrorState;
        this.$scope = scope;
        this.$isLoadingNextSearchPage = isLoadingNextSearchPage;
        this.$isRecursiveSearchActive = isRecursiveSearchActive;
        this.$selectedFileState = selectedFileState;
        this.$selectedDossierState = selectedDossierState;
        this.$lockedDossierState = lockedDossierState;
        this.$errorDossierState = errorDossierState;
    }

    @Override
    public final Object invoke(final Object o) {
        final ListScope listScope = (ListScope)o;
        final SelsabexRepository $repository = this.$repository;
        final Copie copie = (Copie)$repository.copieState.getValue();
        final SnapshotStateList $copyState = this.$copyState;
        // A copy banner leads the list whenever the repository holds a Copie.
        if (copie != null) {
            final CopieBannerContent copieBannerContent = new CopieBannerContent(copie, $copyState, (byte)4);
            ListScope.item(listScope, new ComposableLambdaImpl(-1138265, true, copieBannerContent));
        }
        final VueDossier vueDossier = (VueDossier)this.$currentFolderState.getValue();
        if (vueDossier != null) {
            final String lectureSeule = vueDossier.getLectureSeule();
            // The read-only banner shows only when the loaded folder carries a read-only value.
            if (lectureSeule != null) {
                final LectureBannerContent lectureBannerContent = new LectureBannerContent(lectureSeule, (byte)0);
                ListScope.item(listScope, new ComposableLambdaImpl(-1255631221, true, lectureBannerContent));
            }
        }
        final String $searchQuery = this.$searchQuery;
        // $searchQuery must be non-null. Any non-empty query switches the whole body to search
        // mode, even a single space.
        final int length = $searchQuery.length();
        final String $currentFolderId = this.$currentFolderId;
        final MutableState $selectedFileState = this.$selectedFileState;
        if (length > 0) {
            final ErrorMessage errorMessage = (ErrorMessage)this.$listErrorState.getValue();
            if (errorMessage != null) {
                final ErrorBannerContent errorBannerContent = new ErrorBannerContent(errorMessage, (byte)1);
                ListScope.item(listScope, new ComposableLambdaImpl(60567972, true, errorBannerContent));
            }
            final SnapshotStateList $selectedItems = this.$selectedItems;
            // Search rows come from $selectedItems. The header and rows appear only when it has at
            // least one entry, and rows are drawn from its current page state.
            if (!$selectedItems.isEmpty()) {
                ListScope.item(listScope, Select.searchResultsHeader);
                final List currentState = $selectedItems.toList();
                final KeyProvider keyProvider = new KeyProvider((byte)15);
                final int count = currentState.size();
                final ItemContentFactory itemContentFactory = new ItemContentFactory(keyProvider, currentState, (byte)7);
                final ContentTypeFn contentTypeFn = new ContentTypeFn(currentState, (byte)1);
                final SelectedDossierContent selectedDossierContent = new SelectedDossierContent(currentState, $copyState, $repository);
                listScope.items(count, itemContentFactory, contentTypeFn, new ComposableLambdaImpl(802480018, true, selectedDossierContent));
            }
            // $loadingState must hold a non-null Boolean, since unboxing null throws. While it is
            // false, a pending row stands in for any verdict on the results.
            if (!(boolean)this.$loadingState.getValue()) {
                ListScope.item(listScope, Select.searchPending);
            }
            else if (!$selectedItems.isEmpty() || (ErrorMessage)(Object)this.$listErrorState.getValue() != null) {
                if ($selectedItems.size() >= 500) {
                    final TooManyItemsContent tooManyItemsContent = new TooManyItemsContent(this.$listState, (byte)2);
                    ListScope.item(listScope, new ComposableLambdaImpl(32779821, true, tooManyItemsContent));
                }
            }
            else {
                // The empty state is reached only when loading is true, there are no results and
                // there is no list error.
                final EmptyStateContent emptyStateContent = new EmptyStateContent($searchQuery, this.$listState);
                ListScope.item(listScope, new ComposableLambdaImpl(356788204, true, emptyStateContent));
            }
        }
        else {
            final ErrorMessage errorMessage2 = (ErrorMessage)this.$currentErrorState.getValue();
            final MutableState $isLoadingNextSearchPage = this.$isLoadingNextSearchPage;
            // In folder mode, an error replaces the whole listing with a single row built from the
            // scope, repository and folder states.
            if (errorMessage2 == null) {
                if ((VueDossier)(Object)this.$currentFolderState.getValue() != null) {
                    final VueDossier vueDossier2 = (VueDossier)this.$currentFolderState.getValue();
                    // A loaded folder with neither dossiers nor files gets one banner built from
                    // $currentFolderId, which may be null.
                    if (vueDossier2.getDossiers().isEmpty() && vueDossier2.getFichiers().isEmpty()) {
                        final LectureBannerContent emptyBannerContent = new LectureBannerContent($currentFolderId, (byte)1);
                        ListScope.item(listScope, new ComposableLambdaImpl(-243084412, true, emptyBannerContent));
                    }
                    final boolean empty = vueDossier2.getDossiers().isEmpty();
                    final boolean b = this.$isRecursiveSearchActive;
                    final MutableState $selectedDossierState = this.$selectedDossierState;
                    final MutableState $lockedDossierState = this.$lockedDossierState;
                    final MutableState $errorDossierState = this.$errorDossierState;
                    // Folders come before files. Each group has its own header, and the group is
                    // skipped entirely when empty.
                    if (!empty) {
                        ListScope.item(listScope, Select.foldersHeader);
                        final List<ElementDossier> dossiers = vueDossier2.getDossiers();
                        final KeyProvider keyProvider2 = new KeyProvider((byte)16);
                        final int size = dossiers.size();
                        final ItemContentFactory itemContentFactory2 = new ItemContentFactory(keyProvider2, dossiers, (byte)8);
                        final ItemKeyFn itemKeyFn = new ItemKeyFn(dossiers, (byte)1);
                        final DossierItemContent dossierItemContent = new DossierItemContent(dossiers, b, $copyState, $selectedFileState, $selectedDossierState, $lockedDossierState, $errorDossierState);
                        listScope.items(size, itemContentFactory2, itemKeyFn, new ComposableLambdaImpl(802480018, true, dossierItemContent));
                    }
                    if (!vueDossier2.getFichiers().isEmpty()) {
                        ListScope.item(listScope, Select.filesHeader);
                        final List<ElementFichier> fichiers = vueDossier2.getFichiers();
                        final KeyProvider keyProvider3 = new KeyProvider((byte)17);
                        final int size2 = fichiers.size();
                        final ItemContentFactory itemContentFactory3 = new ItemContentFactory(keyProvider3, fichiers, (byte)6);
                        final ItemKeyFn itemKeyFn2 = new ItemKeyFn(fichiers, (byte)0);
                        final PdfItemContent pdfItemContent = new PdfItemContent(fichiers, b, $repository, $currentFolderId, $selectedFileState, $selectedDossierState, $lockedDossierState, $errorDossierState);
                        listScope.items(size2, itemContentFactory3, itemKeyFn2, new ComposableLambdaImpl(802480018, true, pdfItemContent));
                    }
                }
                else if (!(boolean)$isLoadingNextSearchPage.getValue()) {
                    ListScope.item(listScope, Select.loadingPlaceholder);
                }
            }
            else {
                final ItemRowContent itemRowContent = new ItemRowContent(this.$scope, $repository, $currentFolderId, this.$currentFolderState, this.$currentErrorState, $isLoadingNextSearchPage, (byte)2);
                ListScope.item(listScope, new ComposableLambdaImpl(1392526334, true, itemRowContent));
            }
        }
        // The end row needs all four conditions: no folder id, an empty query, no selected-file
        // set and a loaded folder.
        if ($currentFolderId == null && $searchQuery.length() == 0 && (Set)(Object)$selectedFileState.getValue() == null && (VueDossier)this.$currentFolderState.getValue() != null) {
            final ListEndContent listEndContent = new ListEndContent($copyState, (byte)5);
            ListScope.item(listScope, new ComposableLambdaImpl(1033564016, true, listEndContent));
        }
        return Unit.INSTANCE;
    }
}
