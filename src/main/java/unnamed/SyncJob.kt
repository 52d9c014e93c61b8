/*
 * Each function suspends until the owner's holder signals creation or update.
 */
package unnamed

suspend fun awaitCreated(owner: Controller) {
    owner.holder.created.await()
}

suspend fun awaitUpdated(owner: Controller) {
    owner.holder.updated.join()
}
