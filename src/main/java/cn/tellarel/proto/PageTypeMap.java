/*
 * Adapts PageType.forNumber to the library's EnumLiteMap lookup.
 */
package cn.tellarel.proto;

final class PageTypeMap implements com.google.protobuf.Internal.EnumLiteMap<PageType> {
 
 @Override
 public final PageType findValueByNumber(int number) {
  return PageType.forNumber(number);
 }
}
