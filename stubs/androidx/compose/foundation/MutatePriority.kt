// Stand-in for Compose foundation's MutatePriority (the foundation library is not served): the
// priority a tooltip is shown with, as SuspendWorker's long-press kind names it.
package androidx.compose.foundation

enum class MutatePriority { PreventUserInput }
