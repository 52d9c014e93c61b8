/*
 * Runs one of three layout jobs, chosen by the byte kind, on inputs held in the untyped first,
 * second and third slots plus the shared int extent. Kind 0 records, for each tracked state it
 * reads, the smallest width limit seen so far. Kind 1 places one child shifted by a horizontal
 * scroll offset that is computed from the cursor rectangle. Kind 2 and any other value place an
 * array of children along a row, each aligned on the cross axis.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoordinateLambda
	implements Function1<Object, Object>
{
	/**
	 * Only 0 and 1 have their own cases; every other value falls to default placement. The first
	 * constructor always sets 2.
	 */
	public final byte kind;

	public final Object first;
	public final Object second;
	public final Object third;
	/**
	 * Its meaning depends on kind: subtracted from the width in kind 0, given to the scroller in
	 * kind 1, and the cross-axis space to align within in kind 2.
	 */
	public final int extent;
	public CoordinateLambda( PlaceableChild[] children, AlignmentSpec alignmentSpec, int extent, int[] positions )
	{
		this.kind = 2;
		this.first = children;
		this.second = alignmentSpec;
		this.extent = extent;
		this.third = positions;
	}

	@Override
	public final Object invoke( Object input )
	{
		byte kind = this.kind;
		int i = 0;
		Unit unit = Unit.INSTANCE;
		Object third = this.third;
		int extent = this.extent;
		Object second = this.second;
		Object first = this.first;
		TextLayout layout = null;
		switch( kind )
		{
			case 0:
			{
				ErrorState derivedstate = ( ErrorState ) first;
				Size size = ( Size ) second;
				TrackerState readerarraylist = ( TrackerState ) third;
				// Reading the state that is being derived is a cycle and fails; any other input is
				// recorded only if it is a TrackedState.
				if( input != derivedstate )
				{
					if( input instanceof TrackedState )
					{
						// Keeps the smallest limit per input. Width 100 and extent 30 give 70; an
						// existing 50 stays 50, and a missing entry counts as Integer.MAX_VALUE,
						// so 70 is stored.
						int limit = size.width - extent;
						int index = readerarraylist.indexOf( input );
						int current = index >= 0 ? readerarraylist.values[index] : Integer.MAX_VALUE;
						readerarraylist.put( Math.min( limit, current ), input );
					}
				}
				else
				{
					ErrorThrower.fail( "A derived state calculation cannot read itself" );
					unit = null;
				}
				return unit;
			}
			case 1:
			{
				MeasureState measureState = ( MeasureState ) first;
				DirectionOwner intrinsicmeasureScope = ( LayoutContext ) second;
				PlaceableChild child = ( PlaceableChild ) third;
				PlaceableScope placementscope = ( PlaceableScope ) input;
				int cursor = measureState.cursor;
				Spacing scroller = measureState.scroller;
				TextMapping mapping = measureState.mapping;
				// With no layout result, layout stays null and cursorRect receives null.
				LayoutResult sizemode = ( LayoutResult ) measureState.layoutProvider.get();
				if( sizemode != null )
				{
					layout = sizemode.layout;
				}
				boolean flag = intrinsicmeasureScope.getLayoutDirection() == Direction.Rtl;
				RowData cursorRect = CollectionUtils2.cursorRect( placementscope, cursor, mapping, layout, flag, child.width );
				scroller.update( Axis.Horizontal, cursorRect, extent, child.width );
				// Shifts the child left by the rounded scroll offset; for example, an offset of
				// 12.6 places it at x -13, y 0.
				PlaceableScope.placeShifted( placementscope, child, Math.round( - scroller.offset.floatValue() ), 0 );
				return unit;
			}
			default:
			{
				PlaceableChild[] children = ( PlaceableChild[] ) first;
				AlignmentSpec alignmentSpec = ( AlignmentSpec ) second;
				int[] positions = ( int[] ) third;
				PlaceableScope placementscope = ( PlaceableScope ) input;
				int count = children.length;
				int index = 0;
				// i indexes children and index indexes positions, and both rise together, so
				// positions needs at least children.length entries.
				while( i < count )
				{
					PlaceableChild child = children[i];
					int nextIndex = index + 1;
					child.getClass();
					Object data = child.parentData();
					ChildData childData = data instanceof ChildData ? ( ChildData ) data : null;
					CrossAlignment crossAlignment = childData != null ? childData.crossAlignment : null;
					int offset;
					// A child's own alignment wins over the row's
					if( crossAlignment != null )
					{
						int height = child.height;
						Direction direction = Direction.Ltr;
						// Only the child-level alignment is given a direction, always
						// left-to-right.
						offset = crossAlignment.alignment.align( height, extent, direction );
					}
					else
					{
						offset = alignmentSpec.alignment.align( child.height, extent );
					}
					// x comes from the precomputed positions and y from the alignment offset.
					PlaceableScope.placeAt( placementscope, child, positions[index], offset );
					i++;
					index = nextIndex;
				}
				return unit;
			}
		}
	}

	public CoordinateLambda( Object firstValue, Object secondValue, Object thirdValue, int extent, byte kind )
	{
		this.kind = kind;
		this.first = firstValue;
		this.second = secondValue;
		this.third = thirdValue;
		this.extent = extent;
	}
}
