/*
 * Adapter that lets the protobuf library resolve EntryType constants by delegating lookups to
 * EntryType.forNumber.
 */
package cn.tellarel.proto;

import com.google.protobuf.Internal;

final class EntryTypeMap implements Internal.EnumLiteMap<EntryType> {
	EntryTypeMap() {

	}

	@Override
	public EntryType findValueByNumber(int number) {
		return EntryType.forNumber(number);
	}
}
