package cn.tellarel.bean;

public class RecentUpdateItemBean {
    public String name;
    public String icon;
}
