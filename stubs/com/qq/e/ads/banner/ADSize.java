// Stand-in for the GDT ad SDK: the banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
