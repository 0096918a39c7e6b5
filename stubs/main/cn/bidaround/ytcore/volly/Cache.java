// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): only the cache
// entry type that Response.success takes; the stand-in's queue caches nothing.
package cn.bidaround.ytcore.volly;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }
}
