/*
 * Declares an empty final class with no constants, fields or methods.
 */
package cn.tellarel.proto;

public final class PageCacheConstants {
}
