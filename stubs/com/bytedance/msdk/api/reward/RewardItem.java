// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the reward of a watched video.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
