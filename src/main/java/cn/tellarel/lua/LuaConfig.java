/*
 * Holds the parsed version and encrypt_able flag of the bundled config. It is stored as Gson JSON
 * under LUA_CONF, and the transient engine field is left out of that JSON.
 */
package cn.tellarel.lua;

/**
 * 配置对象
 */
class LuaConfig {
	transient final LuaEngine engine;
    String version;
	boolean encryptAble;
	LuaConfig(LuaEngine engine, String version, boolean encryptAble) {
		this.engine = engine;
		this.version = version;
		this.encryptAble = encryptAble;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Config{");
		sb.append("version=").append('\'').append(version).append('\'');
		sb.append(", encrypt_able=").append(encryptAble);
		sb.append('}');
		return sb.toString();
	}
}
