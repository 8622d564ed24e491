/*
 * Mutable builder that collects CacheFile fields and produces an immutable CacheFile. It tracks
 * presence with its own bit layout, which differs from the message's, and buildPartialFile
 * translates between the two when it copies values into the result. mergeFile and mergeFromStream
 * fold in another message, and setTitle and addPages change single fields. The pages list is
 * shared with built messages until a write forces a private ArrayList copy through
 * ensurePagesMutable.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheFileBuilder extends
		GeneratedMessageLite.Builder<CacheFile, CacheFileBuilder> implements
		CacheFileOrBuilder {
	CacheFileBuilder() {
	}

	// presence bits: 0x1 version, 0x2 title, 0x4 path, 0x8 total,
	// 0x10 pages mutable, 0x20 summary, 0x40 index, 0x80 label
	private int bits;
	private int version;

	private Object title = "";
	private Object path = "";
	private int total;

	private Object summary = "";

	/**
	 * Starts as the shared empty list and may also hold a list borrowed from another message; it
	 * is only writable while bit 0x10 is set.
	 */
	private List<Page> pages = Collections.emptyList();

	private Score index = Score.getDefaultInstance();

	private Object label = "";

	static CacheFileBuilder create() {
		return new CacheFileBuilder();
	}

	/**
	 * Any partially parsed message carried by the exception is merged in the finally block before
	 * the exception is rethrown.
	 */
	private CacheFileBuilder mergeFromStream(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		CacheFile parsedMessage = null;
		try {
			parsedMessage = CacheFile.parser.parsePartialFrom(input,
					extensionRegistryLite);
		} catch (InvalidProtocolBufferException e) {
			parsedMessage = (CacheFile) e.getUnfinishedMessage();
			throw e;
		} finally {
			if (parsedMessage != null) {
				mergeFile(parsedMessage);
			}
		}
		return this;
	}

	private CacheFileBuilder clearFields() {
		super.clear();
		version = 0;
		bits = (bits & ~0x00000001);
		title = "";
		bits = (bits & ~0x00000002);
		path = "";
		bits = (bits & ~0x00000004);
		total = 0;
		bits = (bits & ~0x00000008);
		pages = Collections.emptyList();
		bits = (bits & ~0x00000010);

		summary = "";
		bits = (bits & ~0x00000020);

		index = Score.getDefaultInstance();
		bits = (bits & ~0x00000040);
		label = "";
		bits = (bits & ~0x00000080);
		return this;
	}

	private CacheFileBuilder copy() {
		return new CacheFileBuilder().mergeFile(buildPartialFile());
	}

	/**
	 * Remaps builder bits to message bits: builder 0x20 summary becomes 0x10, 0x40 index becomes
	 * 0x20 and 0x80 label becomes 0x40. For example, builder bits 0x81 produce message bits 0x41.
	 */
	private CacheFile buildPartialFile() {
		CacheFile result = new CacheFile(this);
		int from_bitField = bits;
		int to_bitField = 0;
		if (((from_bitField & 0x00000001) == 0x00000001)) {
			to_bitField |= 0x00000001;
		}
		result.version = version;
		if (((from_bitField & 0x00000002) == 0x00000002)) {
			to_bitField |= 0x00000002;
		}
		result.title = title;
		if (((from_bitField & 0x00000004) == 0x00000004)) {
			to_bitField |= 0x00000004;
		}
		result.path = path;
		if (((from_bitField & 0x00000008) == 0x00000008)) {
			to_bitField |= 0x00000008;
		}
		result.total = total;

		// The list is wrapped read-only and the mutable bit cleared, so the built message and the
		// builder share it; a later add makes a fresh copy first.
		if (((this.bits & 0x00000010) == 0x00000010)) {
			pages = Collections.unmodifiableList(pages);
			bits = (bits & ~0x00000010);
		}
		result.pages = pages;

		if (((from_bitField & 0x00000020) == 0x00000020)) {
			to_bitField |= 0x00000010;
		}
		result.summary = summary;

		// Reads the live bits rather than from_bitField, which gives the same result here because
		// only bit 0x10 changed in between.
		if (((bits & 0x00000040) == 0x00000040)) {
			to_bitField |= 0x00000020;
		}
		result.index = index;
		if (((from_bitField & 0x00000080) == 0x00000080)) {
			to_bitField |= 0x00000040;
		}
		result.label = label;
		result.bits = to_bitField;
		return result;
	}

	/**
	 * Merging the default instance is a no-op; scalar and text fields present in other overwrite
	 * this builder's values and set their bits.
	 */
	public CacheFileBuilder mergeFile(CacheFile other) {
		if (other == CacheFile.getDefaultInstance()) {
			return this;
		}
		if (other.hasVersion()) {
			int value = other.getVersion();
			bits |= 0x00000001;
			version = value;
		}
		if (other.hasTitle()) {
			bits |= 0x00000002;
			title = other.title;
		}
		if (other.hasPath()) {
			bits |= 0x00000004;
			path = other.path;
		}
		if (other.hasTotal()) {
			int value = other.getTotal();
			bits |= 0x00000008;
			total = value;
		}
		// An empty builder list simply adopts other's list without copying and marks it shared;
		// otherwise a private copy is made and other's pages are appended after the existing ones.
		if (!other.pages.isEmpty()) {
			if (pages.isEmpty()) {
				pages = other.pages;
				bits = (bits & ~0x00000010);
			} else {
				ensurePagesMutable();
				pages.addAll(other.pages);
			}
		}
		if (other.hasSummary()) {
			bits |= 0x00000020;
			summary = other.summary;
		}
		if (other.hasIndex()) {
			Score value = other.getIndex();
			// A present, non-default index is merged field by field with the incoming Score;
			// otherwise the incoming value replaces it.
			if (((bits & 0x00000040) == 0x00000040)
					&& index != Score.getDefaultInstance()) {
				index = Score.newBuilder(index).mergeFrom(value)
						.buildScore();
			} else {
				index = value;
			}
			bits |= 0x00000040;
		}
		if (other.hasLabel()) {
			bits |= 0x00000080;
			label = other.label;
		}
		return this;
	}

	@Override
	public CacheFileBuilder clear() {
		return clearFields();
	}

	@Override
	public CacheFileBuilder clone() {
		return copy();
	}

	@Override
	public CacheFile getDefaultInstanceForType() {
		return CacheFile.getDefaultInstance();
	}

	@Override
	public CacheFile build() {
		return buildFile();
	}

	@Override
	public CacheFile buildPartial() {
		return buildPartialFile();
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CacheFileBuilder mergeFrom(CacheFile other) {
		return mergeFile(other);
	}

	@Override
	public CacheFileBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		return mergeFromStream(input, extensionRegistryLite);
	}

	/**
	 * Rejects null with NullPointerException before marking the title present.
	 */
	public CacheFileBuilder setTitle(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		bits |= 0x00000002;
		title = v;
		return this;
	}

	/**
	 * Copies the current list into a new ArrayList only if it is not already private, so pages
	 * from built messages or other messages are never changed in place.
	 */
	private void ensurePagesMutable() {
		if ((bits & 0x00000010) != 0x00000010) {
			pages = new ArrayList<Page>(pages);
			bits |= 0x00000010;
		}
	}

	/**
	 * Throws the library's uninitialized-message exception if the result is incomplete;
	 * CacheFile's isInitialized always returns true.
	 */
	public CacheFile buildFile() {
		CacheFile r = buildPartialFile();
		if (r.isInitialized()) {
			return r;
		}
		throw newUninitializedMessageException(r);
	}

	/**
	 * The page builder is built at the moment of the call, so later changes to builderForValue do
	 * not affect the list.
	 */
	public CacheFileBuilder addPages(PageBuilder builderForValue) {
		ensurePagesMutable();
		pages.add(builderForValue.buildPage());
		return this;
	}

}
