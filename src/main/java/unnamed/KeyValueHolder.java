package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds a key callback, a content type callback and the item content, all fixed at construction.
 */
public final class KeyValueHolder
	implements KeyedEntry
{
	public final Function1<Object, Object> key;
	public final Function1<Object, Object> contentType;
	public final ComposableLambdaImpl item;
	public KeyValueHolder( Function1<Object, Object> key, Function1<Object, Object> contentType, ComposableLambdaImpl item )
	{
		this.key = key;
		this.contentType = contentType;
		this.item = item;
	}

	// --- Getters

	@Override
	public final Function1<Object, Object> getType()
	{
		return this.contentType;
	}

	@Override
	public final Function1<Object, Object> getKey()
	{
		return this.key;
	}
}
