/*
 * Collects Article field values and presence bits so an Article can be assembled from scratch,
 * from another Article or from an encoded stream. mergeArticle is the common path. Stream input is
 * first parsed into a whole Article through Article.parser and then merged. clone builds a
 * snapshot Article and merges it into a fresh builder. buildInternal hands the current values and
 * bits to a new Article without resetting this builder, so the same builder can go on to build
 * again, and clear returns every field to its empty value with all presence bits cleared.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;

public final class ArticleBuilder extends GeneratedMessageLite.Builder<Article, ArticleBuilder> implements ArticleOrBuilder {
    /**
     * Uses the same bit layout as Article.bitField, from 1 for title up to 2048 for extra.
     */
    private int bitField;
    private int comments;
    private int likes;
    private int rank;
    private int views;
    private Object title = "";
    private Object author = "";
    private Object category = "";
    private Object source = "";
    private Object content = "";
    private Score cover = Score.getDefaultInstance();
    private Object summary = "";
    private Score extra = Score.getDefaultInstance();

    ArticleBuilder() {
    }

    /**
     * The finally block runs before the return, so the parsed Article is merged before this
     * builder is handed back. On a parse error, the partial message carried by the exception is
     * merged first and the error is then rethrown, keeping the fields read before the failure.
     */
    private ArticleBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Article loadArticleInstance = null;
        try {
            try {
                loadArticleInstance = Article.parser.parsePartialFrom(input, extensionRegistry);
                return this;
            } catch (InvalidProtocolBufferException e) {
                loadArticleInstance = (Article) e.getUnfinishedMessage();
                throw e;
            }
        } finally {
            if (loadArticleInstance != null) {
                mergeArticle(loadArticleInstance);
            }
        }
    }

    /**
     * Each mask is the complement of one presence bit: -2 (~1) clears title and -2049 (~2048)
     * clears extra, leaving the other bits unchanged.
     */
    private ArticleBuilder resetFields() {
        super.clear();
        this.title = "";
        this.bitField &= -2;
        this.author = "";
        this.bitField &= -3;
        this.category = "";
        this.bitField &= -5;
        this.source = "";
        this.bitField &= -9;
        this.content = "";
        this.bitField &= -17;
        this.views = 0;
        this.bitField &= -33;
        this.likes = 0;
        this.bitField &= -65;
        this.comments = 0;
        this.bitField &= -129;
        this.cover = Score.getDefaultInstance();
        this.bitField &= -257;
        this.rank = 0;
        this.bitField &= -513;
        this.summary = "";
        this.bitField &= -1025;
        this.extra = Score.getDefaultInstance();
        this.bitField &= -2049;
        return this;
    }

    /**
     * Copies through a built Article, so the clone receives only the fields marked present, and
     * any field with a clear bit starts empty.
     */
    private ArticleBuilder copyBuilder() {
        return new ArticleBuilder().mergeArticle(buildInternal());
    }

    /**
     * Values are copied whether or not their bit is set; only the copied presence bits decide what
     * the Article reports and serializes.
     */
    private Article buildInternal() {
        Article loadArticleInstance = new Article(this);
        int loadArticleField = this.bitField;
        int loadArticleBitField = 0;
        if ((loadArticleField & 1) == 1) {
            loadArticleBitField = 0 | 1;
        }
        loadArticleInstance.title = this.title;
        if ((loadArticleField & 2) == 2) {
            loadArticleBitField |= 2;
        }
        loadArticleInstance.author = this.author;
        if ((loadArticleField & 4) == 4) {
            loadArticleBitField |= 4;
        }
        loadArticleInstance.category = this.category;
        if ((loadArticleField & 8) == 8) {
            loadArticleBitField |= 8;
        }
        loadArticleInstance.source = this.source;
        if ((loadArticleField & 16) == 16) {
            loadArticleBitField |= 16;
        }
        loadArticleInstance.content = this.content;
        if ((loadArticleField & 32) == 32) {
            loadArticleBitField |= 32;
        }
        loadArticleInstance.views = this.views;
        if ((loadArticleField & 64) == 64) {
            loadArticleBitField |= 64;
        }
        loadArticleInstance.likes = this.likes;
        if ((loadArticleField & 128) == 128) {
            loadArticleBitField |= 128;
        }
        loadArticleInstance.comments = this.comments;
        if ((loadArticleField & 256) == 256) {
            loadArticleBitField |= 256;
        }
        loadArticleInstance.cover = this.cover;
        if ((loadArticleField & 512) == 512) {
            loadArticleBitField |= 512;
        }
        loadArticleInstance.rank = this.rank;
        if ((loadArticleField & 1024) == 1024) {
            loadArticleBitField |= 1024;
        }
        loadArticleInstance.summary = this.summary;
        if ((loadArticleField & 2048) == 2048) {
            loadArticleBitField |= 2048;
        }
        loadArticleInstance.extra = this.extra;
        loadArticleInstance.bitField = loadArticleBitField;
        return loadArticleInstance;
    }

    public final ArticleBuilder mergeArticle(Article other) {
        // The shared default has no present fields, so it is skipped by identity.
        if (other != Article.getDefaultInstance()) {
            if (other.hasTitle()) {
                this.bitField |= 1;
                this.title = other.title;
            }
            if (other.hasAuthor()) {
                this.bitField |= 2;
                this.author = other.author;
            }
            if (other.hasCategory()) {
                this.bitField |= 4;
                this.category = other.category;
            }
            if (other.hasSource()) {
                this.bitField |= 8;
                this.source = other.source;
            }
            if (other.hasContent()) {
                this.bitField |= 16;
                this.content = other.content;
            }
            // Scalar and text fields present in other overwrite this builder's values, and absent
            // ones leave them alone.
            if (other.hasViews()) {
                int views = other.getViews();
                this.bitField |= 32;
                this.views = views;
            }
            if (other.hasLikes()) {
                int likes = other.getLikes();
                this.bitField |= 64;
                this.likes = likes;
            }
            if (other.hasComments()) {
                int comments = other.getComments();
                this.bitField |= 128;
                this.comments = comments;
            }
            if (other.hasCover()) {
                Score score = other.getCover();
                // When this builder has no cover yet, or holds only the Score default, other's
                // cover is taken as is; otherwise the two are merged field by field through a
                // Score builder.
                if ((this.bitField & 256) != 256 || this.cover == Score.getDefaultInstance()) {
                    this.cover = score;
                } else {
                    this.cover = Score.newBuilder(this.cover).mergeFrom(score).buildScore();
                }
                this.bitField |= 256;
            }
            if (other.hasRank()) {
                int rank = other.getRank();
                this.bitField |= 512;
                this.rank = rank;
            }
            if (other.hasSummary()) {
                this.bitField |= 1024;
                this.summary = other.summary;
            }
            if (other.hasExtra()) {
                Score extra = other.getExtra();
                if ((this.bitField & 2048) != 2048 || this.extra == Score.getDefaultInstance()) {
                    this.extra = extra;
                } else {
                    this.extra = Score.newBuilder(this.extra).mergeFrom(extra).buildScore();
                }
                this.bitField |= 2048;
            }
        }
        return this;
    }

    @Override
    public final MessageLite build() {
        // A new Article's isInitialized stores 1 and returns true, so this always returns the
        // result, just as buildPartial does.
        Article result = buildInternal();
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
    public final ArticleBuilder clone() {
        return copyBuilder();
    }

    @Override
    public final Article getDefaultInstanceForType() {
        return Article.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so a builder in any state can be built.
        return true;
    }

    @Override
    public final ArticleBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final ArticleBuilder clear() {
        return resetFields();
    }

    @Override
    public final ArticleBuilder mergeFrom(Article other) {
        return mergeArticle(other);
    }
}
