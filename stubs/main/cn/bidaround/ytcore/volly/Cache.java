// Stand-in for the Volley copy inside the ytcore SDK (cn.bidaround.ytcore.volly): only the cache
// entry type that Response.success takes; the stand-in's queue caches nothing.
package cn.bidaround.ytcore.volly;

public interface Cache {

    class Entry {
    }
}
