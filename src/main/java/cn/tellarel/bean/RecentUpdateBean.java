package cn.tellarel.bean;

import java.util.ArrayList;

public class RecentUpdateBean {
    public String title;
    public ArrayList<RecentUpdateItemBean> list;
    public RecentTlistBean tlist;
}
