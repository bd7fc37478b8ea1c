/* Stand-in for the mPaaS multimedia player/encoder class MicrophoneEncoder (the maker's): only named as a type. */
package tv.danmaku.ijk.media.encode;

public class MicrophoneEncoder {
}
