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

/**
 * Runs one of several composable bodies, chosen by kind. The meaning of first to fourth depends on
 * kind, and each case casts them back to its own types.
 */
public final class ScreenLambda
	implements Function3<Object, Object, Object, Object>
{
	public final byte kind;

	/**
	 * These are set only by the constructors. A case that reads a field its kind's constructor
	 * never filled would get null.
	 */
	public final Object first, second, third, fourth;
	public ScreenLambda( Function2<Object, Object, Object> label, LabelScope labelscope, Function3<Object, Object, Object, Object> imagevector, Function0<Object> callback2 )
	{
		this.kind = 1;
		this.first = label;
		this.second = labelscope;
		this.third = imagevector;
		this.fourth = callback2;
	}

	@Override
	public final Object invoke( Object input, Object composerArg, Object flagsArg )
	{
		byte kind = this.kind;
		// Every case except the default returns Unit. The default returns this modifier:
		// Painters.NONE, unless the long-press branch replaces it.
		Modifier baseModifier = Modifiers.EMPTY;
		Unit unit = Unit.INSTANCE;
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
				// Remembered slots are read by position. Moving or conditionally skipping any
				// rememberedValue call shifts every slot after it.
				Object prefetcherValue = composer.rememberedValue();
				if( prefetcherValue == empty )
				{
					// This is remembered once with no keys, so later changes to receiver or
					// mutablestate3 do not reach it.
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
						View view = ( View ) composer.consume( ViewLocals.view );
						boolean viewChanged = composer.changed( view );
						Object schedulerValue = composer.rememberedValue();
						// The scheduler is looked up again whenever the view instance changes, so
						// it never outlives the view it is attached to.
						if( viewChanged || schedulerValue == empty )
						{
							// The scheduler is stored in a view tag, so every caller on the same
							// view shares one instance.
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
					Object[] keys = {
						prefetchrequesthandler,
						prefetcher,
						prefetchstate,
						scheduler
					};
					// The callback is rebuilt if any of the four keys changed. The
					// non-short-circuit | makes sure every changed call runs, which keeps slot
					// order stable.
					boolean handlerChanged = composer.changed( prefetchrequesthandler ) | composer.changedInstance( prefetcher ) | composer.changedInstance( prefetchstate ) | composer.changedInstance( scheduler );
					Object disposeValue = composer.rememberedValue();
					if( handlerChanged || disposeValue == empty )
					{
						disposeValue = new ScheduledLambda( prefetchrequesthandler, prefetcher, prefetchstate, scheduler, ( byte ) 3 );
						composer.updateRememberedValue( disposeValue );
					}
					Function1<Object, Object> callback2 = ( Function1<Object, Object> ) disposeValue;
					Object[] keyCopy = Arrays.copyOf( keys, 4 );
					// The key count is compared first, then each key. Any difference replaces the
					// Disposable with one wrapping the current callback.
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
						composer.updateRememberedValue( new Disposable( callback2 ) );
					}
					composer.endReplaceableGroup( false );
				}
				else
				{
					// This is an empty group, so the slots after it line up with the non-null
					// path.
					composer.startReplaceableGroup( 1744076749 );
					composer.endReplaceableGroup( false );
				}
				int prefetchDefault = PrefetchDefaults.VALUE;
				Modifier modifier2 = modifier;
				if( prefetchrequesthandler != null )
				{
					Modifier modifier3 = modifier2.then( new PrefetchModifier( prefetchrequesthandler ) );
					// The modifier gains the prefetch modifier only when a handler exists.
					if( modifier3 != null )
					{
						modifier2 = modifier3;
					}
				}
				boolean effectChanged = composer.changed( prefetcher ) | composer.changed( hoststate );
				Object effectLambda = composer.rememberedValue();
				if( effectChanged || effectLambda == empty )
				{
					effectLambda = new EffectLambda( prefetcher, hoststate, ( byte ) 16 );
					composer.updateRememberedValue( effectLambda );
				}
				Layouts.prefetchingLayout( prefetchstate, modifier2, ( Function2<Object, Object, Object> ) effectLambda, composer, 8 );
				return unit;
			}
			case 1:
			{
				Function2<Object, Object, Object> label = ( Function2<Object, Object, Object> ) first;
				LabelScope labelscope2 = ( LabelScope ) second;
				Function3<Object, Object, Object, Object> imagevector2 = ( Function3<Object, Object, Object, Object> ) third;
				Function0<Object> callback22 = ( Function0<Object> ) fourth;
				ItemState assertitemstate = ( ItemState ) input;
				Composer composer2 = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				// When the caller left both bits clear, the input's change state is worked out
				// here: 4 if it changed, 2 if not.
				if( ( flags & 6 ) == 0 )
				{
					flags |= composer2.changed( assertitemstate ) ? 4 : 2;
				}
				if( composer2.shouldExecute( flags & 1, ( flags & 19 ) != 18 ? on : off ) )
				{
					String s = ( String ) label.invoke( composer2, 0 );
					if( Strings.isBlank( s ) )
					{
						// A blank label goes to Logger.fail.
						Logger.fail( "Label must not be blank" );
					}
					labelscope2.getClass();
					// The input's change bits are moved up to this argument's position. For
					// example, flags 4 becomes 4 << 9 = 2048, which survives & 7168.
					Assert.shared.item( s, Boolean.TRUE, assertitemstate, imagevector2, callback22, composer2, ( flags << 9 ) & 7168 );
				}
				else
				{
					// When the body is skipped, the composer keeps the output from the last run.
					composer2.skipToGroupEnd();
				}
				return unit;
			}
			case 2:
			{
				ManagedActivityResultLauncher importaction3 = ( ManagedActivityResultLauncher ) first;
				ManagedActivityResultLauncher importaction4 = ( ManagedActivityResultLauncher ) second;
				MutableState mutablestate = ( MutableState ) fourth;
				MutableState mutablestate2 = ( MutableState ) third;
				ColumnScope scope2 = ( ColumnScope ) input;
				Composer composer3 = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope2.getClass();
				if( composer3.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					IconVector icon22 = Move.newFolder;
					Object newFolderValue = composer3.rememberedValue();
					if( newFolderValue == empty )
					{
						// This is remembered with no keys, so it keeps the state pair from the
						// first composition.
						newFolderValue = new NewFolderAction( mutablestate, mutablestate2, ( byte ) 0 );
						composer3.updateRememberedValue( newFolderValue );
					}
					Function0<Object> callback23 = ( Function0<Object> ) newFolderValue;
					DossierScreens.IconTextButton( "Nouveau dossier", icon22, "nouveau-dossier", callback23, composer3, 3462, 0 );
					IconVector icon23 = Move.importFiles;
					boolean filesChanged = composer3.changedInstance( importaction3 );
					Object filesValue = composer3.rememberedValue();
					if( filesChanged || filesValue == empty )
					{
						// The trailing byte selects the ImportAction body. Files and photos share
						// the class, and each action is rebuilt only when its own picker callback
						// changes.
						filesValue = new ImportAction( importaction3, mutablestate, ( byte ) 0 );
						composer3.updateRememberedValue( filesValue );
					}
					Function0<Object> callback24 = ( Function0<Object> ) filesValue;
					DossierScreens.IconTextButton( "Importer des fichiers", icon23, null, callback24, composer3, 6, 4 );
					IconVector icon24 = Move.importPhotos;
					boolean photosChanged = composer3.changedInstance( importaction4 );
					Object photosValue = composer3.rememberedValue();
					if( photosChanged || photosValue == empty )
					{
						photosValue = new ImportAction( importaction4, mutablestate, ( byte ) 1 );
						composer3.updateRememberedValue( photosValue );
					}
					Function0<Object> callback25 = ( Function0<Object> ) photosValue;
					DossierScreens.IconTextButton( "Importer des photos", icon24, null, callback25, composer3, 6, 4 );
				}
				else
				{
					composer3.skipToGroupEnd();
				}
				return unit;
			}
			case 3:
			{
				AudioRouteManager audiocontroller = ( AudioRouteManager ) first;
				SnapshotStateList settings2 = ( SnapshotStateList ) second;
				MutableState mutablestate4 = ( MutableState ) fourth;
				MutableState mutablestate5 = ( MutableState ) third;
				RowScope rowscope = ( RowScope ) input;
				Composer composer4 = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				rowscope.getClass();
				if( composer4.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					// A non-null set in mutablestate4 shows Terminé. Otherwise Sélectionner
					// appears only when the item list is non-empty.
					if( ( Set ) mutablestate4.getValue() != null )
					{
						composer4.startReplaceableGroup( -1608299827 );
						Object doneValue = composer4.rememberedValue();
						if( doneValue == empty )
						{
							doneValue = new StateSetter( mutablestate4, ( byte ) 17 );
							composer4.updateRememberedValue( doneValue );
						}
						Function0<Object> callback26 = ( Function0<Object> ) doneValue;
						DossierScreens.ActionButton( "Terminé", "galerie-terminee", 0L, callback26, composer4, 3126, 4 );
						composer4.endReplaceableGroup( false );
					}
					else if( ! ( ( List ) ( ( State ) audiocontroller.getListenerOrItems() ).getValue() ).isEmpty() )
					{
						composer4.startReplaceableGroup( -1608164078 );
						Object selectValue = composer4.rememberedValue();
						if( selectValue == empty )
						{
							selectValue = new NewFolderAction( mutablestate5, mutablestate4, ( byte ) 1 );
							composer4.updateRememberedValue( selectValue );
						}
						Function0<Object> callback27 = ( Function0<Object> ) selectValue;
						DossierScreens.ActionButton( "Sélectionner", "galerie-selectionner", 0L, callback27, composer4, 3126, 4 );
						composer4.endReplaceableGroup( false );
					}
					else
					{
						// With neither button shown, an empty group keeps the settings button's
						// slots in the same place.
						composer4.startReplaceableGroup( -1607985332 );
						composer4.endReplaceableGroup( false );
					}
					// The settings button is always shown, whatever the state of the other
					// buttons.
					IconVector icon25 = Rename.settingsIcon();
					boolean settingsChanged = composer4.changed( settings2 );
					Object settingsValue = composer4.rememberedValue();
					if( settingsChanged || settingsValue == empty )
					{
						settingsValue = new SettingsAction( settings2, ( byte ) 8 );
						composer4.updateRememberedValue( settingsValue );
					}
					Function0<Object> callback28 = ( Function0<Object> ) settingsValue;
					Builders.iconButton( icon25, "Réglages", "reglages", false, callback28, composer4, 432, 8 );
				}
				else
				{
					composer4.skipToGroupEnd();
				}
				return unit;
			}
			case 4:
			{
				State mutablestate6 = ( MutableState ) fourth;
				State mutablestate7 = ( MutableState ) first;
				ThemePalette preferences3 = ( ThemePalette ) second;
				MutableState mutablestate8 = ( MutableState ) third;
				ColumnScope scope3 = ( ColumnScope ) input;
				Composer composer5 = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope3.getClass();
				if( composer5.shouldExecute( flags & 1, ( flags & 17 ) != 16 ) )
				{
					DossierScreens.DossierTitle( "Vos appareils", composer5, 6 );
					ErrorMessage loadfailed = ( ErrorMessage ) mutablestate6.getValue();
					// Both branches open a group, under different keys, so the composer can tell
					// the error and no-error layouts apart.
					if( loadfailed == null )
					{
						composer5.startReplaceableGroup( 1824280319 );
					}
					else
					{
						composer5.startReplaceableGroup( 1824280320 );
						DossierScreens.EmptyHint( loadfailed.text, null, composer5, 0, 2 );
					}
					composer5.endReplaceableGroup( false );
					composer5.startReplaceableGroup( 1998512406 );
					Iterator iterator = ( ( List ) mutablestate7.getValue() ).iterator();
					int index = 0;
					while( iterator.hasNext() )
					{
						Object item = iterator.next();
						int next = index + 1;
						// The index goes negative only after int overflow, which is past
						// Integer.MAX_VALUE devices.
						if( index < 0 )
						{
							Select.indexOverflow();
							throw null;
						}
						VueAppareil vueappareil = ( VueAppareil ) item;
						boolean deviceChanged = composer5.changedInstance( vueappareil );
						Object deviceValue = composer5.rememberedValue();
						// Each device gets its own click handler, rebuilt only when that device
						// instance changes.
						if( deviceChanged || deviceValue == empty )
						{
							deviceValue = new WorkerTask( vueappareil, mutablestate8, ( byte ) 0 );
							composer5.updateRememberedValue( deviceValue );
						}
						Function0<Object> callback29 = ( Function0<Object> ) deviceValue;
						Select.deviceRow( vueappareil, callback29, composer5, 0 );
						// A divider between devices, none after the last one
						if( index < ( ( List ) mutablestate7.getValue() ).size() - 1 )
						{
							composer5.startReplaceableGroup( -525547974 );
							Layouts.divider( null, 0.0f, preferences3.dividerColor, composer5, 0 );
						}
						else
						{
							composer5.startReplaceableGroup( 887914666 );
						}
						composer5.endReplaceableGroup( false );
						index = next;
					}
					composer5.endReplaceableGroup( false );
					composer5.startReplaceableGroup( 1824569023 );
					composer5.endReplaceableGroup( false );
				}
				else
				{
					composer5.skipToGroupEnd();
				}
				return unit;
			}
			case 5:
			{
				SelsabexRepository appinfo = ( SelsabexRepository ) first;
				ThemePalette preferences4 = ( ThemePalette ) second;
				MainActivity mainactivity = ( MainActivity ) third;
				State mutablestate9 = ( MutableState ) fourth;
				ColumnScope scope4 = ( ColumnScope ) input;
				Composer composer6 = ( Composer ) composerArg;
				int flags = ( Integer ) flagsArg;
				scope4.getClass();
				if( composer6.shouldExecute( flags & 1, ( flags & 17 ) != 16 ? on : off ) )
				{
					DossierScreens.DossierTitle( "À propos", composer6, 6 );
					List list = Versions.entries;
					String version = appinfo.appVersion;
					// A null version fails here, before it is placed in the text.
					version.getClass();
					String about = "Nimbus Demo " + version + " pour Android, en version bêta. Édité par Atelier Exemple.";
					FontSet family = Typography.base;
					TextAppearance textstyle = Typography.style( 15, 400 );
					long bodyColor = preferences4.bodyColor;
					Modifier modifier4 = VaultUtilsKt.testTag( baseModifier, "a-propos" );
					TextViews.Text( about, modifier4, bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0, textstyle, composer6, 48, 0, 131064 );
					DossierScreens.SmallCaption( "Cette version a été essayée sur un émulateur, jamais sur un vrai téléphone. Rien de ceci n'a donc été vu : la protection matérielle de la clé, le déverrouillage par empreinte ou par le visage, l'accès partiel aux photos, les photos HEIC, les grandes galeries, la mise en veille d'Android et les économies d'énergie de certains constructeurs.", composer6, 6 );
					// The report action is rebuilt when the activity or the app info instance
					// changes.
					boolean reportChanged = composer6.changedInstance( mainactivity ) | composer6.changedInstance( appinfo );
					Object reportValue = composer6.rememberedValue();
					if( reportChanged || reportValue == empty )
					{
						reportValue = new ReportAction( mainactivity, appinfo, mutablestate9, ( byte ) 19 );
						composer6.updateRememberedValue( reportValue );
					}
					Function0<Object> callback210 = ( Function0<Object> ) reportValue;
					DossierScreens.ToolbarAction( "Signaler un problème", null, false, false, "signaler-probleme", callback210, composer6, 24582, 14 );
					// When mutablestate9 is true, a fallback text replaces the text that says the
					// mail app will open.
					String contactText = ( ( Boolean ) mutablestate9.getValue() ).booleanValue() ? "Aucune messagerie sur ce téléphone. Écrivez-nous à contact@nimbus.example." : "Votre messagerie s'ouvre, avec un message pour contact@nimbus.example. N'y mettez jamais votre mot de passe ni vos douze mots.";
					TextAppearance textstyle3 = Typography.style( 13, 400 );
					TextViews.Text( contactText, null, preferences4.captionColor, 0L, 0L, null, 0L, 0, false, 0, 0, textstyle3, composer6, 0, 0, 131066 );
				}
				else
				{
					composer6.skipToGroupEnd();
				}
				return unit;
			}
			default:
			{
				SizeSpec size2 = ( SizeSpec ) first;
				ScrollController scrollcontroller = ( ScrollController ) second;
				Track track = ( Track ) third;
				long range = track.range;
				Gesture gesture = ( Gesture ) fourth;
				Modifier modifier5 = ( Modifier ) input;
				Composer composer7 = ( Composer ) composerArg;
				( ( Integer ) flagsArg ).getClass();
				composer7.startReplaceableGroup( -84507373 );
				// The motion setting is read from a composition local, and its wrapper is rebuilt
				// whenever that value flips.
				boolean motionEnabled = ( Boolean ) composer7.consume( AppLocals.motion );
				boolean motionChanged = composer7.changed( motionEnabled );
				Object motionValue = composer7.rememberedValue();
				if( motionChanged || motionValue == empty )
				{
					motionValue = new MotionPreference( motionEnabled );
					composer7.updateRememberedValue( motionValue );
				}
				MotionPreference motionpreference = ( MotionPreference ) motionValue;
				// specified is false only when size2.value is exactly 16.
				boolean specified = size2.value == 16L ? false : on;
				// The long-press handler is attached only when all four conditions hold. Otherwise
				// the result stays Painters.NONE.
				if( ( ( Availability ) ( LocalKey ) composer7.consume( AppLocals.availability ) ).isEnabled() && scrollcontroller.isLoading() && Bounds.isCollapsed( range ) && specified )
				{
					composer7.startReplaceableGroup( -707487962 );
					ClipData clipdata = track.text;
					Bounds bounds = new Bounds( range );
					boolean effectChanged = composer7.changedInstance( motionpreference );
					Object effectValue = composer7.rememberedValue();
					if( effectChanged || effectValue == empty )
					{
						effectValue = new MotionLambda( motionpreference, null, ( byte ) 14 );
						composer7.updateRememberedValue( effectValue );
					}
					Closer.effect( clipdata, bounds, ( Function2<Object, Object, Object> ) effectValue, composer7 );
					// The handler captures all five values and is rebuilt if any one of them
					// changes.
					boolean handlerChanged = composer7.changedInstance( motionpreference ) | composer7.changedInstance( gesture ) | composer7.changed( track ) | composer7.changedInstance( scrollcontroller ) | composer7.changed( size2 );
					Object handlerValue = composer7.rememberedValue();
					if( handlerChanged || handlerValue == empty )
					{
						handlerValue = new Handler2( motionpreference, gesture, track, scrollcontroller, size2, ( byte ) 5 );
						composer7.updateRememberedValue( handlerValue );
					}
					baseModifier = VaultUtilsKt.withLongPressHandler( modifier5, ( Function1<Object, Object> ) handlerValue );
					composer7.endReplaceableGroup( false );
				}
				else
				{
					composer7.startReplaceableGroup( -705473241 );
					composer7.endReplaceableGroup( false );
				}
				composer7.endReplaceableGroup( false );
				return baseModifier;
			}
		}
	}

	/**
	 * Sets kind 4. appinfo is not stored. The argument order differs from the field order that
	 * case 4 reads.
	 */
	public ScreenLambda( SelsabexRepository appinfo, MutableState mutablestate, MutableState mutablestate2, ThemePalette preferences3, MutableState mutablestate3 )
	{
		this.kind = 4;
		this.fourth = mutablestate;
		this.first = mutablestate2;
		this.second = preferences3;
		this.third = mutablestate3;
	}

	/**
	 * The two state arguments are stored swapped: the first goes to fourth and the second to
	 * third. This matches how cases 2 and 3 read them.
	 */
	public ScreenLambda( Object firstValue, Object secondValue, MutableState mutablestate, MutableState mutablestate2, byte kind )
	{
		this.kind = kind;
		this.first = firstValue;
		this.second = secondValue;
		this.fourth = mutablestate;
		this.third = mutablestate2;
	}

	public ScreenLambda( Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, byte kind )
	{
		this.kind = kind;
		this.first = firstValue;
		this.second = secondValue;
		this.third = thirdValue;
		this.fourth = fourthValue;
	}
}
