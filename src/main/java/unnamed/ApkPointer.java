/*
 * Immutable description of an APK (version, file name, size in bytes, SHA-256 digest) that is
 * compared, hashed and printed field by field.
 */
package unnamed;

public final class ApkPointer
{
	public final String version;
	public final String file;
	public final long size;
	public final String sha256;

	public ApkPointer( String version, String file, long size, String sha256 )
	{
		this.version = version;
		this.file = file;
		this.size = size;
		this.sha256 = sha256;
	}

	/**
	* Compare ce pointeur avec un autre, champ par champ.
	*/
	@Override
	public final boolean equals( Object obj )
	{
		if( this == obj )
		{
			return true;
		}
		if( ! ( obj instanceof ApkPointer ) )
		{
			return false;
		}
		ApkPointer downloadapkpointer = ( ApkPointer ) obj;
		// Equal only when all four fields match. The strings compare with equals and the size
		// compares as a primitive long.
		return this.version.equals( downloadapkpointer.version ) && this.file.equals( downloadapkpointer.file ) && this.size == downloadapkpointer.size && this.sha256.equals( downloadapkpointer.sha256 );
	}

	@Override
	public final int hashCode()
	{
		// Chains every field in the same order that equals checks them, starting from version
		// times 31, so equal pointers produce equal hashes.
		int j = this.version.hashCode() * 31;
		int i = Hashing.combine( this.file, j, 31 );
		int k = Formatter.combineLong( this.size, i, 31 );
		return this.sha256.hashCode() + k;
	}

	@Override
	public final String toString()
	{
		// Labels are in French; size and digest are appended after the prefix and a closing
		// parenthesis ends it.
		StringBuilder stringbuilder = Formatter.concat( "PointeurApk(version=", this.version, ", fichier=", this.file, ", taille=" );
		stringbuilder.append( this.size );
		stringbuilder.append( ", sha256=" );
		stringbuilder.append( this.sha256 );
		stringbuilder.append( ")" );
		return stringbuilder.toString();
	}
}
