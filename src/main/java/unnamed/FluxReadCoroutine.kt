package unnamed

class FluxReadCoroutine(
    private val `$totalRead`: ProgressCounter,
    private val `$length`: Int,
    private val `$flux`: FluxFileCallback,
    private val `$offset`: Long,
    private val `$bytes`: ByteArray,
) {
    /**
     * totalRead keeps the count actually copied, which stays below length if the stream ends
     * early.
     */
    suspend fun invoke() {
        // Reads until the requested length is filled or the stream returns an empty chunk
        while (`$totalRead`.value < `$length`) {
            // Each read resumes after the bytes already copied and asks only for what is still
            // missing.
            val lu = `$flux`.flux.lire(`$offset` + `$totalRead`.value, `$length` - `$totalRead`.value)
            if (lu.isEmpty()) break
            System.arraycopy(lu, 0, `$bytes`, `$totalRead`.value, lu.size)
            `$totalRead`.value += lu.size
        }
    }
}
