/*
 * Protobuf-lite enum of entry kinds with fixed wire numbers 0 to 2, which forNumber maps back to
 * constants and EntryTypeMap exposes to the library.
 */
package cn.tellarel.proto;

import com.google.protobuf.Internal;

public enum EntryType implements Internal.EnumLite {
	/**
	 * <code>SINGLE = 0;</code>
	 */
	SINGLE(0),
	/**
	 * <code>KEYVALUES = 1;</code>
	 */
	KEYVALUES(1),
	/**
	 * <code>SPLIT = 2;</code>
	 */
	SPLIT(2);

	private final int value;
	private static Internal.EnumLiteMap<EntryType> valueMap = new EntryTypeMap();

	private EntryType(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		return value;
	}

	/**
	 * Returns null for any number other than 0, 1 or 2, so unknown wire values must be handled by
	 * the caller.
	 */
	public static EntryType forNumber(int value) {
		switch (value) {
		case 0:
			return SINGLE;
		case 1:
			return KEYVALUES;
		case 2:
			return SPLIT;
		default:
			return null;
		}
	}

}
