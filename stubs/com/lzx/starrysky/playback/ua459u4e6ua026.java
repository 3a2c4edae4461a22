// Stand-in for StarrySky's Playback interface under the shrunk name the code imports (not served by Maven Central):
// the player a music service plays with.
package com.lzx.starrysky.playback;

public interface ua459u4e6ua026 {
}
