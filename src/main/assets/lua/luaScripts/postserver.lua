-- 提交脚本抓取结果：data 为结果的 JSON 文本，以表单 info 字段 POST 到服务器 lua/result
function getByUrlJson(data)
  local server = luajava.bindClass("cn.tellarel.cloudbox.Cloudbox").SERVER
  local encoder = luajava.bindClass("java.net.URLEncoder")
  local conn = luajava.newInstance("java.net.URL", server .. "lua/result"):openConnection()
  conn:setDoOutput(true)
  local out = luajava.newInstance("java.io.OutputStreamWriter", conn:getOutputStream(), "UTF-8")
  out:write("info=" .. encoder:encode(data, "UTF-8"))
  out:close()
  return tostring(conn:getResponseCode())
end
