package cn.tellarel.bean;

public class RecentDetailBean {
    public String name;
    public String icon;
    public String url;
    public String img;
}
