package cn.tellarel.bean;

public class MediaHeadInfo {
    public String key;
    public String value;

    public MediaHeadInfo() {
    }
}
