/*
 * Lists the page kinds a navigation event can point at: HOME, LISTs and DETAIL, numbered 0 to 2 on
 * the wire. Its forNumber lookup lets NavigationEvent's parser decode them.
 */
package cn.tellarel.proto;

public enum PageType
    implements com.google.protobuf.Internal.EnumLite {
  HOME(0),
  LISTs(1),
  DETAIL(2),
  ;
  
  
  @Override
  public final int getNumber() { return value; }
  
  /**
   * Any number other than 0, 1 or 2 returns null, and the parser then leaves pageType unset.
   */
  public static PageType forNumber(int value) {
    switch (value) {
      case 0: return HOME;
      case 1: return LISTs;
      case 2: return DETAIL;
      default: return null;
    }
  }
  
  private static com.google.protobuf.Internal.EnumLiteMap<PageType> internalValueMap =
      new PageTypeMap();
  
  private final int value;
  
  private PageType(int value) {
    this.value = value;
  }
  

}
