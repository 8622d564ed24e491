package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelBuilder extends GeneratedMessageLite.Builder<Channel, ChannelBuilder> {
	ChannelBuilder() {
	}

	// presence bits as in Channel: 0x1 channelId, 0x2 tag
	private int bits;
	private int channelId;
	private Object tag = "";
	private List<CacheFile> cacheFile = Collections.emptyList();

	@Override
	public ChannelBuilder mergeFrom(Channel other) {
		if (other == Channel.getDefaultInstance()) {
			return this;
		}
		bits |= other.bits;
		if ((other.bits & 0x00000001) != 0) {
			channelId = other.channelId;
		}
		if ((other.bits & 0x00000002) != 0) {
			tag = other.tag;
		}
		if (!other.cacheFile.isEmpty()) {
			cacheFile = new ArrayList<CacheFile>(cacheFile);
			cacheFile.addAll(other.cacheFile);
		}
		return this;
	}

	@Override
	public ChannelBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		Channel parsedMessage = null;
		try {
			parsedMessage = Channel.parser.parsePartialFrom(input, extensionRegistryLite);
		} catch (InvalidProtocolBufferException e) {
			parsedMessage = (Channel) e.getUnfinishedMessage();
			throw e;
		} finally {
			if (parsedMessage != null) {
				mergeFrom(parsedMessage);
			}
		}
		return this;
	}

	@Override
	public ChannelBuilder clear() {
		super.clear();
		bits = 0;
		channelId = 0;
		tag = "";
		cacheFile = Collections.emptyList();
		return this;
	}

	@Override
	public ChannelBuilder clone() {
		return new ChannelBuilder().mergeFrom(buildPartial());
	}

	@Override
	public Channel getDefaultInstanceForType() {
		return Channel.getDefaultInstance();
	}

	@Override
	public Channel build() {
		return buildPartial();
	}

	@Override
	public Channel buildPartial() {
		Channel result = new Channel(this);
		result.bits = bits;
		result.channelId = channelId;
		result.tag = tag;
		result.cacheFile = Collections.unmodifiableList(cacheFile);
		return result;
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}
}
