/*
 * Parser for CacheFile; parsePartialFrom hands the stream to CacheFile's parsing constructor,
 * which reads fields until the end of input.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class CacheFileParser extends AbstractParser<CacheFile> {
	CacheFileParser() {

	}

	@Override
	public CacheFile parsePartialFrom(final CodedInputStream input,
			final ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new CacheFile(input, extensionRegistry);
	}
}
