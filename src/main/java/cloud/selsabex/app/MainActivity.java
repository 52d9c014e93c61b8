/*
 * Hosts fragments and a Compose screen in one activity and routes incoming intents into shared app
 * state. Each Android lifecycle callback is forwarded by hand to the fragment manager behind
 * `fragmentController` and to a separate `lifecycleRegistry`, and the fragment manager is moved to
 * a numbered state at each step. `onCreate` sets up edge-to-edge system bars, launches two startup
 * coroutines and handles the launch intent. It then installs the Compose content. `handleIntent`
 * runs again from `onNewIntent`. Shared content URIs go into `pendingUris`, and `selsabex` deep
 * links change the repository's tab and back stack, or are stored as pending when the repository
 * is not in the Coffre state.
 */
package cloud.selsabex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityListener;
import unnamed.AdapterTag;
import unnamed.Adapters;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.LoaderManager;
import unnamed.EdgeToEdge;
import unnamed.ComposeView;
import unnamed.ContentBlock;
import unnamed.ContextHook;
import kotlin.collections.EmptyList;
import unnamed.Ensure;
import unnamed.Fragment;
import kotlin.Result.Failure;
import unnamed.FileRoute;
import unnamed.FragmentController;
import unnamed.FragmentHost;
import unnamed.FragmentManager;
import unnamed.ContextAwareHelper;
import unnamed.IntentExtras;
import unnamed.ItemList;
import unnamed.Layouts;
import unnamed.LifecycleEvent;
import unnamed.LifecycleRegistry;
import unnamed.LifecycleState;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.SnapshotStateKt;
import unnamed.LoadItemsJob;
import unnamed.SelsabexRepository;
import unnamed.Owners;
import unnamed.RequestCoroutine;
import unnamed.ComposableLambdaImpl;
import unnamed.SavedStateHook;
import unnamed.SettingsRoute;
import unnamed.DarkModeDetector;
import unnamed.StartupJob;
import androidx.compose.runtime.MutableState;
import unnamed.SystemBarStyle;
import unnamed.Tab;
import unnamed.TrashRoute;
import unnamed.UiState;
import unnamed.UpdateManager;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Pair;
import unnamed.ViewTreeLifecycleOwner;
import unnamed.WindowAdapter;
import unnamed.WindowAdapterApi35;
import unnamed.WrapperView;

public final class MainActivity extends BaseActivity {
   public static final int NONE;
   /**
    * Set in the first `onStart` only, so the one-time move of the fragments to state 4 there
    * happens once per activity instance; `dump` reports it as mCreated.
    */
   public boolean created;
   /**
    * True from `onResume` until `onPause`; within the shown code only `dump` reads it.
    */
   public boolean resumed;
   public final FragmentController fragmentController;
   public final LifecycleRegistry lifecycleRegistry;
   /**
    * Starts true in the constructor, so an activity that was never started reports itself as
    * stopped; cleared in `onStart` and set again in `onStop`.
    */
   public boolean stopped;
   /**
    * Compose state holding the content URIs from the latest `ACTION_SEND` or
    * `ACTION_SEND_MULTIPLE` intent; it starts as an empty list and each share intent replaces the
    * whole list.
    */
   public final MutableState pendingUris;

   static {
      NONE = 0;
   }

   public MainActivity() {
      // All fragment dispatch below goes through `fragmentController.host.fragmentManager`, with
      // this activity as the host.
      this.fragmentController = new FragmentController(new FragmentHost(this));
      // The callbacks below drive this registry by hand, so each event must be sent at the
      // matching point of the activity lifecycle.
      this.lifecycleRegistry = new LifecycleRegistry(this, true);
      this.stopped = true;
      // Registered in the constructor, so the provider exists before `onCreate` runs.
      this.savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("android:support:lifecycle", new SavedStateHook(this, (byte)1));
      // The two listeners share one class and differ only by their byte tag; one is added for
      // configuration changes and one for new intents.
      this.onConfigurationChangedListeners.add(new ActivityListener(this, (byte)0));
      this.onNewIntentListeners.add(new ActivityListener(this, (byte)1));
      ContextHook hook = new ContextHook(this, (byte)1);
      ContextAwareHelper holder = this.contextAwareHelper;
      // `getClass()` acts as a null check and throws `NullPointerException` if the helper is null.
      holder.getClass();
      BaseActivity context = holder.context;
      // If the helper already has a context, the hook is attached at once; it is added to the
      // listener list whether or not it was attached.
      if (context != null) {
         hook.attach(context);
      }

      holder.listeners.add(hook);
      // With structural equality, writing a list equal to the current one is not treated as a
      // change.
      this.pendingUris = SnapshotStateKt.mutableStateOf(EmptyList.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
   }

   // Moves every started fragment, children included, back to CREATED; true if any was moved.
   public static boolean moveFragmentsToCreated(FragmentManager fm) {
      Iterator iterator = fm.fragmentStore.getFragments().iterator();
      boolean moved = false;

      while(iterator.hasNext()) {
         Fragment fragment = (Fragment)iterator.next();
         if (fragment != null) {
            FragmentHost host = fragment.host;
            // The method recurses into child fragment managers only when the fragment's host has
            // an owner; it moves children before their parent.
            if ((host == null ? null : host.owner) != null) {
               // OR-assignment keeps the result true once any child has been moved.
               moved |= moveFragmentsToCreated(fragment.getChildFragmentManager());
            }

            // Any state at or above STARTED, which includes RESUMED, is dropped to CREATED.
            if (fragment.lifecycleRegistry.currentState.compareTo(LifecycleState.STARTED) >= 0) {
               LifecycleRegistry registry = fragment.lifecycleRegistry;
               registry.enforceMainThread("setCurrentState");
               registry.setCurrentState(LifecycleState.CREATED);
               moved = true;
            }
         }
      }

      return moved;
   }

   public static ArrayList filterContentUris(List uris) {
      ArrayList result = new ArrayList();
      Iterator iterator = uris.iterator();

      while(iterator.hasNext()) {
         Object uri = iterator.next();
         if (Intrinsics.areEqual(((Uri)uri).getScheme(), "content")) {
            result.add(uri);
         }
      }

      return result;
   }

   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      super.dump(prefix, fd, writer, args);
      // Some options stop the method right after `super.dump` with no fragment output:
      // "--translation" on API 31+, "--dump-dumpable" and "--list-dumpables" on API 33+, and
      // "--contentcapture" and "--autofill" on every version.
      if (args != null && args.length != 0) {
         String option = args[0];
         switch (option) {
            case "--translation":
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                  return;
               }
               break;
            case "--dump-dumpable":
            case "--list-dumpables":
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                  return;
               }
               break;
            case "--contentcapture":
            case "--autofill":
               return;
            default:
               break;
         }
      }

      writer.print(prefix);
      writer.print("Local FragmentActivity ");
      writer.print(Integer.toHexString(System.identityHashCode(this)));
      writer.println(" State:");
      // The activity's own fields and its loaders print two spaces deeper; the fragment manager
      // gets the caller's prefix.
      String innerPrefix = prefix + "  ";
      writer.print(innerPrefix);
      writer.print("mCreated=");
      writer.print(this.created);
      writer.print(" mResumed=");
      writer.print(this.resumed);
      writer.print(" mStopped=");
      writer.print(this.stopped);
      // The loader manager is dumped only once the activity has an application.
      if (this.getApplication() != null) {
         LoaderManager.getLoaderManager(this).dump(innerPrefix, writer);
      }

      this.fragmentController.host.fragmentManager.dump(prefix, fd, writer, args);
   }

   /**
    * Stands in for `super.onCreate` and is called at the start of `onCreate`. It sends ON_CREATE
    * and then moves the fragments to state 1.
    */
   public final void dispatchCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
      FragmentManager fm = this.fragmentController.host.fragmentManager;
      // Clears the three flags before moving state; `onStart` and `onPostResume` repeat the same
      // reset.
      fm.stateSaved = false;
      fm.stopped = false;
      fm.nonConfig.flag = false;
      fm.moveToState(1);
   }

   public final void handleIntent(Intent intent) {
      Object extra = null;
      String action;
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }

      // A null intent or an intent with no action changes nothing.
      if (action != null) {
         MutableState uris = this.pendingUris;
         // The empty list also serves as the fallback URI input when a share intent carries no
         // stream.
         List routes = EmptyList.INSTANCE;
         if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            ArrayList list;
            // API 34+ reads the stream list through `IntentExtras`; older versions use the untyped
            // extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
               list = IntentExtras.getStreamList(intent);
            } else {
               list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            }

            // A missing stream list sets `pendingUris` to an empty list rather than leaving the
            // old value.
            uris.setValue(filterContentUris(list != null ? CollectionsKt.toList(list) : routes));
         } else if (action.equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            // `ACTION_VIEW` without data is ignored, and so is any scheme other than `selsabex`.
            if (data != null) {
               SelsabexRepository repository = SelsabexRepository.settingsFactory.get(this);
               MutableState selectedTab = repository.selectedTab;
               SnapshotStateList backStack = repository.backStack;
               // Deep links: selsabex://photos, selsabex://reglages, selsabex://corbeille, selsabex://coffre[/<id>][?fichier=<name>]
               if (Intrinsics.areEqual(data.getScheme(), "selsabex")) {
                  // Any path on the photos host is ignored; it only switches the tab and clears
                  // the selection, and it touches no routes.
                  if (Intrinsics.areEqual(data.getHost(), "photos")) {
                     selectedTab.setValue(Tab.PHOTOS);
                     repository.selection.clear();
                     return;
                  }

                  List<String> pathSegments = data.getPathSegments();
                  if (Intrinsics.areEqual(data.getHost(), "reglages") && pathSegments.isEmpty()) {
                     routes = CollectionsKt.listOf(SettingsRoute.INSTANCE);
                  } else if (Intrinsics.areEqual(data.getHost(), "corbeille") && pathSegments.isEmpty()) {
                     routes = CollectionsKt.listOf(TrashRoute.INSTANCE);
                  } else if (!Intrinsics.areEqual(data.getHost(), "coffre") || !pathSegments.isEmpty()) {
                     if (Intrinsics.areEqual(data.getHost(), "coffre") && pathSegments.size() == 1) {
                        String id = pathSegments.get(0);
                        id.getClass();
                        routes = CollectionsKt.listOf(new FileRoute(id, ""));
                     } else {
                        // Null marks an unrecognised link, so the check below drops it without any
                        // change.
                        routes = null;
                     }
                  }

                  if (routes != null) {
                     Pair fileTarget;
                     if (Intrinsics.areEqual(data.getHost(), "coffre")) {
                        Object queryParameter;
                        // `getQueryParameter` throws on non-hierarchical URIs; that failure is
                        // caught and treated as having no file name.
                        try {
                           queryParameter = data.getQueryParameter("fichier");
                        } catch (Throwable e) {
                           queryParameter = new Failure(e);
                        }

                        String fileName = (String)(queryParameter instanceof Failure ? null : queryParameter);
                        if (fileName != null && fileName.length() != 0) {
                           Object last = CollectionsKt.lastOrNull(routes);
                           FileRoute route;
                           if (last instanceof FileRoute) {
                              route = (FileRoute)last;
                           } else {
                              route = null;
                           }

                           String id = route != null ? route.id : null;
                           fileTarget = new Pair(id, fileName);
                        } else {
                           fileTarget = null;
                        }
                     } else {
                        fileTarget = null;
                     }

                     // The tab switches to FICHIERS even when navigation is deferred.
                     selectedTab.setValue(Tab.FICHIERS);
                     // Navigation happens at once only when the repository's current state is
                     // Coffre; the back stack is replaced, not appended to.
                     if (Intrinsics.areEqual(repository.currentState(), UiState.Coffre.INSTANCE)) {
                        backStack.clear();
                        backStack.addAll(routes);
                        if (fileTarget != null) {
                           String first = (String)fileTarget.getFirst();
                           String second = (String)fileTarget.getSecond();
                           // The file request runs asynchronously in the repository's scope, after
                           // the back stack has been set.
                           BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestCoroutine(repository, first, second, null, (byte)1));
                        }
                     } else {
                        // Kept until the repository is ready to navigate.
                        repository.pendingRoutes = routes;
                        // Both pending fields are overwritten on every accepted link, so only the
                        // latest deferred link is kept, and a null file target clears an earlier
                        // one.
                        repository.pendingFile = fileTarget;
                     }
                  }
               }
            }
         } else if (action.equals(Intent.ACTION_SEND)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
               extra = IntentExtras.getParcelable(intent, Intent.EXTRA_STREAM, Uri.class);
            } else {
               Parcelable parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
               // A stream extra that is not a `Uri` is treated as missing.
               if (Uri.class.isInstance(parcelableExtra)) {
                  extra = parcelableExtra;
               }
            }

            Uri uri = (Uri)extra;
            // A single non-content URI, or no stream at all, leaves `pendingUris` empty.
            uris.setValue(filterContentUris(uri != null ? CollectionsKt.listOf(uri) : routes));
         }
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Pending fragment transactions run before super delivers the result.
      this.fragmentController.execPendingActions();
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Must run first, because it performs the `super.onCreate` call.
      this.dispatchCreate(savedInstanceState);
      DarkModeDetector transparentDetector = new DarkModeDetector((byte)15);
      SystemBarStyle transparentStyle = new SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, transparentDetector);
      DarkModeDetector scrimDetector = new DarkModeDetector((byte)15);
      // The first style is fully transparent; this second style uses fixed scrim colours.
      SystemBarStyle scrimStyle = new SystemBarStyle(-419430401, -2145707237, scrimDetector);
      View decorView = this.getWindow().getDecorView();
      decorView.getClass();
      // The adapter is cached in a static field and built once per process, choosing the API 35
      // variant where available.
      WindowAdapter adapter = Adapters.adapter;
      if (adapter == null) {
         adapter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new WindowAdapterApi35() : new WindowAdapter();
         Adapters.adapter = adapter;
      }

      EdgeToEdge applier = new EdgeToEdge(adapter, transparentStyle, scrimStyle, this, decorView);
      ViewGroup group = (ViewGroup)decorView;
      int index = 0;

      // Adds a hidden tagged view once, unless the decor view already has one.
      while(true) {
         if (index >= group.getChildCount()) {
            Context context = group.getContext();
            WrapperView wrapper = new WrapperView(applier, context);
            wrapper.setTag(adapter);
            wrapper.setVisibility(View.GONE);
            wrapper.setWillNotDraw(true);
            group.addView(wrapper);
            break;
         }

         View child = group.getChildAt(index);
         if (child == null) {
            // A null child inside the count range is treated as an index error.
            throw new IndexOutOfBoundsException();
         }

         if (child.getTag() instanceof AdapterTag) {
            break;
         }

         index++;
      }

      // Applies the bar styles now; the wrapper view is added only so the applier is kept with the
      // decor view.
      applier.run();
      Window window = this.getWindow();
      window.getClass();
      adapter.attach(window);
      SelsabexRepository repository = SelsabexRepository.settingsFactory.get(this);
      ItemList itemList = ItemList.factory.get(this);
      // Both jobs run in the activity's coroutine scope.
      BuildersKt.launch(Owners.scopeOf(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadItemsJob(itemList, this, null, (byte)2));
      UpdateManager updateManager = UpdateManager.factory.get(this);
      BuildersKt.launch(Owners.scopeOf(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupJob(this, updateManager, null, (byte)22));
      // The launch intent is handled before the content is set, so the repository and
      // `pendingUris` already hold its values when composition starts.
      this.handleIntent(this.getIntent());
      ContentBlock content = new ContentBlock(repository, this);
      ComposableLambdaImpl composable = new ComposableLambdaImpl(1920309273, true, content);
      // An existing `ComposeView` that is the first child of the content view gets new content
      // instead of a new view.
      View firstChild = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeView composeView;
      if (firstChild instanceof ComposeView) {
         composeView = (ComposeView)firstChild;
      } else {
         composeView = null;
      }

      if (composeView != null) {
         composeView.setParentCompositionContext(null);
         composeView.setContent(composable);
      } else {
         composeView = new ComposeView(this);
         composeView.setParentCompositionContext(null);
         composeView.setContent(composable);
         decorView = this.getWindow().getDecorView();
         // Each view-tree owner is set on the decor view only when none is found, and before
         // `setContentView`, so the composition can find its lifecycle, view-model-store and
         // saved-state owners.
         if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
         }

         if (Owners.storeOwnerOf(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
         }

         if (Ensure.findSavedStateOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
         }

         this.setContentView(composeView, Layouts.defaultParams);
      }

   }

   @Override
   public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      View view = this.fragmentController.host.fragmentManager.factory.onCreateView(parent, name, context, attrs);
      // The fragment manager's view factory is tried first; super is used only when it returns
      // null.
      return view != null ? view : super.onCreateView(parent, name, context, attrs);
   }

   @Override
   public final View onCreateView(String name, Context context, AttributeSet attrs) {
      View view = this.fragmentController.host.fragmentManager.factory.onCreateView(null, name, context, attrs);
      return view != null ? view : super.onCreateView(name, context, attrs);
   }

   @Override
   public final void onDestroy() {
      // Fragments are destroyed after super returns, and ON_DESTROY is sent last.
      super.onDestroy();
      this.fragmentController.host.fragmentManager.dispatchDestroy();
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
   }

   @Override
   public final boolean onMenuItemSelected(int featureId, MenuItem item) {
      if (super.onMenuItemSelected(featureId, item)) {
         return true;
      } else {
         // Only context menu items not consumed by super are forwarded to fragments.
         return featureId != Window.FEATURE_CONTEXT_MENU ? false : this.fragmentController.host.fragmentManager.dispatchOptionsItemSelected();
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      // Null check: throws `NullPointerException` for a null intent.
      intent.getClass();
      super.onNewIntent(intent);
      // Stores the new intent so later `getIntent()` calls return it.
      this.setIntent(intent);
      this.handleIntent(intent);
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.resumed = false;
      // Fragments go back to state 5, the same state `onStart` ends at, before ON_PAUSE is sent.
      this.fragmentController.host.fragmentManager.moveToState(5);
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
   }

   @Override
   public final void onPostResume() {
      super.onPostResume();
      // ON_RESUME is sent here rather than in `onResume`, and then the fragments move to state 7.
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
      FragmentManager fm = this.fragmentController.host.fragmentManager;
      fm.stateSaved = false;
      fm.stopped = false;
      fm.nonConfig.flag = false;
      fm.moveToState(7);
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      this.fragmentController.execPendingActions();
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public final void onResume() {
      FragmentController controller = this.fragmentController;
      // Pending actions run before super and again afterwards, once `resumed` is true.
      controller.execPendingActions();
      super.onResume();
      this.resumed = true;
      controller.host.fragmentManager.execPendingActions(true);
   }

   @Override
   public final void onStart() {
      FragmentController controller = this.fragmentController;
      controller.execPendingActions();
      FragmentHost host = controller.host;
      super.onStart();
      this.stopped = false;
      // On the first start only, the fragments move to state 4 before the move to state 5 below.
      if (!this.created) {
         this.created = true;
         FragmentManager fm = host.fragmentManager;
         fm.stateSaved = false;
         fm.stopped = false;
         fm.nonConfig.flag = false;
         fm.moveToState(4);
      }

      host.fragmentManager.execPendingActions(true);
      // ON_START is sent after the pending actions have run and before the fragments reach state
      // 5.
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
      FragmentManager fm = host.fragmentManager;
      fm.stateSaved = false;
      fm.stopped = false;
      fm.nonConfig.flag = false;
      fm.moveToState(5);
   }

   @Override
   public final void onStateNotSaved() {
      this.fragmentController.execPendingActions();
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.stopped = true;

      // Passes repeat until one moves no fragment, so fragments still at STARTED or above after a
      // pass are handled by the next pass.
      while(moveFragmentsToCreated(this.fragmentController.host.fragmentManager)) {
      }

      FragmentManager fm = this.fragmentController.host.fragmentManager;
      // `stateSaved` is left as it is; `stopped` and the non-config flag are set before the move
      // to state 4, and ON_STOP is sent last.
      fm.stopped = true;
      fm.nonConfig.flag = true;
      fm.moveToState(4);
      this.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
   }
}
