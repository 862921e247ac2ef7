/*
 * Holds an ordered list of sk/dk string pairs and converts it to and from a JSON array of objects
 * with sk and dk fields. fromJsonString builds a new list from text and toJsonString writes it
 * back. addPair appends a pair only when both strings are non-empty.
 */
package app.navi.dispatch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sk/dk 键值对列表
 */
public final class KeyPairList {
    public KeyPairList() {
        pairs = new ArrayList<KeyPair>();
    }
    /**
     * 获取键值对列表
     * @return List<KeyPair> 键值对列表
     */
    public final List<KeyPair> getPairs() {
        return pairs;
    }
    /**
     * 获取json格式的字符串
     * @return String json结果
     */
    public final String toJsonString() {
        // A null or empty list serializes to an empty string rather than "[]". fromJsonString
        // turns that empty string back into an empty list.
        if (pairs == null || pairs.size() == 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < pairs.size(); i++) {
            KeyPair p = pairs.get(i);
            // A pair that fails to convert is skipped, and the remaining pairs are still written.
            try {
                JSONObject obj = new JSONObject();
                obj.put("sk", p.getSource());
                obj.put("dk", p.getDestination());
                array.put(obj);
            } catch (JSONException e) {
            }
        }
        return array.toString();
    }
    /**
     * 解析Json字符串
     * @param content 输入报文
     * @return KeyPairList 键值对列表
     */
    public static KeyPairList fromJsonString(String content) {
        if (TextUtils.isEmpty(content)) {
            return new KeyPairList();
        }
        KeyPairList result = new KeyPairList();
        // Parsing stops at the first malformed entry or at bad text, and the pairs read before it
        // are kept and returned. A missing sk or dk becomes an empty string, which addPair would
        // have rejected.
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String sk = obj.optString("sk", "");
                String dk = obj.optString("dk", "");
                KeyPair p = new KeyPair(sk, dk);
                result.pairs.add(p);
            }
        } catch (Throwable e) {
        }
        return result;
    }
    /**
     * 添加键值对，任一为空时忽略
     */
    public final void addPair(String sk, String dk) {
        // Rejects a null or empty value on either side, so every pair added here has both strings.
        if (TextUtils.isEmpty(sk) || TextUtils.isEmpty(dk)) {
            return ;
        }
        pairs.add(new KeyPair(sk, dk));
    }
    public List<KeyPair> pairs;//键值对集合
    /**
     * 键值对
     * @note 内部类
     */
    public final static class KeyPair {
        public String source;
        public String destination;
        public KeyPair(String src,String dst){
            this.source = src;
            this.destination = dst;
        }
        /**
         * 获取sk
         */
        public final String getSource() {
            return this.source;
        }
        /**
         * 获取dk
         */
        public final String getDestination() {
            return this.destination;
        }
    }
}
