package cn.tellarel.lua;

/**
 * 脚本抓取到的一个清晰度的播放地址
 */
public final class PlayUrlInfo {
	public String definition; // 清晰度 sd/hd/shd/ori
	public int type; // 0 地址，1 片段列表
	public String content; // 地址或片段列表 JSON

	PlayUrlInfo(String definition, int type, String content) {
		this.definition = definition;
		this.type = type;
		this.content = content;
	}
}
