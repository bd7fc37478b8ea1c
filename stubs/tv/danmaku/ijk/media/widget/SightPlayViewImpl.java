/* Stand-in for the mPaaS multimedia player/encoder class SightPlayViewImpl (the maker's): only named as a type. */
package tv.danmaku.ijk.media.widget;

public class SightPlayViewImpl {
}
