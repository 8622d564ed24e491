/*
 * Defines the two orientation values used in a Section's field 4, each tied to its wire number,
 * with lookup from number back to constant.
 */
package cn.tellarel.proto;

import com.google.protobuf.Internal;

  public enum Orientation
    implements
    Internal.EnumLite
  {
    VERTICAL(0),
    HORIZONTAL(1);

    private static Internal.EnumLiteMap<Orientation> internalValueMap =
        new OrientationMap();
    private final int number;

    private Orientation(int number) {
      this.number = number;
    }

    /**
     * Returns null for any number other than 0 or 1; Section's parser checks for that null to drop
     * unknown values.
     */
    public static Orientation forNumber(int value) {
      switch (value) {
      case 0:

        return VERTICAL;

      case 1:

        return HORIZONTAL;

      default:

        return null;
      }
    }

    @Override
    public final int getNumber() {
      return this.number;
    }

  }
