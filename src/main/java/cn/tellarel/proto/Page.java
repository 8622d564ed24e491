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

/** One play address of a source (a definition): its name, two values, the url type and the url. */
public final class Page extends GeneratedMessageLite {

	Page(GeneratedMessageLite.Builder<Page, ?> builder) {
		super(builder);
	}

	private Page() {
	}

	private static final Page defaultInstance = new Page();

	static {
		defaultInstance.initFields();
	}

	public static Page getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public Page getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static PageBuilder newBuilder() {
		return PageBuilder.create();
	}

	// field numbers (chosen here): name 1, floatValue 2, altFloatValue 3,
	// urlType 4 (0 a single url, 1 a url list), url 5
	int bits;
	Object name;
	float floatValue;
	float altFloatValue;
	int urlType;
	Object url;

	private void initFields() {
		name = "";
		floatValue = 0F;
		altFloatValue = 0F;
		urlType = 0;
		url = "";
	}

	static String toText(Object ref) {
		if (ref instanceof String) {
			return (String) ref;
		}
		return ((ByteString) ref).toStringUtf8();
	}

	static ByteString toBytes(Object ref) {
		if (ref instanceof String) {
			return ByteString.copyFromUtf8((String) ref);
		}
		return (ByteString) ref;
	}

	public String getName() {
		return toText(name);
	}

	public float getFloatValue() {
		return floatValue;
	}

	public float getAltFloatValue() {
		return altFloatValue;
	}

	public int getUrlType() {
		return urlType;
	}

	public String getUrl() {
		return toText(url);
	}

	private byte memoizedIsInitialized = -1;
	private int memoizedSize = -1;

	@Override
	public final boolean isInitialized() {
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		if (((bits & 0x00000001) == 0x00000001)) {
			output.writeBytes(1, toBytes(name));
		}
		if (((bits & 0x00000002) == 0x00000002)) {
			output.writeFloat(2, floatValue);
		}
		if (((bits & 0x00000004) == 0x00000004)) {
			output.writeFloat(3, altFloatValue);
		}
		if (((bits & 0x00000008) == 0x00000008)) {
			output.writeInt32(4, urlType);
		}
		if (((bits & 0x00000010) == 0x00000010)) {
			output.writeBytes(5, toBytes(url));
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((bits & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.computeBytesSize(1, toBytes(name));
		}
		if (((bits & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeFloatSize(2, floatValue);
		}
		if (((bits & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream.computeFloatSize(3, altFloatValue);
		}
		if (((bits & 0x00000008) == 0x00000008)) {
			size += CodedOutputStream.computeInt32Size(4, urlType);
		}
		if (((bits & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.computeBytesSize(5, toBytes(url));
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public Parser<Page> getParserForType() {
		return parser;
	}

	@Override
	public PageBuilder newBuilderForType() {
		return PageBuilder.create();
	}

	@Override
	public PageBuilder toBuilder() {
		return PageBuilder.create().mergeFrom(this);
	}

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static Parser<Page> parser = new com.google.protobuf.AbstractParser<Page>() {
		@Override
		public Page parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new Page(input, extensionRegistry);
		}
	};

	private Page(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite)
			throws InvalidProtocolBufferException {
		initFields();

		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					if (!parseUnknownField(input, extensionRegistryLite, tag)) {
						done = true;
					}
					break;
				}
				case 10: {
					bits |= 0x00000001;
					name = input.readBytes();
					break;
				}
				case 21: {
					bits |= 0x00000002;
					floatValue = input.readFloat();
					break;
				}
				case 29: {
					bits |= 0x00000004;
					altFloatValue = input.readFloat();
					break;
				}
				case 32: {
					bits |= 0x00000008;
					urlType = input.readInt32();
					break;
				}
				case 42: {
					bits |= 0x00000010;
					url = input.readBytes();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage())
					.setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}
}
