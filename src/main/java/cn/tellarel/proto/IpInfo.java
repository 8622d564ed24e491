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

/** The media server's answer for one video: its episodes. */
public final class IpInfo extends GeneratedMessageLite {

	IpInfo(GeneratedMessageLite.Builder<IpInfo, ?> builder) {
		super(builder);
	}

	private IpInfo() {
	}

	private static final IpInfo defaultInstance = new IpInfo();

	static {
		defaultInstance.channel = Collections.emptyList();
	}

	public static IpInfo getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public IpInfo getDefaultInstanceForType() {
		return defaultInstance;
	}

	public static IpInfoBuilder newBuilder() {
		return new IpInfoBuilder();
	}

	// field numbers (chosen here): channel 1 (the episodes)
	List<Channel> channel;

	public List<Channel> getChannelList() {
		return channel;
	}

	public int getChannelCount() {
		return channel.size();
	}

	public Channel getChannel(int index) {
		return channel.get(index);
	}

	private int memoizedSize = -1;

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		for (int i = 0; i < channel.size(); i++) {
			output.writeMessage(1, channel.get(i));
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		for (int i = 0; i < channel.size(); i++) {
			size += CodedOutputStream.computeMessageSize(1, channel.get(i));
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public Parser<IpInfo> getParserForType() {
		return parser;
	}

	@Override
	public IpInfoBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public IpInfoBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static Parser<IpInfo> parser = new com.google.protobuf.AbstractParser<IpInfo>() {
		@Override
		public IpInfo parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new IpInfo(input, extensionRegistry);
		}
	};

	private IpInfo(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite)
			throws InvalidProtocolBufferException {
		channel = new ArrayList<Channel>();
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
					channel.add(input.readMessage(Channel.parser,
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
			channel = Collections.unmodifiableList(channel);
			makeExtensionsImmutable();
		}
	}
}
