/*
 * Adapts Orientation.forNumber to the protobuf enum lookup interface, so unknown numbers yield
 * null.
 */
package cn.tellarel.proto;

import com.google.protobuf.Internal;

final class OrientationMap
  implements Internal.EnumLiteMap
{
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return Orientation.forNumber(number);
  }

}
