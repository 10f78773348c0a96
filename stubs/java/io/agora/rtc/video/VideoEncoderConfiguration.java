// Stand-in for Agora RTC 3.x VideoEncoderConfiguration (live-video host, not reachable here).
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
}
