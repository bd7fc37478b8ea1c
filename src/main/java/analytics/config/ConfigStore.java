/*
 * Answers questions about named entries in the configs map, where each name maps to its own
 * settings map. Every reader copes with a null map or an absent name: the list readers then return
 * null, while the sync check treats absence as enabled.
 */
package analytics.config;

import java.util.List;
import java.util.Map;

/**
 * 配置。
 */
public class ConfigStore {
    /**
     * Not initialized in this class, so every method checks it for null before use.
     */
    public Map<String, Map<String, Object>> configs;

    /**
     * 判断是否含有该配置
     */
    public boolean hasConfig(String name) {
        if (configs == null) {
            return false;
        }
        return configs.containsKey(name);
    }

    /**
     * 获取utParams
     */
    public List<String> getUtParams(String name) {
        boolean containsKey = configs == null ? false : configs.containsKey(name);
        if (!containsKey) {
            return null;
        }

        Map<String, Object> v = configs.get(name);
        if (v == null) {
            return null;
        }

        try {
            // A value under utparam-cnt that is not a List fails the cast, which is caught, so the
            // method returns null.
            List<String> utParams = (List<String>) v.get("utparam-cnt");
            return utParams;
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    public List<String> getWkList(String name) {
        boolean containsKey = configs == null ? false : configs.containsKey(name);
        if (!containsKey) {
            return null;
        }

        Map<String, Object> t = configs.get(name);
        if (t == null) {
            return null;
        }

        try {
            List<String> wklist = (List<String>) t.get("wk");
            return wklist;
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    /**
     * 获取同步状态，默认同步
     */
    public boolean isSyncEnabled(String name) {
        boolean cun = configs == null ? true : !configs.containsKey(name);
        if (cun) {
            return true;
        }

        Map<String, Object> t = configs.get(name);
        if (t == null) {
            // A name that is present but holds a null settings map counts as disabled, unlike an
            // absent name.
            return false;
        }

        // Only the string 1 in any case enables sync; a missing sync key gives null, which
        // equalsIgnoreCase rejects.
        return "1".equalsIgnoreCase((String) t.get("sync"));
    }
}
