// Stands in for WorkManager's SystemForegroundService (not served): the service that a worker moved
// to the foreground (ViewerAction's last kind) is started in.
package androidx.work.impl.foreground

import android.app.Service
import android.content.Intent

class SystemForegroundService : Service() {
    override fun onBind(intent: Intent?) = null
}
