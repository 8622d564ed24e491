/*
 * Assembles Bundle messages with two text fields and a list of Section items, from scratch, from
 * another Bundle, or from a stream through Bundle.PARSER. The builder's name and message become
 * the Bundle's title and subtitle. Bit 4 is not a presence flag. It marks that items is an
 * ArrayList owned by this builder and safe to append to. buildInternal clears it after wrapping
 * the list as unmodifiable, so the builder never appends to a list a built Bundle holds.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReplyBuilder extends GeneratedMessageLite.Builder<Bundle, ReplyBuilder> implements ReplyOrBuilder {
    private int bitField;
    private Object name = "";
    private Object message = "";
    private List<Section> items = Collections.emptyList();

    ReplyBuilder() {
    }

    /**
     * The parsed Bundle, or the partial one carried by a parse error, is merged in the finally
     * block before returning or rethrowing.
     */
    private ReplyBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Bundle loadReplyInstance = null;
        try {
            try {
                loadReplyInstance = Bundle.PARSER.parsePartialFrom(input, extensionRegistry);
                return this;
            } catch (InvalidProtocolBufferException e) {
                loadReplyInstance = (Bundle) e.getUnfinishedMessage();
                throw e;
            }
        } finally {
            if (loadReplyInstance != null) {
                mergeReply(loadReplyInstance);
            }
        }
    }

    /**
     * Clears presence bits 1 and 2 and the list-ownership bit 4.
     */
    private ReplyBuilder resetFields() {
        super.clear();
        this.name = "";
        this.bitField &= -2;
        this.message = "";
        this.bitField &= -3;
        this.items = Collections.emptyList();
        this.bitField &= -5;
        return this;
    }

    private ReplyBuilder copyBuilder() {
        return new ReplyBuilder().mergeReply(buildInternal());
    }

    private Bundle buildInternal() {
        Bundle loadReplyInstance = new Bundle(this, (byte) 0);
        int loadReplyField = this.bitField;
        // Only bits 1 and 2 become Bundle presence bits; the items list carries no bit.
        int loadReplyBitField = 0;
        if ((loadReplyField & 1) == 1) {
            loadReplyBitField = 0 | 1;
        }
        loadReplyInstance.title = this.name;
        if ((loadReplyField & 2) == 2) {
            loadReplyBitField |= 2;
        }
        loadReplyInstance.subtitle = this.message;
        // An owned list is wrapped as unmodifiable and ownership is dropped, so a later merge
        // copies it into a fresh ArrayList instead of adding to the list the built Bundle holds.
        if ((this.bitField & 4) == 4) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -5;
        }
        loadReplyInstance.items = this.items;
        loadReplyInstance.bitField = loadReplyBitField;
        return loadReplyInstance;
    }

    public final ReplyBuilder mergeReply(Bundle other) {
        if (other != Bundle.getDefaultInstance()) {
            if (other.hasTitle()) {
                this.bitField |= 1;
                this.name = other.title;
            }
            if (other.hasSubtitle()) {
                this.bitField |= 2;
                this.message = other.subtitle;
            }
            // Example: merging a Bundle with [a] into an empty builder shares that list and keeps
            // bit 4 clear; merging [b] next copies [a] into a new ArrayList, sets bit 4 and
            // appends, giving [a, b].
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -5;
                } else {
                    if ((this.bitField & 4) != 4) {
                        this.items = new ArrayList<>(this.items);
                        this.bitField |= 4;
                    }
                    this.items.addAll(other.items);
                }
            }
        }
        return this;
    }

    @Override
    public final MessageLite build() {
        Bundle result = buildInternal();
        if (result.isInitialized()) {
            return result;
        }
        throw newUninitializedMessageException(result);
    }

    @Override
    public final MessageLite buildPartial() {
        return buildInternal();
    }

    @Override
    public final ReplyBuilder clone() {
        return copyBuilder();
    }

    @Override
    public final Bundle getDefaultInstanceForType() {
        return Bundle.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        // Nothing is required, so any state can be built.
        return true;
    }

    @Override
    public final ReplyBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final ReplyBuilder clear() {
        return resetFields();
    }

    @Override
    public final ReplyBuilder mergeFrom(Bundle other) {
        return mergeReply(other);
    }
}
