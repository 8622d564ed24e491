/*
 * Adapts ActionType.forNumber to the library's EnumLiteMap lookup interface.
 */
package cn.tellarel.proto;

final class ActionTypeMap implements com.google.protobuf.Internal.EnumLiteMap<ActionType> {
 
 @Override
 public final ActionType findValueByNumber(int number) {
  return ActionType.forNumber(number);
 }
}
