package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds a key callback, a value callback and a type, all fixed at construction.
 */
public final class KeyValueHolder
	implements KeyedEntry
{
	public final Function1<Object, Object> key;
	public final Function1<Object, Object> value;
	public final ComposableLambdaImpl type;
	public KeyValueHolder( Function1<Object, Object> function0, Function1<Object, Object> function1, ComposableLambdaImpl tabrowscope )
	{
		this.key = function0;
		this.value = function1;
		this.type = tabrowscope;
	}

	// --- Getters

	@Override
	public final Function1<Object, Object> getValue()
	{
		return this.value;
	}

	@Override
	public final Function1<Object, Object> getKey()
	{
		return this.key;
	}
}
