package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class PageBuilder extends GeneratedMessageLite.Builder<Page, PageBuilder> {
	PageBuilder() {
	}

	// presence bits as in Page: 0x1 name, 0x2 floatValue, 0x4 altFloatValue,
	// 0x8 urlType, 0x10 url
	private int bits;
	private Object name = "";
	private float floatValue;
	private float altFloatValue;
	private int urlType;
	private Object url = "";

	static PageBuilder create() {
		return new PageBuilder();
	}

	public PageBuilder setUrl(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		bits |= 0x00000010;
		url = v;
		return this;
	}

	public Page buildPage() {
		Page result = new Page(this);
		result.bits = bits;
		result.name = name;
		result.floatValue = floatValue;
		result.altFloatValue = altFloatValue;
		result.urlType = urlType;
		result.url = url;
		return result;
	}

	@Override
	public PageBuilder mergeFrom(Page other) {
		if (other == Page.getDefaultInstance()) {
			return this;
		}
		bits |= other.bits;
		if ((other.bits & 0x00000001) != 0) {
			name = other.name;
		}
		if ((other.bits & 0x00000002) != 0) {
			floatValue = other.floatValue;
		}
		if ((other.bits & 0x00000004) != 0) {
			altFloatValue = other.altFloatValue;
		}
		if ((other.bits & 0x00000008) != 0) {
			urlType = other.urlType;
		}
		if ((other.bits & 0x00000010) != 0) {
			url = other.url;
		}
		return this;
	}

	@Override
	public PageBuilder mergeFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistryLite) throws IOException {
		Page parsedMessage = null;
		try {
			parsedMessage = Page.parser.parsePartialFrom(input, extensionRegistryLite);
		} catch (InvalidProtocolBufferException e) {
			parsedMessage = (Page) e.getUnfinishedMessage();
			throw e;
		} finally {
			if (parsedMessage != null) {
				mergeFrom(parsedMessage);
			}
		}
		return this;
	}

	@Override
	public PageBuilder clear() {
		super.clear();
		bits = 0;
		name = "";
		floatValue = 0F;
		altFloatValue = 0F;
		urlType = 0;
		url = "";
		return this;
	}

	@Override
	public PageBuilder clone() {
		return create().mergeFrom(buildPage());
	}

	@Override
	public Page getDefaultInstanceForType() {
		return Page.getDefaultInstance();
	}

	@Override
	public Page build() {
		return buildPage();
	}

	@Override
	public Page buildPartial() {
		return buildPage();
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}
}
