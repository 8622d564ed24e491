/*
 * Builder for Anchor messages that holds three optional fields (a Score under index_, a text value
 * under name and an int under count), each paired with a presence bit in bits. Values arrive
 * through mergeEntry, either directly or from mergeFromStream, which parses an Anchor with
 * Anchor.parser and merges it in. buildEntry then copies the fields and presence bits into a new
 * Anchor. build, buildPartial, clone, mergeFrom and clear are the library-facing entry points, and
 * each forwards to one of these private or public helpers.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class CacheEntryBuilder extends
		GeneratedMessageLite.Builder<Anchor, CacheEntryBuilder> implements
		CacheEntryOrBuilder {
	CacheEntryBuilder() {
	}

	// presence bits: 0x1 index_, 0x2 name, 0x4 count
	private Score index_ = Score.getDefaultInstance();
	/**
	 * Presence mask: a set bit means the field was explicitly merged, so a value equal to the
	 * default can still be told apart from one that was never set.
	 */
	private int bits;

	private Object name = "";
	private int count;

	static CacheEntryBuilder create() {
		return new CacheEntryBuilder();
	}

	/**
	 * Any partially parsed message carried by the exception is merged in the finally block before
	 * the exception is rethrown, so the builder keeps every field read before the failure.
	 */
	private CacheEntryBuilder mergeFromStream(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		Anchor parsedMessage = null;
		try {
			parsedMessage = Anchor.parser.parsePartialFrom(input,
					extensionRegistryLite);
		} catch (InvalidProtocolBufferException e) {
			parsedMessage = (Anchor) e.getUnfinishedMessage();
			throw e;
		} finally {
			if (parsedMessage != null) {
				mergeEntry(parsedMessage);
			}
		}
		return this;
	}

	private CacheEntryBuilder clearFields() {
		super.clear();
		index_ = Score.getDefaultInstance();
		bits = (bits & ~0x00000001);
		name = "";
		bits = (bits & ~0x00000002);
		count = 0;
		bits = (bits & ~0x00000004);
		return this;
	}

	private CacheEntryBuilder copy() {
		return new CacheEntryBuilder().mergeEntry(buildEntry());
	}

	/**
	 * Copies the three values unconditionally and copies only the presence bits that are set; for
	 * example bits 0x5 yields an Anchor with rect and pageNumber marked present and caption not.
	 */
	public Anchor buildEntry() {
		Anchor result = new Anchor(this, (byte) 0);
		int from_bitField = bits;
		int to_bitField = 0;
		if (((from_bitField & 0x00000001) == 0x00000001)) {
			to_bitField |= 0x00000001;
		}
		result.rect = index_;
		if (((from_bitField & 0x00000002) == 0x00000002)) {
			to_bitField |= 0x00000002;
		}
		result.caption = name;
		if (((from_bitField & 0x00000004) == 0x00000004)) {
			to_bitField |= 0x00000004;
		}
		result.pageNumber = count;
		result.bitField = to_bitField;
		return result;
	}

	/**
	 * Merging the shared default instance is a no-op; otherwise each field present in other
	 * overwrites this builder's value and sets its presence bit.
	 */
	public CacheEntryBuilder mergeEntry(Anchor other) {
		if (other == Anchor.getDefaultInstance()) {
			return this;
		}
		if (other.hasRect()) {
			Score value = other.getRect();
			// Only an already present, non-default Score is merged field by field with the
			// incoming one; otherwise the incoming Score replaces it outright.
			if (((bits & 0x00000001) == 0x00000001)
					&& index_ != Score.getDefaultInstance()) {
				index_ = Score.newBuilder(index_).mergeFrom(value)
						.buildScore();
			} else {
				index_ = value;
			}
			bits |= 0x00000001;
		}
		if (other.hasCaption()) {
			bits |= 0x00000002;
			name = other.caption;
		}
		if (other.hasPageNumber()) {
			int value = other.getPageNumber();
			bits |= 0x00000004;
			count = value;
		}
		return this;
	}

	@Override
	public CacheEntryBuilder clear() {
		return clearFields();
	}

	@Override
	public CacheEntryBuilder clone() {
		return copy();
	}

	@Override
	public Anchor getDefaultInstanceForType() {
		return Anchor.getDefaultInstance();
	}

	@Override
	public Anchor build() {
		Anchor result = buildEntry();
		// Throws the library's uninitialized-message exception when the built Anchor reports
		// itself incomplete.
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	@Override
	public Anchor buildPartial() {
		return buildEntry();
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CacheEntryBuilder mergeFrom(Anchor other) {
		return mergeEntry(other);
	}

	@Override
	public CacheEntryBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		return mergeFromStream(input, extensionRegistryLite);
	}
}
