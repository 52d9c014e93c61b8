package unnamed;

/**
 * Holds a key callback, a value callback and a type, all fixed at construction.
 */
public final class KeyValueHolder
	implements KeyedEntry
{
	public final Callback2 key;
	public final Callback2 value;
	public final ComposableLambdaImpl type;
	public KeyValueHolder( Callback2 function0, Callback2 function1, ComposableLambdaImpl tabrowscope )
	{
		this.key = function0;
		this.value = function1;
		this.type = tabrowscope;
	}

	// --- Getters

	@Override
	public final Callback2 getValue()
	{
		return this.value;
	}

	@Override
	public final Callback2 getKey()
	{
		return this.key;
	}
}
