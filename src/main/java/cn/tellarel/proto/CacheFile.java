/*
 * Immutable protobuf-lite message describing a cached file: version, title, path, total, a
 * repeated list of Page messages, summary, an index Score and a label. The parsing constructor
 * decodes wire tags into fields and sets one presence bit per optional field. writeTo and
 * getSerializedSize then emit only the fields whose bits are set, plus every page. Text fields
 * hold either a String or a ByteString and are converted lazily in whichever direction a caller
 * needs, with the converted form cached back into the field. CacheFileBuilder fills the
 * package-private fields directly when building, and CacheFileParser creates instances by calling
 * the parsing constructor.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheFile extends GeneratedMessageLite implements
		CacheFileOrBuilder {

	CacheFile(GeneratedMessageLite.Builder<CacheFile, ?> builder) {
		super(builder);
	}

	private CacheFile() {
	}

	/**
	 * Shared empty instance; builders compare against it by identity to skip merging.
	 */
	private static final CacheFile defaultInstance = new CacheFile();

	static {
		defaultInstance.initFields();
	}

	public static CacheFile getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public CacheFile getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static CacheFileBuilder newBuilder() {
		return CacheFileBuilder.create();
	}

	// field numbers: version 1, title 2, path 3, total 4, pages 5,
	// summary 6, index 7, label 8
	int bits;
	int version;
	Object title;
	Object path;
	int total;
	List<Page> pages;
	Score index;
	Object label;

	/**
	 * Message presence bits are 0x1 version, 0x2 title, 0x4 path, 0x8 total, 0x10 summary, 0x20
	 * index and 0x40 label; pages have no bit, and an empty list means none.
	 */
	public boolean hasVersion() {
		return ((bits & 0x00000001) == 0x00000001);
	}

	public int getVersion() {
		return version;
	}

	public boolean hasTitle() {
		return ((bits & 0x00000002) == 0x00000002);
	}

	/**
	 * Decodes the UTF-8 bytes on each call, but caches the String only when the bytes are valid
	 * UTF-8, so invalid bytes stay as read and are written back unchanged.
	 */
	public String getTitle() {
		Object ref = title;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				title = s;
			}
			return s;
		}
	}

	/**
	 * Encodes a String value once and stores the ByteString in its place, so later serialization
	 * reuses the bytes.
	 */
	private ByteString getTitleBytes() {
		Object ref = title;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			title = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public boolean hasPath() {
		return ((bits & 0x00000004) == 0x00000004);
	}

	private ByteString getPathBytes() {
		Object ref = path;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			path = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public boolean hasTotal() {
		return ((bits & 0x00000008) == 0x00000008);
	}

	public int getTotal() {
		return total;
	}

	public List<Page> getPages() {
		return pages;
	}

	/**
	 * Reads index 0 with no check, so on a message without pages the list's get throws
	 * IndexOutOfBoundsException.
	 */
	public Page getFirstPage() {
		return pages.get(0);
	}

	Object summary;

	public boolean hasSummary() {
		return ((bits & 0x00000010) == 0x00000010);
	}

	public boolean hasIndex() {
		return ((bits & 0x00000020) == 0x00000020);
	}

	public Score getIndex() {
		return index;
	}

	public boolean hasLabel() {
		return ((bits & 0x00000040) == 0x00000040);
	}

	public String getLabel() {
		Object ref = label;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				label = s;
			}
			return s;
		}
	}

	private ByteString getLabelBytes() {
		Object ref = label;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			label = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private void initFields() {
		version = 0;
		title = "";
		path = "";
		total = 0;
		pages = Collections.<Page> emptyList();
		summary = "";
		index = Score.getDefaultInstance();
		label = "";
	}

	/**
	 * Cache state: -1 means not yet computed and 1 means initialized; no field is checked, so the
	 * first call stores 1 and every call returns true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	/*-------------------------------------------
	 * Message Writing
	 --------------------------------------------*/
	private int memoizedSize = -1;

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Computes and caches the size first; as a side effect this also converts title, path,
		// summary and label to their byte form.
		getSerializedSize();

		if (((bits & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, version);
		}
		if (((bits & 0x00000002) == 0x00000002)) {
			output.writeBytes(2, getTitleBytes());
		}
		if (((bits & 0x00000004) == 0x00000004)) {
			output.writeBytes(3, getPathBytes());
		}
		if (((bits & 0x00000008) == 0x00000008)) {
			output.writeInt32(4, (int) total);
		}

		// Each page is written as its own length-delimited field 5, in list order, so repeated
		// entries decode back into the same sequence.
		for (int i = 0; i < pages.size(); i++) {
			Page p = pages.get(i);
			output.writeMessage(5, p);
		}

		if (((bits & 0x00000010) == 0x00000010)) {
			output.writeBytes(6, getSummaryBytes());
		}

		if (((bits & 0x00000020) == 0x00000020)) {
			// if has index entry
			output.writeMessage(7, index);
		}

		if (((bits & 0x00000040) == 0x00000040)) {
			output.writeBytes(8, getLabelBytes());
		}
	}

	@Override
	public int getSerializedSize() {
		// The size is cached after the first computation; this relies on the message not changing
		// after it is built.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((bits & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.computeInt32Size(1, version);
		}
		if (((bits & 0x00000002) == 2)) {
			size += CodedOutputStream.computeBytesSize(2, getTitleBytes());
		}
		if (((bits & 0x00000004) == 4)) {
			size += CodedOutputStream.computeBytesSize(3, getPathBytes());
		}
		if (((bits & 0x00000008) == 8)) {
			size += CodedOutputStream.computeInt32Size(4, total);
		}
		// repeated for pages
		for (int i = 0; i < pages.size(); i++) {
			Page p = pages.get(i);
			size += CodedOutputStream.computeMessageSize(5, p);
		}

		if (((bits & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.computeBytesSize(6, getSummaryBytes());
		}
		if (((bits & 0x00000020) == 0x00000020)) {
			size += CodedOutputStream.computeMessageSize(7, index);
		}
		if (((bits & 0x00000040) == 0x00000040)) {
			size += CodedOutputStream.computeBytesSize(8, getLabelBytes());
		}
		memoizedSize = size;
		return size;
	}

	private ByteString getSummaryBytes() {
		Object ref = summary;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			summary = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	@Override
	public Parser<CacheFile> getParserForType() {
		return parser;
	}

	@Override
	public CacheFileBuilder newBuilderForType() {
		return CacheFileBuilder.create();
	}

	@Override
	public CacheFileBuilder toBuilder() {
		return CacheFileBuilder.create().mergeFile(this);
	}

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	/**
	 * Static parser returned by getParserForType, used by both builders' stream merges.
	 */
	public static Parser<CacheFile> parser = new CacheFileParser();

	/**
	 * Reads tags until readTag returns 0 at end of input; each tag is the field number shifted
	 * left by 3 plus the wire type, so 8 is field 1 varint and 18 is field 2 length-delimited.
	 */
	CacheFile(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite)
			throws InvalidProtocolBufferException {
		initFields();

		int mutable_bitField = 0;
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					// parseUnknownField returning false ends the loop, which it does for an
					// end-group tag.
					if (!parseUnknownField(input, extensionRegistryLite, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					bits |= 0x00000001;
					version = input.readInt32();
					break;
				}
				case 18: {
					bits |= 0x00000002;
					title = input.readBytes();
					break;
				}
				case 26: {
					bits |= 0x00000004;
					path = input.readBytes();
					break;
				}
				case 32: {
					bits |= 0x00000008;
					total = input.readInt32();
					break;
				}

				// Tag 42 is field 5, length-delimited. The first occurrence replaces the shared
				// empty list with a new ArrayList, and the local mutable bit records that so the
				// list is only created once.
				case 42: {
					if ((mutable_bitField & 0x00000010) != 0x00000010) {
						pages = new ArrayList<Page>();
						mutable_bitField |= 0x00000010;
					}
					pages.add(input.readMessage(Page.parser,
							extensionRegistryLite));
					break;
				}

				case 50: {
					bits |= 0x00000010;
					summary = input.readBytes();
					break;
				}

				// When an index was already read, createBuilder is called on the earlier value and
				// the new Score is merged into that builder, so repeated occurrences combine
				// rather than replace.
				case 58: {
					RectBuilder subBuilder = null;
					if (((bits & 0x00000020) == 0x00000020)) {
						subBuilder = index.createBuilder();
					}
					index = input.readMessage(Score.parser,
							extensionRegistryLite);
					if (subBuilder != null) {
						subBuilder.mergeFrom(index);
						index = subBuilder.buildScore();
					}
					bits |= 0x00000020;
					break;
				}
				case 66: {
					bits |= 0x00000040;
					label = input.readBytes();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message so callers can recover the fields read before the
			// error; other I/O errors are rewrapped the same way below.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage())
					.setUnfinishedMessage(this);
		} finally {
			// Runs even after a parse error: a page list created during parsing is wrapped
			// read-only, so the message stays immutable.
			if (((mutable_bitField & 0x00000010) == 0x00000010)) {
				pages = Collections.unmodifiableList(pages);
			}
			makeExtensionsImmutable();
		}
	}

}
