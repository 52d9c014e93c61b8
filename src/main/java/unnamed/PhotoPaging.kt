package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import uniffi.selsabex_pont.Photo

/*
 * What PhotoPagingCoroutine reads, by the names it calls: the Photos tab's view model is
 * AudioRouteManager's first constructor (the chosen folder, loading, count, error), publishing to
 * the tab's ItemList; a page is the bridge's parcourirPhotos through SelsabexRepository.call.
 */

val GalleryFolder.id: String get() = location

/** One page's request: the folder (null for the whole vault), the page token. */
data class PhotoPageRequest(val folderId: String?, val pageToken: String?, val singlePage: Boolean, val media: Any?)

/** A page of the vault's photos, as an Outcome; c is the caller's continuation. */
fun SelsabexRepository.fetchPhotos(request: PhotoPageRequest, c: Continuation<Any?>): Any? =
    suspend { call { it.parcourirPhotos(request.folderId, request.pageToken, false) } }.startCoroutineUninterceptedOrReturn(c)

val AudioRouteManager.errorState: Any? get() = observerOrSelection
val AudioRouteManager.progress: Any? get() = capabilitiesOrCount
val AudioRouteManager.busy: Any? get() = receiverOrLoading
val AudioRouteManager.selectedFolder: Any? get() = callbackOrFolder

/** The photos were read once since the vault opened (the tab's ItemList). */
var AudioRouteManager.loaded: Boolean
    get() = ItemList.instance(context).loaded
    set(value) { ItemList.instance(context).loaded = value }

/** The photos read so far go to the tab (and to the gallery's split). */
@Suppress("UNCHECKED_CAST")
fun AudioRouteManager.publishPhotos(photos: List<Any?>, c: Continuation<Any?>): Any? = suspend {
    val copy = photos.toList()
    ItemList.instance(context).files.value = copy as List<Photo>
    groupFolders(copy)
}.startCoroutineUninterceptedOrReturn(c)
