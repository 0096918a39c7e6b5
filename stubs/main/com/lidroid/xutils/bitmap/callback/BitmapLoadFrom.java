// Stand-in for xUtils 2's BitmapLoadFrom (com.lidroid.xutils.bitmap.callback): where a shown bitmap
// came from, as the BitmapUtils stand-in reports it from Picasso's source.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
