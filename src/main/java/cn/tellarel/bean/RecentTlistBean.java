package cn.tellarel.bean;

import java.util.ArrayList;

public class RecentTlistBean {
    public ArrayList<RecentDetailBean> anime;
    public ArrayList<RecentDetailBean> documentary;
    public ArrayList<RecentDetailBean> variety;
    public ArrayList<RecentDetailBean> game;
    public ArrayList<RecentDetailBean> movie;
    public ArrayList<RecentDetailBean> teleplay;
    public ArrayList<RecentDetailBean> baiduYun;
}
