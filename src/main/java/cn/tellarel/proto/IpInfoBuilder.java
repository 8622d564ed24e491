package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IpInfoBuilder extends GeneratedMessageLite.Builder<IpInfo, IpInfoBuilder> {
	IpInfoBuilder() {
	}

	private List<Channel> channel = Collections.emptyList();

	@Override
	public IpInfoBuilder mergeFrom(IpInfo other) {
		if (!other.channel.isEmpty()) {
			channel = new ArrayList<Channel>(channel);
			channel.addAll(other.channel);
		}
		return this;
	}

	@Override
	public IpInfoBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		IpInfo parsedMessage = null;
		try {
			parsedMessage = IpInfo.parser.parsePartialFrom(input, extensionRegistryLite);
		} catch (InvalidProtocolBufferException e) {
			parsedMessage = (IpInfo) e.getUnfinishedMessage();
			throw e;
		} finally {
			if (parsedMessage != null) {
				mergeFrom(parsedMessage);
			}
		}
		return this;
	}

	@Override
	public IpInfoBuilder clear() {
		super.clear();
		channel = Collections.emptyList();
		return this;
	}

	@Override
	public IpInfoBuilder clone() {
		return new IpInfoBuilder().mergeFrom(buildPartial());
	}

	@Override
	public IpInfo getDefaultInstanceForType() {
		return IpInfo.getDefaultInstance();
	}

	@Override
	public IpInfo build() {
		return buildPartial();
	}

	@Override
	public IpInfo buildPartial() {
		IpInfo result = new IpInfo(this);
		result.channel = Collections.unmodifiableList(channel);
		return result;
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}
}
