package cn.tellarel.proto;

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

/** One episode of a video as the media server sends it: its number, its issue label and its sources. */
public final class Channel extends GeneratedMessageLite {

	Channel(GeneratedMessageLite.Builder<Channel, ?> builder) {
		super(builder);
	}

	private Channel() {
	}

	private static final Channel defaultInstance = new Channel();

	static {
		defaultInstance.initFields();
	}

	public static Channel getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public Channel getDefaultInstanceForType() {
		return defaultInstance;
	}

	// field numbers (chosen here): channelId 1 (the episode number),
	// tag 2 (the issue label), cacheFile 3 (the sources)
	int bits;
	int channelId;
	Object tag;
	List<CacheFile> cacheFile;

	private void initFields() {
		channelId = 0;
		tag = "";
		cacheFile = Collections.emptyList();
	}

	public int getChannelId() {
		return channelId;
	}

	public String getTag() {
		return Page.toText(tag);
	}

	public List<CacheFile> getCacheFileList() {
		return cacheFile;
	}

	private int memoizedSize = -1;

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		if (((bits & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, channelId);
		}
		if (((bits & 0x00000002) == 0x00000002)) {
			output.writeBytes(2, Page.toBytes(tag));
		}
		for (int i = 0; i < cacheFile.size(); i++) {
			output.writeMessage(3, cacheFile.get(i));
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
			size += CodedOutputStream.computeInt32Size(1, channelId);
		}
		if (((bits & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeBytesSize(2, Page.toBytes(tag));
		}
		for (int i = 0; i < cacheFile.size(); i++) {
			size += CodedOutputStream.computeMessageSize(3, cacheFile.get(i));
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public Parser<Channel> getParserForType() {
		return parser;
	}

	@Override
	public ChannelBuilder newBuilderForType() {
		return new ChannelBuilder();
	}

	@Override
	public ChannelBuilder toBuilder() {
		return new ChannelBuilder().mergeFrom(this);
	}

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static Parser<Channel> parser = new com.google.protobuf.AbstractParser<Channel>() {
		@Override
		public Channel parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new Channel(input, extensionRegistry);
		}
	};

	private Channel(CodedInputStream input,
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
					if (!parseUnknownField(input, extensionRegistryLite, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					bits |= 0x00000001;
					channelId = input.readInt32();
					break;
				}
				case 18: {
					bits |= 0x00000002;
					this.tag = input.readBytes();
					break;
				}
				case 26: {
					if ((mutable_bitField & 0x00000004) != 0x00000004) {
						cacheFile = new ArrayList<CacheFile>();
						mutable_bitField |= 0x00000004;
					}
					cacheFile.add(input.readMessage(CacheFile.parser,
							extensionRegistryLite));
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
			if (((mutable_bitField & 0x00000004) == 0x00000004)) {
				cacheFile = Collections.unmodifiableList(cacheFile);
			}
			makeExtensionsImmutable();
		}
	}
}
