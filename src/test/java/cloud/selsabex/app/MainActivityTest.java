package cloud.selsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BaseActivity;
import unnamed.LifecycleState;
import unnamed.Owners;
import unnamed.SelsabexRepository;
import unnamed.SettingsRoute;
import unnamed.Tab;
import unnamed.TrashRoute;
import unnamed.UiState;

import java.nio.file.Files;
import java.nio.file.Path;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import serveur.ServeurCoffre;
import telephone.NouveauProcessus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Each test stands for a new process: the app's per-process singletons go with the old one. */
    @After
    public void newProcess() {
        NouveauProcessus.commencer();
    }

    @Test
    public void reachesResumedThenStopsAndIsDestroyedCleanly() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The scope is taken before destroy so that its cancellation can be checked afterwards;
        // stopping alone leaves it active.
        CoroutineScope scope = Owners.scopeOf(activity);
        assertEquals(LifecycleState.RESUMED, ((BaseActivity) activity).lifecycleRegistry.currentState);
        assertEquals(LifecycleState.RESUMED, activity.lifecycleRegistry.currentState);
        assertTrue(activity.resumed);

        controller.pause().stop();
        assertTrue(activity.stopped);
        assertEquals(LifecycleState.CREATED, ((BaseActivity) activity).lifecycleRegistry.currentState);
        assertEquals(LifecycleState.CREATED, activity.lifecycleRegistry.currentState);
        assertTrue(CoroutineScopeKt.isActive(scope));

        controller.destroy();
        assertEquals(LifecycleState.DESTROYED, ((BaseActivity) activity).lifecycleRegistry.currentState);
        assertEquals(LifecycleState.DESTROYED, activity.lifecycleRegistry.currentState);
        assertFalse(CoroutineScopeKt.isActive(scope));
    }

    @Test
    public void aShareKeepsOnlyTheContentUris() {
        ArrayList<Uri> shared = new ArrayList<>(Arrays.asList(Uri.parse("content://media/1"),
                Uri.parse("file:///sdcard/a.jpg"), Uri.parse("content://media/2")));
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, many).setup();
        MainActivity activity = controller.get();
        assertEquals(Arrays.asList(shared.get(0), shared.get(2)), activity.pendingUris.getValue());

        // A later single share of a file URI replaces them with nothing.
        controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/b.jpg")));
        assertEquals(Arrays.asList(), activity.pendingUris.getValue());
        // The activity is taken down explicitly so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aTrashLinkWaitsForTheVaultThenFillsTheBackStack() throws Exception {
        Path dossier = Files.createTempDirectory("coffre");
        ServeurCoffre serveur = ServeurCoffre.demarrer(0, dossier);
        try {
            SelsabexRepository repository = SelsabexRepository.settingsFactory.get(RuntimeEnvironment.getApplication());
            // registerDevice is a suspend function called from Java: runBlocking on the Unconfined
            // dispatcher passes the lambda's continuation to it, and the call is expected to
            // return null.
            assertEquals(null, BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) ->
                    repository.registerDevice("a@exemple.fr", "127.0.0.1:" + serveur.port(), "correct cheval", "Téléphone", (kotlin.coroutines.Continuation) continuation)));
            // As in a new process: the vault is not open until the start job has run.
            repository.uiState.setValue(UiState.Idle.INSTANCE);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://corbeille"));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
            // Polls at most 200 times, 25 ms apart (about 5 s), idling the main looper until the
            // vault is open; a timeout does not fail here, so the assertions below catch it.
            for (int i = 0; i < 200 && repository.currentState() != UiState.Coffre.INSTANCE; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // The link came before the vault was open; it is applied afterwards, leaving only the
            // trash route on the stack and the Files tab selected.
            assertEquals(Arrays.asList(TrashRoute.INSTANCE), repository.backStack);
            assertEquals(Tab.FICHIERS, repository.selectedTab.getValue());

            // Once the vault is open, a link replaces the back stack at once.
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("selsabex://reglages")));
            assertEquals(Arrays.asList(SettingsRoute.INSTANCE), repository.backStack);
            controller.pause().stop().destroy();
        } finally {
            // The server is stopped and its folder deleted even when an assertion fails.
            serveur.arreter();
            kotlin.io.FilesKt.deleteRecursively(dossier.toFile());
        }
    }
}
