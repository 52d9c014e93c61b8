// Stand-in for androidx.core.app.NotificationCompat, which is not served: its Builder, over the
// platform's Notification.Builder (with the channel given).
package androidx.core.app

import android.app.Notification
import android.content.Context

class NotificationCompat private constructor() {
    class Builder(context: Context, channelId: String) {
        private val constructeur = Notification.Builder(context, channelId)

        fun setContentTitle(title: CharSequence?): Builder = apply { constructeur.setContentTitle(title) }

        fun setContentText(text: CharSequence?): Builder = apply { constructeur.setContentText(text) }

        fun setSmallIcon(icon: Int): Builder = apply { constructeur.setSmallIcon(icon) }

        fun setOngoing(ongoing: Boolean): Builder = apply { constructeur.setOngoing(ongoing) }

        /** No sound nor vibration: the platform's builder says it with an alert-once, no-sound notice. */
        fun setSilent(silent: Boolean): Builder = apply {
            if (silent) constructeur.setOnlyAlertOnce(true).setSound(null)
        }

        fun build(): Notification = constructeur.build()
    }
}
