package cn.tellarel.bean;

public class SpecialKeyBean {
    public int key;
    public String packageName;
}
