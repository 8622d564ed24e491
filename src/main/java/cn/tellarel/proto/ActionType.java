/*
 * Lists the action kinds a navigation event can carry, each with a fixed protobuf wire number from
 * 0 to 21. The enum exposes those numbers through the library's EnumLite contract so the message
 * code can write and read them as varints.
 */
package cn.tellarel.proto;

public enum ActionType
    implements com.google.protobuf.Internal.EnumLite {
  OVERLAY(0),
  FRAME(1),
  PLAY(2),
  SETTING(3),
  SEARCH(4),
  RECENTVIEW(5),
  FAV(6),
  LISTFAVS(7),
  FILTER(8),
  DIALOG(9),
  HOTPROGRAMS(10),
  LIVE(11),
  CHECKUPDATE(12),
  LAUNCHAPP(13),
  LISTAPP(14),
  RESET(15),
  QUIT(16),
  BAIDULOGIN(17),
  BAIDUDIMCODELOGIN(18),
  BAIDULIST(19),
  CHANNELMANAGE(20),
  CHANNELADD(21),
  ;
  
  
  @Override
  public final int getNumber() { return value; }
  
  /**
   * Maps a wire number back to its constant. Any number outside 0–21 falls to the default case and
   * yields null, even though that case sits in the middle of the switch. NavigationEvent's parser
   * relies on that null to skip values it does not know.
   */
  public static ActionType forNumber(int value) {
    switch (value) {
      case 0: return OVERLAY;
      case 1: return FRAME;
      case 2: return PLAY;
      case 3: return SETTING;
      case 4: return SEARCH;
      case 5: return RECENTVIEW;
      case 6: return FAV;
      case 7: return LISTFAVS;
      case 8: return FILTER;
      case 9: return DIALOG;
      default: return null;
      case 10: return HOTPROGRAMS;
      case 11: return LIVE;
      case 12: return CHECKUPDATE;
      case 13: return LAUNCHAPP;
      case 14: return LISTAPP;
      case 15: return RESET;
      case 16: return QUIT;
      case 17: return BAIDULOGIN;
      case 18: return BAIDUDIMCODELOGIN;
      case 19: return BAIDULIST;
      case 20: return CHANNELMANAGE;
      case 21: return CHANNELADD;
    }
  }
  
  private static com.google.protobuf.Internal.EnumLiteMap<ActionType> internalValueMap =
      new ActionTypeMap();
  
  /**
   * The wire number fixed by the constructor argument. Messages write it and compare against it.
   */
  private final int value;
  
  private ActionType(int value) {
    this.value = value;
  }
  
 }
