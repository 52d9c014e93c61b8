/*
 * Bundles six composable bodies into one Function3, and the kind byte chooses which one invoke
 * runs. Every body casts the untyped slots first to fourth to its own types and receives an input,
 * a composer and an int of flags. Each body creates its callbacks once through rememberedValue and
 * updateRememberedValue, checking against Composer.EMPTY, and rebuilds them when their changed or
 * changedInstance keys report a change. Cases 0 to 5 return Unit, while the default branch returns
 * a Modifier. The constructors fill the slots in different orders, so the constructor used must
 * match the kind it sets.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import cloud.selsabex.app.MainActivity;
import cloud.selsabex.app.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import uniffi.selsabex_pont.VueAppareil;

public final class ScreenLambda
	implements Function3<Object, Object, Object, Object>
{
	/**
	 * Values 0 to 5 pick a case; any other value falls to the default branch, which builds a
	 * modifier.
	 */
	public final byte kind;

	/**
	 * Each case casts these to its own types, so a slot holding the wrong type for the chosen kind
	 * throws ClassCastException in invoke.
	 */
	public final Object first, second, third, fourth;
	/**
	 * Builds kind 1: label, scope, content and click handler go into first to fourth in argument
	 * order.
	 */
	public ScreenLambda( Function2<Object, Object, Object> label, LabelScope labelScope, Function3<Object, Object, Object, Object> content, Function0<Object> onClick )
	{
		this.kind = 1;
		this.first = label;
		this.second = labelScope;
		this.third = content;
		this.fourth = onClick;
	}

	@Override
	public final Object invoke( Object input, Object composerArg, Object flagsArg )
	{
		byte kind = this.kind;
		// The default branch returns this unless it replaces it with the long-press modifier; case
		// 5 tags it for the about text.
		Modifier baseModifier = Modifiers.EMPTY;
		Unit unit = Unit.INSTANCE;
		// A rememberedValue equal to this means nothing is stored yet, so each remember block then
		// builds and stores its object.
		Object empty = Composer.EMPTY;
		Object fourth = this.fourth;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		boolean on = true;
		boolean off = false;
		switch( kind )
		{
			case 0:
			{
				PrefetchHandler prefetchrequesthandler = ( PrefetchHandler ) first;
				Modifier modifier = ( Modifier ) second;
				HostState hoststate = ( HostState ) third;
				MutableState mutablestate3 = ( MutableState ) fourth;
				Receiver receiver = ( Receiver ) input;
				Composer composer = ( Composer ) composerArg;
				( ( Integer ) flagsArg ).getClass();
				// Built once and reused afterwards. The prefetch state wraps a source made from
				// this same prefetcher, so both share it.
				Object prefetcherValue = composer.rememberedValue();
				if( prefetcherValue == empty )
				{
					prefetcherValue = new Prefetcher( receiver, new StateSetter( mutablestate3, ( byte ) 19 ) );
					composer.updateRememberedValue( prefetcherValue );
				}
				Prefetcher prefetcher = ( Prefetcher ) prefetcherValue;
				Object stateValue = composer.rememberedValue();
				if( stateValue == empty )
				{
					stateValue = new PrefetchState( new PrefetchSource( prefetcher ) );
					composer.updateRememberedValue( stateValue );
				}
				PrefetchState prefetchstate = ( PrefetchState ) stateValue;
				// With a handler, this chooses a scheduler and registers a Disposable; without
				// one, an empty group under its own key stands in its place.
				if( prefetchrequesthandler != null )
				{
					composer.startReplaceableGroup( 1743490539 );
					composer.startReplaceableGroup( 887527095 );
					String fingerprint = Build.FINGERPRINT;
					PrefetchScheduler scheduler;
					// Under Robolectric there is no real view to schedule prefetches on
					if( fingerprint != null && fingerprint.equals( "robolectric" ) )
					{
						composer.startReplaceableGroup( 1345548711 );
						Object robolectricValue = composer.rememberedValue();
						if( robolectricValue == empty )
						{
							robolectricValue = new RobolectricPrefetchScheduler();
							composer.updateRememberedValue( robolectricValue );
						}
						scheduler = ( RobolectricPrefetchScheduler ) robolectricValue;
						composer.endReplaceableGroup( false );
					}
					else
					{
						composer.startReplaceableGroup( 1345729441 );
						// On a device, one scheduler is shared per view through a view tag. The
						// first caller creates and tags it, and later callers reuse the tag,
						// looking again only when the view changes or nothing is remembered.
						View view = composer.consume( ViewLocals.view );
						boolean viewChanged = composer.changed( view );
						Object schedulerValue = composer.rememberedValue();
						if( viewChanged || schedulerValue == empty )
						{
							Object tag = view.getTag( R.id.compose_prefetch_scheduler );
							PrefetchScheduler prefetchscheduler = tag instanceof PrefetchScheduler ? ( PrefetchScheduler ) tag : null;
							if( prefetchscheduler == null )
							{
								prefetchscheduler = new ViewPrefetchScheduler( view );
								view.setTag( R.id.compose_prefetch_scheduler, prefetchscheduler );
							}
							schedulerValue = prefetchscheduler;
							composer.updateRememberedValue( schedulerValue );
						}
						scheduler = ( PrefetchScheduler ) schedulerValue;
						composer.endReplaceableGroup( false );
					}
					composer.endReplaceableGroup( false );
					// If any of these four keys changes, both the callback and the stored
					// Disposable are replaced.
					Object[] keys = {
						prefetchrequesthandler,
						prefetcher,
						prefetchstate,
						scheduler
					};
					// The non-short-circuit | makes every changed call run on each pass, where ||
					// would stop at the first true.
					boolean handlerChanged = composer.changed( prefetchrequesthandler ) | composer.changedInstance( prefetcher ) | composer.changedInstance( prefetchstate ) | composer.changedInstance( scheduler );
					Object disposeValue = composer.rememberedValue();
					if( handlerChanged || disposeValue == empty )
					{
						// This ScheduledLambda, kind 3, holds the handler, prefetcher, state and
						// scheduler, and is the callback that the Disposable wraps.
						disposeValue = new ScheduledLambda( prefetchrequesthandler, prefetcher, prefetchstate, scheduler, ( byte ) 3 );
						composer.updateRememberedValue( disposeValue );
					}
					Function1<Object, Object> callback2 = ( Function1<Object, Object> ) disposeValue;
					// The copied keys are checked by count and then one by one. If the count and
					// all four objects match the last pass, keysChanged stays false and the old
					// Disposable is kept.
					Object[] keyCopy = Arrays.copyOf( keys, 4 );
					boolean keysChanged = composer.changed( keyCopy.length );
					int j = keyCopy.length;
					for( int k2 = 0; k2 < j; k2++ )
					{
						Object key = keyCopy[k2];
						keysChanged |= composer.changed( key );
					}
					Object effectValue = composer.rememberedValue();
					if( keysChanged || effectValue == empty )
					{
						// Only the new Disposable is stored; effectValue is not read afterwards.
						composer.updateRememberedValue( new Disposable( callback2 ) );
					}
					composer.endReplaceableGroup( false );
				}
				else
				{
					composer.startReplaceableGroup( 1744076749 );
					composer.endReplaceableGroup( false );
				}
				int prefetchDefault = PrefetchDefaults.VALUE;
				Modifier layoutModifier = modifier;
				// The prefetch modifier is chained after the caller's modifier only when there is
				// a handler; a null result from then keeps the plain modifier.
				if( prefetchrequesthandler != null )
				{
					Modifier withPrefetch = layoutModifier.then( new PrefetchModifier( prefetchrequesthandler ) );
					if( withPrefetch != null )
					{
						layoutModifier = withPrefetch;
					}
				}
				// The content lambda is rebuilt when the prefetcher or the host state changes.
				// prefetchingLayout then receives the state, the chosen modifier and that lambda.
				boolean effectChanged = composer.changed( prefetcher ) | composer.changed( hoststate );
				Object effectLambda = composer.rememberedValue();
				if( effectChanged || effectLambda == empty )
				{
					effectLambda = new EffectLambda( prefetcher, hoststate, ( byte ) 16 );
					composer.updateRememberedValue( effectLambda );
				}
				Layouts.prefetchingLayout( prefetchstate, layoutModifier, ( Function2<Object, Object, Object> ) effectLambda, composer, 8 );
				return unit;
			}
			case 1:
			{
				Function2<Object, Object, Object> label = ( Function2<Object, Object, Object> ) first;
				LabelScope labelScope = ( LabelScope ) second;
				Function3<Object, Object, Object, Object> content = ( Function3<Object, Object, Object, Object> ) third;
				Function0<Object> onClick = ( Function0<Object> ) fourth;
				ItemState assertitemstate = ( ItemState ) input;
				Composer composer = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				// When bits 1 and 2 are both clear, nothing is known yet about the item state, so
				// the composer is asked: 4 if it changed, 2 if not.
				if( ( flags & 6 ) == 0 )
				{
					flags |= composer.changed( assertitemstate ) ? 4 : 2;
				}
				// (flags & 19) != 18 is false only when bits 1 and 4 are set and bit 0 is clear,
				// for example flags 18; the low bit is passed separately.
				if( composer.shouldExecute( flags & 1, ( flags & 19 ) != 18 ? on : off ) )
				{
					// The label is itself composable and is called with flags 0; a blank result
					// goes to Logger.fail before the item is built.
					String s = ( String ) label.invoke( composer, 0 );
					if( Strings.isBlank( s ) )
					{
						Logger.fail( "Label must not be blank" );
					}
					labelScope.getClass();
					// Moves the item-state bits 1 to 3 up to bits 10 to 12, and the 7168 mask
					// drops every other bit; for example, flags 4 becomes 2048.
					Assert.shared.item( s, Boolean.TRUE, assertitemstate, content, onClick, composer, ( flags << 9 ) & 7168 );
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 2:
			{
				// The states come from the constructor that stores its first state in fourth, so
				// fourth is the menu flag and third the creation flag.
				ManagedActivityResultLauncher filesLauncher = ( ManagedActivityResultLauncher ) first;
				ManagedActivityResultLauncher photosLauncher = ( ManagedActivityResultLauncher ) second;
				MutableState menuOpen = ( MutableState ) fourth;
				MutableState creating = ( MutableState ) third;
				ColumnScope scope = ( ColumnScope ) input;
				Composer composer = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope.getClass();
				// (flags & 17) != 16 is false only when bit 4 is set and bit 0 is clear, for
				// example flags 16; if shouldExecute returns false, the whole menu is skipped.
				if( composer.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					IconVector newFolderIcon = Move.newFolder;
					// The new-folder action has no keys and is built once; each import action is
					// rebuilt when its launcher instance changes.
					Object newFolderValue = composer.rememberedValue();
					if( newFolderValue == empty )
					{
						newFolderValue = new NewFolderAction( menuOpen, creating, ( byte ) 0 );
						composer.updateRememberedValue( newFolderValue );
					}
					DossierScreens.IconTextButton( "Nouveau dossier", newFolderIcon, "nouveau-dossier", ( Function0<Object> ) newFolderValue, composer, 3462, 0 );
					IconVector filesIcon = Move.importFiles;
					boolean filesChanged = composer.changedInstance( filesLauncher );
					Object filesValue = composer.rememberedValue();
					if( filesChanged || filesValue == empty )
					{
						filesValue = new ImportAction( filesLauncher, menuOpen, ( byte ) 0 );
						composer.updateRememberedValue( filesValue );
					}
					DossierScreens.IconTextButton( "Importer des fichiers", filesIcon, null, ( Function0<Object> ) filesValue, composer, 6, 4 );
					IconVector photosIcon = Move.importPhotos;
					boolean photosChanged = composer.changedInstance( photosLauncher );
					Object photosValue = composer.rememberedValue();
					if( photosChanged || photosValue == empty )
					{
						// This uses the same class as the file action, told apart only by kind 1
						// instead of 0.
						photosValue = new ImportAction( photosLauncher, menuOpen, ( byte ) 1 );
						composer.updateRememberedValue( photosValue );
					}
					DossierScreens.IconTextButton( "Importer des photos", photosIcon, null, ( Function0<Object> ) photosValue, composer, 6, 4 );
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 3:
			{
				// Only its getListenerOrItems state is read here, as the list that decides whether
				// the select button shows.
				AudioRouteManager audiocontroller = ( AudioRouteManager ) first;
				SnapshotStateList backStack = ( SnapshotStateList ) second;
				MutableState selection = ( MutableState ) fourth;
				MutableState error = ( MutableState ) third;
				RowScope rowscope = ( RowScope ) input;
				Composer composer = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				rowscope.getClass();
				if( composer.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					// A non-null set in selection shows Terminé. Otherwise Sélectionner
					// appears only when the item list is non-empty.
					if( ( Set ) selection.getValue() != null )
					{
						// Each of the three outcomes opens a group under its own key, including
						// the empty one, so switching between buttons never reuses another
						// outcome's group.
						composer.startReplaceableGroup( -1608299827 );
						Object doneValue = composer.rememberedValue();
						if( doneValue == empty )
						{
							// This action has no keys, so the StateSetter over selection is built
							// once and kept.
							doneValue = new StateSetter( selection, ( byte ) 17 );
							composer.updateRememberedValue( doneValue );
						}
						DossierScreens.ActionButton( "Terminé", "galerie-terminee", 0L, ( Function0<Object> ) doneValue, composer, 3126, 4 );
						composer.endReplaceableGroup( false );
					}
					else if( ! ( ( List ) ( ( State ) audiocontroller.getListenerOrItems() ).getValue() ).isEmpty() )
					{
						composer.startReplaceableGroup( -1608164078 );
						Object selectValue = composer.rememberedValue();
						if( selectValue == empty )
						{
							// This is the same NewFolderAction class as in case 2, here with kind
							// 1 and the error and selection states.
							selectValue = new NewFolderAction( error, selection, ( byte ) 1 );
							composer.updateRememberedValue( selectValue );
						}
						DossierScreens.ActionButton( "Sélectionner", "galerie-selectionner", 0L, ( Function0<Object> ) selectValue, composer, 3126, 4 );
						composer.endReplaceableGroup( false );
					}
					else
					{
						composer.startReplaceableGroup( -1607985332 );
						composer.endReplaceableGroup( false );
					}
					IconVector settingsIcon = Rename.settingsIcon();
					// The settings action is rebuilt only when the back-stack list reports
					// changed.
					boolean settingsChanged = composer.changed( backStack );
					Object settingsValue = composer.rememberedValue();
					if( settingsChanged || settingsValue == empty )
					{
						settingsValue = new SettingsAction( backStack, ( byte ) 8 );
						composer.updateRememberedValue( settingsValue );
					}
					Builders.iconButton( settingsIcon, "Réglages", "reglages", false, ( Function0<Object> ) settingsValue, composer, 432, 8 );
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 4:
			{
				// These slots match the kind-4 constructor: fourth is the load error, first the
				// device list, second the palette and third the selected device.
				State devicesError = ( MutableState ) fourth;
				State devices = ( MutableState ) first;
				ThemePalette palette = ( ThemePalette ) second;
				MutableState selectedDevice = ( MutableState ) third;
				ColumnScope scope = ( ColumnScope ) input;
				Composer composer = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope.getClass();
				if( composer.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					DossierScreens.DossierTitle( "Vos appareils", composer, 6 );
					ErrorMessage loadfailed = ( ErrorMessage ) devicesError.getValue();
					// The two branches use group keys that differ by one, so the error path and
					// the no-error path keep separate groups.
					if( loadfailed == null )
					{
						composer.startReplaceableGroup( 1824280319 );
					}
					else
					{
						composer.startReplaceableGroup( 1824280320 );
						DossierScreens.EmptyHint( loadfailed.text, null, composer, 0, 2 );
					}
					composer.endReplaceableGroup( false );
					composer.startReplaceableGroup( 1998512406 );
					// The list is read here and again inside the loop for its size. With three
					// devices, dividers follow indices 0 and 1 only.
					Iterator iterator = ( ( List ) devices.getValue() ).iterator();
					int index = 0;
					while( iterator.hasNext() )
					{
						Object item = iterator.next();
						int next = index + 1;
						// index becomes negative only by int overflow, after more than
						// Integer.MAX_VALUE items, and that case goes to Select.indexOverflow.
						if( index < 0 )
						{
							Select.indexOverflow();
							throw null;
						}
						VueAppareil vueappareil = ( VueAppareil ) item;
						boolean deviceChanged = composer.changedInstance( vueappareil );
						Object deviceValue = composer.rememberedValue();
						// Each row's click action is remembered per device and rebuilt when that
						// device instance changes.
						if( deviceChanged || deviceValue == empty )
						{
							deviceValue = new WorkerTask( vueappareil, selectedDevice, ( byte ) 0 );
							composer.updateRememberedValue( deviceValue );
						}
						Select.deviceRow( vueappareil, ( Function0<Object> ) deviceValue, composer, 0 );
						// A divider between devices, none after the last one
						if( index < ( ( List ) devices.getValue() ).size() - 1 )
						{
							composer.startReplaceableGroup( -525547974 );
							Layouts.divider( null, 0.0f, palette.dividerColor, composer, 0 );
						}
						else
						{
							composer.startReplaceableGroup( 887914666 );
						}
						composer.endReplaceableGroup( false );
						index = next;
					}
					composer.endReplaceableGroup( false );
					composer.startReplaceableGroup( 1824569023 );
					composer.endReplaceableGroup( false );
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 5:
			{
				SelsabexRepository repository = ( SelsabexRepository ) first;
				ThemePalette palette = ( ThemePalette ) second;
				MainActivity mainactivity = ( MainActivity ) third;
				State noMail = ( MutableState ) fourth;
				ColumnScope scope = ( ColumnScope ) input;
				Composer composer = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope.getClass();
				if( composer.shouldExecute( flags & 1, ( flags & 17 ) != 16 ? on : off ) )
				{
					DossierScreens.DossierTitle( "À propos", composer, 6 );
					String version = repository.appVersion;
					// getClass acts as a null check: a null version throws NullPointerException
					// here instead of being printed as null.
					version.getClass();
					String about = "Nimbus Demo " + version + " pour Android, en version bêta. Édité par Atelier Exemple.";
					TextAppearance textstyle = Typography.style( 15, 400 );
					long bodyColor = palette.bodyColor;
					// The about text is tagged on the empty base modifier, while the contact
					// caption below is given a null modifier.
					Modifier aboutModifier = VaultUtilsKt.testTag( baseModifier, "a-propos" );
					TextViews.Text( about, aboutModifier, bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0, textstyle, composer, 48, 0, 131064 );
					DossierScreens.SmallCaption( "Cette version a été essayée sur un émulateur, jamais sur un vrai téléphone. Rien de ceci n'a donc été vu : la protection matérielle de la clé, le déverrouillage par empreinte ou par le visage, l'accès partiel aux photos, les photos HEIC, les grandes galeries, la mise en veille d'Android et les économies d'énergie de certains constructeurs.", composer, 6 );
					// The report action is rebuilt when the activity or repository instance
					// changes; noMail is passed in but is not a key.
					boolean reportChanged = composer.changedInstance( mainactivity ) | composer.changedInstance( repository );
					Object reportValue = composer.rememberedValue();
					if( reportChanged || reportValue == empty )
					{
						reportValue = new ReportAction( mainactivity, repository, noMail, ( byte ) 19 );
						composer.updateRememberedValue( reportValue );
					}
					DossierScreens.ToolbarAction( "Signaler un problème", null, false, false, "signaler-probleme", ( Function0<Object> ) reportValue, composer, 24582, 14 );
					// When noMail is true, a fallback text replaces the text that says the
					// mail app will open.
					String contactText = ( ( Boolean ) noMail.getValue() ).booleanValue() ? "Aucune messagerie sur ce téléphone. Écrivez-nous à contact@nimbus.example." : "Votre messagerie s'ouvre, avec un message pour contact@nimbus.example. N'y mettez jamais votre mot de passe ni vos douze mots.";
					TextAppearance captionStyle = Typography.style( 13, 400 );
					TextViews.Text( contactText, null, palette.captionColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066 );
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return unit;
			}
			default:
			{
				// Returns a Modifier instead of Unit: the input modifier with a long-press handler
				// when all conditions hold, otherwise baseModifier.
				SizeSpec size2 = ( SizeSpec ) first;
				ScrollController scrollcontroller = ( ScrollController ) second;
				Track track = ( Track ) third;
				long range = track.range;
				Gesture gesture = ( Gesture ) fourth;
				Modifier modifier = ( Modifier ) input;
				Composer composer = ( Composer ) composerArg;
				( ( Integer ) flagsArg ).getClass();
				composer.startReplaceableGroup( -84507373 );
				// The motion preference is rebuilt whenever the consumed motion flag changes
				// value.
				boolean motionEnabled = composer.consume( AppLocals.motion );
				boolean motionChanged = composer.changed( motionEnabled );
				Object motionValue = composer.rememberedValue();
				if( motionChanged || motionValue == empty )
				{
					motionValue = new MotionPreference( motionEnabled );
					composer.updateRememberedValue( motionValue );
				}
				MotionPreference motionpreference = ( MotionPreference ) motionValue;
				// specified is false only when size2.value equals 16L.
				boolean specified = size2.value == 16L ? false : on;
				// All four must hold: availability enabled, controller loading, a collapsed range,
				// and specified. Otherwise an empty group under another key is opened.
				if( ( ( Availability ) composer.consume( AppLocals.availability ) ).isEnabled() && scrollcontroller.isLoading() && Bounds.isCollapsed( range ) && specified )
				{
					composer.startReplaceableGroup( -707487962 );
					ClipData clipdata = track.text;
					Bounds bounds = new Bounds( range );
					boolean effectChanged = composer.changedInstance( motionpreference );
					Object effectValue = composer.rememberedValue();
					if( effectChanged || effectValue == empty )
					{
						effectValue = new MotionLambda( motionpreference, null, ( byte ) 14 );
						composer.updateRememberedValue( effectValue );
					}
					// Closer.effect receives the clip text, the range bounds and a MotionLambda
					// remembered per motion preference.
					Closer.effect( clipdata, bounds, ( Function2<Object, Object, Object> ) effectValue, composer );
					// Any of five keys rebuilds the handler: track and size2 through changed, the
					// others through changedInstance.
					boolean handlerChanged = composer.changedInstance( motionpreference ) | composer.changedInstance( gesture ) | composer.changed( track ) | composer.changedInstance( scrollcontroller ) | composer.changed( size2 );
					Object handlerValue = composer.rememberedValue();
					if( handlerChanged || handlerValue == empty )
					{
						handlerValue = new Handler2( motionpreference, gesture, track, scrollcontroller, size2, ( byte ) 5 );
						composer.updateRememberedValue( handlerValue );
					}
					baseModifier = VaultUtilsKt.withLongPressHandler( modifier, ( Function1<Object, Object> ) handlerValue );
					composer.endReplaceableGroup( false );
				}
				else
				{
					composer.startReplaceableGroup( -705473241 );
					composer.endReplaceableGroup( false );
				}
				// Closes the outer group opened before the motion lookup, on both paths.
				composer.endReplaceableGroup( false );
				return baseModifier;
			}
		}
	}

	/**
	 * Sets kind 4. repository is not stored. The argument order differs from the field order that
	 * case 4 reads.
	 */
	public ScreenLambda( SelsabexRepository repository, MutableState devicesError, MutableState devices, ThemePalette palette, MutableState selectedDevice )
	{
		this.kind = 4;
		// For example, new ScreenLambda(repo, err, list, pal, sel) yields fourth=err, first=list,
		// second=pal and third=sel, which are exactly the reads in case 4.
		this.fourth = devicesError;
		this.first = devices;
		this.second = palette;
		this.third = selectedDevice;
	}

	/**
	 * firstState goes to fourth and secondState to third, matching cases 2 and 3, which read their
	 * menu or selection flag from fourth.
	 */
	public ScreenLambda( Object firstValue, Object secondValue, MutableState firstState, MutableState secondState, byte kind )
	{
		this.kind = kind;
		this.first = firstValue;
		this.second = secondValue;
		this.fourth = firstState;
		this.third = secondState;
	}

	/**
	 * Stores the arguments in slot order, the way cases 0 and 5 and the default branch read them.
	 */
	public ScreenLambda( Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, byte kind )
	{
		this.kind = kind;
		this.first = firstValue;
		this.second = secondValue;
		this.third = thirdValue;
		this.fourth = fourthValue;
	}
}
