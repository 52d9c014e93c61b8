/*
 * Loads the photos of the selected gallery folder page by page from SelsabexRepository and hands
 * them to the view model's publishPhotos. invokeSuspend resumes by state: 0 resets busy, error and
 * progress and starts an empty list, 1 carries a fetchPhotos response, 2 follows an intermediate
 * publish, and 3 follows the final publish. The list and the page token are saved in fields before
 * each suspension. A run that completes normally ends with loaded set and busy false, except after
 * a failed page in singlePage mode, which only clears busy.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import uniffi.selsabex_pont.PagePhotos

class PhotoPagingCoroutine(
    @JvmField val viewModel: AudioRouteManager,
    @JvmField val singlePage: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Photos gathered across all pages so far; every publish passes this same list.
     */
    @JvmField
    var photos: MutableList<Any?>? = null

    @JvmField
    var pageToken: String? = null

    @JvmField
    var state: Byte = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = PhotoPagingCoroutine(viewModel, singlePage, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as PhotoPagingCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val viewModel = this.viewModel
        val errorState = viewModel.errorState as MutableState<Any?>
        val progress = viewModel.progress as MutableIntState
        val busy = viewModel.busy as MutableState<Any?>
        val state = this.state
        val singlePage = this.singlePage
        val suspended = COROUTINE_SUSPENDED
        val photos: MutableList<Any?>
        var pageToken: String?
        var response: Any? = null
        // False only when resuming in state 1, where the response has already arrived and must not
        // be requested again.
        var needsRequest = true
        when (state.toInt()) {
            0 -> {
                ResultKt.throwOnFailure(result)
                busy.value = true
                errorState.value = null
                progress.intValue = 0
                photos = ArrayList()
                pageToken = null
            }

            1 -> {
                photos = this.photos!!
                ResultKt.throwOnFailure(result)
                // The token is not needed on this path because the response is already known; the
                // next token comes from the page.
                pageToken = null
                response = result
                needsRequest = false
            }

            2 -> {
                pageToken = this.pageToken
                photos = this.photos!!
                ResultKt.throwOnFailure(result)
            }

            3 -> {
                ResultKt.throwOnFailure(result)
                viewModel.loaded = true
                busy.value = false
                return Unit
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Resuming after a page was published with no further page goes straight to the final publish.
        if (state.toInt() != 2 || pageToken != null) {
            while (true) {
                if (needsRequest) {
                    val repository = SelsabexRepository.instance(viewModel.context)
                    // The folder id is read from selectedFolder before every request and is null
                    // when no folder is selected.
                    val selected = (viewModel.selectedFolder as MutableState<*>).value as GalleryFolder?
                    val folderId = selected?.id
                    this.photos = photos
                    this.pageToken = null
                    this.state = 1
                    response = repository.fetchPhotos(PhotoPageRequest(folderId, pageToken, singlePage, null), this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                needsRequest = true
                val nextToken: String?
                val outcome = response as Outcome<*>
                if (outcome is Outcome.Success<*>) {
                    val page = outcome.value as PagePhotos
                    photos.addAll(page.photos)
                    val loadedSoFar = progress.intValue
                    // progress adds page.dossiersLus to the running total; e.g. 40 followed by 25
                    // gives 65.
                    progress.intValue = page.dossiersLus.toInt() + loadedSoFar
                    nextToken = page.suite
                    // Without singlePage, the growing list is published after each page, with
                    // nextToken saved so that a state 2 resume knows whether to fetch more.
                    if (!singlePage) {
                        this.photos = photos
                        this.pageToken = nextToken
                        this.state = 2
                        if (viewModel.publishPhotos(photos, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (outcome !is Outcome.Failure) {
                        throw NoWhenBranchMatchedException()
                    }
                    val error = outcome.error
                    // An empty message leaves errorState unchanged.
                    if (error.message.length > 0) {
                        errorState.value = error
                    }
                    if (singlePage) {
                        busy.value = false
                        return Unit
                    }
                    // Without singlePage, a failed page ends paging, and the photos gathered so
                    // far still go through the final publish.
                    nextToken = null
                }
                if (nextToken == null) {
                    break
                }
                pageToken = nextToken
            }
        }
        // The fields are cleared before the final publish because the state 3 resume reads neither
        // of them.
        this.photos = null
        this.pageToken = null
        this.state = 3
        if (viewModel.publishPhotos(photos, this) === suspended) {
            return suspended
        }
        viewModel.loaded = true
        busy.value = false
        return Unit
    }
}
