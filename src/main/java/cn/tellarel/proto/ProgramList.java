/*
 * Holds one immutable page of program results. It carries paging numbers (start index, page size,
 * total count), a repeated list of Bundle items, a category, a name, a sort order, a nested Score
 * called detail and a description, on fields 1 to 9. The stream constructor fills it from protobuf
 * input, writeTo emits it again in field-number order, and getSerializedSize precomputes and
 * caches the byte length. Each scalar and string field is guarded by a bit in bitField0_. The item
 * list has no bit and is written in full whenever it is non-empty. ProgramListBuilder creates and
 * copies instances through the package-visible constructors.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProgramList extends GeneratedMessageLite implements PageOrBuilder {
	public static Parser<ProgramList> PARSER = new ProgramListParser();

	/**
	 * The all-defaults page. Its static block fills the fields, so the list is empty and detail is
	 * Score's default instance.
	 */
	private static final ProgramList defaultInstance = new ProgramList();

	private ProgramList(GeneratedMessageLite.Builder builder) {
		super(builder);
	}

	// Package entry point used by the builder.
	ProgramList(GeneratedMessageLite.Builder builder, byte unused) {
		this(builder);
	}

	private ProgramList() {

	}

	static {

		defaultInstance.initFields();
	}

	public static ProgramList getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Presence bits: 1 startIndex, 2 pageSize, 4 totalCount, 8 category, 16 name, 32 sortOrder, 64
	 * detail, 128 description. The items list uses none of them.
	 */
	int bitField0_;

	int startIndex;

	public final boolean hasStartIndex() {
		return ((bitField0_ & 0x00000001) == 1);
	}

	public final int getStartIndex() {
		return startIndex;
	}

	int pageSize;

	public final boolean hasPageSize() {
		return ((bitField0_ & 0x00000002) == 2);
	}

	public final int getPageSize() {
		return pageSize;
	}

	int totalCount;

	public final boolean hasTotalCount() {
		return ((bitField0_ & 0x00000004) == 4);
	}

	public final int getTotalCount() {
		return totalCount;
	}

	/**
	 * Defaults to an immutable empty list. After parsing, a read list is wrapped unmodifiable, so
	 * the message's own list cannot be appended to through the getter.
	 */
	List<Bundle> items;

	public final List<Bundle> getItemsList() {
		return items;
	}

	int category;

	public final boolean hasCategory() {
		return ((bitField0_ & 0x00000008) == 8);
	}

	public final int getCategory() {
		return category;
	}

	/**
	 * Holds either a String or the ByteString read from the wire. getNameBytes caches the encoded
	 * form back into this field.
	 */
	Object name;

	public final boolean hasName() {
		return ((bitField0_ & 0x00000010) == 16);
	}

	/**
	 * Encodes a String only once. Later size and write passes reuse the cached ByteString.
	 */
	private ByteString getNameBytes() {
		Object ref = name;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			name = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	int sortOrder;

	public final boolean hasSortOrder() {
		return ((bitField0_ & 0x00000020) == 32);
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	Score detail;

	public final boolean hasDetail() {
		return ((bitField0_ & 0x00000040) == 64);
	}

	public final Score getDetail() {
		return detail;
	}

	Object description;

	public final boolean hasDescription() {
		return ((bitField0_ & 0x00000080) == 128);
	}

	/**
	 * Works like getNameBytes, but for the description field, which is written as field 9.
	 */
	private ByteString getDescriptionBytes() {
		Object ref = description;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			description = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Defaults for the parsing constructor and the default instance. Strings start empty and
	 * numbers start at 0.
	 */
	private void initFields() {
		startIndex = 0;
		pageSize = 0;
		totalCount = 0;
		items = Collections.<Bundle> emptyList();
		category = 0;
		name = "";
		sortOrder = 0;
		detail = Score.getDefaultInstance();
		description = "";
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// Computes and caches the size before writing. As a side effect, this also converts name
		// and description to bytes.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 1)) {
			output.writeInt32(1, startIndex);
		}
		if (((bitField0_ & 0x00000002) == 2)) {
			output.writeInt32(2, pageSize);
		}
		if (((bitField0_ & 0x00000004) == 4)) {
			output.writeInt32(3, totalCount);
		}
		// Each item becomes its own length-delimited field-4 entry, in list order. An empty list
		// writes nothing.
		for (int i = 0; i < items.size(); i++) {
			output.writeMessage(4, items.get(i));
		}
		if (((bitField0_ & 0x00000008) == 8)) {
			output.writeInt32(5, category);
		}
		if (((bitField0_ & 0x00000010) == 16)) {
			output.writeBytes(6, getNameBytes());
		}
		if (((bitField0_ & 0x00000020) == 32)) {
			output.writeInt32(7, sortOrder);
		}
		if (((bitField0_ & 0x00000040) == 64)) {
			output.writeMessage(8, detail);
		}
		if (((bitField0_ & 0x00000080) == 128)) {
			output.writeBytes(9, getDescriptionBytes());
		}
	}

	/**
	 * -1 means not yet computed. With startIndex 1 and pageSize 20, computeInt32Size gives 2 + 2 =
	 * 4 bytes. A negative int32 such as -1 costs a 10-byte varint plus its tag, so 11.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public final int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 1)) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, startIndex);
		}
		if (((bitField0_ & 0x00000002) == 2)) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, pageSize);
		}
		if (((bitField0_ & 0x00000004) == 4)) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, totalCount);
		}
		for (int i = 0; i < items.size(); i++) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, items.get(i));
		}
		if (((bitField0_ & 0x00000008) == 8)) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, category);
		}
		if (((bitField0_ & 0x00000010) == 16)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(6, getNameBytes());
		}
		if (((bitField0_ & 0x00000020) == 32)) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, sortOrder);
		}
		if (((bitField0_ & 0x00000040) == 64)) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, detail);
		}
		if (((bitField0_ & 0x00000080) == 128)) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(9, getDescriptionBytes());
		}
		memoizedSerializedSize = size;
		return size;
	}

	@java.lang.Override
	protected final java.lang.Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	@java.lang.Override
	public final com.google.protobuf.Parser<ProgramList> getParserForType() {
		return PARSER;
	}

	private ProgramList(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Starts from defaults so absent fields read as 0, "", an empty list and Score's default.
		initFields();
		// A local flag whose bit 8 records whether items has already been replaced by a fresh
		// ArrayList. This 8 is unrelated to category's bit 8 in bitField0_.
		int mutable_bitField0_ = 0;
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				// The tags follow fieldNumber << 3 | wireType. For example, 34 is field 4
				// length-delimited, 66 is field 8 and 74 is field 9, while the varint fields sit
				// at multiples of 8.
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				
				case 8: {
					bitField0_ |= 0x00000001;
					startIndex = input.readInt32();
					break;
				}
				case 16: {
					bitField0_ |= 0x00000002;
					pageSize = input.readInt32();
					break;
				}
				case 24: {
					bitField0_ |= 0x00000004;
					totalCount = input.readInt32();
					break;
				}
				case 34: {
					// The first item swaps the shared empty default for a private ArrayList. Later
					// items append to that same list.
					if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
						items = new ArrayList<Bundle>();
						mutable_bitField0_ |= 0x00000008;
					}
					items.add(input.readMessage(Bundle.PARSER, extensionRegistry));
					break;
				}
				case 40: {
					bitField0_ |= 0x00000008;
					category = input.readInt32();
					break;
				}
				case 50: {
					bitField0_ |= 0x00000010;
					name = input.readBytes();
					break;
				}
				case 56: {
					bitField0_ |= 0x00000020;
					sortOrder = input.readInt32();
					break;
				}
				// A second field-8 entry is merged into the first rather than replacing it. The
				// builder from the earlier detail absorbs the newly read value, and the merged
				// result is then rebuilt.
				case 66: {
					RectBuilder subBuilder = null;
					if (((bitField0_ & 0x00000040) == 0x00000040)) {
						subBuilder = detail.createBuilder();
					}
					detail = input.readMessage(Score.parser, extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(detail);
						detail = subBuilder.buildScore();
					}
					bitField0_ |= 0x00000040;
					break;
				}
				case 74: {
					bitField0_ |= 0x00000080;
					description = input.readBytes();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure alike, so even an unfinished message passed along
			// with an exception exposes a read-only item list.
			if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
				
				items = Collections.unmodifiableList(items);
			}
			
			makeExtensionsImmutable();
		}
	}

	// Package entry point used by ProgramListParser.
	ProgramList(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
			throws InvalidProtocolBufferException {
		this(input, extensionRegistry);
	}

	
	/**
	 * Returns an empty builder. toBuilder below instead seeds one from this page through
	 * mergePage.
	 */
	public static ProgramListBuilder newBuilder() {return new ProgramListBuilder();}
	@Override
	public final MessageLite.Builder newBuilderForType() {return newBuilder();}
	@Override
	public final MessageLite.Builder toBuilder() {return new ProgramListBuilder().mergePage(this);
	}


}
