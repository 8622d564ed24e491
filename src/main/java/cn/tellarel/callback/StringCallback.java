package cn.tellarel.callback;

public interface StringCallback {

    void onValue(String value);
}
