/*
 * Pairs a payload with a flag; any nonzero int counts as enabled.
 */
package unnamed;

public final class FlagPayload
{
	public final boolean enabled;
	public final Payload payload;

	public FlagPayload( int flag, Payload payload )
	{
		this.enabled = flag != 0;
		this.payload = payload;
	}
}
