/*
 * Holds a V2TIMSoundElem so bindBubble can pass a sound element to TIMSoundContainer.setData.
 */
package com.quanevan.cheese.module.chat.message;

import com.tencent.imsdk.v2.V2TIMSoundElem;

/**
 * @Description 音频消息bean
 */

public class SoundMessageData {
    private V2TIMSoundElem soundElem;

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public void setSoundElem(V2TIMSoundElem soundElem) {
        this.soundElem = soundElem;
    }

}
