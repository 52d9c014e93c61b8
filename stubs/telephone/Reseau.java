/*
 * Swaps the active network through Robolectric's connectivity shadow, then walks the registered
 * callbacks: onLost for the previous network when it disappears or changes, then
 * onCapabilitiesChanged with capabilities built afresh on each call.
 */
package telephone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's radio: sets the network Android reports (the active network, its
 * NetworkCapabilities) to Wi-Fi, mobile data or none, and tells the registered network callbacks,
 * as Android does when the network changes.
 */
public final class Reseau {
    private Reseau() {
    }

    /** quoi: "wifi", "mobile" or "aucun". */
    public static void definir(Context context, String quoi) {
        ConnectivityManager connectivite = context.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager ombre = shadowOf(connectivite);
        Network avant = connectivite.getActiveNetwork();
        if (quoi.equals("aucun")) {
            ombre.setActiveNetworkInfo(null);
            for (ConnectivityManager.NetworkCallback rappel : ombre.getNetworkCallbacks()) {
                if (avant != null) {
                    rappel.onLost(avant);
                }
            }
            return;
        }
        boolean wifi = quoi.equals("wifi");
        if (!wifi && !quoi.equals("mobile")) {
            throw new IllegalArgumentException("reseau wifi|mobile|aucun");
        }
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        ombre.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        Network reseau = connectivite.getActiveNetwork();
        NetworkCapabilities capacites = ShadowNetworkCapabilities.newInstance();
        ShadowNetworkCapabilities capacitesOmbre = shadowOf(capacites);
        capacitesOmbre.addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        for (int capacite : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_FOREGROUND, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            capacitesOmbre.addCapability(capacite);
        }
        if (wifi) {
            capacitesOmbre.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        ombre.setNetworkCapabilities(reseau, capacites);
        // Every registered callback is told, whatever NetworkRequest it was registered with, and
        // onAvailable is never called. Android, by contrast, calls onAvailable for a newly
        // matching network before reporting its capabilities.
        for (ConnectivityManager.NetworkCallback rappel : ombre.getNetworkCallbacks()) {
            if (avant != null && !avant.equals(reseau)) {
                rappel.onLost(avant);
            }
            rappel.onCapabilitiesChanged(reseau, capacites);
        }
    }
}
